/*
 * Handles the 放棄 button of the discard-edits dialog: it resets the fragment's inputs and closes
 * the dialog, leaving the screen open.
 */
package com.valnovo.fujinfamily.main.employeService.activity;

import android.content.DialogInterface;

class DiscardEditClickListener implements DialogInterface.OnClickListener {
    final  IwantContributeActivity activity;

    DiscardEditClickListener(IwantContributeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.fragment.resetInputs();
        dialogInterface.dismiss();
    }
}
