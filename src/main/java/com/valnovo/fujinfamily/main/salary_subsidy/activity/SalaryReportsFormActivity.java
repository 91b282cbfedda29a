/*
 * Hosts SalaryReportsFormFragment, passing the begin and end date strings from the launching
 * intent into its arguments under the same keys.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.fragment.SalaryReportsFormFragment;

public class SalaryReportsFormActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        String intentBeginDate = getIntent().getStringExtra("SalaryReportsFormFragment.beginDate");
        String intentEndDate = getIntent().getStringExtra("SalaryReportsFormFragment.endDate");

        // A fresh fragment is built each time createFragment runs, and missing dates are passed on
        // as null.
        Fragment instance = new SalaryReportsFormFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SalaryReportsFormFragment.beginDate",intentBeginDate);
        bundle.putString("SalaryReportsFormFragment.endDate",intentEndDate);
        instance.setArguments(bundle);
        return instance;
    }
}
