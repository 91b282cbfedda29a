/*
 * Dialog button handler for the leave-detail form that re-enables the save button and dismisses
 * the dialog, so the form can be submitted again.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDialogClickListener implements DialogInterface.OnClickListener {

    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveDialogClickListener(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.saveButton.setEnabled(true);
        dialog.dismiss();
    }
}
