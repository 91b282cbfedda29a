/*
 * Runs a payment through the Alipay SDK's payV2 on whatever thread executes this Runnable. It then
 * hands the SDK's result map to the fragment's payHandler as a message with what 101, so the
 * result is handled on that handler's thread.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

class AliPayRunnable implements Runnable {
    final WebPageFragment fragment;
    final String payInfo;
    AliPayRunnable(WebPageFragment fragment, String payInfo) {
        this.fragment = fragment;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        PayTask alipay = new PayTask(fragment.getActivity());
        Map<String,String> result = alipay.payV2(payInfo,true);

        Message msg = new Message();
        msg.what = 101;
        msg.obj = result;
        fragment.payHandler.sendMessage(msg);
    }
}
