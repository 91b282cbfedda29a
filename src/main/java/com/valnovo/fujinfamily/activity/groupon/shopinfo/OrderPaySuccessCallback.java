/*
 * Reacts to the pay-confirmation response of a ware order. The response body is never read, and a
 * failed call returns early, leaving the order screen open.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Shows the success toast and closes the host activity when the pay call succeeds.
 */
class OrderPaySuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    OrderPaySuccessCallback(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions inputOptions) {
        if (!success) {
            return;
        }
        String msg = "订单支付成功";
        Toast.makeText(wareOrderFragment.getActivity(), msg, Toast.LENGTH_SHORT).show();
        // getActivity() has to be non-null here, so the fragment must still be attached when the
        // response arrives.
        wareOrderFragment.getActivity().finish();
    }
}
