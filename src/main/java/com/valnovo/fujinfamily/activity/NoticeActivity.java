/*
 * Hosts NoticeFragment and keeps a static handle to the current instance, so other code can ask it
 * to reload unread counts. The handle is set in createFragment and cleared in onDestroy. Until
 * then, getInstance returns null.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.NoticeFragment;

public class NoticeActivity extends SingleFragmentActivity {
    private static NoticeActivity instance;

    public static NoticeActivity getInstance() {
        return instance;
    }

    private NoticeFragment noticeFragment;

    @Override
    protected Fragment createFragment() {
        instance = this;
        noticeFragment = new NoticeFragment();
        return noticeFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /**
     * Does nothing if createFragment has not yet run; otherwise it asks the fragment to reload its
     * unread counts.
     */
    public void refreshNotices() {
        if (noticeFragment != null) {
            noticeFragment.loadUnreadCounts();
        }
    }
}
