/*
 * Handles the image-list response for a CommetImageSingleAdapter. On success it reads the
 * "fileInfoList" array with fastjson and maps it to ImgInfo objects with Gson. It then replaces
 * the adapter's files with one FileBean per image, carrying the image URL and id, and asks the
 * adapter to reload. A failed call or a response without the array leaves the files unchanged.
 */
package com.valnovo.fujinfamily.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ImageListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommetImageSingleAdapter adapter;

    ImageListCallback(CommetImageSingleAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            // The date pattern has no time-zone part and determines how date strings in the
            // response are parsed into ImgInfo fields.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject jobj = JSON.parseObject(result);
            JSONArray jarr = jobj.getJSONArray("fileInfoList");
            if (jarr != null) {
                List<ImgInfo> infoList = gson.fromJson(jarr.toJSONString(), new TypeToken<List<ImgInfo>>(){}.getType());
                // Clearing first makes the list match the response exactly, so repeated callbacks
                // do not add duplicates.
                adapter.files.clear();
                for (ImgInfo info : infoList) {
                    FileBean fileBean = new FileBean("", "", info.getImgUrl());
                    fileBean.setImgInfoId(info.getImgInfoId().toString());
                    adapter.files.add(fileBean);
                }
                adapter.reloadData();
            }
        }
    }
}
