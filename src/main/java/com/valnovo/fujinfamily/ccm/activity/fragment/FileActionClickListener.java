package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;
import android.view.View;

import com.download.report.ReportStructure;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;

class FileActionClickListener implements DialogInterface.OnClickListener {
    final DetailFragment detailFragment;
    final FileInfo val$fileInfo;
    final int val$position;
    final ReportStructure val$report;
    final View val$view;

    FileActionClickListener(DetailFragment detailFragment, ReportStructure reportStructure, FileInfo fileInfo, int i, View view) {
        this.detailFragment = detailFragment;
        this.val$report = reportStructure;
        this.val$fileInfo = fileInfo;
        this.val$position = i;
        this.val$view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        this.detailFragment.openPdf(this.val$fileInfo);
    }
}
