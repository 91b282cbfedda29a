package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.DecimalFormat;

/**
 * Shows the promoter's total order count and profit.
 */
class OrderStatsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PromoterStatisticFragment fragment;

    OrderStatsCallback(PromoterStatisticFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(result);
            fragment.allNumView.setText(String.valueOf(json.getIntValue("orderNum")));
            fragment.allValueView.setText(new DecimalFormat("##0.00").format(json.getFloatValue("profit")));
        }
    }
}
