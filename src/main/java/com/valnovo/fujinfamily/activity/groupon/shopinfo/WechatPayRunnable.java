/*
 * Reads prepayId, nonceStr, timeStamp and sign from the prepay response and passes them to
 * WXPayEntryActivity.sendPayRequest on whichever thread runs it.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WechatPayRunnable implements Runnable {
    private final JSONObject payParams;

    WechatPayRunnable(ShopWareOrderFragment shopWareOrderFragment, JSONObject payParams) {
        this.payParams = payParams;
    }

    @Override
    public void run() {
        // fastjson returns null for a missing key, and that null is passed on unchanged.
        String prepayId = payParams.getString("prepayId");
        String nonceStr = payParams.getString("nonceStr");
        String timeStamp = payParams.getString("timeStamp");
        String sign = payParams.getString("sign");
        WXPayEntryActivity.sendPayRequest(prepayId, nonceStr, timeStamp, sign);
    }
}
