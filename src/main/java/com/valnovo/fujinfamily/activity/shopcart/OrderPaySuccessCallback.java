/*
 * Closes the order activity after the server confirms a payment, showing a success toast first.
 * When the first ware of the first shop is tagged "WebPageFragment", the activity finishes with
 * RESULT_OK and an intent carrying the first order's number under "webpagefragment.ordershopno".
 * Otherwise it finishes without setting a result. A failed request does nothing.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

import java.util.List;

class OrderPaySuccessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ShopCartOrderFragment orderFragment;
    final List orders;

    OrderPaySuccessCallback(ShopCartOrderFragment fragment, List list) {
        this.orderFragment = fragment;
        this.orders = list;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions hjao) {
        if (b) {
            Toast.makeText(orderFragment.getActivity(), "订单支付成功！", Toast.LENGTH_SHORT).show();

            // The tag check reads element 0 at each level, so shopOrderInfos, its first shop's
            // ware list and orders must all be non-empty.
            if ("WebPageFragment".equals(orderFragment.shopOrderInfos.get(0).getWaresInfos().get(0).getWares().getTags())) {
                Intent intent = orderFragment.getActivity().getIntent();
                intent.putExtra("webpagefragment.ordershopno", ((OrderShopInfo) orders.get(0)).getShopOrderNo());
                orderFragment.getActivity().setResult(Activity.RESULT_OK, intent);
                orderFragment.getActivity().finish();
            } else {
                orderFragment.getActivity().finish();
            }
        }
    }
}
