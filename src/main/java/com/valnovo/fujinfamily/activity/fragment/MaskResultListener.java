/*
 * Receives a status, removes the mask, and records status 1 as authenticated. Authenticated users
 * get their tabs loaded; any other status falls back to syncing the local menus.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.CustomMask;

class MaskResultListener implements StatusCallback {
    final PubNoticeFragment fragment;
    final CustomMask mask;

    MaskResultListener(PubNoticeFragment fragment, CustomMask mask) {
        this.fragment = fragment;
        this.mask = mask;
    }

    @Override
    public void onResult(int status) {
        mask.unmask();

        fragment.authenticated = 1 == status;
        if (!fragment.authenticated) {
            PubNoticeFragment.syncLocalMenus(fragment);
        } else {
            fragment.loadTabs();
        }
    }
}
