/*
 * Hosts a DatingMsgFragment and exposes the live activity through a static getInstance(), which is
 * set in createFragment and cleared in onDestroy, so other screens can call refresh() to reload
 * the fragment.
 */
package com.valnovo.fujinfamily.activity;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgFragment;

public class DatingMsgActivity extends SingleFragmentActivity {
    private DatingMsgFragment msgFragment;
    private static DatingMsgActivity instance;

    public static DatingMsgActivity getInstance() {
        return instance;
    }

    @Override
    protected Fragment createFragment() {
        instance = this;

        msgFragment = new DatingMsgFragment();
        return msgFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DatingMsgActivity.instance = null;
    }

    public void refresh() {
        // Does nothing if no fragment has been created yet.
        if(msgFragment != null) {
            msgFragment.refresh();
        }
    }
}
