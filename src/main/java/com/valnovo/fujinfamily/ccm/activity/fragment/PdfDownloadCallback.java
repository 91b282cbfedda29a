/*
 * Drives a CustomMask overlay while a PDF downloads, then opens PDFViewActivity for a result with
 * the file name, the fragment's courseware number and the file info id as extras. On failure it
 * shows the message in an alert on the fragment's activity, and falls back to
 * MainActivity.instance if building or showing that dialog throws.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.ccm.activity.PDFViewActivity;
import com.valnovo.fujinfamily.ccm.bean.FileInfo;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.File;

import com.valnovo.fujinfamily.util.CommonUtil;

class PdfDownloadCallback implements FileDownloader.DownloadCallback {
    final DetailFragment detailFragment;
    final FileInfo fileInfo;
    final CustomMask mask;

    PdfDownloadCallback(DetailFragment detailFragment, CustomMask customMask, FileInfo fileInfo) {
        this.detailFragment = detailFragment;
        this.mask = customMask;
        this.fileInfo = fileInfo;
    }

    @Override
    public void onProgress(long oncePercent, long sumPercent, float complete) {
        int rounded = Math.round(complete);
        int completeInt = (int) complete;
        // The mask updates only when the fractional part is below 0.5. For example, 10.2 updates
        // to 10, while 10.8 is skipped.
        if (rounded == completeInt) {
            this.mask.updateProcess(completeInt);
        }
    }

    @Override
    public void onComplete(boolean b, String msg, File file) {
        // The overlay is removed before either branch, so it never stays up after completion.
        this.mask.unmask();
        if (b) {
            Intent intent = new Intent(this.detailFragment.activity, PDFViewActivity.class);
            // The file name is sent under two keys, so the viewer can read either one.
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDFViewActivity", this.fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_filename", this.fileInfo.getFileName());
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_coursewareno", this.detailFragment.coursewareNo);
            intent.putExtra("com.valnovo.fujinfamily.ccm.activity.PDF_fileinfo_id", this.fileInfo.getFileInfoId());
            // Request code 1 identifies this viewer's result when it returns to DetailFragment.
            this.detailFragment.startActivityForResult(intent, 1);
            return;
        }
        try {
            new AlertDialog.Builder(this.detailFragment.activity).setMessage(msg).create().show();
        } catch (Exception e) {
            // Fallback used when the fragment's activity cannot host the alert.
            CommonUtil.showMessage(new AlertDialog.Builder(MainActivity.instance), msg);
        }
    }
}
