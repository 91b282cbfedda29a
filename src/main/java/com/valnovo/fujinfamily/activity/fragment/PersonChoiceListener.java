/*
 * Reacts to a status check for the person page. Status 1 loads the user info with the stored token
 * and then the balance; any other status shows the logged-out state.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.StatusCallback;

class PersonChoiceListener implements StatusCallback {
    final PersonFragment fragment;

    PersonChoiceListener(PersonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(int status) {
        boolean isSuccess = status == 1 ? true : false;
        if (!isSuccess) {
            fragment.showLoggedOutState();
        } else {
            String token = CommonHttpUtil.getToken(fragment.context);
            fragment.loadUserInfo(token);
            fragment.loadBalance();
        }
    }
}
