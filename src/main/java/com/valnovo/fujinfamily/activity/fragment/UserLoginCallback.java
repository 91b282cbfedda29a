package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;

/**
 * Handles the login check response for the login fragment. The button is re-enabled and its label
 * restored whatever the outcome. On success, an unverified device on the host checked below shows
 * the SMS code section with a masked phone number; otherwise login() continues the flow. Any
 * exception while handling the response shows a toast instead.
 */
class UserLoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    UserLoginCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        // Runs before the success check so a failed request also gives the user back a working
        // button.
        fragment.loginButton.setEnabled(true);
        fragment.loginButton.setText("登    录");
        if (success) {
            try {
                fragment.needsValidCode = true;
                JSONObject jsonObject = JSON.parseObject(json);
                boolean isDeviceValid = jsonObject.getBooleanValue("deviceValid");
                // 正式环境下设备未验证时需要短信验证
                if ((!Urls.base.getValue().contains("www.portal.example") ? false : !isDeviceValid)) {
                    fragment.phone = jsonObject.getString("telphone");
                    fragment.smsCodeContainer.setVisibility(View.VISIBLE);
                    // Masking keeps the first 3 characters and everything from index 7 when the
                    // trimmed number is longer than 10: 12345678901 becomes 123****8901. A null or
                    // shorter number is shown as 000.
                    String phone = "000";
                    if (fragment.phone != null) {
                        fragment.phone = fragment.phone.trim();
                        if (fragment.phone.length() > 10) {
                            phone = fragment.phone.substring(0, 3) + "****" + fragment.phone.substring(7);
                        }
                    }
                    fragment.deviceMessage.setText(fragment.getString(R.string.devicechangeMsg, phone));
                } else {
                    fragment.login();
                }
            } catch (Exception e) {
                Toast.makeText(fragment.context, "登录异常，请重新打开页面登录！", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
