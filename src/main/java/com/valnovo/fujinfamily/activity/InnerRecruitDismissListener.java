/*
 * Closes the dialog and nothing else. The activity passed to the constructor is not kept, so no
 * screen state changes.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

class InnerRecruitDismissListener implements DialogInterface.OnClickListener {
    InnerRecruitDismissListener(InnerRecruitDetailActivity innerRecruitDetailActivity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
