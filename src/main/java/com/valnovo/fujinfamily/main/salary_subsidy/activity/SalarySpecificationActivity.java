package com.valnovo.fujinfamily.main.salary_subsidy.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.salary_subsidy.fragment.SalarySpecificationFragment;

public class SalarySpecificationActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new SalarySpecificationFragment();
    }

}
