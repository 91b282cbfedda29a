/*
 * Compares the installed version with a JSON version description. When the server's appVersionCode
 * is higher, it shows an update dialog on MainActivity. Confirming checks the APK file name, then
 * downloads at once on Wi-Fi; on other networks it first asks again with the download size. The
 * nested listeners carry the task, file name and size between the two dialogs. Any exception
 * during the check is swallowed, so malformed JSON shows nothing.
 */
package com.valnovo.fujinfamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.SystemUtil;

class UpdateCheckTask implements Runnable {
    final MainActivity mainActivity;
    final String versionJson;

    UpdateCheckTask(MainActivity mainActivity, String versionJson) {
        this.mainActivity = mainActivity;
        this.versionJson = versionJson;
    }

    @Override
    public void run() {
        try {
            int currentVersionCode = com.bumptech.glide.load.AppUtil.getVersionCode(MainActivity.instance);
            String currentVersionName = com.bumptech.glide.load.AppUtil.getVersion(MainActivity.instance);
            JSONObject jsonObject = JSON.parseObject(versionJson);
            // getIntValue and getLongValue give 0 for missing keys, so a missing appVersionCode
            // compares as 0.
            int versionCode = jsonObject.getIntValue("appVersionCode");
            String versionName = jsonObject.getString("appVersion");
            String updateCon = jsonObject.getString("updateContext");
            long apkSize = jsonObject.getLongValue("apkSize");
            // Only a strictly higher code offers the update. For example, server 12 against
            // installed 11 shows the dialog, but 11 against 11 does not.
            if (versionCode > currentVersionCode) {
                String apkFileName = jsonObject.getString("apkFileName");

                StringBuffer message = new StringBuffer();
                message.append("發現新版本,是否更新？\r\n當前版本: " + currentVersionName + "；\r\n最新版本: " +
                        versionName);
                // The size line is added only for a positive apkSize.
                if (apkSize > 0) {
                    message.append("；\r\n下載大小: " + (apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "") + "。");
                }
                // setCancelable(false) is applied to the dialog that show() returns, so back
                // cannot dismiss it and Confirm is its only button.
                new AlertDialog.Builder(mainActivity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(message.toString())
                        .setPositiveButton("確認", new UpdateConfirmListener(this, apkFileName, apkSize)).show()
                        .setCancelable(false);
            }
        } catch (Exception e) {
        }
    }
    /**
     * Positive-button handler of the update dialog. It holds the file name and size read from the
     * version JSON.
     */
    private static class UpdateConfirmListener implements DialogInterface.OnClickListener {
        final UpdateCheckTask updateCheckTask;
        final String apkFileName;
        final long apkSize;

        UpdateConfirmListener(UpdateCheckTask updateCheckTask, String apkFileName, long apkSize) {
            this.updateCheckTask = updateCheckTask;
            this.apkFileName = apkFileName;
            this.apkSize = apkSize;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            dialog.dismiss();
            // A null or blank file name stops here with a toast, before any network check.
            if (apkFileName == null || apkFileName.trim().length() == 0) {
                Toast.makeText(updateCheckTask.mainActivity, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
                return;
            }
            // On Wi-Fi the download starts without a second prompt.
            if (SystemUtil.isWifiConnected(updateCheckTask.mainActivity)) {
                MainActivity.downloadUpdate(updateCheckTask.mainActivity, apkFileName);
            } else {
                StringBuffer alertMsg = new StringBuffer(
                        "您當前使用的是移動網絡,下載會耗費");
                String formatSize;
                try {
                    formatSize = SystemUtil
                            .formatFileSize(apkSize);
                } catch (Exception e) {
                    // When formatting fails, the message shows -1 as the size.
                    Log.e("MainActivity", "格式化apk大小異常", e);
                    formatSize = "-1";
                }
                alertMsg.append(formatSize).append(" 流量,是否繼續?");
                new AlertDialog.Builder(updateCheckTask.mainActivity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(alertMsg.toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確認",
                                new UpdateInstallListener(this))
                        .show();
            }
        }

        /**
         * Confirm handler of the mobile-network dialog. It reaches the activity and file name
         * through the enclosing confirm listener.
         */
        static class UpdateInstallListener implements DialogInterface.OnClickListener {
            final UpdateConfirmListener confirm;

            UpdateInstallListener(UpdateConfirmListener confirm) {
                this.confirm = confirm;
            }

            @Override
            public void onClick(DialogInterface dialog, int which) {
                MainActivity.downloadUpdate(confirm.updateCheckTask.mainActivity, confirm.apkFileName);
            }
        }

    }
}
