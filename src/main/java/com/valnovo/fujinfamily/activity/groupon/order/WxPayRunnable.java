/*
 * Sends a payment request through WXPayEntryActivity.sendPayRequest, using the prepayId, nonceStr,
 * timeStamp and sign fields of the JSON object; fastjson's getString yields null for any key that
 * is missing.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WxPayRunnable implements java.lang.Runnable {
	final JSONObject json;

    WxPayRunnable(final OrderDetailFragment fragment, final JSONObject json) {
        this.json = json;
    }

    @Override
    public void run() {
        WXPayEntryActivity.sendPayRequest(json.getString("prepayId"),
                json.getString("nonceStr"),
                json.getString("timeStamp"),
                json.getString("sign"));
    }
}
