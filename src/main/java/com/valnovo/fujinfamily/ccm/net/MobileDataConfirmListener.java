/*
 * Confirms a download over mobile data by starting it with the task and file name held by the
 * ConfirmDownloadListener that opened this dialog.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.content.DialogInterface;

class MobileDataConfirmListener implements DialogInterface.OnClickListener {

    final ConfirmDownloadListener confirmListener;

    MobileDataConfirmListener(ConfirmDownloadListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        HttpJsonAsyncTask.downloadUpdate(confirmListener.checker.updater, confirmListener.apkFileName);
    }
}
