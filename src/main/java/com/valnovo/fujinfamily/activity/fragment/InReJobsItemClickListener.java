/*
 * Opens the details screen for a tapped internal job: the item at the tapped position in the
 * adapter's data is serialized to JSON and passed as an extra. The screen is started for a result,
 * so its outcome returns to this fragment with request code 2114.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.InReJobsDetailsActivity;
import com.valnovo.fujinfamily.bean.HrJobInfo;

class InReJobsItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final InReJobsListFragement fragment;

    InReJobsItemClickListener(InReJobsListFragement fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, int position) {
        HrJobInfo info = fragment.jobsAdapter.getData().get(position);
        Intent intent = new Intent(fragment.getActivity(),
                InReJobsDetailsActivity.class);
        intent.putExtra("InReJobsListActivity.HrJobInfoBean",
                JSON.toJSONString(info));
        fragment.startActivityForResult(intent, 2114);
    }
}
