package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.util.Log;

import com.valnovo.fujinfamily.CrashApplication;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.FileDownloader;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.CustomMask;

import java.io.File;
import java.io.IOException;

/**
 * Update APK download started from the settings screen: shows the progress on the mask, then
 * installs the file and leaves the app.
 */
class UpdateDownloadListener implements FileDownloader.DownloadCallback {
    final SettingFragment fragment;
    final CustomMask mask;

    UpdateDownloadListener(SettingFragment fragment, CustomMask mask) {
        this.fragment = fragment;
        this.mask = mask;
    }

    @Override
    public void onComplete(boolean success, String message, File apkFile) {
        if (mask != null) {
            mask.unmask();
        }
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        if (success) {
            String[] command = {"chmod", "-R", "644", apkFile.getAbsolutePath()};
            try {
                new ProcessBuilder(command).start();
            } catch (IOException e) {
                Log.e("SettingFragment", "修改權限失敗", e);
            }
            try {
                Thread.sleep(1000L);
            } catch (InterruptedException e) {
                Log.e("SettingFragment", "線程休眠失敗", e);
            }
            SystemUtil.installApk(activity, apkFile.getAbsolutePath());
            ((CrashApplication) activity.getApplication()).exitApp();
        } else {
            CommonUtil.showMessage(new AlertDialog.Builder(activity), message);
        }
    }

    @Override
    public void onProgress(long loadedSize, long totalSize, float progressRate) {
        int progress = Math.round(progressRate);
        if (mask != null && progress != mask.getRate()) {
            try {
                mask.updateProcess(progress);
            } catch (Exception e) {
                Log.e("SettingFragment", "mask 更新進度異常", e);
            }
        }
    }
}
