/*
 * Runnable that reads the prepayId, nonceStr, timeStamp and sign fields from a JSON payload and
 * passes them to WXPayEntryActivity.sendPayRequest when run.
 */
package com.valnovo.fujinfamily.adapter;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WxPayRunnable implements Runnable {
    final JSONObject payParams;

    WxPayRunnable(MyOrderAdapter myOrderAdapter, JSONObject payJson) {
        payParams = payJson;
    }

    @Override
    public void run() {
        // Fields are read only when run executes, so the payload must hold them at that time.
        WXPayEntryActivity.sendPayRequest(payParams.getString("prepayId"), payParams.getString("nonceStr"), payParams.getString("timeStamp"), payParams.getString("sign"));
    }
}
