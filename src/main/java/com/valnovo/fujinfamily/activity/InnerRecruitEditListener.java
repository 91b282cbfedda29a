/*
 * Switches InnerRecruitDetailActivity into edit mode from a dialog button: it sets the first menu
 * item's title, refreshes the edit state and closes the dialog.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

class InnerRecruitEditListener implements DialogInterface.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitEditListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // editMode is set before updateEditState so the refresh sees the new mode.
        activity.editMode = true;
        activity.menu.getItem(0).setTitle("編輯");

        activity.updateEditState();
        dialog.dismiss();
    }
}
