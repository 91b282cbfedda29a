/*
 * Closes the dialog and does nothing else. It keeps no reference to the activity passed to its
 * constructor.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

class InnerRecruitNoopDismissListener implements DialogInterface.OnClickListener {
    InnerRecruitNoopDismissListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
