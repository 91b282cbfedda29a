/*
 * Turns a successful pay request into an Alipay payment. It reads the signed order string from the
 * reply's "result" field and runs AlipayRunnable on a fresh thread, because the SDK call blocks.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class OrderPayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final OrderDetailFragment fragment;

    OrderPayCallback(OrderDetailFragment orderDetailFragment) {
        this.fragment = orderDetailFragment;

    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            String payResult = jsonObject.getString("result");
            AlipayRunnable alipayRunnable = new AlipayRunnable(fragment, payResult);
            // Each successful reply gets its own thread, and the callback returns at once. The
            // outcome comes back later through the fragment's handler.
            Thread payThread = new Thread(alipayRunnable);
            payThread.start();
        }
    }
}
