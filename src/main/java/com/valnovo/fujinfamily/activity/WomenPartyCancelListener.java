/*
 * Dialog button handler that retitles the detail fragment's edit menu item to "取消", unlocks its
 * fields for editing and closes the dialog.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

/**
 * @ClassName: WomenPartyCancelListener
 */
class WomenPartyCancelListener implements DialogInterface.OnClickListener {

    private final WomenPartyDetailActivity activity;

    WomenPartyCancelListener(WomenPartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The title is set before the fields are unlocked, and the dialog is dismissed only after
        // both steps.
        activity.detailFragment.getEditMenuItem().setTitle("取消");
        activity.detailFragment.unlockFields();
        dialog.dismiss();
    }
}
