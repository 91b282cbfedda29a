package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.util.List;

/**
 * Shows the meal-card consumption of the salary month, day by day, and its total.
 */
class EcardPosCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryDetailFragment detailFragment;

    EcardPosCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("days");
            if (jsonArray != null && jsonArray.size() > 0) {
                detailFragment.ecardPosList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<EcardPosXfdataByDay>>() {
                }.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                double total = 0;
                for (EcardPosXfdataByDay day : detailFragment.ecardPosList) {
                    if (day == null || day.getChild() == null) continue;
                    for (com.valnovo.fujinfamily.bean.EcardPosRecord record : day.getChild()) {
                        if (record.getXfusemoney() != null) total += record.getXfusemoney();
                    }
                }
                detailFragment.jinETotal.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 2) + "元");
                detailFragment.listView.setAdapter(detailFragment.new EcardPosAdapter(detailFragment.getActivity(), detailFragment.ecardPosList));
            }
        }
    }
}
