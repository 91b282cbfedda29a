/*
 * Handles the prepay response for a MyOrderAdapter. On success it installs a PaySuccessCallback as
 * WXPayEntryActivity's static payCallback and then starts a background thread running
 * WxPayRunnable with the parsed response. The callback is installed before the thread starts, so
 * it is in place before payment begins.
 */
package com.valnovo.fujinfamily.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class PrepayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final MyOrderAdapter adapter;

    PrepayCallback(MyOrderAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions option) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String prepayId = jsonObject.getString("prepayId");
            String sign = jsonObject.getString("sign");
            // payCallback is a static field, so each new prepay replaces the callback of any
            // earlier one.
            WXPayEntryActivity.payCallback = new PaySuccessCallback(this.adapter);
            jsonObject = JSON.parseObject(result);
            WxPayRunnable r = new WxPayRunnable(this.adapter, jsonObject);
            new Thread(r).start();
        }
    }
}
