/*
 * Dialog button handler that only closes the dialog it is attached to; the fragment passed to the
 * constructor is not kept.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class ApplyLeaveDismissListener implements DialogInterface.OnClickListener {

    ApplyLeaveDismissListener(ApplyLeaveDetailFragmentNew fragmentNew) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
