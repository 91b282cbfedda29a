/*
 * Applies the order page's startup data from one server reply to the fragment and its
 * OrderShopAdapter, then redraws the order list. Each part is applied only when present: the gold
 * balance, the global coupons, the default address, per-shop delivery defaults and per-shop
 * delivery regions. The per-shop parts come as lists of maps keyed by shop id and are merged into
 * the ShopInfo objects already in shopOrderInfos, so that list must be filled before this callback
 * runs. A failed request changes nothing.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.OrderShopAdapter;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;
import java.util.Map;

class OrderDataLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment fragment;

    OrderDataLoadCallback(ShopCartOrderFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            // The fastjson getters give null for a missing key, and each null part is skipped
            // below.
            JSON couponsJson = json.getJSONArray("globalCouponList");
            JSON addressJson = json.getJSONObject("userDefaultAddress");
            JSONArray shopInfoList = json.getJSONArray("shopIdToShopInfoMapList");
            JSONArray deliveryRegionList = json.getJSONArray("deliveryRegionMapList");
            // getFloat returns a Float, null when "userBalance" is missing from the response; the
            // adapter's balance is then left as it was.
            Float gBalance = json.getFloat("userBalance");
            if (gBalance != null)
                ((OrderShopAdapter) fragment.mOrderList.getAdapter()).setGoldBalance(gBalance);
            if (couponsJson != null) {
                // Gson, set to the app's date pattern, builds the coupon list, which replaces the
                // adapter's global coupons.
                List<Coupon> coupons = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(couponsJson.toJSONString(), new TypeToken<List<Coupon>>() {
                }.getType());
                ((OrderShopAdapter) fragment.mOrderList.getAdapter()).setGlobalCoupons(coupons);
            }
            if (addressJson != null) {
                UserAddress address = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(addressJson.toJSONString(), UserAddress.class);

                // With no parsed address, the fragment's current address is left as it was.
                if (address != null)
                    fragment.fillAddress(address);
            }
            if (shopInfoList != null && shopInfoList.size() > 0) {
                // Gson turns each map's JSON object keys into Long shop ids.
                List<Map<Long, ShopInfo>> shopInfoMapList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(shopInfoList.toJSONString(),
                        new TypeToken<List<Map<Long, ShopInfo>>>() {
                        }.getType());

                // Every map is checked for every shop, so a shop id that appears in several maps
                // takes its values from the last one. Only delivery time, delivery day and pick
                // place are copied; the rest of the local ShopInfo is kept.
                for (OrderShopInfo orderShopInfo : fragment.shopOrderInfos) {
                    for (Map<Long, ShopInfo> shopInfoMap : shopInfoMapList) {
                        if (shopInfoMap.containsKey(orderShopInfo.getShopInfoId())) {
                            orderShopInfo.getShopInfo().setDefaultDeliveryTime(shopInfoMap.get(orderShopInfo.getShopInfoId()).getDefaultDeliveryTime());
                            orderShopInfo.getShopInfo().setDefaultShopDeliveryDay(shopInfoMap.get(orderShopInfo.getShopInfoId()).getDefaultShopDeliveryDay());
                            orderShopInfo.getShopInfo().setDefaultShopPickPlace(shopInfoMap.get(orderShopInfo.getShopInfoId()).getDefaultShopPickPlace());
                        }
                    }
                }
            }
            if (deliveryRegionList != null && deliveryRegionList.size() > 0) {
                List<Map<Long, ShopDeliveryRegion>> deliveryRegionMapList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(deliveryRegionList.toJSONString(),
                        new TypeToken<List<Map<Long, ShopDeliveryRegion>>>() {
                        }.getType());

                // Regions merge the same way. A shop with no entry in any map keeps its old
                // region, whereas the single-shop region load sets null in that case.
                for (OrderShopInfo orderShopInfo : fragment.shopOrderInfos) {
                    for (Map<Long, ShopDeliveryRegion> deliveryRegionMap : deliveryRegionMapList) {
                        if (deliveryRegionMap.containsKey(orderShopInfo.getShopInfoId())) {
                            orderShopInfo.getShopInfo().setShopDeliveryRegion(deliveryRegionMap.get(orderShopInfo.getShopInfoId()));

                        }
                    }
                }
            }
            ((OrderShopAdapter) fragment.mOrderList.getAdapter()).setNewData(fragment.shopOrderInfos);
            // The list handed to setNewData is the same object the loops above changed.
            fragment.mOrderList.getAdapter().notifyDataSetChanged();
        }
    }
}
