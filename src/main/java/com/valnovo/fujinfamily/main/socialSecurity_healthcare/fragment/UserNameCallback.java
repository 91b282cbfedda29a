package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.widget.TextView;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;


/**
 * Shows "userNo-name" in the user-name field. userNo comes from the caller, not from the result.
 */
class UserNameCallback implements CommonUtil.ResultCallback {
    final InsuReimburseFragment fragment;
    private final String userNo;

    UserNameCallback(InsuReimburseFragment fragment, String str) {
        this.fragment = fragment;
        this.userNo = str;
    }

    @Override
    public void onResult(Object data) {
        // With no result found, the field gets the number with the -無 suffix instead of a name.
        if (data == null) {
            TextView textView = this.fragment.mUserName;
            CommonUtil.appendAndSetText(new StringBuilder(), this.userNo, "-無", textView);
            return;
        }
        Employee emp = (Employee) data;
        TextView textView2 = this.fragment.mUserName;
        StringBuilder stringBuilder2 = new StringBuilder();
        stringBuilder2.append(this.userNo);
        stringBuilder2.append("-");
        stringBuilder2.append(emp.getEmpName());
        textView2.setText(stringBuilder2.toString());
    }
}
