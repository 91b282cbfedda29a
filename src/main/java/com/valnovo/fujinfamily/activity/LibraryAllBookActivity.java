package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryAllBookFragment;

/**
 * 圖書庫
 */
public class LibraryAllBookActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryAllBookFragment();
    }
}
