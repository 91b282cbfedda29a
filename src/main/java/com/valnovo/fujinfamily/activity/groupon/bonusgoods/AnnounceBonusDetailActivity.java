/*
 * Builds the hosted detail fragment, copying the bonus goods id extra from the launching intent
 * into the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity.groupon.bonusgoods;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class AnnounceBonusDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        Intent myIntent = getIntent();
        // A missing extra gives null, which is passed through unchanged.
        String bonusGoodsId = myIntent.getStringExtra("AnnounceBonusDetailFragment.bonus_goods_id");
        Fragment fragment = new AnnounceBonusDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("AnnounceBonusDetailFragment.bonus_goods_id", bonusGoodsId);
        fragment.setArguments(bundle);
        return fragment;
    }

}
