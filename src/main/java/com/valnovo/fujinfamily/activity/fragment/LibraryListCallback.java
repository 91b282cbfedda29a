/*
 * Builds the library home carousel from a server reply that lists books. Gson converts the
 * bkLiberList array into BkLiber objects, and the first attached file of each book is collected
 * under the book's name. The fragment's buildImageItems turns these files into image items for its
 * ImageFlow, and a failure while setting them is reported with a toast instead of being thrown.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkAffixfile;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class LibraryListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final LibraryFirstFragment fragment;

    LibraryListCallback(LibraryFirstFragment libraryfirstfragment) {
        fragment = libraryfirstfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(s);
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray array = jsonObject.getJSONArray("bkLiberList");
        // A missing array becomes an empty one, so the Gson step yields an empty list and the
        // carousel is still given a list rather than being skipped.
        if (array == null) {
            array = new JSONArray();
        }
        List<BkLiber> bkLibers = (List<BkLiber>) gson.fromJson(array.toJSONString(), new TypeToken<List<BkLiber>>() {
        }.getType());
        List<BkAffixfile> bkAffixfiles = new ArrayList<BkAffixfile>();
        if (bkLibers != null && bkLibers.size() > 0) {
            for (BkLiber bkLiber : bkLibers) {
                // Books without a file list or with an empty one are skipped; otherwise only the first file is used,
                // renamed to the book's name before it is added.
                if (bkLiber.getBookFileList() != null && !bkLiber.getBookFileList().isEmpty()) {
                    // setName changes the BkAffixfile object itself, which is the same object
                    // added to the list on the next line.
                    bkLiber.getBookFileList().get(0).setName(bkLiber.getName());
                    bkAffixfiles.add(bkLiber.getBookFileList().get(0));
                }
            }
        }
        try {
			fragment.mImageFlow.setImages(fragment.buildImageItems(bkAffixfiles));
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "图片加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
        }
    }
}
