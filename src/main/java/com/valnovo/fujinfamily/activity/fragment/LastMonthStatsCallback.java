package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.DecimalFormat;

/**
 * Shows the order count and profit of the last month.
 */
class LastMonthStatsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    LastMonthStatsCallback(PromoterStatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(result);
            fragment.lastMonthNumView.setText(String.valueOf(json.getIntValue("orderNum")));
            fragment.lastMonthValueView.setText(new DecimalFormat("##0.00").format(json.getFloatValue("profit")));
        }
    }
}
