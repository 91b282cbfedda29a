/*
 * Finishes an APK download started through HttpJsonAsyncTask. It stops the helper's download
 * thread and hides the progress mask. On success it sets 755 permissions on the file, starts the
 * installer and exits the app; on failure it shows the message in a dialog. Progress goes to the
 * mask only when the rounded percentage changes.
 */
package com.valnovo.fujinfamily.util;

import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

import com.valnovo.fujinfamily.util.CommonUtil;

class DownloadCallback implements FileDownloader.DownloadCallback{

    final CustomMask mask;
    final HttpJsonAsyncTask helper;

    DownloadCallback(HttpJsonAsyncTask helper, CustomMask mask) {
        this.helper = helper;
        this.mask = mask;
    }

    @Override
    public void onComplete(boolean success, String message, File destFile) {
        // Both quit and cancel run whatever the outcome, before any UI change.
        helper.downloadThread.quit();
        helper.downloadThread.cancel();
        if (mask != null) {
            mask.unmask();
        }
        if (success) {
            // 修改下載apk檔案的讀寫權限，增加可執行和可讀
            String[] command = {"chmod", "-R", "755", destFile.getAbsolutePath()};
            // start does not wait for chmod to finish, so the one-second sleep below is the only
            // delay before the installer reads the file.
            ProcessBuilder builder = new ProcessBuilder(command);
            try {
                builder.start();
            } catch (IOException e) {
                Log.e("HttpJsonAsyncTask", "修改權限失敗", e);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                Log.e("HttpJsonAsyncTask", "線程休眠失敗", e);
            }
            // 調用手機應用自動安裝機制
            SystemUtil.installApk(helper.context, destFile.getAbsolutePath());
            ((CrashApplication)MainActivity.instance.getApplication()).exitApp();
        } else
            CommonUtil.showMessage(new AlertDialog.Builder(helper.context), message);
    }

    @Override
    public void onProgress(long loadedSize, long totalSize, float progressRate) {
        // progressRate is rounded to a whole percent, so 42.6 becomes 43. The mask is redrawn only
        // when that value differs from its current rate.
        int progressInt = Math.round(progressRate);
        if (mask != null && progressInt != mask.getRate()) {
            try {
                mask.updateProcess(progressInt);
            } catch (Exception e) {
                Log.e("HttpJsonAsyncTask", "mask 更新進度異常", e);
            }
        }
    }
}
