/*
 * Loads the library list. A successful reply's "bkLiberList" array is mapped into BkLiber objects
 * with the timestamp-aware Gson and stored on the fragment. The list is then wrapped in a fresh
 * LibraryAdapter set on the list view; failed replies leave the list untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.librarybean.BkLiber;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class LibraryListCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final LibraryFirstFragment fragment;

    LibraryListCallback2(LibraryFirstFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            Gson gsonForDate = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray array = jsonObject.getJSONArray("bkLiberList");
            if (array == null) {
                // A missing array becomes an empty one, so libers is an empty list rather than
                // null and the adapter always receives a list.
                array = new JSONArray();
            }
            fragment.libers = gsonForDate.fromJson(array.toJSONString(),
                    new TypeToken<List<BkLiber>>() {
                    }.getType());

            // LibraryAdapter is an inner class, so it is created through the fragment instance;
            // each reply replaces the previous adapter.
            fragment.adapter = fragment.new LibraryAdapter(fragment.getActivity(), fragment.libers);
            fragment.mListView.setAdapter(fragment.adapter);
        }
    }
}
