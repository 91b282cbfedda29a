/*
 * Fills InsuReimburseFragment's name and ID labels from an Employee result and sets the fragment's
 * currentTreatCode from the employee's seniority. A missing employee number or name is replaced
 * with a placeholder before use. The name label is filled only while it is still empty. A missing
 * ID number shows a not-found text instead.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

class EmployeeInfoCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;

    EmployeeInfoCallback(InsuReimburseFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        String treatCode = "";
        Employee emp = (Employee) data;
        String noneText = "無";
        // The placeholders are written onto the Employee itself, so the object the caller passed
        // in changes as well.
        if (emp.getEmpNo() == null) {
            emp.setEmpNo(noneText);
        }
        if (emp.getEmpName() == null) {
            emp.setEmpName(noneText);
        }
        String userName = this.fragment.mUserName.getText().toString();
        // A label that already has text is left alone, so an earlier name survives; otherwise it
        // reads "empNo-empName".
        if (userName.isEmpty()) {
            TextView userNameView = this.fragment.mUserName;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(emp.getEmpNo());
            stringBuilder.append("-");
            stringBuilder.append(emp.getEmpName());
            userNameView.setText(stringBuilder.toString());
        }
        TextView idCardView = this.fragment.idCard;
        String idNumber = "查詢無數據";
        if (emp.getIdNumber() != null) {
            idNumber = emp.getIdNumber().toString();
        }
        idCardView.setText(idNumber);
        // Map the seniority in years to its bracket code
        Float seniority = emp.getUserSeniority();
        // Brackets are half-open: 2.5 gives "1-3" and exactly 5.0 gives "5-10", while zero or
        // negative seniority matches none and leaves the code empty.
        if (seniority.floatValue() > 0.0f && seniority.floatValue() < 1.0f) {
            treatCode = "0-1";
        } else if (seniority.floatValue() >= 1.0f && seniority.floatValue() < 3.0f) {
            treatCode = "1-3";
        } else if (seniority.floatValue() >= 3.0f && seniority.floatValue() < 5.0f) {
            treatCode = "3-5";
        } else if (seniority.floatValue() >= 5.0f && seniority.floatValue() < 10.0f) {
            treatCode = "5-10";
        } else if (seniority.floatValue() >= 10.0f) {
            treatCode = "10-100";
        }
        this.fragment.currentTreatCode = treatCode;
    }
}
