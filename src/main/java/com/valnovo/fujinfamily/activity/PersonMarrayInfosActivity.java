/*
 * Hosts the marriage-info form, forwarding one string extra from the launching intent into the
 * fragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonMarrayInfosFragment;

public class PersonMarrayInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The same key string is used to read the intent and to write the arguments. A missing
        // extra is forwarded as null.
        String PersonalInfoApplyBstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr");
        PersonMarrayInfosFragment fragment = new PersonMarrayInfosFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr", PersonalInfoApplyBstr);
        fragment.setArguments(arguments);
        return fragment;
    }
}
