/*
 * Click listener bound to one coupon, passing that coupon's id as a string to the adapter's
 * receiveCoupon.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.ShopCoupon;

class ShopCouponClickListener implements View.OnClickListener {

    final ShopCouponReciveAdapter adapter;
    final ShopCoupon coupon;

    ShopCouponClickListener(ShopCouponReciveAdapter adapter, ShopCoupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View v) {
        adapter.receiveCoupon(coupon.getShopCouponId().toString());
    }
}
