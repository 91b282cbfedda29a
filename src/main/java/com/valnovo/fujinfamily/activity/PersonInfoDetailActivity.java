/*
 * Supplies a new personal-info detail fragment with no arguments, so the screen does not depend on
 * any intent extras.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonInfoDetailFragment;

public class PersonInfoDetailActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PersonInfoDetailFragment();
    }
}
