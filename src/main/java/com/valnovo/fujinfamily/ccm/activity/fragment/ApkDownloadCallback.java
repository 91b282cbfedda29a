/*
 * Shows APK download progress in a loading dialog and, when the download succeeds, runs chmod on
 * the file, pauses one second and passes it to the system installer through a VIEW intent. When
 * the download fails, the downloader's message appears in an alert built on the fragment's
 * activity. onProgress can run many times, while onComplete closes the dialog before taking either
 * branch.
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

class ApkDownloadCallback implements FileDownloader.DownloadCallback {
    final UserManagerFragment managerFragment;
    final LoadingDialog progressDialog;

    ApkDownloadCallback(UserManagerFragment userManagerFragment, LoadingDialog loadingDialog) {
        this.managerFragment = userManagerFragment;
        this.progressDialog = loadingDialog;
    }

    @Override
    public void onProgress(long oncePercent, long sumPercent, float complete) {
        // The message changes only when rounding and truncating give the same number, which means
        // the fractional part is below 0.5. For example, 42.3 gives 42 both ways and shows "42%",
        // while 42.7 gives 43 against 42 and is skipped.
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
            // Mode 755 recursively gives every user read and execute access to the downloaded file
            // at its absolute path.
            String[] cmds3 = new String[]{"chmod", "-R", "755", file.getAbsolutePath()};
            ProcessBuilder processBuilder3 = new ProcessBuilder(cmds3);
            try {
                Process process3 = processBuilder3.start();
                try {
                    // Waiting lets chmod finish before the install intent below. The finally block
                    // destroys the process even when the wait is interrupted.
                    process3.waitFor();
                } catch (InterruptedException e) {
                    int flag = UserManagerFragment.debugFlag;
                    Log.e("UserManagerFragment", "修改權限失敗", e);
                } finally {
                    process3.destroy();
                }
            } catch (IOException e) {
                // A failure to start chmod is only logged, and the install is still attempted.
                int flag = UserManagerFragment.debugFlag;
                Log.e("UserManagerFragment", "修改權限失敗", e);
            }
            try {
                // The one-second pause blocks the thread that delivered onComplete.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                int flag = UserManagerFragment.debugFlag;
                Log.e("UserManagerFragment", "線程休眠失敗", e);
            }
            Intent intent = new Intent("android.intent.action.VIEW");
            // NEW_TASK lets the installer activity start in its own task.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.parse(CommonUtil.newBuilder("file://").append(file.getAbsolutePath()).toString()), "application/vnd.android.package-archive");
            this.managerFragment.startActivity(intent);
            // Returning here skips the failure alert below.
            return;
        }
        CommonUtil.showMessage(new AlertDialog.Builder(this.managerFragment.getActivity()), msg);
    }
}
