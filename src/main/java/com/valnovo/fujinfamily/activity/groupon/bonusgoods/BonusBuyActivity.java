/*
 * Builds the hosted BonusBuyFragment, passing the bonus goods info string extra from the launching
 * intent through as a fragment argument under the same key.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusBuyActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent myIntent = getIntent();
        // A missing extra gives null, which is still put into the bundle.
        String bonusGoodsInfo = myIntent.getStringExtra("BonusBuyFragment.bonus_goods_info");
        Fragment fragment = new BonusBuyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BonusBuyFragment.bonus_goods_info", bonusGoodsInfo);
        fragment.setArguments(bundle);
        return fragment;
    }
}
