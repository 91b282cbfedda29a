/*
 * Hosts a single GrouponShopwareFragment. It copies the intent's ware id into the fragment's
 * arguments under the same key, and a missing extra becomes -1, which the fragment sends as
 * groupGoodsId.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class GrouponShopwareActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Long wareId = getIntent().getLongExtra("GrouponShopwareFragment.wareId", -1L);
        Fragment fragment = new GrouponShopwareFragment();
        Bundle args = new Bundle();
        args.putLong("GrouponShopwareFragment.wareId", wareId);
        fragment.setArguments(args);
        return fragment;
    }
}
