/*
 * Hosts the phone screen shown without login. Two strings from the launching intent, empNo and
 * PHONE, are copied into the fragment's arguments under the same keys.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment;

public class PersonInfoNoLoginPhoneActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // Both values are read with getStringExtra, so either may be null if the sender omitted
        // it. The fragment receives whatever was present, null included.
        String empNo = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo");
        String PHONE = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE");
        Fragment fragment = new PersonInfoNoLoginPhoneFragment();
        Bundle arguments = new Bundle();
        // The argument keys repeat the intent keys character for character. Changing one side
        // without the other leaves the fragment reading null.
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo", empNo);
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE", PHONE);
        fragment.setArguments(arguments);
        return fragment;
    }
}
