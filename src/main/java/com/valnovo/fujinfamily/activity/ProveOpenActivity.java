/*
 * Supplies a new certificate-opening fragment with no arguments, so nothing is read from the
 * intent.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.ProveOpenFragment;

public class ProveOpenActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        return new ProveOpenFragment();
    }
}
