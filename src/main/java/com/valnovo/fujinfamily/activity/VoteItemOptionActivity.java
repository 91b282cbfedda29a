/*
 * Single-fragment screen whose createFragment hook returns a fresh VoteItemOptionFragment each
 * time it is called.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.VoteItemOptionFragment;

/**
 * 投票票箱选项设置Activity
 */
public class VoteItemOptionActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new VoteItemOptionFragment();
    }
}
