/*
 * Provides the payment page by giving the SingleFragmentActivity host a new PayFragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PayFragment;

public class PayActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new PayFragment();
    }
}
