/*
 * Stores the employee record on the fund apply form and fills the user name and ID card fields
 * from it.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

class FundApplyEmployeeCallback implements CommonUtil.ResultCallback {
    FundApplyEmployeeCallback(FundApplyFragment fundApplyFragment) {
        this.fundApplyFragment = fundApplyFragment;
    }

    @Override
    public void onResult(Object result) {
        fundApplyFragment.employee = (Employee) result;
        //通过员工信息来查询员工姓名和身份证号码
        if (fundApplyFragment.employee.getEmpNo() == null) {
            // A missing number or name becomes a placeholder, so the combined number-name text
            // never shows null.
            fundApplyFragment.employee.setEmpNo("無");
        }
        if (fundApplyFragment.employee.getEmpName() == null) {
            fundApplyFragment.employee.setEmpName("無");
        }
        // The name field is only filled while it is empty, so text already set, for example by
        // FundApplyUserNameCallback, is kept.
        if ("".equals(fundApplyFragment.mUserName.getText().toString())) {
            fundApplyFragment.mUserName.setText(fundApplyFragment.employee.getEmpNo() + "-" + fundApplyFragment.employee.getEmpName());
        }
        fundApplyFragment.mIdCard.setText(fundApplyFragment.employee.getIdNumber() != null ? fundApplyFragment.employee.getIdNumber().toString() : "查詢無數據");
    }

    final FundApplyFragment fundApplyFragment;
}
