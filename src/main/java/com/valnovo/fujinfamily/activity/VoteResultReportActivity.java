/*
 * Single-fragment screen whose createFragment hook supplies a new VoteResultReportFragment on each
 * call.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.VoteResultReportFragment;

/**
 * 投票结果报告Activity
 */
public class VoteResultReportActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new VoteResultReportFragment();
    }

}
