/*
 * Handles the server reply that lists a CommetImageAdapter's images. On success it reads
 * fileInfoList with fastjson, converts it to ImgInfo objects through Gson with the given date
 * pattern, and rebuilds the adapter's files as FileBean entries. It then calls
 * refreshWithAddButton. A failed call or a reply without the array leaves the files as they were.
 */
package com.valnovo.fujinfamily.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class ImageListCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CommetImageAdapter adapter;

    ImageListCallback2(CommetImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean isSuccess, String returnJson, HttpJsonAsyncOptions options) {

        final CommetImageAdapter reference = adapter;
        if (isSuccess) {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jsonObject = JSON.parseObject(returnJson);
            JSONArray jsonArray = jsonObject.getJSONArray("fileInfoList");
            if (jsonArray != null) {
                List<ImgInfo> files = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ImgInfo>>() {}.getType());
                // Clearing waits until the array is known to exist, so an empty array empties the
                // list but a missing one keeps the old entries.
                reference.files.clear();
                for (ImgInfo file : files) {
                    // Only the image URL is carried over; the first two constructor arguments are
                    // empty strings.
                    FileBean bean = new FileBean("", "", file.getImgUrl());
                    bean.setFileId(file.getImgInfoId().toString());
                    reference.files.add(bean);
                }
                reference.refreshWithAddButton();
            }
        }
    }
}
