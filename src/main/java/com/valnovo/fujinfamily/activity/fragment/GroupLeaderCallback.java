/*
 * Stores whether the user is a group leader for DifficultHelpNewFragment. A successful reply is
 * parsed with fastjson, and its "isGroupLearder" value goes into fragment.isGroupLeader as a
 * string. A failed request leaves the field untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class GroupLeaderCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final DifficultHelpNewFragment fragment;

    GroupLeaderCallback(DifficultHelpNewFragment difficulthelpnewfragment) {
        fragment = difficulthelpnewfragment;
    }

    @Override
    public void callback(boolean flag, String response, HttpJsonAsyncOptions hjaoptions) {
        if (flag) {
            com.google.gson.GsonBuilder gsonbuilder = new GsonBuilder();
            Gson gson;
            JSONObject obj;
            gsonbuilder.setDateFormat("yyyy-MM-dd'T'HH:mm:ss");
            gson = gsonbuilder.create();
            obj = JSON.parseObject(response);
            // A reply without that key sets the field to null.
            fragment.isGroupLeader = obj.getString("isGroupLearder");
        }
    }
}
