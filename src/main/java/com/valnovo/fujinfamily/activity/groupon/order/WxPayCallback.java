/*
 * On a successful pay request, registers a PaySuccessCallback for the fragment on
 * WXPayEntryActivity. It then starts a WxPayRunnable on a new thread with the parsed reply. A
 * failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WxPayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final OrderDetailFragment fragment;

    WxPayCallback(OrderDetailFragment orderDetailFragment) {
        fragment = orderDetailFragment;

    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String prepayId = jsonObject.getString("prepayId");
            String sign = jsonObject.getString("sign");
            // The callback goes into a static field before the payment thread starts, so it is in
            // place before WxPayRunnable runs.
            WXPayEntryActivity.payCallback = new PaySuccessCallback(fragment);
            // The reply is parsed again here, and the whole object is handed to the runnable.
            JSONObject payResult = JSON.parseObject(result);
            WxPayRunnable wxPayRunnable = new WxPayRunnable(fragment, payResult);
            Thread payThread = new Thread(wxPayRunnable);
            payThread.start();
        }
    }
}
