/*
 * Provides the "promoter: apply to open a shop" page by giving the host a new
 * MyPromoterShopFragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MyPromoterShopFragment;

/**
 * 我是推广商-申请开店
 */

public class MyPromoterShopActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MyPromoterShopFragment();
    }
}
