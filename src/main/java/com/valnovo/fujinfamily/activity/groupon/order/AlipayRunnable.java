/*
 * Runs the Alipay payment for a signed order string and posts the SDK's result map to the order
 * detail fragment's handler. payV2 blocks until the payment flow ends, so OrderPayCallback runs
 * this on its own thread rather than the UI thread.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AlipayRunnable implements Runnable {

    final String payResult;

    final OrderDetailFragment fragment;


    AlipayRunnable(OrderDetailFragment fragment, String alipay) {
        this.fragment = fragment;
        this.payResult = alipay;

    }

    @Override
    public void run() {
        if (fragment.mask != null)
            fragment.mask.unmask();
        PayTask alipay = new PayTask(fragment.getActivity());
        Map<String, String> result = alipay.payV2(payResult, true);

        Message msg = new Message();
        // The fragment's handler tells this payment result apart from other messages by the what
        // code 1.
        msg.what = 1;
        msg.obj = result;
        fragment.handler.sendMessage(msg);
    }
}
