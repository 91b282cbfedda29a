package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.UserRegisterFragment;

/**
 * Hosts a UserRegisterFragment created with no arguments.
 */
public class UserRegisterActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new UserRegisterFragment();
    }
}
