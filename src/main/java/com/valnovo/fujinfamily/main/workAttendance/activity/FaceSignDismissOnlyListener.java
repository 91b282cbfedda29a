/*
 * Click listener that only dismisses its dialog; the activity passed to the constructor goes
 * unused.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.content.DialogInterface;

class FaceSignDismissOnlyListener implements DialogInterface.OnClickListener {
    FaceSignDismissOnlyListener(FaceSignActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
