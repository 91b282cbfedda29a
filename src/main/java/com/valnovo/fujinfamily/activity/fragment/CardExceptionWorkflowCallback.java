/*
 * Once a result arrives, starts the workflow screen for the current card-exception application. It
 * passes the order number, a fixed form number, the employee serialized to JSON, the state-update
 * URL, the id field name, the exception type and the header id, with request code 2.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonUtil;

class CardExceptionWorkflowCallback implements CommonUtil.ResultCallback {

    final CardExceptionApplyBFragment fragment;

    CardExceptionWorkflowCallback(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object result) {
        // The values are read from the fragment's employee, cardException and cardExceptApplyHId
        // fields, so these must be set before this runs. A null cardExceptApplyHId would throw on
        // toString.
        String E = JSON.toJSONString(fragment.employee);
        Intent workflowIntent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
        workflowIntent.putExtra("OrderNo", fragment.cardException.getCardExceptApplyNo());
        workflowIntent.putExtra("FormNo", "HRM002-FJZJ-NEW");
        workflowIntent.putExtra("EmployeeStr", E);
        workflowIntent.putExtra("Url", Urls.updateCardExceptStateById.getValue());
        workflowIntent.putExtra("IdName", "cardExceptApplyHId");
        workflowIntent.putExtra("type", fragment.cardException.getExceptionTypeNo());
        workflowIntent.putExtra("HId", fragment.cardExceptApplyHId.toString());
        // Request code 2 identifies this workflow launch when the fragment receives the activity
        // result.
        fragment.startActivityForResult(workflowIntent, 2);
    }
}
