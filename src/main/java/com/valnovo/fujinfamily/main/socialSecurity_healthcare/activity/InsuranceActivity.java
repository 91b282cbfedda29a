/*
 * Hosts a new InsuranceFragment without arguments; it reads nothing from the intent and leaves the
 * title unchanged.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment.InsuranceFragment;

public class InsuranceActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new InsuranceFragment();
    }
}
