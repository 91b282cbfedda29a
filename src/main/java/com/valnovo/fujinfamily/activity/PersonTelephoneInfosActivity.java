/*
 * Hosts the telephone-info form, forwarding one string extra from the launching intent into the
 * fragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonalTelephoneInfosFragment;

public class PersonTelephoneInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The same key string is used for the intent read and the argument write. A missing extra
        // is passed on as null.
        String PersonalInfoApplyBstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr");
        PersonalTelephoneInfosFragment fragment = new PersonalTelephoneInfosFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr", PersonalInfoApplyBstr);
        fragment.setArguments(arguments);
        return fragment;
    }
}
