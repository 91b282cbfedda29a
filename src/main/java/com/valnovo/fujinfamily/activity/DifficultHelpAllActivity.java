/*
 * Hosts a DifficultHelpAllFragment, passes the intent's Type extra to it as an argument under the
 * same key, and keeps a reference to the fragment in helpFragment.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment;

public class DifficultHelpAllActivity extends SingleFragmentActivity {
    private DifficultHelpAllFragment helpFragment;

    @Override
    protected Fragment createFragment() {
        String types = getIntent().getStringExtra("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type");
        Fragment fragment = new DifficultHelpAllFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.DifficultHelpAllFragment.Type", types);
        fragment.setArguments(bundle);
        // This cast cannot fail, because the fragment was just created as a
        // DifficultHelpAllFragment.
        helpFragment = (DifficultHelpAllFragment) fragment;
        return fragment;
    }
}
