package com.valnovo.fujinfamily.activity.groupon.wares;

import android.content.Intent;

import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.groupon.shopinfo.ShopWareOrderActivity;
import com.valnovo.fujinfamily.util.StatusCallback;

/**
 * Buy button: a logged-in user goes to the order screen with the loaded ware's id under
 * "ShopWareOrderFragment.id"; otherwise login opens with request code 16, which reloads the detail
 * on return. Nothing happens while the ware is not loaded yet.
 */
class BuyLoginCallback implements StatusCallback {
    final ShopWareDetailActivity activity;

    BuyLoginCallback(ShopWareDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(int status) {
        if (status == 1) {
            if (activity.shopWares == null) {
                return;
            }
            Intent intent = new Intent(activity, ShopWareOrderActivity.class);
            intent.putExtra("ShopWareOrderFragment.id", String.valueOf(activity.shopWares.getShopWaresId()));
            activity.startActivity(intent);
        } else {
            Intent intent = new Intent(activity, UserLoginActivity.class);
            activity.startActivityForResult(intent, 16);
        }
    }
}
