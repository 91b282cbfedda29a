/*
 * Handles the promoter balance reply. It parses userBalance into the fragment's Amount and shows
 * it with two decimals in GoldSum.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import java.text.DecimalFormat;

class PromoterBalanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final PromoterGoldBillFragment fragment;

    PromoterBalanceCallback(PromoterGoldBillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject json = JSON.parseObject(response);
            fragment.Amount = json.getFloat("userBalance");
            DecimalFormat df = new DecimalFormat("##0.00");
            // Only non-negative balances are displayed, and "##0.00" turns 5.5 into "5.50" and 0
            // into "0.00". A failed request leaves both Amount and the text unchanged.
            if (fragment.Amount >= 0)
                fragment.GoldSum.setText(df.format(fragment.Amount));
        }
    }
}
