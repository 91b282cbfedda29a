/*
 * On a successful prepay response, installs a PayResultDialogCallback as the static
 * WXPayEntryActivity.payCallback. It then starts a thread that sends the pay request built from
 * the response. The callback is set before the thread starts, so it is in place when the payment
 * result comes back.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

class WechatPrepayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    WechatPrepayCallback(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (success) {
            JSONObject resultObj = JSON.parseObject(result);
            resultObj.getString("prepayId");
            resultObj.getString("sign");
            // payCallback is static: the order fragment registered most recently receives the
            // result, replacing any earlier one.
            WXPayEntryActivity.payCallback = new PayResultDialogCallback(wareOrderFragment);

            JSONObject jsonObject = JSON.parseObject(result);

            // The request is sent on a new thread instead of inside this callback.
            new Thread(new WechatPayRunnable(wareOrderFragment, jsonObject)).start();
        }
    }
}
