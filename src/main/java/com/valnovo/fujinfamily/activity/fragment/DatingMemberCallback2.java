/*
 * Loads a dating member from a server reply into DatingHandInHandFragment. When the reply holds a
 * datingMember object, it shows the member container, parses the object with Gson using the
 * yyyy-MM-dd'T'HH:mm:ss pattern, sets display mode 2 and calls bindMember. A missing object or a
 * failed request hides the container.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

 class DatingMemberCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
     final DatingHandInHandFragment datingFragment;

     DatingMemberCallback2(DatingHandInHandFragment fragment) {
         this.datingFragment = fragment;
     }

     @Override
     public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
         if (result) {
             JSONObject parseObject = JSON.parseObject(data);
             Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
             JSON datingMember = parseObject.getJSONObject("datingMember");
             if (datingMember != null) {
                 this.datingFragment.memberContainer.setVisibility(View.VISIBLE);
                 // fastjson reads the reply, and the sub-object is then re-serialised so that Gson
                 // can apply its date pattern while building the DatingMember.
                 this.datingFragment.datingMember = gson.fromJson(datingMember.toJSONString(), DatingMember.class);
                 this.datingFragment.displayMode = 2;
                 // The member and displayMode are both assigned before bindMember runs.
                 this.datingFragment.bindMember();
                 return;
             }
             // GONE rather than INVISIBLE, so the hidden container takes no layout space.
             this.datingFragment.memberContainer.setVisibility(View.GONE);
             return;
         }
         this.datingFragment.memberContainer.setVisibility(View.GONE);
     }
 }
