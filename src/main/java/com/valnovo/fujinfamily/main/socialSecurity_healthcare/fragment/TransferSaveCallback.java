/*
 * Handles the server reply to saving an insurance transfer for InsuranceTransferFragment. On
 * success it stores the returned insTransfer on the fragment, marks the activity result, disables
 * save, enables submit and redraws the screen with refreshView. On failure it re-enables save and
 * keeps submit disabled, so submit follows only a successful save.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsTransfer;

class TransferSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InsuranceTransferFragment fragment;

    TransferSaveCallback(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(resultMsg).getJSONObject("insTransfer");
            // Binds the nested insTransfer object to InsTransfer by serialising it and parsing it
            // again.
            this.fragment.insTransfer = JSON.parseObject(JSON.toJSONString(jsonObject), InsTransfer.class);
            // RESULT_OK lets the caller see that a record changed.
            this.fragment.getActivity().setResult(Activity.RESULT_OK);
            Toast.makeText(this.fragment.getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
            // Submit is enabled only now, so it always sends a record the server has accepted.
            this.fragment.mSaveBtn.setEnabled(false);
            this.fragment.mSubmitBtn.setEnabled(true);
            // refreshView runs after insTransfer is replaced, so the screen shows the saved copy.
            this.fragment.refreshView();
            return;
        }
        Toast.makeText(this.fragment.getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
        this.fragment.mSaveBtn.setEnabled(true);
        this.fragment.mSubmitBtn.setEnabled(false);
    }
}
