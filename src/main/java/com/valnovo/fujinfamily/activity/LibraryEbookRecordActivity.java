package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryEbookRecordFragment;

/**
 * 電子書閱讀記錄
 */
public class LibraryEbookRecordActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryEbookRecordFragment();
    }
}
