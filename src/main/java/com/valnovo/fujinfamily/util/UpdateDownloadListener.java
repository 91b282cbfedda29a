/*
 * Runs when the user confirms the update dialog. With a non-blank APK file name it downloads at
 * once on Wi-Fi. On other networks it first shows a dialog quoting the download size and downloads
 * through UpdateConfirmListener only if the user confirms. A blank or missing name gives a long
 * toast and nothing is downloaded.
 */
package com.valnovo.fujinfamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;

import com.valnovo.fujinfamily.util.CommonUtil;

class UpdateDownloadListener implements DialogInterface.OnClickListener {

    final UpdateChecker updateChecker;
    final String apkFileName;
    final long apkSize;

    UpdateDownloadListener(UpdateChecker updateChecker, String apkFileName, long apkSize) {
        this.updateChecker = updateChecker;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (apkFileName != null && apkFileName.trim().length() != 0) {
            // The network check uses MainActivity.instance, while the dialogs use the helper's
            // context.
            boolean isWifi = SystemUtil.isWifiConnected(MainActivity.instance);
            if (isWifi) {
                HttpJsonAsyncTask.downloadApk(updateChecker.helper, apkFileName);
            } else {
                StringBuffer message = new StringBuffer();
                message.append("");
                // When apkSize is 0 or less, the size is left out and the warning names no amount.
                new AlertDialog.Builder(updateChecker.helper.context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(CommonUtil.newBuilder("您當前使用的是移動網絡,下載會耗費").append(apkSize > 0? SystemUtil.formatFileSize(apkSize) : "").append("流量,是否繼續?").toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確認", new UpdateConfirmListener(this))
                        .show();
            }
        } else {
            Toast.makeText(MainActivity.instance, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
        }
    }
}
