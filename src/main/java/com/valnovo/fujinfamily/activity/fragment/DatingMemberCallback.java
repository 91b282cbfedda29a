/*
 * Loads another member's dating profile. The datingMember object in a successful reply is
 * converted with Gson into a DatingMember, stored on the fragment and then shown by
 * showDatingMember.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

class DatingMemberCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgAuthorityOtherFragment fragment;

    DatingMemberCallback(DatingMsgAuthorityOtherFragment otherfragment) {
        fragment = otherfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject jsonobject = jsonObject.getJSONObject("datingMember");
        if (jsonobject != null)
        {
            // The member is stored first so that showDatingMember sees the new value. A reply
            // without datingMember runs neither step.
            fragment.datingMember = gson.fromJson(jsonobject.toJSONString(), com.valnovo.fujinfamily.bean.DatingMember.class);
            fragment.showDatingMember();
        }
    }
}
