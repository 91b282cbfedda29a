/*
 * Handles the response that delivers a public key. A non-empty "pk" field is passed to
 * CommonHttpUtil.loadPublicKey, and only then is the login fragment's submit button enabled, so
 * submission waits for the key. A missing or empty key, or a failed request, shows an error toast
 * and leaves the button as it was.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

class FetchPasswordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LoginBundFragment loginFragment;
    FetchPasswordCallback(LoginBundFragment loginFragment ) {
        this.loginFragment = loginFragment ;
    }

    @Override
    public void callback(boolean result, String body, HttpJsonAsyncOptions asyncOptions) {
        if(result) {
            JSONObject json = JSON.parseObject(body);
            String pk = json.getString("pk");
            if(pk != null && pk.length() > 0) {
                CommonHttpUtil.loadPublicKey(pk);
                loginFragment.submitButton.setEnabled(true);
            } else {
                Toast.makeText(loginFragment.context, "獲得密鑰異常", Toast.LENGTH_SHORT).show();
            }
        } else {
            Toast.makeText(loginFragment.context, "獲取密鑰請求失敗", Toast.LENGTH_SHORT).show();
        }
    }
}
