/*
 * Rebuilds the party detail fragment's targetOptions list from the "types" array of an HTTP
 * response. The list is emptied first. Gson then binds the array to TableColumnDesc objects, and
 * each one is handed to a shared helper along with the list. A failed request or a missing array
 * leaves the existing options untouched.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class TargetScopeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainPartyDetailFragment detailFragment;

    TargetScopeCallback(ComplainPartyDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(json);
            List<TableColumnDesc> columnDescs;
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON optRes = jb.getJSONArray("types");
            if (optRes != null) {
                if (detailFragment.targetOptions.size() > 0) {
                    // Clearing here keeps repeated responses from stacking duplicate options, and
                    // an array that binds to an empty list leaves targetOptions empty.
                    detailFragment.targetOptions.clear();
                }
                columnDescs = gson.fromJson(optRes.toJSONString(), (new TypeToken<List<TableColumnDesc>>() {
                }).getType());
                if (columnDescs != null && columnDescs.size() > 0) {
                    // the helper is given each type with the target list and returns the next index
                    for (int i = 0; i < columnDescs.size(); i = CommonUtil.addAndAdvance(columnDescs.get(i), detailFragment.targetOptions, i, 1)) {
                    }
                }
            }
        }
    }
}
