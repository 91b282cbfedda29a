/*
 * Hosts the personal base-info form, passing one string from the launching intent to the fragment
 * through its arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonalBaseInfoFragment;

public class PersonBaseInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The extra key and the argument key are the same fully qualified string. The fragment
        // reads the value under the name the sender used, and a missing extra becomes a null
        // argument.
        String PersonalInfoApplyBstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr");
        Fragment fragment = new PersonalBaseInfoFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr", PersonalInfoApplyBstr);
        fragment.setArguments(arguments);
        return fragment;
    }
}
