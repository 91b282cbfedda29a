/*
 * Handles the response that loads the dating activity for the gift fragment. On success the
 * datingActivity object is converted by Gson into a DatingActivity and stored on the fragment.
 * Only when it carries HTML is its id copied onto datingGift and the activity shown. A failed
 * request or a missing object leaves the fragment unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

class DatingGiftCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingGiftFragment fragment;

    DatingGiftCallback(DatingGiftFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonOjb = JSON.parseObject(json);
            // Gson must use the same date pattern as the server, with a literal T between the date
            // and the time.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject datingActivityJson = jsonOjb.getJSONObject("datingActivity");

            if (datingActivityJson != null) {
                fragment.datingActivity = gson.fromJson(datingActivityJson.toJSONString(), DatingActivity.class);

                // Without HTML there is nothing to display, so the id is not copied onto the gift
                // either.
                if (null != fragment.datingActivity && null != fragment.datingActivity.getActivityHtml()) {
                    fragment.datingGift.setDatingActivityId(fragment.datingActivity.getDatingActivityId());
                    fragment.showDatingActivity();
                }
            }
        }
    }
}
