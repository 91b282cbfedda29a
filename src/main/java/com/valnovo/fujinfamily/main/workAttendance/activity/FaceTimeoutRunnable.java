/*
 * Runnable that, when run, shows a non-cancelable timeout dialog on the face sign screen. Its only
 * button finishes the activity and then dismisses the dialog, so the user must reopen face sign-in
 * to try again.
 */
package com.valnovo.fujinfamily.main.workAttendance.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.Objects;

class FaceTimeoutRunnable implements Runnable {
    final FaceSignActivity activity;

    FaceTimeoutRunnable(FaceSignActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new AlertDialog.Builder(Objects.requireNonNull(activity))
                .setIcon(android.R.drawable.ic_dialog_info)
                .setTitle("溫馨提示").setCancelable(false).setMessage("刷脸超时，请重新打开人脸识别打卡功能！")
                .setPositiveButton("確認", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.finish();
                        dialog.dismiss();
                    }
                }).show();
    }
}
