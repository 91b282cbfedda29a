/*
 * Shows APK download progress for FirstFragment and, on success, starts chmod on the file, sleeps
 * one second and opens the system installer through a VIEW intent. On failure it shows the
 * downloader's message in an alert. Errors are logged under the fragment's className tag, and the
 * dialog closes before either branch.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.valnovo.fujinfamily.ccm.net.LoadingDialog;
import com.valnovo.fujinfamily.util.FileDownloader;

import java.io.File;
import java.io.IOException;

import com.valnovo.fujinfamily.util.CommonUtil;

class FirstApkDownloadCallback implements FileDownloader.DownloadCallback {
    final FirstFragment fragment;
    final LoadingDialog progressDialog;

    FirstApkDownloadCallback(FirstFragment firstFragment, LoadingDialog loadingDialog) {
        this.fragment = firstFragment;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onProgress(long oncePercent, long sumPercent, float complete) {
        // Same filter as the other download callbacks: the message updates only when the
        // fractional part is below 0.5. For example, 99.6 is skipped while 100.0 shows "100%".
        int rounded = Math.round(complete);
        int completeInt = (int) complete;
        if (rounded == completeInt) {
            this.progressDialog.setMessage("下載進度 " + completeInt + "%");
        }
    }

    @Override
    public void onComplete(boolean b, String msg, File file) {
        this.progressDialog.dismiss();
        if (b) {
            String[] cmds3 = new String[]{"chmod", "-R", "755", file.getAbsolutePath()};
            ProcessBuilder processBuilder3 = new ProcessBuilder(cmds3);
            try {
                // The chmod process is not awaited here, so the sleep below is the only gap
                // between starting it and launching the installer.
                processBuilder3.start();
            } catch (IOException e) {
                Log.e(this.fragment.className, "修改權限失敗", e);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e(this.fragment.className, "線程休眠失敗", e);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(CommonUtil.newBuilder("file://").append(file.getAbsolutePath()).toString()), "application/vnd.android.package-archive");
            this.fragment.startActivity(intent);
            return;
        }
        // Reached only on failure, and it shows the downloader's message.
        CommonUtil.showMessage(new AlertDialog.Builder(this.fragment.getActivity()), msg);
    }
}
