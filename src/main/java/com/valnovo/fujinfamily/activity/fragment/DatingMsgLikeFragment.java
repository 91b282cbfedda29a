package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DatingMemberActivity;
import com.valnovo.fujinfamily.activity.base.BaseForDatingFragment;
import com.valnovo.fujinfamily.adapter.DatingAboutMeMemberAdapter;
import com.valnovo.fujinfamily.bean.DatingInterest;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 遇見ING 消息 › 喜歡我的: the members who liked me. Opening one marks that like as read.
 */
public class DatingMsgLikeFragment extends BaseForDatingFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    DatingAboutMeMemberAdapter adapter;

    @Override
    protected void initData() {
        getActivity().setTitle("喜歡我的");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_dating_conner_list, container, false);
    }

    @Override
    protected void setupListeners() {
        recyclerView = (RecyclerView) getRootView().findViewById(R.id.lovelist_item_recyclerview);
        refreshLayout = (SwipeRefreshLayout) getRootView().findViewById(R.id.lovelist_item_refresh);
        refreshLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter = new DatingAboutMeMemberAdapter(getActivity(), new ArrayList<DatingInterest>());
        adapter.setDefaultEmptyView(R.drawable.empty_chat, "暂无信息");
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                DatingInterest interest = (DatingInterest) adapter.getData().get(position);
                Intent intent = new Intent(getActivity(), DatingMemberActivity.class);
                intent.putExtra("DatingMemberFragment.Member_EmpNo", interest.getMemberDetailInfo().getEmpNo());
                startActivity(intent);
                if (!"Y".equals(interest.getIsRead())) {
                    interest.setIsRead("Y");
                    adapter.notifyDataSetChanged();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("datingInterestId", interest.getDatingInterestId());
                    HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                            Urls.updateInterestInfoReaded.getValue(), map, null, CommonHttpUtil.getToken(getActivity()),
                            null, new DatingMsgLikeCallback(DatingMsgLikeFragment.this)));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadLikes();
    }

    @Override
    public void onRefresh() {
        loadLikes();
    }

    void loadLikes() {
        refreshLayout.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.queryInterestList.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (refreshLayout == null || getActivity() == null)
                    return;
                refreshLayout.setRefreshing(false);
                if (success) {
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray array = JSON.parseObject(result).getJSONArray("interestList");
                    List<DatingInterest> list = new ArrayList<>();
                    if (array != null) {
                        List<DatingInterest> all = gson.fromJson(array.toJSONString(), new TypeToken<List<DatingInterest>>() {
                        }.getType());
                        for (DatingInterest interest : all) {
                            if (interest.getMemberDetailInfo() != null)
                                list.add(interest);
                        }
                    }
                    adapter.setNewData(list);
                }
            }
        });
        builder.send();
    }
}
