package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.LavDetail;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.List;

/**
 * Shows the leave records (Y, X or O) of the salary month with their total hours.
 */
class LavDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment detailFragment;

    LavDetailCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("lavdetaillist");
            if (jsonArray != null && jsonArray.size() > 0) {
                detailFragment.lavDetailList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<LavDetail>>() {
                }.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                double total = 0;
                for (LavDetail lavDetail : detailFragment.lavDetailList) {
                    if (lavDetail != null && lavDetail.getLavHour() != null)
                        total += Double.parseDouble(lavDetail.getLavHour());
                }
                detailFragment.jinETotal.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 1) + "小時");
                detailFragment.listView.setAdapter(detailFragment.lavDetailAdapter);
            }
        }
    }
}
