/*
 * Decides whether the main fragment may open the daily-service web page. On success, the reply's
 * "isTemp" must equal 1. In that case an intent for "main/employeService/empGoDaily.jsp" under
 * Urls.base is built and started. Any other value shows a toast saying the service has not yet
 * reached the user's unit. A failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;

import com.valnovo.fujinfamily.util.CommonUtil;

class MainDailyCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final MainFragment fragment;

    MainDailyCallback(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            // fastjson's getIntValue gives 0 for a missing key, so a reply without the flag takes
            // the toast path.
            int isTemp = object.getIntValue("isTemp");
            Intent intent = null;
            if (isTemp == 1) {
                intent = CommonUtil.createUrlIntent(Urls.base, new StringBuilder(), "main/employeService/empGoDaily.jsp", fragment);
            } else {
                Toast.makeText(fragment.getActivity(), "暫未推廣至貴單位！", Toast.LENGTH_SHORT).show();
            }
            // No activity starts if the intent was never built or createUrlIntent returned null.
            if (intent != null) {
                fragment.startActivity(intent);
            }
        }
    }
}
