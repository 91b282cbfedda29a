/*
 * Completes an account-binding request sent from LoginBundFragment. It re-enables the submit
 * button. When the response's loginSuccess flag is true, it returns the user number and password
 * to the calling activity as RESULT_OK and closes that activity. A false flag or a failed request
 * shows a binding-error toast instead.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class BindLoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LoginBundFragment fragment;
    final String userNo;
    final String password;

    BindLoginCallback(LoginBundFragment fragment, String userNo, String password) {
        this.fragment = fragment;
        this.userNo = userNo;
        this.password = password;
    }

    @Override
    public void callback(boolean result, String body, HttpJsonAsyncOptions asyncOptions) {
        // The button is restored before the result is examined, so it becomes usable again after a
        // success, a refusal or a failed request alike.
        fragment.submitButton.setText("绑定");
        fragment.submitButton.setEnabled(true);
        if (result) {
            Boolean success = JSON.parseObject(body).getBooleanValue("loginSuccess");
            if (success) {
                Intent data = new Intent();
                data.putExtra("userNo", userNo);
                data.putExtra("password", password);
                ((Activity) fragment.context).setResult(Activity.RESULT_OK, data);
                ((Activity) fragment.context).finish();
                Toast.makeText(fragment.context, "绑定成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(MainActivity.instance, "绑定异常", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(fragment.context, "绑定异常", Toast.LENGTH_SHORT).show();
        }
    }
}
