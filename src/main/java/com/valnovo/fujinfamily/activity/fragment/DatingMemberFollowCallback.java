/*
 * Loads a dating member into the follower fragment from a server reply. The datingMember object,
 * if present, is parsed with Gson and the fragment view is refreshed. A failed request or a
 * missing object changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

class DatingMemberFollowCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final DatingMsgFollowerOtherFragment fragment;

    DatingMemberFollowCallback(DatingMsgFollowerOtherFragment datingMsgFollowerOtherFragment) {
        this.fragment = datingMsgFollowerOtherFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject object = JSON.parseObject(result);
            // The Gson is built with the date pattern yyyy-MM-dd'T'HH:mm:ss for the member JSON
            // parsed below.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject memberJson = object.getJSONObject("datingMember");
            if (memberJson != null) {
                this.fragment.member = gson.fromJson(memberJson.toJSONString(), DatingMember.class);
                this.fragment.refreshView();
            }
        }
    }
}
