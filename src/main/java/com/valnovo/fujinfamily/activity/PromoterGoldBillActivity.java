/*
 * Supplies a new promoter gold-bill fragment with no arguments and sets no title.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterGoldBillFragment;

public class PromoterGoldBillActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new PromoterGoldBillFragment();
    }
}
