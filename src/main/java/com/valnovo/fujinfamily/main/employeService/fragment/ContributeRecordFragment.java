package com.valnovo.fujinfamily.main.employeService.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.adapter.ContributeRecordAdapter;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 我的投稿：the user's own works with their state; a row opens the contribution form for it.
 */
public class ContributeRecordFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener {

    ContributeRecordAdapter adapter;
    int recordCount;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_contribute_record, container, false);
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerview);
        swipeLayout = (SwipeRefreshLayout) view.findViewById(R.id.contribute_swipe);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new ContributeRecordAdapter(new ArrayList<ContributeUserInfo>());
        adapter.setEmptyView(CommonHttpUtil.createEmptyView(getActivity(), getString(R.string.no_data)));
        adapter.setOnRecyclerViewItemClickListener(new ContributeRecordItemClickListener(this));
        adapter.setOnRecyclerViewItemLongClickListener(new ContributeRecordItemLongClickListener(this));
        recyclerView.setAdapter(adapter);
        swipeLayout.setOnRefreshListener(this);
        loadRecords();
        return view;
    }

    @Override
    public void onRefresh() {
        loadRecords();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
            loadRecords();
        }
    }

    private void loadRecords() {
        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", UserSession.getEmpNo(getActivity()));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "記錄加載中...", true, RequestType.GET,
                Urls.queryContributeRecordByEmpNo.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                swipeLayout.setRefreshing(false);
                if (success) {
                    JSONArray array = JSON.parseObject(result).getJSONArray("contributeUserInfoList");
                    adapter.setNewData(array == null ? new ArrayList<ContributeUserInfo>()
                            : JSON.parseArray(array.toJSONString(), ContributeUserInfo.class));
                    recyclerView.post(new ContributeRecordCountUpdater(ContributeRecordFragment.this));
                }
            }
        }));
    }
}
