/*
 * Hosts the telephone-info detail screen. Two strings from the launching intent, the phone number
 * and the employee string, are copied into the fragment's arguments under identical keys.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonTelephoneInfosDetailFragment;

public class PersonTelephoneInfosDetailActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Each value comes from getStringExtra, so an omitted extra arrives as null and is
        // forwarded as null.
        String phoneNum = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum");
        String employeeStr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr");
        PersonTelephoneInfosDetailFragment fragment = new PersonTelephoneInfosDetailFragment();
        Bundle arguments = new Bundle();
        // The argument keys must stay identical to the intent keys above, because the fragment
        // reads its arguments by these names.
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum", phoneNum);
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr", employeeStr);
        fragment.setArguments(arguments);
        return fragment;
    }
}
