/*
 * Handles the server reply for an order action started from OrderDetailFragment. On success it
 * sets the fragment's own orderShopInfo state to "-1" and redraws its buttons. It then opens
 * OrderEvolutionActivity with the constructor's OrderShopInfo as a Parcelable extra and marks the
 * host activity RESULT_OK. A failed reply changes nothing.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.valnovo.fujinfamily.activity.OrderEvolutionActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

class OrderEvolutionCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final OrderDetailFragment fragment;
	final OrderShopInfo info;

    OrderEvolutionCallback(final OrderDetailFragment fragment, final OrderShopInfo info) {
        this.fragment = fragment;
        this.info = info;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.orderShopInfo.setState("-1");
            fragment.refreshButtons();
            Intent intent = new Intent(fragment.getActivity(), OrderEvolutionActivity.class);
            Bundle bundle = new Bundle();
            bundle.putParcelable("OrderEvolutionFragment.orderinfo", info);
            intent.putExtras(bundle);
            // Request code 2 tags this launch when its result comes back to the fragment.
            fragment.startActivityForResult(intent, 2);
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
