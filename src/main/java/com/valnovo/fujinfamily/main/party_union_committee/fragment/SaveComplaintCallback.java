/*
 * Handles the reply to saving a complaint from the party detail screen. On success, the returned
 * "complain" object, when present, replaces the fragment's record and refreshes the view. The
 * activity then closes with RESULT_OK whether or not the object was there. A failed request keeps
 * the screen open and shows a failure snackbar on the fragment's root view.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.Activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class SaveComplaintCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainPartyDetailFragment detailFragment;

    SaveComplaintCallback(ComplainPartyDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(json);
            JSON optRes = jb.getJSONObject("complain");
            if (optRes != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                detailFragment.complaintRec = gson.fromJson(optRes.toJSONString(), (new TypeToken<ComplaintRec>() {
                }).getType());
                detailFragment.fillDetails();
            }
            // This handler reads the "complain" key, not the "complaint" key read by the other
            // detail save handler, and it closes on any successful reply.
            detailFragment.getActivity().setResult(Activity.RESULT_OK);
            detailFragment.getActivity().finish();
            Snackbar.make(detailFragment.getRootView(), "保存成功！", Snackbar.LENGTH_SHORT).show();
        } else {
            Snackbar.make(detailFragment.getRootView(), "保存失敗！", Snackbar.LENGTH_SHORT).show();
        }
    }
}
