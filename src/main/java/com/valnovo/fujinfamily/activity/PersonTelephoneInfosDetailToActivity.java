/*
 * Hosts the follow-on telephone detail screen. The employee string and the previous phone number
 * from the launching intent go into the fragment's arguments under the same keys.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonTelephoneInfosDetailToFragment;

public class PersonTelephoneInfosDetailToActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        // Either extra may be null if the sender omitted it. Both are forwarded unchanged, so the
        // fragment sees exactly what the intent carried.
        String employeeStr = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr");
        String pastphoneNum = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum");
        Fragment fragment = new PersonTelephoneInfosDetailToFragment();
        Bundle arguments = new Bundle();
        // The key text must match what the fragment reads, character for character, for the values
        // to arrive.
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr", employeeStr);
        arguments.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum", pastphoneNum);
        fragment.setArguments(arguments);
        return fragment;
    }
}
