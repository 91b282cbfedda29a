/*
 * When the connection type changes, checks the stored SMS code for the fragment's phone and starts
 * login if the check passes. It rejects with a toast when no entry exists, when the entry has
 * expired, or when its hash differs from AppUtil.md5(phone, 32). Otherwise it calls login and
 * disables the button with a verifying message.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.widget.Toast;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.util.ConnectTypeListener;

class VerifyCodeListener implements ConnectTypeListener {

    final UserLoginFragment fragment;
    final Context context;
    final String phone;

    VerifyCodeListener(UserLoginFragment fragment, Context context, String phone) {
        this.fragment = fragment;
        this.context = context;
        this.phone = phone;
    }

    @Override
    public void onConnectTypeChanged(ConnectType connectType) {
        if (context == null) {
            return;
        }
        // stored entry: [0] hashed code, [1] time it was issued
        String[] smsCode = AppUtil.getValidCode(context, fragment.phone);
        if (smsCode == null) {
            Toast.makeText(context, "请获取验证码", Toast.LENGTH_SHORT).show();
        } else {
            // Example: issued at 1,000,000 ms and checked at 1,400,000 gives a diff of 400,000,
            // which exceeds 300,000, so the code has expired.
            long diff = (System.currentTimeMillis() - Long.valueOf(smsCode[1]));
            // the code is valid for five minutes
            if (diff > 5 * 60 * 1000) {
                Toast.makeText(context, "请重新获取验证码", Toast.LENGTH_SHORT).show();

            } else if (!smsCode[0].equals(AppUtil.md5(phone, 32))) {
                Toast.makeText(context, "验证码不正确", Toast.LENGTH_SHORT).show();
            } else {
                fragment.login();
                fragment.loginButton.setEnabled(false);
                fragment.loginButton.setText("短信验证码验证中...");
            }
        }
    }
}
