package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.RestaInfo;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Builds the restaurant/area dialog from the restaurants the server lists and loads the dishes of
 * the area preselected there.
 */
class RestaurantsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AffairsAndResFragment fragment;

    RestaurantsCallback(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONArray array = JSON.parseObject(result).getJSONArray("restarants");
        if (array == null || array.isEmpty()) {
            return;
        }
        List<RestaInfo> eateries = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(array.toJSONString(),
                new TypeToken<List<RestaInfo>>() {
                }.getType());
        AffairsAndResFragment.showAreaDialog(fragment, eateries);
        if (fragment.areaName != null && fragment.subAreaName != null) {
            fragment.loadDishes(CommonUtil.appendToString(CommonUtil.newBuilder("---").append(fragment.areaName).append(""),
                    fragment.subAreaName, "---"), fragment.areaNo);
        }
    }
}
