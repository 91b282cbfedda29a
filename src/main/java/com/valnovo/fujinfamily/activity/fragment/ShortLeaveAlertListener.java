package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

/**
 * Closes the notice that an hour leave can only be 1, 2 or 3 hours.
 */
class ShortLeaveAlertListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment fragment;

    ShortLeaveAlertListener(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
