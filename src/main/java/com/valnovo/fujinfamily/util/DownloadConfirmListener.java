/*
 * Confirm-button handler that calls SystemUtil.downloadApk with the activity and APK file name it
 * reaches through its UpdateConfirmListener2 owner.
 */
package com.valnovo.fujinfamily.util;

import android.content.DialogInterface;

final class DownloadConfirmListener implements DialogInterface.OnClickListener {

    final UpdateConfirmListener2 owner;

    DownloadConfirmListener(UpdateConfirmListener2 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        SystemUtil.downloadApk(owner.owner.activity, owner.apkFileName);
    }
}
