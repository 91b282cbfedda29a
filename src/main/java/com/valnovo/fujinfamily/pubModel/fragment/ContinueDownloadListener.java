/*
 * Positive-button handler of the mobile-data warning dialog: it starts the APK download using the
 * fragment and file name held by the DownloadConfirmListener that opened the dialog.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.content.DialogInterface;

class ContinueDownloadListener implements DialogInterface.OnClickListener {
    final DownloadConfirmListener confirmListener;

    ContinueDownloadListener(DownloadConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        WebPageFragment.downloadApk(this.confirmListener.callback.fragment, this.confirmListener.apkFileName);
    }
}
