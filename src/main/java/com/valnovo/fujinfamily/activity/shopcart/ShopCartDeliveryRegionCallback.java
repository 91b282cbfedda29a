/*
 * Attaches delivery regions from a server reply to the shops in the cart and then redraws the
 * order list. The reply's "deliveryRegionMapList" array is converted with Gson into a list of maps
 * keyed by shop id. Each map is searched for every shop in the fragment's shopOrderInfos, and a
 * match is stored on that shop's info. The adapter is then handed the same shop list and
 * refreshed.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.OrderShopAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;
import java.util.Map;

import com.valnovo.fujinfamily.util.CommonUtil;

class ShopCartDeliveryRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment fragment;

    ShopCartDeliveryRegionCallback(ShopCartOrderFragment f) {
        this.fragment = f;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        // A failed request leaves both the shop data and the list unchanged.
        if (success) {
            JSONObject json = JSON.parseObject(result);
            JSONArray array = json.getJSONArray("deliveryRegionMapList");
            // A missing or empty array skips the matching, but the list below is still reset and
            // redrawn.
            if (array != null && array.size() > 0) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                List<Map<Long, ShopDeliveryRegion>> deliveryRegionMapList = gson.fromJson(array.toJSONString(), new TypeToken<List<Map<Long, ShopDeliveryRegion>>>() {
                }.getType());
                for (OrderShopInfo shopOrderInfo : fragment.shopOrderInfos) {
                    for (Map<Long, ShopDeliveryRegion> shopDeliveryRegionMap : deliveryRegionMapList) {
                        // If several maps hold the same shop id, the region from the last of those
                        // maps is the one kept.
                        if (shopDeliveryRegionMap.containsKey(shopOrderInfo.getShopInfoId()))
                            shopOrderInfo.getShopInfo().setShopDeliveryRegion(shopDeliveryRegionMap.get(shopOrderInfo.getShopInfoId()));
                    }
                }
            }
            ((OrderShopAdapter) fragment.mOrderList.getAdapter()).setNewData(fragment.shopOrderInfos);

            fragment.mOrderList.getAdapter().notifyDataSetChanged();
        }
    }
}
