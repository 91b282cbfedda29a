package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.Dormitory;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.List;

/**
 * Shows the dormitory charges (water, electricity, management, stay) of the salary month and their sum.
 */
class DormitoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment detailFragment;

    DormitoryCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("dormitoryList");
            if (jsonArray != null && jsonArray.size() > 0) {
                detailFragment.dormitoryList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<Dormitory>>() {
                }.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                double total = 0;
                for (Dormitory dormitory : detailFragment.dormitoryList) {
                    if (dormitory == null) continue;
                    if (dormitory.getWaterPrice() != null) total += dormitory.getWaterPrice();
                    if (dormitory.getElectriPrice() != null) total += dormitory.getElectriPrice();
                    if (dormitory.getManagePrice() != null) total += dormitory.getManagePrice();
                    if (dormitory.getStayPrice() != null) total += dormitory.getStayPrice();
                }
                detailFragment.jinETotal.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 2) + "元");
                detailFragment.listView.setAdapter(detailFragment.dormitoryAdapter);
            }
        }
    }
}
