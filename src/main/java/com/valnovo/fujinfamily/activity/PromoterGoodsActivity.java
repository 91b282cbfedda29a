/*
 * Hosts the promoter goods list for one shop. The shop id from the launching intent is passed into
 * the fragment's arguments as a long.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterGoodsFragment;

public class PromoterGoodsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // When the extra is absent, getLongExtra returns -1. That value is forwarded like any real
        // id, so the fragment sees -1 for a missing shop.
        Long shopId = getIntent().getLongExtra("PromoterShopId", -1L);
        Fragment fragment = new PromoterGoodsFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PromoterShopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
