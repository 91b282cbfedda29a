package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.CrashGiftApplyFragment;

/**
 * Single-screen host for CrashGiftApplyFragment.
 */
public class CrashGiftApplyActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new CrashGiftApplyFragment();
    }

}
