/*
 * Fills the delivery type fragment's day list from a response. On success the deliveryDayList
 * array is converted with Gson into ShopDeliveryDay objects, stored on the fragment and bound to
 * dayListView through a new adapter. A failed request or a missing array leaves the current list
 * and adapter as they were.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.ShopDeliveryDayAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class DeliveryTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final DeliveryTypeFragment fragment;

    DeliveryTypeCallback(DeliveryTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(json);
            JSONArray jsonArray = jsonObject.getJSONArray("deliveryDayList");

            if (jsonArray != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
                // ShopDeliveryDay objects rather than maps. An empty array gives an empty list and
                // an empty adapter.
                fragment.deliveryDays = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<ShopDeliveryDay>>(){}.getType());
                fragment.dayListView.setAdapter(new ShopDeliveryDayAdapter(fragment.getActivity(), fragment.deliveryDays));
            }
        }
    }
}
