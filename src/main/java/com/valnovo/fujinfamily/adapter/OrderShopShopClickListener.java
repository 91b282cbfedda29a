/*
 * Opens the coupon popup for a single shop in mode "B", passing that shop's own user coupon list
 * and the order's shop info to OrderShopAdapter.showCouponPopup. Unlike the order-wide coupon
 * listener, it performs no defaultFlag check.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.ShopInfo;

class OrderShopShopClickListener implements android.view.View.OnClickListener  {

    final OrderShopAdapter adapter;
    final BaseViewHolder holder;
    final ShopInfo shopInfo;
    final OrderShopInfo orderShopInfo;

    OrderShopShopClickListener(OrderShopAdapter adapter, BaseViewHolder holder, ShopInfo shopInfo, OrderShopInfo orderShopInfo) {
        this.adapter = adapter;
        this.holder = holder;
        this.shopInfo = shopInfo;
        this.orderShopInfo = orderShopInfo;
    }

    @Override
    public void onClick(View v) {
        // The row's convert view is fetched when the click happens and is used as the popup's
        // anchor.
        OrderShopAdapter.showCouponPopup(adapter, holder.getConvertView(), shopInfo.getUserCouponList(), "B", orderShopInfo);
    }
}
