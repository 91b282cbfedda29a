/*
 * Stores WeChat user data from a successful token response on UserLoginFragment: the whole body is
 * parsed with Gson into weChatUserInfo, and access_token and refresh_token are read from the same
 * body with fastjson.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.pubModel.bean.WeChatUserInfo;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class RefreshTokenCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    RefreshTokenCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject obj = JSON.parseObject(result);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            // The full response body, not a nested field, is mapped onto WeChatUserInfo.
            fragment.weChatUserInfo = gson.fromJson(result, new TypeToken<WeChatUserInfo>() {
            }.getType());

            //获取缓存accessToken
              fragment.weChatAccessToken = obj.getString("access_token");
              // On failure the fragment's existing user info and tokens are kept.
              fragment.weChatRefreshToken = obj.getString("refresh_token");
        }
    }
}
