/*
 * Hosts a DatingTop5Fragment with no arguments and adds nothing to the base
 * SingleFragmentActivity.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingTop5Fragment;

public class DatingTop5Activity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new DatingTop5Fragment();
    }
}
