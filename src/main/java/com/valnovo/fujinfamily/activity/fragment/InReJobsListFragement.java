package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.HrJobInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Open positions for internal recruitment (type 招募) or recommendation (type 推薦). A tap opens the
 * position; a position applied for there (RESULT_OK, request 2114) reloads the list.
 */
public class InReJobsListFragement extends BaseFragment {
    String type;
    BaseQuickAdapter<HrJobInfo> jobsAdapter;
    int itemCount;
    private final List<HrJobInfo> jobs = new ArrayList<>();
    private TextView emptyView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        type = getArguments() != null ? getArguments().getString("InReJobsListActivity.type") : null;
        View view = inflater.inflate(R.layout.fragment_in_re_jobs_list, container, false);
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.in_re_jobs_list);
        emptyView = (TextView) view.findViewById(R.id.in_re_jobs_empty);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        jobsAdapter = new BaseQuickAdapter<HrJobInfo>(R.layout.item_in_re_job, jobs) {
            @Override
            protected void convert(BaseViewHolder holder, HrJobInfo item) {
                ((TextView) holder.getView(R.id.in_re_job_name)).setText(item.getJobName());
                ((TextView) holder.getView(R.id.in_re_job_dept)).setText(item.getRequireDeptName());
                ((TextView) holder.getView(R.id.in_re_job_num)).setText("需求人數：" + (item.getRequireNum() == null ? "" : item.getRequireNum()));
                ((TextView) holder.getView(R.id.in_re_job_status)).setText(item.getStatusName());
            }
        };
        jobsAdapter.setOnRecyclerViewItemClickListener(new InReJobsItemClickListener(this));
        recyclerView.setAdapter(jobsAdapter);
        loadJobs();
        return view;
    }

    void loadJobs() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", type);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "信息加載中", true, RequestType.POST,
                Urls.queryRecommendJobList.getValue(), params, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (!success || !isAdded()) {
                            return;
                        }
                        JSONArray array = JSON.parseObject(result).getJSONArray("jobInfos");
                        List<HrJobInfo> list = array == null ? new ArrayList<HrJobInfo>()
                                : JSON.parseArray(array.toJSONString(), HrJobInfo.class);
                        jobsAdapter.setNewData(list);
                        emptyView.post(new ListCountUpdater2(InReJobsListFragement.this));
                        emptyView.setText(list.isEmpty() ? "暫無崗位信息" : "");
                        emptyView.setVisibility(list.isEmpty() ? View.VISIBLE : View.GONE);
                    }
                }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 2114 && resultCode == Activity.RESULT_OK) {
            loadJobs();
        }
    }
}
