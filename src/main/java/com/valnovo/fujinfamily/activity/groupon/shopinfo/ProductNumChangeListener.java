/*
 * Rechecks coupon eligibility whenever the quantity picker changes. It stores the new count and
 * drops the shop coupon if its money limit exceeds unitPrice × count. It then drops the union
 * coupon if its limit exceeds that subtotal minus the shop discount, and finally recomputes the
 * displayed price.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.widget.Toast;

import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

class ProductNumChangeListener implements HorizontalNumberPicker.NumChangedCallback {
    private final ShopWareOrderFragment wareOrderFragment;

    ProductNumChangeListener(ShopWareOrderFragment wareOrderFragment) {
        this.wareOrderFragment = wareOrderFragment;
    }

    @Override
    public void onNumChanged(int number) {
        wareOrderFragment.waresCount = number;
        if (wareOrderFragment.shopCoupon != null) {
            // With unitPrice 20, a count of 2 gives 40, so a limit of 50 removes the shop coupon;
            // a count of 3 gives 60 and keeps it.
            if (wareOrderFragment.shopCoupon.getMoneyLimit() > wareOrderFragment.unitPrice * wareOrderFragment.waresCount) {
                wareOrderFragment.shopCoupon = null;
                wareOrderFragment.shopCouponDiscount = 0f;
                wareOrderFragment.couponTxt.setText("添加优惠券");
                Toast.makeText(wareOrderFragment.getActivity(), "商家优惠券不满足使用条件，已取消", Toast.LENGTH_SHORT).show();
            }
        }
        // This check runs after the shop check, so a shop coupon just dropped has already reset
        // shopCouponDiscount to 0. Example: subtotal 60, shop discount 10, limit 55 gives 50 < 55,
        // so the coupon is removed.
        if (wareOrderFragment.globalCoupon != null) {
            if (wareOrderFragment.globalCoupon.getMoneyLimit() > wareOrderFragment.unitPrice * wareOrderFragment.waresCount - wareOrderFragment.shopCouponDiscount) {
                wareOrderFragment.globalCoupon = null;
                wareOrderFragment.globalCouponDiscount = 0f;
                wareOrderFragment.globalCouponTxt.setText("添加优惠券");
                Toast.makeText(wareOrderFragment.getActivity(), "工会优惠券不满足使用条件，已取消", Toast.LENGTH_SHORT).show();
            }
        }
        //重新计算商品实际总价
        wareOrderFragment.refreshPriceView();
    }
}
