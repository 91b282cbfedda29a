package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.UploadRequest;

/**
 * Answer to the upload of the WeChat portrait after a WeChat log-in: the server replies with the
 * updated loginUserInfo, which refreshes the person tab's header.
 */
class HeadImgUploadListener implements UploadRequest.UploadCallback {

    final UserLoginFragment fragment;

    HeadImgUploadListener(UserLoginFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(boolean success, String message, UploadRequest uploadRequest) {
        if (!success || message == null) {
            return;
        }
        JSONObject loginUserInfo = JSON.parseObject(message).getJSONObject("loginUserInfo");
        if (loginUserInfo != null && MainActivity.instance != null) {
            MainActivity.instance.updatePersonInfo(loginUserInfo);
        }
    }
}
