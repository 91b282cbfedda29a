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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.DatingFindTop5Adapter;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.List;

/**
 * One member page of 發現 (argument "FindPosition_and_MSGchatPosition"): 0 = top 5 girls,
 * 1 = top 5 boys, 2 = all members.
 */
public class DatingFindPageItemFragment extends BaseFragment {

    RecyclerView recyclerView;
    DatingFindTop5Adapter adapter;
    int position;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null)
            position = getArguments().getInt("FindPosition_and_MSGchatPosition", 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dating_find_page_item, container, false);
        recyclerView = (RecyclerView) v.findViewById(R.id.dating_find_recyclerview);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DatingFindTop5Adapter(getActivity(), new ArrayList<DatingMember>());
        adapter.setDefaultEmptyView(R.drawable.empty_chat, "暂无会员");
        adapter.setOnRecyclerViewItemClickListener(new DatingTop5ItemClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
        loadMembers();
        return v;
    }

    void loadMembers() {
        String url = position == 2 ? Urls.queryDatingMembers.getValue() : Urls.queryTop5.getValue();
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                url, null, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (!success || recyclerView == null)
                    return;
                JSONObject object = JSON.parseObject(result);
                String key = position == 0 ? "datMemberGirlList" : position == 1 ? "datMemberBoyList" : "datingMemberList";
                JSONArray array = object.getJSONArray(key);
                List<DatingMember> members = new ArrayList<>();
                if (array != null) {
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    members = gson.fromJson(array.toJSONString(), new TypeToken<List<DatingMember>>() {
                    }.getType());
                }
                adapter.setNewData(members);
            }
        }));
    }
}
