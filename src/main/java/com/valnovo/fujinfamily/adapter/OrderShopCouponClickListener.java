/*
 * Handles a tap on the order-wide coupon entry for one shop. When the adapter's defaultFlag is "Y"
 * and its defaultText names a different shop id, a toast is shown instead. Otherwise the coupon
 * popup opens in mode "A" with the adapter's global coupons, anchored on the row's view.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.bean.OrderShopInfo;

class OrderShopCouponClickListener implements android.view.View.OnClickListener  {

    final OrderShopAdapter adapter;
    final OrderShopInfo info;
    final BaseViewHolder holder;

    OrderShopCouponClickListener(OrderShopAdapter adapter, OrderShopInfo info, BaseViewHolder holder) {
        this.adapter = adapter;
        this.info = info;
        this.holder = holder;
    }

    @Override
    public void onClick(@SuppressWarnings("unused") View v) {
        final OrderShopAdapter reference = adapter;
        final OrderShopInfo shopInfo = info;
        // The shop id is compared as a string: with flag "Y" and defaultText "5", shop 7 gets the
        // toast while shop 5 opens the popup; any flag other than "Y" always opens it.
        if ("Y".equals(reference.defaultFlag) && !shopInfo.getShopInfoId().toString().equals(reference.defaultText)) {
            Toast.makeText(reference.mContext, "工会优惠券已被使用", Toast.LENGTH_SHORT).show();
        } else {
            OrderShopAdapter.showCouponPopup(reference, holder.getConvertView(), reference.globalCoupons, "A", shopInfo);
        }
    }
}
