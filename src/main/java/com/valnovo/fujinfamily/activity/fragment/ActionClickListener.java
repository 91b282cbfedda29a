package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

/**
 * Closes the notice that the user has no base-level code bound, so the workflow cannot start.
 */
class ActionClickListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment fragment;

    ActionClickListener(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
