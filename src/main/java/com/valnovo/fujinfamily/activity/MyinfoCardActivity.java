/*
 * Opens the business-card page by moving the user-info string from the launching intent into a new
 * MyinfoCardFragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MyinfoCardFragment;

/**
 * 我的名片
 *
 */

public class MyinfoCardActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // The user-info string is passed on as received, without parsing, under the same key. It
        // is null when the extra is absent.
        String userInfoString = intent.getStringExtra("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo");
        MyinfoCardFragment myinfoCardFragment = new MyinfoCardFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.UserInfoFragment.userinfo",userInfoString);
        myinfoCardFragment.setArguments(bundle);
        return myinfoCardFragment;
    }
}
