/*
 * Loads complaint target types from the "types" array of an HTTP response into the detail
 * fragment's targetTypeItems list. Gson binds the array to TableColumnDesc objects, and each one
 * is handed to a shared helper. Nothing is cleared first, so every successful response appends to
 * whatever the list already holds.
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

class ComplainDetailTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainDetailFragment detailFragment;

    ComplainDetailTypesCallback(ComplainDetailFragment detailFragment) {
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
                columnDescs = gson.fromJson(optRes.toJSONString(), (new TypeToken<List<TableColumnDesc>>() {
                }).getType());
                // the helper is given each type with the target list and returns the next index
                for (int i = 0; i < columnDescs.size(); i = CommonUtil.addAndAdvance(columnDescs.get(i), detailFragment.targetTypeItems, i, 1)) {
                }
            }
        }
    }
}
