package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LeaveFragment;

/**
 * Single-screen host for LeaveFragment.
 */
public class LeaveActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LeaveFragment();
    }

}
