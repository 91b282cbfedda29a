/*
 * Loads the shop detail. On success it takes the "shopInfo" object from the response, converts it
 * to a ShopInfo with Gson, stores it in the fragment and calls showShopInfo. A missing object or a
 * failed call leaves the earlier shopInfo in place and does not refresh the view.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class ShopInfoLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopInfoDetailFragment detailFragment;

    ShopInfoLoadCallback(ShopInfoDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            JSONObject shopInfoJsonObj = resultObj.getJSONObject("shopInfo");
            if (shopInfoJsonObj != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                // This assignment has to come before showShopInfo; the call and favourite handlers
                // also read this same field.
                detailFragment.shopInfo = gson.fromJson(shopInfoJsonObj.toJSONString(), ShopInfo.class);
                detailFragment.showShopInfo();
            }
        }
    }
}
