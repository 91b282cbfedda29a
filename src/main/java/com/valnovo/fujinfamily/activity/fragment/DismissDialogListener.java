/*
 * Dialog button listener that only dismisses the dialog; the owner argument is accepted but not
 * kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class DismissDialogListener implements DialogInterface.OnClickListener {

    DismissDialogListener(ApplyLeaveDetailFragmentNew owner) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
