/*
 * Handles the shop coupon response for WaresSortFragment: it decodes shopCouponList, shows the
 * coupon card only when coupons exist, and hands the list to the coupon RecyclerView's adapter. A
 * failed request, or a reply without the array, leaves the card and the adapter unchanged.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.ShopCouponAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class ShopCouponCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
  final WaresSortFragment fragment;

  ShopCouponCallback(WaresSortFragment fragment) {
    this.fragment = fragment;
  }

  @Override
  public void callback(boolean finish, String result, HttpJsonAsyncOptions httpOptions) {
    if (finish) {
      JSONObject jsonObject = JSON.parseObject(result);
      //优惠券JSON
      JSONArray shopCouponArray = jsonObject.getJSONArray("shopCouponList");
      if (shopCouponArray != null) {
        // fastjson extracts the array, and Gson then re-parses its text with the date pattern into
        // ShopCoupon objects.
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        java.lang.reflect.Type type = new TypeToken<List<ShopCoupon>>() {
        }.getType();
        List<ShopCoupon> couponList = gson.fromJson(shopCouponArray.toJSONString(), type);
        // An empty decoded list hides the card, but it is still passed to the adapter below.
        if (couponList != null && couponList.size() > 0) {
          //显示优惠券
          fragment.mShopInfoCoupon.setVisibility(View.VISIBLE);
        } else {
          //隐藏优惠券
          fragment.mShopInfoCoupon.setVisibility(View.GONE);
        }
        //更新UI
        ((ShopCouponAdapter) fragment.mCouponRecyclerview.getAdapter()).setNewData(couponList);
      }
    }

  }
}
