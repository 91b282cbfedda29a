/*
 * Loads the pickup places for the delivery address screen. Gson converts the pickPlaceList array
 * from a successful reply into ShopPickPlace objects, which are stored on the fragment and shown
 * through a new SelectDeliveryAddressAdapter on its RecyclerView.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ShopPickPlaceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DeliveryAddressFragment fragment;

    ShopPickPlaceCallback(DeliveryAddressFragment deliveryaddressfragment) {
        fragment = deliveryaddressfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            return;
        }
        JSONObject jsonObject = JSON.parseObject(s);
        JSONArray jsonarray = jsonObject.getJSONArray("pickPlaceList");
        // An empty array still installs a new adapter, so the view shows no rows. A missing array
        // or a failed request keeps the old adapter and list.
        if (jsonarray != null)
        {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            fragment.pickPlaces = (List) gson.fromJson(jsonarray.toJSONString(), new TypeToken<List<ShopPickPlace>>() {
            }.getType());
            fragment.mRecyclerview.setAdapter(fragment.new SelectDeliveryAddressAdapter(fragment.pickPlaces));
        }
    }
}
