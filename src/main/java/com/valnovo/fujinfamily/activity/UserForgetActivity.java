/*
 * Hosts a UserForgetFragment inside the single-fragment base activity. The fragment is created
 * without arguments.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.UserForgetFragment;

public class UserForgetActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        getIntent().getStringExtra("userNo");
        return new UserForgetFragment();
    }
}
