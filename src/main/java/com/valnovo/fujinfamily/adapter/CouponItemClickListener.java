/*
 * Applies a coupon picked from a shop's coupon popup to that shop's order. A type "A" coupon
 * becomes the order's global coupon if the ware total, less the shop coupon's money limit, reaches
 * the coupon's limit. A type "B" coupon becomes the shop coupon. Before that check it clears any
 * global coupon whose limit the total after this coupon's limit no longer reaches. On success the
 * popup closes and the whole order list is redrawn. When the total is too small, a toast is shown
 * and the popup stays open.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;

class CouponItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    private final OrderShopAdapter orderShopAdapter;
    private final ShopCardAdapter shopCardAdapter;
    private final OrderShopInfo orderShopInfo;

    CouponItemClickListener(OrderShopAdapter orderShopAdapter, ShopCardAdapter shopCardAdapter, OrderShopInfo orderShopInfo) {
        this.orderShopAdapter = orderShopAdapter;
        this.shopCardAdapter = shopCardAdapter;
        this.orderShopInfo = orderShopInfo;
    }

    @Override
    public void onItemClick(View view, int position) {
        Coupon coupon = (Coupon) shopCardAdapter.getData().get(position);
        // This runs before any check, so the flag stays "Y" even when the coupon is rejected or
        // its type is neither "A" nor "B".
        orderShopInfo.setIsUseCoupon("Y");
        if ("A".equals(coupon.getCouponType())) {
            float sum = 0f;
            float moneyLimit = 0f;
            if (orderShopInfo.getShopCoupon() != null) {
                moneyLimit = orderShopInfo.getShopCoupon().getMoneyLimit();
            }
            // The ware total is the sum of preferential price times quantity. For example, 2 ×
            // 12.5 + 1 × 10 = 35. With a shop coupon limit of 5 this leaves 30, so an "A" coupon
            // with limit 40 is rejected.
            for (OrderWareInfo orderWareInfo : orderShopInfo.getWaresInfos()) {
                sum = (float) (orderWareInfo.getWares().getWaresPrefPrice().doubleValue()
                        * orderWareInfo.getQuantity().intValue() + sum);
            }
            sum -= moneyLimit;

            if (coupon.getMoneyLimit() > sum) {
                Toast.makeText(this.orderShopAdapter.mContext, "订单金额不足，不能使用", Toast.LENGTH_SHORT).show();
            } else {
                orderShopInfo.setUserCouponId(coupon.getShopCouponId());
                // The picked coupon becomes the global coupon.
                orderShopInfo.setGlobalCoupon(coupon);
                // These two fields record on the adapter which shop holds the global coupon, by
                // its shop info id. The "B" branch resets them to "N" and an empty string when it
                // drops the global coupon.
                orderShopAdapter.defaultFlag = "Y";
                orderShopAdapter.defaultText = orderShopInfo.getShopInfoId().toString();
                orderShopAdapter.couponPopup.dismiss();
                orderShopAdapter.notifyDataSetChanged();
            }
        } else if ("B".equals(coupon.getCouponType())) {
            float sum = 0f;
            float moneyLimit = coupon.getMoneyLimit();
            for (OrderWareInfo orderWareInfo : orderShopInfo.getWaresInfos()) {
                sum = (float) (orderWareInfo.getWares().getWaresPrefPrice().doubleValue()
                        * orderWareInfo.getQuantity().intValue() + sum);
            }
            // Example: total 35, this coupon's limit 10 and a global coupon limit of 30. Since 30
            // > 35 − 10 = 25, the global coupon and its id are cleared before this coupon is
            // applied.
            if (coupon.getMoneyLimit() <= sum && orderShopInfo.getGlobalCoupon() != null && orderShopInfo.getGlobalCoupon().getMoneyLimit() > (sum - moneyLimit)) {
                orderShopInfo.setUserCouponId(null);
                orderShopInfo.setGlobalCoupon(null);
                orderShopAdapter.defaultFlag = "N";
                orderShopAdapter.defaultText = "";
                Toast.makeText(this.orderShopAdapter.mContext, "工会优惠券不满足使用条件，已取消", Toast.LENGTH_SHORT).show();
            }
            // Checked after the global coupon may have been cleared.
            if (coupon.getMoneyLimit() > sum) {
                Toast.makeText(this.orderShopAdapter.mContext, "订单金额不足，不能使用", Toast.LENGTH_SHORT).show();
            } else {
                orderShopInfo.setShopCouponId(coupon.getShopCouponId());
                orderShopInfo.setShopCoupon(coupon);
                orderShopAdapter.couponPopup.dismiss();
                orderShopAdapter.notifyDataSetChanged();
            }
        }
    }
}
