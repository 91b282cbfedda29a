/*
 * Handles the server reply to saving a reimbursement archive record for ReimburseArchiveFragment.
 * On success it reads the returned record into the fragment's setlReport, marks the activity
 * result and swaps which of the save and submit buttons is enabled. It then redraws the form with
 * fillForm. On failure it re-enables save and keeps submit disabled, so submit only becomes
 * available after a successful save.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsSetlReport;

class ArchiveSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ReimburseArchiveFragment fragment;

    ArchiveSaveCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
        if (result) {
            // Takes the insSetlReport object out of the reply and binds it to InsSetlReport by
            // serialising it and parsing it again.
            JSONObject jsonObject = JSON.parseObject(resultMsg).getJSONObject("insSetlReport");
            this.fragment.setlReport = JSON.parseObject(JSON.toJSONString(jsonObject), InsSetlReport.class);
            // RESULT_OK lets the caller see that a record changed.
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            Toast.makeText(this.fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            // The saved record is now what submit will send, so save is turned off until something
            // else re-enables it.
            this.fragment.mSaveBtn.setEnabled(false);
            this.fragment.mReiSubmitBtn.setEnabled(true);
            // fillForm runs after setlReport is replaced, so the form shows the server's copy.
            this.fragment.fillForm();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
        this.fragment.mSaveBtn.setEnabled(true);
        this.fragment.mReiSubmitBtn.setEnabled(false);
    }
}
