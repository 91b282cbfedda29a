/*
 * Hosts SalaryDetailFragment, copying the year, month, condition and title name string extras from
 * the launching intent into the fragment's arguments under the same keys.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.fragment.SalaryDetailFragment;

public class SalaryDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {

        // An absent extra reads as null and is stored as null in the bundle, and here the year and
        // month are read as strings, not ints.
        String month = getIntent().getStringExtra("SalaryDetailFragment.Month");
        String year = getIntent().getStringExtra("SalaryDetailFragment.Year");
        String condition = getIntent().getStringExtra("SalaryDetailFragment.Condition");
        String titleName = getIntent().getStringExtra("SalaryDetailFragment.TitleName");

        SalaryDetailFragment instance = new SalaryDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("SalaryDetailFragment.Year",year);
        bundle.putString("SalaryDetailFragment.Month",month);
        bundle.putString("SalaryDetailFragment.Condition",condition);
        bundle.putString("SalaryDetailFragment.TitleName",titleName);
        instance.setArguments(bundle);
        return instance;
    }

}
