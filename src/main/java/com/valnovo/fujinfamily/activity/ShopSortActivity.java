/*
 * Hosts a ShopSortFragment and forwards the ShopSortFragment.ShopInfoId extra as its argument,
 * under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ShopSortFragment;

public class ShopSortActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The id travels as a string extra. A missing extra forwards null.
        String shopInfoId = getIntent().getStringExtra("ShopSortFragment.ShopInfoId");
        Fragment fragment = new ShopSortFragment();
        Bundle args = new Bundle();
        args.putString("ShopSortFragment.ShopInfoId", shopInfoId);
        fragment.setArguments(args);
        return fragment;
    }
}
