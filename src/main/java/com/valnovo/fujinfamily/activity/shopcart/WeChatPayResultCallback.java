/*
 * Starts a WeChat payment once the server has prepared one. It first registers a
 * PaySuccessDialogListener as WXPayEntryActivity's static payCallback, then hands the parsed reply
 * to WeChatPayRunnable on a new thread. That runnable reads prepayId, nonceStr, timeStamp and sign
 * from the reply. Registering first puts the callback in place before the pay request is sent. A
 * failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;

import java.util.List;

class WeChatPayResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment orderFragment;
    final List orders;

    WeChatPayResultCallback(ShopCartOrderFragment fragment, List list) {
        this.orderFragment = fragment;
        this.orders = list;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            String packageValue = json.getString("prepayId");
            String sign = json.getString("sign");


            // payCallback is a static field, so only the most recently registered listener is
            // kept, bound to this fragment.
            WXPayEntryActivity.payCallback = new PaySuccessDialogListener(orderFragment);
            JSONObject jsonObject = JSON.parseObject(s);

            // The runnable gets the whole parsed reply and reads its own fields from it.
            Runnable payRunnable = new WeChatPayRunnable(orderFragment, jsonObject);

            Thread payThread = new Thread(payRunnable);
            payThread.start();

            // As with Alipay, the order number only waits on the activity's intent: the success
            // dialog of PaySuccessDialogListener hands it back once WeChat reports the payment done.
            if ("WebPageFragment".equals(orderFragment.shopOrderInfos.get(0).getWaresInfos().get(0).getWares().getTags())) {
                Intent intent = orderFragment.getActivity().getIntent();
                intent.putExtra("webpagefragment.ordershopno", ((OrderShopInfo) orders.get(0)).getShopOrderNo());
            }
        }
    }
}
