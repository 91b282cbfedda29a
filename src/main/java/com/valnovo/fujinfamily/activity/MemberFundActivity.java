/*
 * Supplies the member fund screen by giving the SingleFragmentActivity host a new
 * MemberFundFragment each time one is requested.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.MemberFundFragment;

/**
 * 会员基金
 */

public class MemberFundActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new MemberFundFragment();
    }
}
