/*
 * Starts the APK download once the user accepts the mobile-data warning, reusing the helper and
 * file name held by the UpdateDownloadListener and its UpdateChecker.
 */
package com.valnovo.fujinfamily.util;

import android.content.DialogInterface;

class UpdateConfirmListener implements DialogInterface.OnClickListener {

    final UpdateDownloadListener downloadListener;

    UpdateConfirmListener(UpdateDownloadListener downloadListener) {
        this.downloadListener = downloadListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpJsonAsyncTask.downloadApk(downloadListener.updateChecker.helper, downloadListener.apkFileName);
    }
}
