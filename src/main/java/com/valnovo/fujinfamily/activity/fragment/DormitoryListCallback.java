/*
 * Shows the user's dormitory records in the dormitory fragment's list and sets the fragment's isIn
 * flag from the same reply. On success, it maps the "dormitories" array to Dormitory objects with
 * a Gson that parses T-separated timestamps. It then installs a new DormitoryAdapter on the list.
 * A missing array sets isIn to "N" and keeps the current adapter. A failed request changes
 * nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.DormitoryAdapter;
import com.valnovo.fujinfamily.bean.Dormitory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class DormitoryListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final DormitoryFragment fragment;

    DormitoryListCallback(DormitoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject object = JSON.parseObject(s);
            JSONArray array = object.getJSONArray("dormitories");
            if (array != null) {
                Gson params = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                List<Dormitory> dormitories = params.fromJson(array.toJSONString(), new TypeToken<List<Dormitory>>() {
                }.getType());
                // The first record's flag alone decides isIn for the whole list; an empty list gives "N".
                fragment.isIn = dormitories.isEmpty() ? "N" : dormitories.get(0).getIsIn();
                // A new adapter is built for each reply instead of updating the old one, so the
                // rows always come from the latest array only.
                fragment.dormList.setAdapter(new DormitoryAdapter(fragment.getActivity(), dormitories));
            } else {
                fragment.isIn = "N";
            }
        }
    }
}
