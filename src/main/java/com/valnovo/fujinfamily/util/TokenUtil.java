/*
 * Saves and reads a login token in the default preferences under TOKEN_MOB and checks it against
 * the server. validToken sends the stored token in a "token" header as a GET to Urls.validToken
 * through HttpJsonAsyncTask, then passes TOKEN_VALID, TOKEN_INVALID or TOKEN_NULL to the caller's
 * callback. Two replies clear both the token and the employee number kept by AppConfig, so a later
 * check reports TOKEN_NULL: a successful one with loginSuccess false, and a failed one whose error
 * message contains "身份".
 */
package com.valnovo.fujinfamily.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;

import java.util.HashMap;
import java.util.Map;

public class TokenUtil {

    public static final String TOKEN_MOB = "com.valnovo.fujinfamily.activity.token_mob";
    public static final String TOKEN_FOX = "com.valnovo.fujinfamily.activity.token_fox";

    /**
     * Values passed to TokenValidCallback: 1 accepted by the server, 0 rejected or the request
     * failed, -1 no usable token stored.
     */
    public static final int TOKEN_VALID = 1;
    public static final int TOKEN_INVALID = 0;
    public static final int TOKEN_NULL = -1;

    /**
     * Returns false without writing when context is null; a null token removes the stored entry,
     * which is how validToken clears it.
     */
    public static boolean putToken(Context context, String token) {
        if (context == null) {
            return false;
        }
        SharedPreferences defaultSp = PreferenceManager
                .getDefaultSharedPreferences(context);
        return defaultSp.edit().putString(TOKEN_MOB, token).commit();
    }

    public static String getToken(Context context) {
        String token = null;
        if (context != null) {
            CrashApplication app = (CrashApplication) context.getApplicationContext();
            SharedPreferences defaultSp = PreferenceManager
                    .getDefaultSharedPreferences(context);
            token = defaultSp.getString(TOKEN_MOB, null);
        }
        return token;
    }

    /**
     * 验证token是否有效
     */
    public static void validToken(final Context context, final TokenValidCallback callback) {
        String token = TokenUtil.getToken(context);
        // A missing, empty or one-character token reports TOKEN_NULL without any request.
        if (token == null || token.length() <= 1) {
            if (callback != null) {
                callback.callback(TOKEN_NULL);
            }
            return;
        }
        // The token travels only as a request header; the request has no body or parameters.
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("token", token);

        HttpJsonAsyncOptions opts = new HttpJsonAsyncOptions(
                false, null, false, RequestType.GET, Urls.validToken.getValue(), null, null,
                headers, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean result, String rsStr, HttpJsonAsyncOptions options) {
                // The body is parsed before result is checked so the failure branch can also read
                // errormessage from it.
                JSONObject rsJson = JSONObject.parseObject(rsStr);
                if (result) {
                    // Only an explicit true loginSuccess counts as valid.
                    if (rsJson.getBoolean("loginSuccess")) {
                        if (callback != null) {
                            callback.callback(TOKEN_VALID);
                        }
                    } else {
                        // Clearing both values makes later validToken calls return TOKEN_NULL
                        // without contacting the server.
                        AppConfig.setEmpNo(context, null);
                        putToken(context, null);
                        if (callback != null) {
                            callback.callback(TOKEN_INVALID);
                        }
                    }
                } else {
                    if (rsJson != null && !"".equals(rsJson)) {
                        String errorMsg = rsJson.getString("errormessage");
                        // Only error messages containing "身份" clear stored credentials; any other
                        // failure keeps the token but still reports TOKEN_INVALID.
                        if (errorMsg != null && errorMsg.indexOf("身份") > -1) {
                            AppConfig.setEmpNo(context, null);
                            putToken(context, null);
                        }
                    }
                    if (callback != null) {
                        callback.callback(TOKEN_INVALID);
                    }
                }
            }

        });
        // The request is sent through HttpJsonAsyncTask, and the callback above reports the
        // outcome when the reply is handled.
        HttpJsonAsyncTask.request(context, opts);
    }

    /**
     * Implemented by callers of validToken; it receives one of TOKEN_VALID, TOKEN_INVALID or
     * TOKEN_NULL, and validToken skips it when it is null.
     */
    public interface TokenValidCallback {
        public void callback(int validValue);
    }

}
