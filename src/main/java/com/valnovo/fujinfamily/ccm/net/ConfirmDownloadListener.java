/*
 * Handles the confirm button of the update prompt. A blank file name only shows a toast. On Wi-Fi
 * the download starts at once. On other networks it first asks whether to use mobile data, passing
 * itself to MobileDataConfirmListener so that dialog can reuse the checker and file name.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.SystemUtil;

class ConfirmDownloadListener implements DialogInterface.OnClickListener {
    /**
     * 弹出确认对话框的 UpdateChecker.
     */
    final UpdateChecker checker;
    final String apkFileName;
    /**
     * Size in bytes as sent by the server; zero or less leaves the size out of the mobile data
     * warning.
     */
    final long apkSize;

    /**
     * 构造器.
     *
     * @param checker 弹出确认对话框的 UpdateChecker.
     */
    ConfirmDownloadListener(UpdateChecker checker, String apkFileName, long apkSize) {
        this.checker = checker;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null, empty or whitespace-only name stops here, so no download task is started.
        if(apkFileName == null || apkFileName.trim().length() == 0){
            Toast.makeText(MainActivity.instance, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
            return;
        }

        if(SystemUtil.isWifiConnected(MainActivity.instance))
            HttpJsonAsyncTask.downloadUpdate(checker.updater, apkFileName);
        else
            new AlertDialog.Builder(checker.updater.context)
                    .setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示")
                    .setMessage("您當前使用的是移動網絡,下載會耗費" + (apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "") + "流量,是否繼續?")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("確認", new MobileDataConfirmListener(this))
                    .show();
    }

}
