/*
 * Opens FragmentWorkflowActivity for the current recruit record. It passes the record's form
 * number, id and status, the fixed form code HRM117, and the employee info serialized to a JSON
 * string with fastjson.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSON;

class StartWorkflowClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    StartWorkflowClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        String employeeStr = JSON.toJSONString(this.activity.employeeInfo);
        Intent intent = new Intent(this.activity, FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", this.activity.jobRecruit.getFormNo());
        intent.putExtra("FormNo", "HRM117");
        intent.putExtra("EmployeeStr", employeeStr);
        // getJobRecruitId must be non-null, since toString is called on it.
        intent.putExtra("HId", this.activity.jobRecruit.getJobRecruitId().toString());
        intent.putExtra("status", this.activity.jobRecruit.getStatus());
        this.activity.startActivity(intent);
    }
}
