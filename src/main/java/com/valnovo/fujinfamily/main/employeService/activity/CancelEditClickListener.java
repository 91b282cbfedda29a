/*
 * Handles the 繼續編輯 button of the discard-edits dialog shown by IwantContributeActivity: it puts
 * the fragment back into editing mode with its menu item titled 取消, then closes the dialog.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.DialogInterface;

class CancelEditClickListener implements DialogInterface.OnClickListener {
    final  IwantContributeActivity activity;

    CancelEditClickListener(IwantContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.fragment.getMenuItem().setTitle("取消");
        activity.fragment.enableEditing();
        dialogInterface.dismiss();
    }
}
