/*
 * Handles the login HTTP response. The body is parsed with fastjson; on a successful request whose
 * loginSuccess is true, loginUserInfo is turned by Gson into a LoginUser, stored through
 * UserSession.saveLoginUser and reported as status 1. A refused login or a failed request instead
 * resets the stored user to an empty LoginUser and reports 0. Each report is sent only when a
 * StatusCallback was given.
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.google.gson.reflect.TypeToken;


final class LoginHttpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final Context context;
    final StatusCallback callback;

    LoginHttpCallback(Context context, StatusCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public void callback(boolean isSuccess, String message, HttpJsonAsyncOptions options) {
        boolean flag = false;

        JSONObject jsonmsg = null;
        try {
            jsonmsg = JSON.parseObject(message);
        } catch (JSONException e) {
            // A body that is not JSON leaves jsonmsg null.
            if (isSuccess) {
                // Only a failed request tolerates the parse error; on a successful request it
                // propagates to whoever invoked callback().
                throw e;
            }
        }
        if (isSuccess) {
            if (jsonmsg.getBoolean("loginSuccess")) {
                JSON loginJson = jsonmsg.getJSONObject("loginUserInfo");
                Boolean ownToTestDept = jsonmsg.getBoolean("ownToTestDept");
                if (ownToTestDept != null) {
                    flag = jsonmsg.getBoolean("ownToTestDept");
                }
                // The Gson pattern reads timestamps that have a literal T between the date and
                // time parts.
                LoginUser loginUser = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(loginJson.toJSONString(), (new TypeToken<LoginUser>() {
                }).getType());
                UserSession.saveLoginUser(context, loginUser);

                if (callback != null) {
                    callback.onResult(1);
                }
            } else {
                CommonHttpUtil.saveToken(context, null);
                // Saving an empty LoginUser rather than null keeps UserSession's cached user
                // non-null, so its getters read this object instead of returning their no-user
                // defaults.
                UserSession.saveLoginUser(context, new LoginUser());

                if (callback != null) {
                    callback.onResult(0);
                }
            }
        } else {
            String errormessage = "";
            if (!((null == jsonmsg) || ("".equals(jsonmsg)))) {
                errormessage = jsonmsg.getString("errormessage");
                // On a failed request the token is cleared only when the body parsed to an object;
                // the cached user is reset in either case.
                CommonHttpUtil.saveToken(context, null);
            }
            if (callback != null) {
                callback.onResult(0);
            }
            UserSession.saveLoginUser(context, new LoginUser());
        }
    }
}
