package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Passes the salary detail reply of one month to the salary page.
 */
class SalaryDetailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final SalaryFragment salaryFragment;
    final int salaryYear;
    final int salaryMonth;

    SalaryDetailCallback(SalaryFragment fragment, int salaryYear, int salaryMonth) {
        this.salaryFragment = fragment;
        this.salaryYear = salaryYear;
        this.salaryMonth = salaryMonth;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        SalaryFragment.onSalaryDetailLoaded(salaryFragment, success, resultStr, salaryYear, salaryMonth);
    }
}
