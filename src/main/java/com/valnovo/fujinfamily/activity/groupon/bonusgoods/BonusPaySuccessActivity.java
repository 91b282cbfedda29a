/*
 * Hosts BonusPaySuccessFragment as a single-fragment activity, copying the goods id extra into the
 * fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusPaySuccessActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String bonusGoodsId = getIntent().getStringExtra("BonusPaySuccessFragment.bonus_goods_id");
        Fragment fragment = new BonusPaySuccessFragment();
        Bundle args = new Bundle();
        args.putString("BonusPaySuccessFragment.bonus_goods_id", bonusGoodsId);
        fragment.setArguments(args);
        return fragment;
    }
}
