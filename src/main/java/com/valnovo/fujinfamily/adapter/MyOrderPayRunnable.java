/*
 * Runs on a worker thread. It lifts the loading mask if one exists, then runs Alipay's payV2 with
 * the order string against the host fragment's activity. It posts the result map to the adapter's
 * payResultHandler as a Message.
 */
package com.valnovo.fujinfamily.adapter;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class MyOrderPayRunnable implements Runnable{
    final MyOrderAdapter adapter;
    final String payInfo;

    MyOrderPayRunnable(MyOrderAdapter adapter, String payInfo) {
        this.adapter = adapter;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        if(adapter.loadingMask!=null) adapter.loadingMask.unmask();

        PayTask alipay = new PayTask(adapter.hostFragment.getActivity());

        Map<String, String> result = alipay.payV2(payInfo, true);

        Message msg = new Message();
        // The code 1 lets the handler tell the payment result apart from other messages. The SDK's
        // result map goes in obj unchanged.
        msg.what = 1;
        msg.obj = result;

        adapter.payResultHandler.sendMessage(msg);
    }
}
