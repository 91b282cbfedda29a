/*
 * Sends a WeChat pay request built from four fields of the server's reply, passing each string
 * exactly as read; fastjson gives null for a missing key. The fragment argument is not kept.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WeChatPayRunnable implements Runnable {
    final JSONObject params;

    WeChatPayRunnable(ShopCartOrderFragment orderFragment, JSONObject params) {
        this.params = params;
    }

    @Override
    public void run() {
        WXPayEntryActivity.sendPayRequest(params.getString("prepayId"),
                params.getString("nonceStr"), params.getString("timeStamp"), params.getString("sign"));
    }
}
