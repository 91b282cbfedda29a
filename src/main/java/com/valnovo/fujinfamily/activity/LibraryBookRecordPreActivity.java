package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.LibraryBookRecordPreFragment;

/**
 * 圖書借閱歷史記錄
 */
public class LibraryBookRecordPreActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new LibraryBookRecordPreFragment();
    }
}
