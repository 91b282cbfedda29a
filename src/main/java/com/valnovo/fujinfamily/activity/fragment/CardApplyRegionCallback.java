package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.AdminRegion;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the province list and the cities of each province that the bank branch pickers offer.
 */
class CardApplyRegionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyDetailFragment fragment;

    CardApplyRegionCallback(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject resultjsonObject = JSON.parseObject(result);
            JSONArray jsonArray = resultjsonObject.getJSONArray("regionList");
            if (jsonArray != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                List<AdminRegion> regions = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<AdminRegion>>() {
                }.getType());
                fragment.provinceList.clear();
                fragment.cityMap.clear();
                for (AdminRegion province : regions) {
                    fragment.provinceList.add(province.getAreaName());
                    List<String> cities = new ArrayList<>();
                    if (province.getChildren() != null) {
                        for (AdminRegion city : province.getChildren()) {
                            cities.add(city.getAreaName());
                        }
                    }
                    fragment.cityMap.put(province.getAreaName(), cities);
                }
            }
        }
    }
}
