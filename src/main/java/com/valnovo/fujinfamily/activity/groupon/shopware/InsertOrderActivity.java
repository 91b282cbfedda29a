/*
 * Hosts a single InsertOrderFragment. It copies the intent's group goods id into the fragment's
 * arguments under the same key, and a missing extra becomes -1, which the fragment then sends as
 * groupGoodsId.
 */
package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class InsertOrderActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        Long groupongoodsId = getIntent().getLongExtra("InsertOrderFragment.groupongoodsId", -1L);
        Fragment insertOrderFragment = new InsertOrderFragment();
        Bundle args = new Bundle();
        args.putLong("InsertOrderFragment.groupongoodsId", groupongoodsId);
        insertOrderFragment.setArguments(args);
        return insertOrderFragment;
    }
}
