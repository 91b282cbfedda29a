/*
 * Handles the WeChat token reply during login. It parses the reply into the fragment's
 * weChatUserInfo, copies the access and refresh tokens onto the fragment and triggers a token
 * refresh. It then fetches the user's info only when both the access token and the openid are
 * present.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.pubModel.bean.WeChatUserInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class WeChatLoginCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final UserLoginFragment fragment;

    WeChatLoginCallback(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            fragment.weChatUserInfo = gson.fromJson(response, new TypeToken<WeChatUserInfo>() {
            }.getType());
            fragment.weChatAccessToken = fragment.weChatUserInfo.getAccess_token();
            fragment.weChatRefreshToken = fragment.weChatUserInfo.getRefresh_token();
            // refreshWeChatToken runs before the token and openid check, so it is called even when
            // the reply lacks them.
            fragment.refreshWeChatToken();
            if (fragment.weChatUserInfo.getAccess_token() == null || fragment.weChatUserInfo.getOpenid() == null) {
                // When the access token or openid is missing, a toast is shown and this callback
                // goes no further.
                Toast.makeText(fragment.context, "微信获取异常！", Toast.LENGTH_SHORT).show();
            } else {
                fragment.fetchWeChatUserInfo();
            }
        }
    }
}
