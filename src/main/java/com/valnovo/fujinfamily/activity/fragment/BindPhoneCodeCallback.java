/*
 * Handles the server reply to a request for an SMS verification code while binding a phone. On
 * success it reads smsCode from the JSON reply, stores it against the fragment's phoneNumber,
 * shows a notice dialog and starts the countdown at 100 through the fragment's static
 * updateCountdown. On failure it re-enables the send button and restores its label.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class BindPhoneCodeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Fragment whose activity, phoneNumber and sendSmsButton the callback reads and updates.
     */
    final BundPhoneFragment bindPhoneFragment;

    BindPhoneCodeCallback(BundPhoneFragment fragment) {
        this.bindPhoneFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            // A reply without an smsCode key gives null here, and that null is what gets saved.
            String smsCode = JSON.parseObject(data).getString("smsCode");
            AppUtil.saveValidCode(this.bindPhoneFragment.getActivity(), this.bindPhoneFragment.phoneNumber, smsCode);
            new CustomDialog.Builder(this.bindPhoneFragment.getActivity()).setTitle("提示").setMessage("驗證碼將發送至您手機，請盡快使用。").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
            // Starts the countdown at 100; each CountdownTask run passes the value minus one back
            // to updateCountdown.
            BundPhoneFragment.updateCountdown(this.bindPhoneFragment, 100);
            return;
        }
        // Re-enables the button and resets its label so another code can be requested.
        this.bindPhoneFragment.sendSmsButton.setEnabled(true);
        this.bindPhoneFragment.sendSmsButton.setText("獲取驗證碼");
    }
}
