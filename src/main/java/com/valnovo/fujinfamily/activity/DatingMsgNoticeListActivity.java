/*
 * Hosts a DatingMsgNoticeListFragments, attaching an argument bundle that carries no values.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgNoticeListFragments;

public class DatingMsgNoticeListActivity extends SingleFragmentActivity {

    @Override
    protected Fragment createFragment() {
        Fragment datingMsgNoticeListFragments = new DatingMsgNoticeListFragments();
        Bundle arguments = new Bundle();
        // The bundle is empty but not null, so the fragment's getArguments() returns a bundle
        // instead of null.
        datingMsgNoticeListFragments.setArguments(arguments);
        return datingMsgNoticeListFragments;
    }
}
