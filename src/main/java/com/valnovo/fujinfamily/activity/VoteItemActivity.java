/*
 * Hosts a VoteItemFragment as the single fragment supplied through SingleFragmentActivity's
 * createFragment hook; each call builds a new instance.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.VoteItemFragment;

/**
 * 投票票箱设置Activity
 */
public class VoteItemActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new VoteItemFragment();
    }

}
