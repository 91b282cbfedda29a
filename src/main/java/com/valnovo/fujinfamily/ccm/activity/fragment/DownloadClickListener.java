/*
 * Click handler for a course-file row's download control, holding the row's views, the download
 * manager, the URL, the file and the adapter captured in getView. Off Wi-Fi it asks first and
 * hands itself to ConfirmDownloadListener; on Wi-Fi it calls the adapter's handleDownloadClick at
 * once.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.download.core.DownloadManagerPro;
import com.valnovo.fujinfamily.ccm.activity.fragment.DetailFragment.CourseListAdapter;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;

class DownloadClickListener implements View.OnClickListener {
    final ImageView downloadButton;
    final TextView downloadText;
    final View layout;
    final DownloadManagerPro downloader;
    final String url;
    final FileInfo fileInfo;
    /**
     * The adapter supplies both the dialog's context and handleDownloadClick.
     */
    final CourseListAdapter adapter;

    DownloadClickListener(CourseListAdapter adapter, ImageView downloadButton, TextView downloadText, View layout, DownloadManagerPro downloader, String url, FileInfo fileInfo) {
        this.adapter = adapter;
        this.downloadButton = downloadButton;
        this.downloadText = downloadText;
        this.layout = layout;
        this.downloader = downloader;
        this.url = url;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onClick(View v) {
        boolean isWifi = AppUtil.isWifiConnected(this.adapter.getContext());
        if (!isWifi) {
            // Continue sits on the negative button and cancel on the positive one; cancel only
            // closes the dialog and leaves the control unchanged.
            new AlertDialog.Builder(this.adapter.getContext()).setMessage("當前為3G/4G/E網絡,將會產生額外的流量,是否繼續操作？")
                    .setNegativeButton("繼續", new ConfirmDownloadListener(this))
                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        } else {
            adapter.handleDownloadClick(downloadButton, downloadText, layout, downloader, url, fileInfo);
        }
    }
}
