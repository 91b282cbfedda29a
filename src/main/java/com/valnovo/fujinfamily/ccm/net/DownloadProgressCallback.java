/*
 * Receives events for the update file download. Progress values drive the mask's percentage. On
 * completion the downloader and mask are shut down, then the file is either passed to the
 * installer before the app exits or the failure message is shown in a dialog.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

/**
 * <pre>
 * 類描述:   对apk文件下載的回调.
 *
 * </pre>
 */
class DownloadProgressCallback implements FileDownloader.DownloadCallback {
    /**
     * 基于的 HttpJsonAsyncTask.
     */
    final HttpJsonAsyncTask updater;

    /**
     * 进度遮罩.
     */
    final CustomMask mask;

    /**
     * 構造方法.
     *
     * @param mask 进度遮罩.
     */
    DownloadProgressCallback(HttpJsonAsyncTask updater, CustomMask mask) {
        this.updater = updater;
        this.mask = mask;
    }

    @Override
    public void onComplete(boolean result, String message, File file) {
        // The downloader is stopped before the result is looked at, so both the success and the
        // failure path leave it shut down.
        updater.downloader.quit();
        updater.downloader.cancel();
        if (mask != null)
            mask.unmask();
        if (result) {
            // Mode 644 lets other users read the file; if chmod cannot be started this is only
            // logged and installation still goes ahead.
            String[] command = {"chmod", "644", file.getAbsolutePath()};
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
                builder.start();
            } catch (IOException e) {
                Log.e("HttpJsonAsyncTask", "修改權限失敗", e);
            }
            try {
                // The chmod process is started but never awaited, so this fixed pause gives it
                // time to finish before the installer opens the file.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("HttpJsonAsyncTask", "線程休眠失敗", e);
            }

            SystemUtil.installApk(updater.context, file.getAbsolutePath());

            ((CrashApplication) MainActivity.instance.getApplication()).exitApp();
        } else
            CommonUtil.showMessage(new AlertDialog.Builder(updater.context), message);
    }

    @Override
    public void onProgress(long fileSize, long downLoadedSzie, float progress) {
        // For example, 42.6 rounds to 43; the mask is redrawn only when the rounded value differs
        // from its current rate.
        int currentRate = Math.round(progress);
        if (mask != null && currentRate != mask.getRate()) {
            try {
                mask.updateProcess(currentRate);
            } catch (Exception e) {
                Log.e("HttpJsonAsyncTask", "mask 更新進度異常", e);
            }
        }
    }
}
