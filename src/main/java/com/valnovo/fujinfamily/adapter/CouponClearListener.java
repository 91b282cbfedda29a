/*
 * Clears one coupon from a shop's order info when the user cancels its use, then dismisses the
 * adapter's coupon popup and refreshes the list. Type "A" clears the user and global coupon and
 * resets the adapter's default flag and text, type "B" clears the shop coupon, and any other type
 * clears nothing.
 */
package com.valnovo.fujinfamily.adapter;

import com.valnovo.fujinfamily.bean.OrderShopInfo;

class CouponClearListener implements ShopCardAdapter.OnCancelUseListener {
    final OrderShopAdapter adapter;
    final String couponType;
    final OrderShopInfo info;

    CouponClearListener(OrderShopAdapter adapter, String couponType, OrderShopInfo info) {
        this.adapter = adapter;
        this.couponType = couponType;
        this.info = info;
    }

    @Override
    public void onCancelUse() {
        if ("A".equals(this.couponType)) {
            this.info.setUserCouponId(null);
            this.info.setGlobalCoupon(null);
            adapter.defaultFlag = "N";
            adapter.defaultText = "";
        } else if ("B".equals(this.couponType)) {
            this.info.setShopCouponId(null);
            this.info.setShopCoupon(null);
        }
        // The use flag drops to "N" only once both coupon ids are null, so cancelling "B" while an
        // "A" coupon is still set keeps the order using a coupon.
        if (this.info.getShopCouponId() == null && this.info.getUserCouponId() == null) {
            this.info.setIsUseCoupon("N");
        }
        adapter.couponPopup.dismiss();
        adapter.notifyDataSetChanged();
    }
}
