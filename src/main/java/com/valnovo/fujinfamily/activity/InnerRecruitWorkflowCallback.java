/*
 * After a successful request, opens FragmentWorkflowActivity for the recruit form. It passes the
 * form number, the fixed form code "HRM117", the employee info as JSON text and the recruit id as
 * a string.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * @ClassName: InnerRecruitWorkflowCallback
 */
class InnerRecruitWorkflowCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitWorkflowCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        // A failed request does nothing and shows no message.
        if (result) {
            String empStr = JSON.toJSONString(activity.employeeInfo);
            Intent intent = new Intent(activity, FragmentWorkflowActivity.class);
            intent.putExtra("OrderNo", activity.jobRecruit.getFormNo());
            intent.putExtra("FormNo", "HRM117");
            intent.putExtra("EmployeeStr", empStr);
            intent.putExtra("HId", activity.jobRecruit.getJobRecruitId().toString());

            // Request code 67 is the code the detail activity receives in onActivityResult when
            // the workflow screen finishes.
            activity.startActivityForResult(intent, 67);
        }
    }
}
