/*
 * Sets InsuReimburseFragment's user-name label from an employee lookup for the user number given
 * at construction, in the form "number-name".
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;


class UserNameCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;
    private final String userNo;

    UserNameCallback(InsuReimburseFragment fragment, String userNo) {
        this.fragment = fragment;
        this.userNo = userNo;
    }

    @Override
    public void onResult(Object data) {
        // With no result, the label is built from the number and the "-無" suffix by
        // CommonUtil.appendAndSetText.
        if (data == null) {
            TextView userNameView = this.fragment.mUserName;
            CommonUtil.appendAndSetText(new StringBuilder(), this.userNo, "-無", userNameView);
            return;
        }
        Employee emp = (Employee) data;
        TextView userNameView = this.fragment.mUserName;
        StringBuilder nameBuilder = new StringBuilder();
        nameBuilder.append(this.userNo);
        nameBuilder.append("-");
        // A null name on a returned employee is appended by StringBuilder as the text "null".
        nameBuilder.append(emp.getEmpName());
        userNameView.setText(nameBuilder.toString());
    }
}
