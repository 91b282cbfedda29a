/*
 * Handles the public-key lookup for UserLoginFragment. A non-empty pk is passed to
 * CommonHttpUtil.loadPublicKey, and only then is loginButton enabled. A missing or empty pk, or a
 * failed request, shows a toast and leaves the button as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

/** 获取公钥回调 */

 class PkQueryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

     PkQueryCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if(status) {
            JSONObject jsonObject = JSON.parseObject(msg);
            String pk = jsonObject.getString("pk");
            if(pk == null || pk.length() <= 0) {
                Toast.makeText(fragment.context, "获得密钥异常", Toast.LENGTH_SHORT).show();
            } else {
                // The key is loaded first, so it is already set by the time the button can be
                // pressed.
                CommonHttpUtil.loadPublicKey(pk);
                fragment.loginButton.setEnabled(true);
            }
        } else {
            Toast.makeText(fragment.context, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
        }
    }
}
