/*
 * Handles the reply to saving a leave application. On success it replaces the fragment's
 * originalLeave with the returned "leaveApplyB" record and refills the form. It copies the form
 * number and the header and detail IDs back to the fragment, then enables only the submit button.
 * On failure it re-enables save and disables submit, so a form can be submitted only after a save
 * succeeds.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;

class ApplyLeaveSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveSaveCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject jsonObj = JSON.parseObject(res);
            String leaveApplyB = jsonObj.getString("leaveApplyB");
            fragment.originalLeave = JSON.parseObject(leaveApplyB, LeaveApplyB.class);
            // fillForm runs after originalLeave is replaced, so the form shows the server's copy
            // of the record.
            fragment.fillForm();
            fragment.leaveFormNo = fragment.originalLeave.getLeaveFormNo();
            fragment.leaveApplyHId = fragment.originalLeave.getLeaveApplyHId();
            fragment.leaveApplyBId = fragment.originalLeave.getLeaveApplyBId();
            Toast.makeText(fragment.getActivity(),"保存成功！", Toast.LENGTH_SHORT).show();
            fragment.saveButton.setEnabled(false);
            fragment.submitButton.setEnabled(true);
            // unchanged becomes true only after a successful save; a failed save sets it to false
            // and leaves save enabled for another try.
            fragment.unchanged = true;
            fragment.holidayLoaded = true;
        } else {
            Toast.makeText(fragment.getActivity(),"保存失敗！", Toast.LENGTH_SHORT).show();
            fragment.unchanged = false;
            fragment.saveButton.setEnabled(true);
            fragment.submitButton.setEnabled(false);
        }
    }
}
