package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Register reply: hands the new account number and the typed password back to the login screen,
 * which logs in with them.
 */
class UserRegisterCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserRegisterFragment fragment;

    UserRegisterCallback(UserRegisterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        fragment.registerButton.setText("註    冊");
        fragment.registerButton.setEnabled(true);
        if (success) {
            JSONObject json = JSON.parseObject(result);
            String userNo = json.getString("userNo");
            Intent data = new Intent();
            data.putExtra("userNo", userNo != null ? userNo : fragment.phoneEdit.getText().toString());
            data.putExtra("password", fragment.passwordEdit.getText().toString());
            Toast.makeText(fragment.context, "註冊成功", Toast.LENGTH_SHORT).show();
            ((Activity) fragment.context).setResult(Activity.RESULT_OK, data);
            ((Activity) fragment.context).finish();
        } else {
            Toast.makeText(fragment.context, "註冊失敗", Toast.LENGTH_SHORT).show();
        }
    }
}
