/*
 * Hosts the person search screen, passing the target type string from the launching intent's
 * extras to the fragment's arguments under the same key.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.PersonSerchFragment;

public class PersonSearchActivity extends SingleFragmentActivity {
    @Override
    protected Fragment createFragment() {
        // Reads through getExtras() rather than getStringExtra, so the intent must carry an extras
        // bundle when this runs.
        String type = getIntent().getExtras().getString("PersonSerchFragment.target_type");
        Fragment fragment = new PersonSerchFragment();
        Bundle bundle = new Bundle();
        bundle.putString("PersonSerchFragment.target_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }
}
