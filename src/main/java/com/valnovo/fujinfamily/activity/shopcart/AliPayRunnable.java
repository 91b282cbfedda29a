/*
 * Runs an Alipay payment with the SDK's blocking payV2 call and passes the result map to the order
 * fragment's payHandler as a message whose what is 1.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AliPayRunnable implements Runnable {
    final ShopCartOrderFragment fragment;
    final String payInfo;

    AliPayRunnable(ShopCartOrderFragment fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        if (fragment.mask != null)
            fragment.mask.unmask();
        PayTask alipay = new PayTask(fragment.getActivity());
        // payV2 blocks until the user completes or leaves the Alipay flow, so run must stay off
        // the main thread; true asks the SDK to show its loading view.
        Map<String, String> result = alipay.payV2(payInfo, true);

        Message msg = new Message();
        msg.what = 1;
        // The raw result map goes out as obj, unchanged.
        msg.obj = result;
        fragment.payHandler.sendMessage(msg);
    }
}
