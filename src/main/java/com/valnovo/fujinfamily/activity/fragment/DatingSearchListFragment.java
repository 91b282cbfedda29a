package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DatingFindTop5Adapter;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import android.content.Intent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Dating search results: by keyword (employee number or name) or by the conditions in "jsonStr".
 */
public class DatingSearchListFragment extends BaseFragment {

    private String keyword;
    private String jsonStr;
    private DatingFindTop5Adapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("搜索結果");
        keyword = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.DatingSearchListFragment.keyword");
        jsonStr = getArguments().getString("jsonStr");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_search_list, container, false);
        RecyclerView recyclerView = (RecyclerView) v.findViewById(R.id.dating_search_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DatingFindTop5Adapter(getActivity(), new ArrayList<DatingMember>());
        adapter.setDefaultEmptyView(R.drawable.empty_chat, "沒有符合條件的會員");
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", ((DatingMember) adapter.getData().get(position)).getEmpNo());
                startActivity(intent);
            }
        });
        recyclerView.setAdapter(adapter);
        search();
        return v;
    }

    private void search() {
        HashMap<String, Object> params = new HashMap<>();
        String url;
        if (keyword != null && !"".equals(keyword)) {
            url = Urls.queryMemberByCon.getValue();
            params.put("keyword", keyword);
        } else {
            url = Urls.queryMemberListByCon.getValue();
            JSONObject conditions = jsonStr == null ? new JSONObject() : JSON.parseObject(jsonStr);
            for (String key : conditions.keySet()) {
                if (conditions.get(key) != null)
                    params.put(key, conditions.get(key));
            }
        }
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "正在搜索", true, RequestType.POST,
                url, params, null, CommonHttpUtil.getToken(getActivity()), null, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || getActivity() == null)
                    return;
                JSONArray array = JSON.parseObject(result).getJSONArray("datingMemberList");
                List<DatingMember> members = new ArrayList<>();
                if (array != null)
                    members = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(), new TypeToken<List<DatingMember>>() {
                    }.getType());
                adapter.setNewData(members);
            }
        }));
    }
}
