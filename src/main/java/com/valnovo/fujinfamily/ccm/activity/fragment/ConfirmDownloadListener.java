/*
 * Dialog button handler: once the user confirms, it passes the row views, download manager, URL
 * and file held by its DownloadClickListener to the adapter's handleDownloadClick.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    final DownloadClickListener listener;

    ConfirmDownloadListener(DownloadClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DownloadClickListener listener = this.listener;
        listener.adapter.handleDownloadClick(listener.downloadButton, listener.downloadText, listener.layout, listener.downloader, listener.url, listener.fileInfo);
    }
}
