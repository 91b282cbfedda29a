package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;

/**
 * Takes the user's shop coupons, global coupons and gold balance for this ware. The coupon and
 * gold cards are shown only when there is something to use.
 */
class UserBuyInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopWareOrderFragment fragment;

    UserBuyInfoCallback(ShopWareOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONObject json = JSON.parseObject(result);
        JSONArray shopCouponArray = json.getJSONArray("shopCouponList");
        JSONArray globalCouponArray = json.getJSONArray("globalCouponList");
        fragment.shopCoupons = new ArrayList<>();
        fragment.globalCoupons = new ArrayList<>();
        if (shopCouponArray != null) {
            fragment.shopCoupons = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(shopCouponArray.toJSONString(),
                    new TypeToken<ArrayList<Coupon>>() {}.getType());
        }
        if (globalCouponArray != null) {
            fragment.globalCoupons = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(globalCouponArray.toJSONString(),
                    new TypeToken<ArrayList<Coupon>>() {}.getType());
        }
        fragment.goldBalance = json.getIntValue("userBalance");

        boolean hasCoupons = !fragment.shopCoupons.isEmpty() || !fragment.globalCoupons.isEmpty();
        fragment.mCardViewShopware.setVisibility(hasCoupons ? View.VISIBLE : View.GONE);
        fragment.mCardViewGold.setVisibility(fragment.goldBalance > 0 ? View.VISIBLE : View.GONE);
        fragment.refreshPriceView();
    }
}
