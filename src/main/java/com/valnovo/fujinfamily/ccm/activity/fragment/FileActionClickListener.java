/*
 * Dialog listener bound to one FileInfo that opens that file through DetailFragment.openPdf
 * whichever button is pressed. It also stores the report, position and view, but onClick reads
 * only the fragment and the file info.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.download.report.ReportStructure;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;

class FileActionClickListener implements DialogInterface.OnClickListener {
    final DetailFragment detailFragment;
    final FileInfo fileInfo;
    final int position;
    final ReportStructure report;
    final View view;

    FileActionClickListener(DetailFragment detailFragment, ReportStructure reportStructure, FileInfo fileInfo, int position, View view) {
        this.detailFragment = detailFragment;
        this.report = reportStructure;
        this.fileInfo = fileInfo;
        this.position = position;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.detailFragment.openPdf(this.fileInfo);
    }
}
