/*
 * Single-fragment screen titled 我的投稿 that hosts a new ContributeRecordFragment.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.main.employeService.fragment.ContributeRecordFragment;

public class ContributeRecordActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        setTitle("我的投稿");
        return new ContributeRecordFragment();
    }
}
