/*
 * On success, takes the promoterShop object from the reply, converts it with Gson into a
 * PromoterShop on the fragment, and has the fragment fill its form. A failed call, or a reply
 * without that object, leaves the form as it was.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PromoterShop;
import com.google.gson.Gson;

import com.valnovo.fujinfamily.util.CommonUtil;

class PromoterShopCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final RegisterPromoterFragment fragment;

    PromoterShopCallback(RegisterPromoterFragment registerPromoterFragment) {
        this.fragment = registerPromoterFragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(resultStr);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON promoterShop = jsonObject.getJSONObject("promoterShop");
            if (promoterShop != null) {
                fragment.shop = gson.fromJson(promoterShop.toJSONString(), PromoterShop.class);
                // fillForm runs only after shop is assigned, so the form reads the newly parsed
                // data.
                fragment.fillForm();
            }
        }
    }
}
