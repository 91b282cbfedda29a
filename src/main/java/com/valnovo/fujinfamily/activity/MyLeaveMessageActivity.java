/*
 * Provides the "my messages" page by returning a new MyLeaveMessageFragment for the
 * SingleFragmentActivity host to display.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MyLeaveMessageFragment;

/**
 * 我的留言
 */

public class MyLeaveMessageActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new MyLeaveMessageFragment();
    }
}
