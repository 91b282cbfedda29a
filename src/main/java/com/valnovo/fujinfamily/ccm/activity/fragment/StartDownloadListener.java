/*
 * Confirm handler for the mobile-data warning that starts the APK download with the name held by
 * DownloadConfirmListener, reaching the fragment through its VersionCheckCallback.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;

class StartDownloadListener implements DialogInterface.OnClickListener {
    final DownloadConfirmListener downloadConfirmListener;

    StartDownloadListener(DownloadConfirmListener downloadConfirmListener) {
        this.downloadConfirmListener = downloadConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        UserManagerFragment.downloadApk(this.downloadConfirmListener.versionCheckCallback.managerFragment, this.downloadConfirmListener.apkName);
    }
}
