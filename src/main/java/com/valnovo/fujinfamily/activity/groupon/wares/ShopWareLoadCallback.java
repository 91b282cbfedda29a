package com.valnovo.fujinfamily.activity.groupon.wares;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.GsonBuilder;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopWares;

/**
 * Reload of the ware after login: binds the ware to the action bar again and asks for its
 * favourite state, without toggling it.
 */
class ShopWareLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWareDetailActivity activity;
    final ShopWareDetailActivity.ResultCallback resultCallback;

    ShopWareLoadCallback(ShopWareDetailActivity activity, ShopWareDetailActivity.ResultCallback resultCallback) {
        this.activity = activity;
        this.resultCallback = resultCallback;
    }

    @Override
    public void callback(boolean success, String jsonString, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject wareObj = JSON.parseObject(jsonString).getJSONObject("shopWares");
            if (wareObj != null) {
                ShopWares shopWares = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create()
                        .fromJson(wareObj.toJSONString(), ShopWares.class);
                activity.bindShopWares(shopWares);
                ((ShopWareDetailFragment) activity.detailFragment).queryFavorite("B", shopWares.getShopWaresId().toString());
            }
        }
    }
}
