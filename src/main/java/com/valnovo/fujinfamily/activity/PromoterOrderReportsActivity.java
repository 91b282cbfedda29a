/*
 * Hosts the promoter order report screen. The report type int from the launching intent is put
 * into the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PromoterOrderReportsFragment;

public class PromoterOrderReportsActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // When the sender set no report type, -1 is stored, so the fragment receives -1 in that
        // case.
        int reportType = getIntent().getIntExtra("PromoterOrderReportsFragment.reprot_type", -1);
        Fragment fragment = new PromoterOrderReportsFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("PromoterOrderReportsFragment.reprot_type", reportType);
        fragment.setArguments(bundle);
        return fragment;
    }
}
