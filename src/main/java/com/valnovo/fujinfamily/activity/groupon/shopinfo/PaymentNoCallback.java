/*
 * On a successful response, stores the "paymentNo" string in the pay-success fragment and then
 * calls showPaymentInfo, which needs that field to be set first. If the key is missing, fastjson
 * returns null and that null is stored. A failed call leaves the fragment unchanged.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PaymentNoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopPaySuccessFragment paySuccessFragment;

    PaymentNoCallback(ShopPaySuccessFragment paySuccessFragment) {
        this.paySuccessFragment = paySuccessFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            paySuccessFragment.paymentNo = resultObj.getString("paymentNo");
            paySuccessFragment.showPaymentInfo();
        }
    }
}
