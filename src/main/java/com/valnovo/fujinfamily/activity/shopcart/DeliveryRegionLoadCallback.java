/*
 * Fills in one shop's delivery region on the order page, then redraws the order list. The reply's
 * "deliveryRegionMapList" is a list of maps from shop id to region. Only the first map is read,
 * and the region found under shopId is stored on the shop at shopIndex in the fragment's
 * shopOrderInfos. The list is redrawn after any successful reply, even when no region came back.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.OrderShopAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;
import java.util.Map;

class DeliveryRegionLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment fragment;
    final Long shopId;
    /**
     * shopId is the key looked up in the region map and shopIndex is the entry that receives the
     * result, so both must refer to the same shop.
     */
    final int shopIndex;

    DeliveryRegionLoadCallback(ShopCartOrderFragment fragment, Long shopId, int shopIndex) {
        this.fragment = fragment;
        this.shopId = shopId;
        this.shopIndex = shopIndex;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            JSONArray deliveryRegionList = json.getJSONArray("deliveryRegionMapList");
            if (deliveryRegionList != null && deliveryRegionList.size() > 0) {
                // fastjson locates the array and Gson, set to the app's date pattern, rebuilds it
                // as typed maps, turning the JSON object keys into Long.
                List<Map<Long, ShopDeliveryRegion>> deliveryRegionMapList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(deliveryRegionList.toJSONString(),
                        new TypeToken<List<Map<Long, ShopDeliveryRegion>>>() {
                        }.getType());
                if(deliveryRegionMapList != null && deliveryRegionMapList.size() > 0) {
                    // If the first map lacks shopId, region is null and the shop's earlier region
                    // is replaced with null.
                    ShopDeliveryRegion region = deliveryRegionMapList.get(0).get(shopId);
                    ShopInfo shopInfo = fragment.shopOrderInfos.get(shopIndex).getShopInfo();
                    shopInfo.setShopDeliveryRegion(region);
                    // The ShopInfo was changed in place and is set back on the same entry.
                    fragment.shopOrderInfos.get(shopIndex).setShopInfo(shopInfo);
                }
            }

            ((OrderShopAdapter) fragment.mOrderList.getAdapter()).setNewData(fragment.shopOrderInfos);
            // setNewData gets the fragment's own list, and this call redraws the list.
            fragment.mOrderList.getAdapter().notifyDataSetChanged();
        }
    }
}
