package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Puts the promoter's shop into the statistics header. Without a "promoterShop" object the header
 * stays as it was.
 */
class MyShopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    MyShopCallback(PromoterStatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject shopObject = JSON.parseObject(result).getJSONObject("promoterShop");
            if (shopObject != null) {
                fragment.shop = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(shopObject.toJSONString(), PromoterShop.class);
                fragment.showShopInfo();
            }
        }
    }
}
