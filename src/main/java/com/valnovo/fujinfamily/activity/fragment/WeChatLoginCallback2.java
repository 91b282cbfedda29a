/*
 * After a WeChat login request, converts the whole reply into a WeChatUserInfo on the login
 * fragment and then lets checkNeedLinkUser act on it.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.pubModel.bean.WeChatUserInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class WeChatLoginCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            return;
        }
        // The fastjson result is discarded, so this parse only matters by throwing on text that is
        // not a JSON object, before Gson runs.
        JSON.parseObject(s);
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        fragment.weChatUserInfo = (WeChatUserInfo) gson.fromJson(s, new TypeToken<WeChatUserInfo>() {
        }.getType());
        // The user info is assigned first so that checkNeedLinkUser sees the new value.
        fragment.checkNeedLinkUser();
    }

    WeChatLoginCallback2(UserLoginFragment userloginfragment) {
        fragment = userloginfragment;
    }
}
