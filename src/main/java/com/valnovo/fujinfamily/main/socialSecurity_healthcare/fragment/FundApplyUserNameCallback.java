/*
 * Sets the user name field of the fund apply form to the prefix joined with the looked-up
 * employee's name.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.util.CommonUtil;


class FundApplyUserNameCallback implements CommonUtil.ResultCallback {
    FundApplyUserNameCallback(FundApplyFragment fundApplyFragment, String prefix) {
        this.fundApplyFragment = fundApplyFragment;
        this.prefix = prefix;
    }

    @Override
    public void onResult(Object result) {
        // A null result passes the prefix and a placeholder suffix to CommonUtil.appendAndSetText.
        // Otherwise a prefix P and a name N give P-N.
        if (result == null) {
            CommonUtil.appendAndSetText(new StringBuilder(), prefix, "-無", fundApplyFragment.mUserName);
        } else {
            Employee employee = (Employee) result;
            fundApplyFragment.mUserName.setText(prefix + "-" + employee.getEmpName());
        }
    }

    final FundApplyFragment fundApplyFragment;
    final String prefix;
}
