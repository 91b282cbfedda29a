package com.valnovo.fujinfamily.activity.shopcart;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

/**
 * Hosts the shopping cart; it reads no intent extras.
 */
public class ShopCartActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        setTitle("购物车");
        return new ShopCartFragment();
    }
}
