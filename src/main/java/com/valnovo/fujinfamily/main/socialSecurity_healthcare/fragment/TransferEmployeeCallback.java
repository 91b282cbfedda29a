package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Fills the name and ID card on the transfer form by the same rules as the reimburse form, but
 * with no seniority bracket.
 */
class TransferEmployeeCallback implements CommonUtil.ResultCallback {
    final InsuranceTransferFragment fragment;

    TransferEmployeeCallback(InsuranceTransferFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(Object data) {
        Employee emp = (Employee) data;
        String str = "無";
        // A missing number or name becomes 無 on the Employee object itself.
        if (emp.getEmpNo() == null) {
            emp.setEmpNo(str);
        }
        if (emp.getEmpName() == null) {
            emp.setEmpName(str);
        }
        // A name already in the field is kept.
        if (this.fragment.mUserName.getText().toString().isEmpty()) {
            TextView textView = this.fragment.mUserName;
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append(emp.getEmpNo());
            stringBuilder.append("-");
            stringBuilder.append(emp.getEmpName());
            textView.setText(stringBuilder.toString());
        }
        TextView textView2 = this.fragment.idCard;
        if (emp.getIdNumber() != null) {
            str = emp.getIdNumber().toString();
        } else {
            str = "查詢無數據";
        }
        textView2.setText(str);
    }
}
