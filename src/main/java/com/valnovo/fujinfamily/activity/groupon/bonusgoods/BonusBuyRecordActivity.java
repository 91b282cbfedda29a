package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class BonusBuyRecordActivity extends SingleFragmentActivity{
    @Override
    protected Fragment createFragment() {
        // The id is passed on under the same key. The fragment parses it as a long.
        String strId1 = getIntent().getStringExtra("BonusBuyRecordFragment.bonus_goods_id");
        Fragment fragment1 = new BonusBuyRecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putString("BonusBuyRecordFragment.bonus_goods_id",strId1);
        fragment1.setArguments(bundle1);
        return fragment1;
    }
}
