/*
 * Single-fragment screen whose createFragment hook returns a new WomenRecordPartyFragment on every
 * call.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.WomenRecordPartyFragment;

public class WomenRecordPartyActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new WomenRecordPartyFragment();
    }

}
