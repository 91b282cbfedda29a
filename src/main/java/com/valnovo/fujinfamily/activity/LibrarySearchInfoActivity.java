/*
 * Forwards one string extra from the launching intent into a new LibrarySearchInfoFragment, which
 * the SingleFragmentActivity host then displays.
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment;

public class LibrarySearchInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Intent intent = getIntent();
        // getStringExtra returns null when the intent lacks this key, and that null is then stored
        // under the same key in the fragment's arguments.
        String editstr = intent.getStringExtra("com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment.editstr");
        LibrarySearchInfoFragment librarySearchInfoFragment = new LibrarySearchInfoFragment();
        librarySearchInfoFragment = new LibrarySearchInfoFragment();
        Bundle bundle = new Bundle();
        // The argument key matches the intent key, so the fragment reads the value under the name
        // its callers already use.
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.LibrarySearchInfoFragment.editstr", editstr);
        librarySearchInfoFragment.setArguments(bundle);
        return librarySearchInfoFragment;
    }
}
