package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

/**
 * 我要應聘 (type B positions) opens the recruitment application, any other type the
 * recommendation form; both for the shown position, with request code 2118.
 */
class JobConfirmClickListener implements View.OnClickListener {
    final InReJobsDetailsActivity activity;

    JobConfirmClickListener(InReJobsDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Class<?> target = "B".equals(activity.jobInfo.getJobType()) ? InnerRecruitDetailActivity.class : InReApplyJobActivity.class;
        Intent intent = new Intent(activity, target);
        intent.putExtra("InReJobsDetailsActivity.HrJobInfo", JSON.toJSONString(activity.jobInfo));
        activity.startActivityForResult(intent, 2118);
    }
}
