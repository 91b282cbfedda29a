/*
 * Handles the reply to an area-list request for the owning detail fragment. On success, the
 * "areas" JSON array becomes a List of Area beans in fragment.areas, and the location dialog is
 * shown. When a saved application exists, the form is also filled. A failed reply, or one without
 * "areas", changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.Area;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class AreaLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final WomenRecordDetailFragment fragment;

    AreaLoadCallback(WomenRecordDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        if (success) {
            // The fastjson array is turned back into text and parsed again with Gson, so the Gson
            // instance's date pattern is used for the beans.
            JSON json = JSON.parseObject(result).getJSONArray("areas");
            if (json != null) {
                Gson gsonTemp = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.areas = gsonTemp.fromJson(json.toJSONString(),
                        new TypeToken<List<Area>>() {
                        }.getType());

                WomenRecordDetailFragment.showLocationDialog(fragment);

                // The form is filled only when savedApply exists; after that, progressView is
                // shown in editable mode and hidden otherwise.
                if (fragment.savedApply != null) {
                    fragment.fillForm();
                    if (fragment.editable) {
                        fragment.progressView.setVisibility(View.VISIBLE);
                    } else {
                        fragment.progressView.setVisibility(View.GONE);
                    }
                }
            }
        }
    }
}
