/*
 * Hosts an ExpressInfoFragment with no arguments and adds nothing to the base
 * SingleFragmentActivity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ExpressInfoFragment;

public class ExpressInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new ExpressInfoFragment();
    }
}
