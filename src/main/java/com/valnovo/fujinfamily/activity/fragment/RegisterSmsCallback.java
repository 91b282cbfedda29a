/*
 * Handles the reply to a registration SMS-code request in UserRegisterFragment. On success it
 * stores the returned smsCode against the fragment's phoneNumber, shows a notice dialog and starts
 * the countdown at 100. An exception in any of those steps shows a failure toast instead. On
 * failure, the send button is re-enabled and its label restored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.view.CustomDialog;

class RegisterSmsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserRegisterFragment registerFragment;

    RegisterSmsCallback(UserRegisterFragment fragment) {
        this.registerFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject parseObject = JSON.parseObject(data);
            // Any exception while storing the code, building the dialog or starting the countdown
            // is caught, the remaining steps are skipped and a toast is shown.
            try {
                // Saving uses MainActivity.instance as the context, while the dialog uses the
                // fragment's own context.
                AppUtil.saveValidCode(MainActivity.instance, this.registerFragment.phoneNumber, parseObject.getString("smsCode"));
                new CustomDialog.Builder(this.registerFragment.context).setTitle("提示").setMessage("验证码将发送到您手机，请尽快使用。").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                // The countdown starts at 100, the same start as the phone-binding flow.
                UserRegisterFragment.updateCountdown(this.registerFragment, 100);
            } catch (Exception e) {
                Toast.makeText(MainActivity.instance, "验证码将发送失败，请重新发送。", Toast.LENGTH_SHORT).show();
            }
        } else {
            // Lets the user request another code after a failed request.
            this.registerFragment.sendCodeButton.setEnabled(true);
            this.registerFragment.sendCodeButton.setText("获取验证码");
        }
    }
}
