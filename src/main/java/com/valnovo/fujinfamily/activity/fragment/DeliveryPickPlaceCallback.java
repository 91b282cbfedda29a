/*
 * Reads the pick-up places from a delivery-type reply. On success it takes the "pickPlaceList"
 * array and, when the array is present, maps it into ShopPickPlace objects with the
 * timestamp-aware Gson. A missing array or a failed reply leads to no work.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class DeliveryPickPlaceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DeliveryTypeFragment fragment;

    DeliveryPickPlaceCallback(DeliveryTypeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String res, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(res);
            JSONArray jsonArray = jsonObject.getJSONArray("pickPlaceList");
            if (jsonArray != null) {
                // fastjson finds the array, which is turned back into a string so that Gson can
                // apply its date pattern during the typed mapping.
                List<ShopPickPlace> shopPickPlaceList = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(
                        jsonArray.toJSONString(), new TypeToken<List<ShopPickPlace>>() {
                        }.getType());
            }
        }
    }
}
