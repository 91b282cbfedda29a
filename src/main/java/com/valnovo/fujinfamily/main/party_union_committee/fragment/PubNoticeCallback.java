package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Keeps the announcement about founding a club, from the reply's "announcement" object, on the
 * fragment so its link can open it.
 */
class PubNoticeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommunityFragment fragment;

    PubNoticeCallback(CommunityFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject announcement = JSON.parseObject(json).getJSONObject("announcement");
            if (announcement != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.notice = gson.fromJson(announcement.toJSONString(), PubNotice.class);
            }
        }
    }
}
