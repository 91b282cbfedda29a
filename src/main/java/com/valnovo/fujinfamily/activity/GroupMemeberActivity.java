/*
 * Hosts a GroupMemberFragment with no arguments, so nothing from the launching intent is passed to
 * it.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.GroupMemberFragment;

public class GroupMemeberActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new GroupMemberFragment();
    }
}
