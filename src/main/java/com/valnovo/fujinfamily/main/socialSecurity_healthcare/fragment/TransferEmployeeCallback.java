/*
 * Fills InsuranceTransferFragment's name and ID labels from an Employee result. A missing number
 * or name is replaced with a placeholder, and a missing ID number is shown as a not-found text.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

class TransferEmployeeCallback implements CommonUtil.ResultCallback {
    final InsuranceTransferFragment fragment;

    TransferEmployeeCallback(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        Employee emp = (Employee) data;
        String text = "無";
        // The placeholders are set on the Employee itself, so the caller's object changes too.
        if (emp.getEmpNo() == null) {
            emp.setEmpNo(text);
        }
        if (emp.getEmpName() == null) {
            emp.setEmpName(text);
        }
        // Only an empty label is filled, giving "empNo-empName", so an earlier value stays.
        if (this.fragment.mUserName.getText().toString().isEmpty()) {
            TextView userNameView = this.fragment.mUserName;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(emp.getEmpNo());
            stringBuilder.append("-");
            stringBuilder.append(emp.getEmpName());
            userNameView.setText(stringBuilder.toString());
        }
        TextView idCardView = this.fragment.idCard;
        // text is reused here for the ID label after serving as the placeholder.
        if (emp.getIdNumber() != null) {
            text = emp.getIdNumber().toString();
        } else {
            text = "查詢無數據";
        }
        idCardView.setText(text);
    }
}
