/*
 * Hosts BonusGoodsDetailFragment, passing the goods id string from the launching intent into the
 * fragment's arguments under the same key; a missing extra is forwarded as null.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusGoodsDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        String strId = getIntent().getStringExtra("BonusGoodsDetailFragment.bonus_goods_id");
        Fragment fragment = new BonusGoodsDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BonusGoodsDetailFragment.bonus_goods_id",strId);
        fragment.setArguments(bundle);
        return fragment;
    }
}
