/*
 * Click listener that only dismisses the dialog it is attached to; the activity argument is not
 * kept.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.content.DialogInterface;

class FaceSignDismissListener implements DialogInterface.OnClickListener {
    FaceSignDismissListener(FaceSignActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
