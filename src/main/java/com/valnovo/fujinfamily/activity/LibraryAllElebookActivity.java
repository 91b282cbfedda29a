package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryAllElebookFragment;

/**
 * 電子圖書
 */
public class LibraryAllElebookActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryAllElebookFragment();
    }
}
