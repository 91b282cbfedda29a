/*
 * Closes the adapter's coupon popup when its view is tapped. The popup is read from the adapter at
 * click time, so it must be set by then.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

// Adapter: OrderShopAdapter
// Events: Click
class OrderShopDismissClickListener implements View.OnClickListener{
    final OrderShopAdapter orderShopAdapter;

    OrderShopDismissClickListener(OrderShopAdapter adapter) {
        this.orderShopAdapter = adapter;
    }

    @Override
    public void onClick(View view) {
        this.orderShopAdapter.couponPopup.dismiss();
    }
}
