package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryPersonInfoFragment;

/**
 * 圖書館個人中心
 */
public class LibraryPersonInfoActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryPersonInfoFragment();
    }
}
