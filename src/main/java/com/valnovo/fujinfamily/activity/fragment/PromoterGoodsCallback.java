/*
 * Fills the promoter goods category bar. When a successful reply carries a non-empty
 * "waresCategoryInfos" array, it adds an "all" placeholder category followed by the server's
 * categories. It then selects the first entry, hands the list to the adapter and loads goods. An
 * empty or missing array changes nothing and loads no goods.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class PromoterGoodsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterGoodsFragment fragment;

    PromoterGoodsCallback(PromoterGoodsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(response);
            Gson g = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = jsonObject.getJSONArray("waresCategoryInfos");
            if (array != null && array.size() > 0) {
                List<WaresCategoryInfo> infos = g.fromJson(array.toJSONString(), new TypeToken<List<WaresCategoryInfo>>() {
                }.getType());
                // Items are appended without clearing, so the placeholder is at index 0, and gets
                // selected below, only when categories starts empty.
                fragment.categories.add(new WaresCategoryInfo("0000", "全部", "0", "1", "N"));
                fragment.categories.addAll(infos);
                fragment.categories.get(0).setSelected(true);
                fragment.categoryAdapter.setNewData(fragment.categories);
                // Goods load only after the categories are in place, with index 0 already
                // selected.
                fragment.loadGoods();
            }
        }
    }
}
