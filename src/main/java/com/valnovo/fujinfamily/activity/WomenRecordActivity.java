/*
 * Single-fragment screen whose createFragment hook returns a new WomenRecordFragment each time.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WomenRecordFragment;

public class WomenRecordActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new WomenRecordFragment();
    }

}
