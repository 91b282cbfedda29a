/*
 * Supplies a new policy fragment with no arguments, so nothing is read from the launching intent.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PolicyFragment;

public class PolicyActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PolicyFragment();
    }
}
