/*
 * Hosts a new SalaryReportsFragment as the activity's single fragment, with no arguments taken
 * from the launching intent.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.fragment.SalaryReportsFragment;

public class SalaryReportsActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new SalaryReportsFragment();
    }

}
