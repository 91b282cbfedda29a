/*
 * Resets the first menu item's title, refreshes the activity's edit state, closes the dialog and
 * finishes InnerRecruitDetailActivity. editMode keeps its current value.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

class InnerRecruitFinishListener implements DialogInterface.OnClickListener {
    final InnerRecruitDetailActivity activity;

    InnerRecruitFinishListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.menu.getItem(0).setTitle("編輯");
        activity.updateEditState();
        dialog.dismiss();
        activity.finish();
    }
}
