/*
 * Opens the password-reset fragment, passing on the user number this screen was started with.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.os.Bundle;

import com.valnovo.fujinfamily.ccm.activity.base.CcmFragment;
import com.valnovo.fujinfamily.ccm.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.ccm.activity.fragment.PasswordForgetFragment;

public class PasswordForgetActivity extends SingleFragmentActivity {

    @Override
    protected CcmFragment createFragment() {

        // The user number moves from the intent extra to the fragment's arguments under the same
        // key, so the fragment reads it the same way; a missing extra is passed on as null.
        String userNo = getIntent().getStringExtra("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no");
        PasswordForgetFragment resetFragment = new PasswordForgetFragment();

        Bundle args = new Bundle();
        args.putString("com.valnovo.fujinfamily.ccm.activity.PasswordForgetFragment.user_no", userNo);
        resetFragment.setArguments(args);

        return resetFragment;
    }
}
