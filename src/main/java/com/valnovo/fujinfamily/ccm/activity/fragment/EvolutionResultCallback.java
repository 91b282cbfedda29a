/*
 * On a successful response, parses the result JSON and returns the score to the calling activity
 * through setResult, adding the grade log array as a JSON string when it is present. It then
 * finishes the host activity, and a failed response does nothing.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

class EvolutionResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final EvolutionFragment fragment;

    EvolutionResultCallback(EvolutionFragment evolutionFragment) {
        this.fragment = evolutionFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            Intent it = new Intent();
            JSONObject result = JSON.parseObject(json);
            // The response must contain scoreNum, because the boxed Float is unboxed directly.
            it.putExtra("scoreNum", result.getFloat("scoreNum").floatValue());
            JSONArray comments = result.getJSONArray("coursewareGradeLogs");
            // The comments extra is left out when the array is absent, so the receiver has to
            // check for the key.
            if (comments != null) {
                it.putExtra("comments", comments.toJSONString());
            }
            this.fragment.getActivity().setResult(Activity.RESULT_OK, it);
            this.fragment.getActivity().finish();
        }
    }
}
