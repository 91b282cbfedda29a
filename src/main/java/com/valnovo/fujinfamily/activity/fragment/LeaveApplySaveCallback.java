/*
 * Handles the reply to saving a leave application. On success, the leaveApplyB returned by the
 * server replaces the fragment's originalLeave and the form is refilled from it. On failure, a
 * toast reports it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;

class LeaveApplySaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            Toast.makeText(fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
            // unchanged=false marks the form as still different from the saved copy, and the save
            // button is enabled again so the user can retry.
            fragment.unchanged = false;
            fragment.saveButton.setEnabled(true);
            return;
        }
        if ((JSON.parseObject(s)).getJSONObject("leaveApplyB") != null) {
            String jsObj = JSON.parseObject(s).getString("leaveApplyB");
            fragment.originalLeave = JSON.parseObject(jsObj, LeaveApplyB.class);
            fragment.fillForm();
            Toast.makeText(fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            // unchanged becomes true only after the form has been refilled from the server's copy.
            fragment.unchanged = true;
            fragment.saveButton.setEnabled(true);
        }
    }

    LeaveApplySaveCallback(ApplyLeaveDetailFragment applyleavedetailfragment) {
        fragment = applyleavedetailfragment;
    }
}
