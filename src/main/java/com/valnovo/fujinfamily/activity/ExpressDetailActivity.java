/*
 * Hosts an ExpressDetailFragment and passes the express info and express number strings from the
 * launching intent to it as arguments under the same keys.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment;

public class ExpressDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        String expressInfo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info");
        String expressNo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no");

        // The bundle is filled before the fragment exists, which works because setArguments only
        // needs to be called before the fragment is added. A missing extra is stored as null.
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_info", expressInfo);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.ExpressDetailFragment.express_no", expressNo);
        Fragment fragment = new ExpressDetailFragment();
        fragment.setArguments(bundle);
        return fragment;
    }
}
