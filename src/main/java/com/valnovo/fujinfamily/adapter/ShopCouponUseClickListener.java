/*
 * On tap, checks login through CommonHttpUtil.checkLogin. A result of 1 claims the coupon by
 * passing its id as a string to the adapter's receiveCoupon. Any other result opens the login
 * screen from the adapter's context.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Intent;
import android.view.View;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.bean.ShopCoupon;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.StatusCallback;

// Adapter: ShopCouponAdapter
// Events: Click
class ShopCouponUseClickListener implements View.OnClickListener{
    final ShopCouponAdapter adapter;
    final ShopCoupon coupon;

    ShopCouponUseClickListener(ShopCouponAdapter adapter, ShopCoupon coupon) {
        this.adapter = adapter;
        this.coupon = coupon;
    }

    @Override
    public void onClick(View view) {
        CommonHttpUtil.checkLogin(adapter.mContext, new StatusCallback() {
            @Override
            public void onResult(int r) {
                if (r == 1) {
                    // The coupon id must not be null, because toString() on null throws.
                    adapter.receiveCoupon(coupon.getShopCouponId().toString());
                } else {
                    Intent intent = new Intent(adapter.mContext, UserLoginActivity.class);
                    adapter.mContext.startActivity(intent);
                }
            }
        });
    }
}
