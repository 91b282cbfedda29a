/*
 * Collects the area names of type "A" restaurants from an HTTP response into the detail fragment's
 * scopeItemsA list. Gson binds the "restarants" array to RestaInfo objects, and entries of any
 * other type are skipped. Names are appended without clearing or de-duplication.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RestaInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class RestaurantListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainDetailFragment detailFragment;

    RestaurantListCallback(ComplainDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(json);
            JSON optRes = jb.getJSONArray("restarants");
            if (optRes != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                List<RestaInfo> restarants = gson.fromJson(optRes.toJSONString(), (new TypeToken<List<RestaInfo>>() {
                }).getType());
                // A null or empty list adds nothing and leaves scopeItemsA as it was.
                if (restarants != null && restarants.size() > 0) {
                    for (int i = 0; i < restarants.size(); i++) {
                        // Comparing from the literal side means an entry with a null type is
                        // skipped rather than throwing.
                        if ("A".equals(restarants.get(i).getRestaType())) {
                            detailFragment.scopeItemsA.add(restarants.get(i).getAreaName());
                        }
                    }
                }
            }
        }
    }
}
