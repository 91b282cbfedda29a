/*
 * Hosts BonusCalculateRuleFragment, forwarding the run-time string and the needed-sell count from
 * the launching intent into the fragment's arguments under the same keys.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusCalculateRuleActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String runTime = getIntent().getStringExtra("BonusGoodsDetailFragment.runTime");
        // If the extra is missing, needSell defaults to 0.
        int needSell = getIntent().getIntExtra("BonusCalculateRuleFragment.Need_Sell",0);
        Fragment fragment = new BonusCalculateRuleFragment();
        Bundle bundle = new Bundle();
        bundle.putString("BonusGoodsDetailFragment.runTime",runTime);
        bundle.putInt("BonusCalculateRuleFragment.Need_Sell",needSell);
        fragment.setArguments(bundle);
        return fragment;
    }
}
