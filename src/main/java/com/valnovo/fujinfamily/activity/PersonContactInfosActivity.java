/*
 * Hosts the contact-info form, forwarding one string extra from the launching intent into the
 * fragment's arguments.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonContactInfosFragment;

public class PersonContactInfosActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // The same key string is used to read the intent and to write the argument bundle, so
        // sender and fragment must both use exactly this text. A missing extra is forwarded as
        // null.
        String PersonalInfoApplyBstr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr");
        PersonContactInfosFragment fragment = new PersonContactInfosFragment();
        Bundle arguments = new Bundle();
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr", PersonalInfoApplyBstr);
        fragment.setArguments(arguments);
        return fragment;
    }
}
