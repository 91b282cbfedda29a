package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryFirstFragment;

/**
 * 數字圖書館首頁
 */
public class LibraryFirstActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryFirstFragment();
    }
}
