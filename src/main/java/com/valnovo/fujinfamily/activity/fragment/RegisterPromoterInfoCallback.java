/*
 * Prefills promoter registration from the logged-in user. A successful reply's "loginUserInfo" is
 * mapped into a LoginUser with the timestamp-aware Gson and stored on the fragment. The shop name
 * and phone fields are filled and the activity title is set; a missing object leaves everything
 * unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class RegisterPromoterInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final RegisterPromoterFragment fragment;

    RegisterPromoterInfoCallback(RegisterPromoterFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(response);
            JSONObject loginUserInfo = jsonObject.getJSONObject("loginUserInfo");
            if (loginUserInfo != null) {
                Gson gsonForDate = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.loginUser = gsonForDate.fromJson(loginUserInfo.toJSONString(), new TypeToken<LoginUser>() {
                }.getType());
                // A null user name gives an empty shop name; otherwise a fixed shop suffix is
                // appended to the name. A null phone number likewise gives empty text.
                String userName = fragment.loginUser.getUserName() != null ? fragment.loginUser.getUserName() + "的乐购网店" : "";
                String mobilePhoneNo = fragment.loginUser.getMobilePhoneNo() != null ? fragment.loginUser.getMobilePhoneNo() : "";
                fragment.shopNameEdit.setText(userName);
                fragment.phoneEdit.setText(mobilePhoneNo);
                // Any exception from setting the title, for example a null activity once the
                // fragment is detached, is caught and ignored, so the filled fields stay as set.
                try {
                    fragment.getActivity().setTitle("推广员注册信息");
                } catch (Exception e) {
                }
            }
        }
    }
}
