/*
 * Screen holding a UserInfoFragment, keeping the instance it creates in a field so the activity
 * can reach it later.
 */
package com.valnovo.fujinfamily.ccm.activity;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.UserInfoFragment;

public class UserInfoActivity extends SingleFragmentActivity {

    private UserInfoFragment userInfoFragment;

    @Override
    protected CcmFragment createFragment() {
        userInfoFragment = new UserInfoFragment();
        return userInfoFragment;
    }
}
