/*
 * Handles the server reply to saving a complaint from the detail screen. On success with a
 * "complaint" object, the returned record replaces the fragment's copy and the view is refilled.
 * RESULT_OK is then set and the activity closes with a toast. A failed request shows a failure
 * toast, while a successful reply without that object does nothing visible and keeps the screen
 * open.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class ComplainDetailSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainDetailFragment detailFragment;

    ComplainDetailSaveCallback(ComplainDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(json);
            JSON optRes = jb.getJSONObject("complaint");
            if (optRes != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                detailFragment.complaintRec = gson.fromJson(optRes.toJSONString(), (new TypeToken<ComplaintRec>() {
                }).getType());
                detailFragment.fillDetails();
                // The result must be set before finish() so the launching screen receives
                // RESULT_OK.
                detailFragment.getActivity().setResult(Activity.RESULT_OK);
                Toast.makeText(detailFragment.getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                detailFragment.getActivity().finish();
            }
        } else {
            Toast.makeText(detailFragment.getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
