/*
 * Loads the user's stored gesture secret for the password check fragment. On success the
 * userHandSecret object becomes a UserHandSecret, and its hand password is copied to handPassword.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UserHandSecret;

class GestureHandSecretCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final GestureValidPasswordFragment fragment;

    GestureHandSecretCallback(GestureValidPasswordFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(json);
            // If the key is absent, the null object serializes to "null" and parses back to null.
            // The check below then leaves handPassword as it was.
            fragment.userHandSecret = JSON.parseObject(JSON.toJSONString(jsonObject.getJSONObject("userHandSecret")), UserHandSecret.class);
            if (fragment.userHandSecret != null) {
                fragment.handPassword = fragment.userHandSecret.getHandPwd();
            }
        }
    }
}
