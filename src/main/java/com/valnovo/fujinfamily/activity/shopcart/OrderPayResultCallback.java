/*
 * After a successful payment request, reads the signed Alipay order string from "result" and
 * starts the Alipay flow on a new thread through AliPayRunnable. When the first ware of the first
 * shop is tagged "WebPageFragment", it also stores the first order's number on the activity's
 * intent under "webpagefragment.ordershopno". A failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

import java.util.List;

class OrderPayResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment orderFragment;
    /**
     * Orders created for this payment, held as a raw List; element 0 is read as an OrderShopInfo.
     */
    final List orders;

    OrderPayResultCallback(ShopCartOrderFragment fragment, List list) {
        this.orderFragment = fragment;
        this.orders = list;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            JSONObject json = JSON.parseObject(s);
            // This string goes to payV2 unchanged.
            String payInfo = json.getString("result");
            Runnable payRunnable = new AliPayRunnable(orderFragment, payInfo);

            // A separate thread keeps the blocking payV2 call off the thread running this
            // callback.
            Thread payThread = new Thread(payRunnable);
            payThread.start();

            // The web-page order number only waits on the activity's intent here: the result
            // dialog of payHandler hands it back, and drops it first when the payment failed.
            if ("WebPageFragment".equals(orderFragment.shopOrderInfos.get(0).getWaresInfos().get(0).getWares().getTags())) {
                Intent intent = orderFragment.getActivity().getIntent();
                // putExtra changes the activity's own intent object, so a later setResult that
                // passes getIntent() carries the number.
                intent.putExtra("webpagefragment.ordershopno", ((OrderShopInfo) orders.get(0)).getShopOrderNo());
            }
        }
    }
}
