/*
 * Handles the response of an agent lookup for a leave application. A non-empty empName from the
 * JSON is shown in the fragment's mDaiMing view and stored as the agent name on leaveApply. An
 * empty one clears the view and shows a hint instead. A failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class ApplyLeaveAgentCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ApplyLeaveDetailFragmentNew fragment;

    ApplyLeaveAgentCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
        if (isSuccess) {
            JSONObject myJson = JSON.parseObject(result);
            String empName = myJson.getString("empName");
            if (!empName.equals("")) {
                fragment.mDaiMing.setText(empName);
                fragment.leaveApply.setAgentEmpName(empName);
            } else {
                // The view is cleared only when it currently holds text, so an already empty field
                // keeps whatever hint it has.
                if (fragment.mDaiMing.getText().toString() != null && !CommonUtil.textEquals(fragment.mDaiMing, "")) {
                    fragment.mDaiMing.setHint("將由工號獲得");
                    fragment.mDaiMing.setText("");
                }
            }
        }
    }
}
