/*
 * Dialog button handler that closes the dialog and does nothing else, whichever button was
 * pressed.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class LeaveDialogDismissListener implements android.content.DialogInterface.OnClickListener {

    LeaveDialogDismissListener(ApplyLeaveDetailFragmentNew applyleavedetailfragmentnew) {
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
    }
}
