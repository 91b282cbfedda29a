/*
 * Shows the shop's coupons on WaresFragment. The shopCouponList array of the server reply is
 * decoded by fastjson and Gson into ShopCoupon objects and handed to the ShopCouponAdapter already
 * set on the coupon RecyclerView.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.ShopCouponAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class WaresCouponCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WaresFragment fragment;

    WaresCouponCallback(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonParam = JSON.parseObject(str_result);
            JSONArray jsonArray = jsonParam.getJSONArray("shopCouponList");
            // When the request fails or shopCouponList is absent, the section's visibility and the
            // adapter's coupons stay as they were.
            if (jsonArray != null) {
                // Gson maps the re-serialized array, and an empty array yields an empty list,
                // which hides the section below.
                List<ShopCoupon> couponList = (List) new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create().fromJson(jsonArray.toJSONString(), new TypeToken<List<ShopCoupon>>() {
                }.getType());
                // A null or empty list hides the coupon section with GONE, freeing its space;
                // otherwise it is VISIBLE. The adapter still receives the list, which replaces
                // earlier coupons.
                if (couponList == null || couponList.size() <= 0) {
                    fragment.mShopInfoCoupon.setVisibility(View.GONE);
                } else {
                    fragment.mShopInfoCoupon.setVisibility(View.VISIBLE);
                }
                ((ShopCouponAdapter) fragment.mCouponRecyclerview.getAdapter()).setNewData(couponList);
            }
        }
    }
}
