/*
 * Fills the user name and ID card fields of ReimburseArchiveFragment from the returned employee,
 * using placeholders for a missing number, name or ID. The name is written only while the field is
 * empty.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

class ReimburseArchiveEmployeeCallback implements CommonUtil.ResultCallback {
    ReimburseArchiveEmployeeCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onResult(Object result) {
        Employee employee = (Employee) result;
        //通过员工信息来查询员工姓名和身份证号码
        if (employee.getEmpNo() == null) {
            employee.setEmpNo("無");
        }
        if (employee.getEmpName() == null) {
            employee.setEmpName("無");
        }
        if ("".equals(reimburseArchiveFragment.mUserName.getText().toString())) {
            reimburseArchiveFragment.mUserName.setText(employee.getEmpNo() + "-" + employee.getEmpName());
        }
        reimburseArchiveFragment.mIdCard.setText(employee.getIdNumber() != null ? employee.getIdNumber().toString() : "查詢無數據");
        // An employee sex code of 0 disables the report hospital field; other codes leave its
        // enabled state unchanged.
        if ("0".equals(employee.getEmpSex())) {
            reimburseArchiveFragment.mReportHospital.setEnabled(false);
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
