/*
 * Hosts a UserInfoFragment and forwards the caller's userinfo string extra as its argument, under
 * the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.UserInfoFragment;

public class UserInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // The value is passed through as a string without parsing. A missing extra forwards null.
        String userinfo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo");
        UserInfoFragment userInfoFragment = new UserInfoFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo",userinfo);
        userInfoFragment.setArguments(bundle);
        return userInfoFragment;
    }
}
