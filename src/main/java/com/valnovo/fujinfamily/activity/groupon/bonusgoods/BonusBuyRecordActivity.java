/*
 * Hosts BonusBuyRecordFragment, copying the goods id string from the launching intent into the
 * fragment's arguments under the same key, which the fragment reads in onCreate; a missing extra
 * is forwarded as null.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusBuyRecordActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        String bonusGoodsId = getIntent().getStringExtra("BonusBuyRecordFragment.bonus_goods_id");
        Fragment fragment = new BonusBuyRecordFragment();
        Bundle arguments = new Bundle();
        arguments.putString("BonusBuyRecordFragment.bonus_goods_id",bonusGoodsId);
        fragment.setArguments(arguments);
        return fragment;
    }
}
