/*
 * When run, sends a WeChat Pay request through WXPayEntryActivity using the prepayId, nonceStr,
 * timeStamp and sign strings read from the given JSON.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WxPayRunnable implements Runnable {
    final JSONObject params;

    WxPayRunnable(WebPageFragment fragment, JSONObject jSONObject) {
        this.params = jSONObject;
    }

    @Override
    public void run() {
        WXPayEntryActivity.sendPayRequest(this.params.getString("prepayId"), this.params.getString("nonceStr"), this.params.getString("timeStamp"), this.params.getString("sign"));
    }
}
