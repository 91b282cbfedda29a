/*
 * Loads the attachment images for the pay-back detail fragment. On success, it maps the
 * "fileInfoList" array to ImgInfo objects and stores them on the fragment. It shows the image
 * layout and image view when the list has entries, and hides both otherwise. It then hands the
 * list to the image adapter. A missing array or a failed request leaves the list, the visibility
 * and the adapter as they were.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class PayBackImgCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PayBackDetailFragment fragment;

    PayBackImgCallback(PayBackDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            Gson params = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject object = JSON.parseObject(s);
            JSONArray imgArray = object.getJSONArray("fileInfoList");
            if (imgArray != null) {
                fragment.imgInfos = params.fromJson(imgArray.toJSONString(), new TypeToken<List<ImgInfo>>() {
                }.getType());
                // A null or empty list both count as having no images, so both views are set to
                // GONE.
                if (fragment.imgInfos != null && fragment.imgInfos.size() > 0) {
                    fragment.mImgLayout.setVisibility(View.VISIBLE);
                    fragment.mPayBackImg.setVisibility(View.VISIBLE);
                } else {
                    fragment.mImgLayout.setVisibility(View.GONE);
                    fragment.mPayBackImg.setVisibility(View.GONE);
                }
                // The list is handed over even when it is empty or null, so the adapter follows
                // the latest reply that contained the array.
                fragment.imgAdapter.setNewData(fragment.imgInfos);
            }
        }
    }
}
