/*
 * Reads the shopInfo field of the server reply as a ShopInfo object with fastjson, stores it on
 * WaresFragment and posts showShopInfo to the fragment's handler.
 */
package com.valnovo.fujinfamily.activity.groupon;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopInfo;

class WaresShopInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WaresFragment fragment;

    WaresShopInfoCallback(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonParam = JSON.parseObject(str_result);
            jsonParam.getString("shopInfo");
            fragment.shopInfo = JSON.parseObject(jsonParam.getString("shopInfo"), ShopInfo.class);
            // A missing or null shopInfo leaves fragment.shopInfo null and nothing is shown; on
            // success the stored value is replaced either way.
            if (fragment.shopInfo != null) {
                fragment.handler.post(new Runnable() {
                    @Override
                    public void run() {
                        fragment.showShopInfo();
                    }
                });
            }
        }
    }
}
