/*
 * Opens the order confirmation screen, handing the cart JSON and an optional gift JSON from the
 * launching intent to a new ShopCartOrderFragment.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class ShopCartOrderActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
    	setTitle("确认订单");
        String mCartJsonStr = getIntent().getStringExtra("jsonStr");
        // ShopCartFragment puts only jsonStr, so this is null for orders from the cart.
        String helpGiftJson = getIntent().getStringExtra("giftJsonStr");
        ShopCartOrderFragment f = new ShopCartOrderFragment();
        f.cartJson = mCartJsonStr;
        f.helpGiftJson = helpGiftJson;
        return f;
    }
}
