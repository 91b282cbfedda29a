/*
 * Reports an APK download made through FileDownloader. onProgress sends whole-number progress to
 * an optional CustomMask. onComplete removes the mask, then either installs the file and exits the
 * app, or shows the error in a dialog.
 */
package com.valnovo.fujinfamily.activity;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

class ApkDownloadCallback implements FileDownloader.DownloadCallback {
    final MainActivity activity;
    final CustomMask mask;

    ApkDownloadCallback(MainActivity activity, CustomMask mask) {
        this.activity = activity;
        this.mask = mask;
    }

    @Override
    public void onComplete(boolean isSuccess, String error, File file) {
        if (mask != null) {
            mask.unmask();
        }
        if (isSuccess) {
            // Sets the file to mode 644 so that other processes can read it. A failure is only
            // logged, and installation is still attempted.
            String[] commandLines = new String[]{"chmod", "-R", "644", file.getAbsolutePath()};
            ProcessBuilder builder = new ProcessBuilder(commandLines);
            try {
                builder.start();
            } catch (IOException e) {
                Log.e("MainActivity", "修改權限失敗", e);
            }
            try {
                // The chmod process is started but not awaited, so this pause gives it time to
                // finish before the install.
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e("MainActivity", "線程休眠失敗", e);
            }
            SystemUtil.installApk(activity,
                    file.getAbsolutePath());
            ((CrashApplication) activity.getApplication()).exitApp();
        } else {
            CommonUtil.showMessage(new AlertDialog.Builder(activity), error);
        }
    }

    @Override
    public void onProgress(long downloaded, long total, float rate) {
        // Rounds to the nearest whole number, e.g. 42.6 becomes 43. An unchanged value returns
        // early, so the mask is updated only when the shown number changes.
        int progress = Math.round(rate);
        if (mask == null || progress == mask.getRate()) {
            return;
        }
        if (mask != null) {
            try {
                mask.updateProcess(progress);
            } catch (Exception e) {
                Log.e("MainActivity", "mask 更新進度異常", e);
            }
        }
    }
}
