/*
 * Handles the automatic-registration response. A true registSuccess flag logs in through
 * doLogin(false), and otherwise a toast shows the server's errorMessage. A transport failure is
 * silent.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class RegistCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment loginFragment;

    RegistCallback(UserLoginFragment userLoginFragment) {
        this.loginFragment = userLoginFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject result = JSON.parseObject(json);
            // getBooleanValue treats a missing flag as false, so a response without it counts as a
            // failed registration.
            if (result.getBooleanValue("registSuccess")) {
                this.loginFragment.doLogin(false);
            } else {
                Toast.makeText(this.loginFragment.getActivity(), CommonUtil.newBuilder("自動註冊失敗：").append(result.getString("errorMessage")).toString(), Toast.LENGTH_SHORT).show();
            }
        }
    }
}
