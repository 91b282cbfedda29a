/*
 * Supplies a new personal-info fragment with no arguments or title, so nothing is read from the
 * launching intent.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonInfoFragment;

public class PersonInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PersonInfoFragment();
    }
}
