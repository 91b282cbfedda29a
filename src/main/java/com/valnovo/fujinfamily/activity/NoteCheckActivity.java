/*
 * Provides the bookkeeping request page by returning a new NoticeCheckFragment-style host
 * fragment, NoteCheckFragment, to the SingleFragmentActivity host.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.NoteCheckFragment;

/**
 *         记账申请
 */

public class NoteCheckActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        return new NoteCheckFragment();
    }
}
