/*
 * Receives FileDownloader results for a WebPageFragment. Progress updates drive the percentage on
 * the optional CustomMask. Completion stops the fragment's download thread and hides the mask. On
 * success it hands the file to the installer and exits the app; on failure it shows the message in
 * a dialog.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.io.IOException;

class DownloadCallback implements FileDownloader.DownloadCallback {
    final WebPageFragment fragment;
    /**
     * May be null; each use checks for that first.
     */
    final CustomMask mask;

    DownloadCallback(WebPageFragment fragment, CustomMask customMask) {
        this.fragment = fragment;
        this.mask = customMask;
    }

    @Override
    public void onComplete(boolean result, String msg, File apkFile) {
        // Quit and cancel run before the result is checked, so the thread is stopped after both
        // success and failure.
        this.fragment.downloadThread.quit();
        this.fragment.downloadThread.cancel();
        if (this.mask != null) {
            this.mask.unmask();
        }

        if (result) {
            // make the downloaded apk readable by the installer
            String[] commands = new String[]{"chmod", "-R", "644", apkFile.getAbsolutePath()};
            ProcessBuilder processBuilder = new ProcessBuilder(commands);

            try {
                processBuilder.start();
            } catch (IOException e) {
                Log.e("WebPageFragment", "修改權限失敗", e);
            }

            try {
                // The chmod process is started but not waited for; execution pauses one second
                // before installApk opens the file path.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e("WebPageFragment", "線程休眠失敗", e);
            }

            SystemUtil.installApk(this.fragment.getHostContext(), apkFile.getAbsolutePath());
            CrashApplication application = (CrashApplication) MainActivity.instance.getApplication();
            application.exitApp();
        } else {
            CommonUtil.showMessage(new AlertDialog.Builder(this.fragment.getHostContext()), msg);
        }

    }

    @Override
    public void onProgress(long curBytes, long totalBytes, float percent) {
        // The percent is rounded, so 42.6 becomes 43, and it is pushed to the mask only when it
        // differs from the mask's current rate; repeated callbacks within the same whole percent
        // do nothing.
        int iPercent = Math.round(percent);
        if (this.mask != null && iPercent != this.mask.getRate()) {
            try {
                this.mask.updateProcess(iPercent);
            } catch (Exception e) {
                Log.e("WebPageFragment", "mask 更新進度異常", e);
            }
        }

    }
}
