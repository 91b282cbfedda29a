/*
 * Runs an Alipay payment away from the thread that created it. It hides the fragment's loading
 * mask, calls PayTask.payV2 with the order string, and posts the result map to the fragment's
 * payHandler.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.os.Message;

import com.alipay.sdk.app.PayTask;
import com.valnovo.fujinfamily.view.CustomMask;

import java.util.Map;

class AlipayPayRunnable implements Runnable {
    private final ShopWareOrderFragment wareOrderFragment;
    private final String orderInfo;

    AlipayPayRunnable(ShopWareOrderFragment wareOrderFragment, String orderInfo) {
        this.wareOrderFragment = wareOrderFragment;
        this.orderInfo = orderInfo;
    }

    @Override
    public void run() {
        CustomMask mask = wareOrderFragment.loadingMask;
        if (mask != null) {
            mask.unmask();
        }
        PayTask alipay = new PayTask(wareOrderFragment.getActivity());
        // Passing true makes the SDK show its own loading indicator; the call returns only when
        // the payment flow ends.
        Map<String, String> result = alipay.payV2(orderInfo, true);
        Message msg = new Message();
        // payHandler has to check what == 1 to treat obj as this payment's result map.
        msg.what = 1;
        msg.obj = result;
        wareOrderFragment.payHandler.sendMessage(msg);
    }
}
