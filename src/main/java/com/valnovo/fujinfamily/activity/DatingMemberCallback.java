/*
 * On success, parses the JSON body, builds a Gson with the server's date format and reads the
 * datingMember object, but keeps none of these results. The constructor does not store the
 * activity.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.GsonBuilder;

class DatingMemberCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    DatingMemberCallback(DatingMemberMainActivity datingMemberMainActivity) {
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            jsonObject.getJSONObject("datingMember");

        }
    }
}
