/*
 * Hosts the promoter orders screen for one shop. The shop id from the launching intent is passed
 * into the fragment's arguments as a long.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterOrdersFragment;

public class PromoterOrdersActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // An absent extra yields -1, which is forwarded unchanged as the shop id.
        Long shopId = getIntent().getLongExtra("PromoterShopId", -1L);
        Fragment fragment = new PromoterOrdersFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("PromoterShopId", shopId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
