/*
 * Supplies the library search screen by giving the SingleFragmentActivity host a new
 * LibrarySearchFragment whenever it asks for one.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibrarySearchFragment;

public class LibrarySearchActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibrarySearchFragment();
    }
}
