/*
 * Handles the server reply to submitting a reimbursement archive application: on success it shows
 * a confirmation toast, disables submit and closes the activity, while a failed reply shows
 * nothing.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ArchiveSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ReimburseArchiveFragment fragment;

    ArchiveSubmitCallback(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
        if (result) {
            Toast.makeText(this.fragment.getActivity(), "備案申請已提交！", Toast.LENGTH_SHORT).show();
            this.fragment.mReiSubmitBtn.setEnabled(false);
            this.fragment.getActivity().finish();
        }
    }
}
