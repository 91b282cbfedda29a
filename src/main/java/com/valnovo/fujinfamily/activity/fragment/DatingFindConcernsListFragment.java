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
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseForDatingFragment;
import com.valnovo.fujinfamily.adapter.DatingAboutMeMemberAdapter;
import com.valnovo.fujinfamily.bean.DatingInterest;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;

import java.util.ArrayList;
import java.util.List;

/**
 * One "about me" list of the dating home: 0 = who viewed me, 1 = who is interested in me,
 * 2 = whom I am interested in (argument "FindPosition_and_MSGchatPosition").
 */
public class DatingFindConcernsListFragment extends BaseForDatingFragment implements SwipeRefreshLayout.OnRefreshListener {

    RecyclerView recyclerView;
    SwipeRefreshLayout refreshLayout;
    DatingAboutMeMemberAdapter adapter;
    int listType;

    @Override
    protected void initData() {
        if (getArguments() != null)
            listType = getArguments().getInt("FindPosition_and_MSGchatPosition", 0);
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
        adapter.setOnRecyclerViewItemClickListener(new DatingConcernItemClickListener(this, adapter));
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void initViews() {
        loadList();
    }

    @Override
    public void onRefresh() {
        loadList();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadList();
    }

    void loadList() {
        String url;
        switch (listType) {
            case 1:
                url = Urls.queryMemberForInterestedMe.getValue();
                break;
            case 2:
                url = Urls.queryMemberForMeInterested.getValue();
                break;
            default:
                url = Urls.queryMemberForLookedMe.getValue();
                break;
        }
        refreshLayout.setRefreshing(true);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(url);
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
