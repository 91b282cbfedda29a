/*
 * Handles the server's latest-version reply. It decides whether the installed app is older and, if
 * so, shows a dialog the user cannot dismiss with back or outside taps, offering the update and
 * the APK size when known. Confirming hands off to UpdateDownloadListener, which downloads at once
 * on Wi-Fi or asks first on other networks. A reply with no newer version gives a toast instead,
 * and a failed request produces nothing.
 */
package com.valnovo.fujinfamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class UpdateChecker implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * Installed version name and code, compared with the server's appVersion and appVersionCode.
     * helper supplies the Context for dialogs and the download.
     */
    final String currentVersion;
    final int currentVersionCode;
    final String updateMessage;
    final HttpJsonAsyncTask helper;

    UpdateChecker(HttpJsonAsyncTask helper, String currentVersion, int currentVersionCode, String updateMessage) {
        this.helper = helper;
        this.currentVersion = currentVersion;
        this.currentVersionCode = currentVersionCode;
        this.updateMessage = updateMessage;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {

            JSONObject jsonObject = JSON.parseObject(result);
            int appVersionCode = jsonObject.getIntValue("appVersionCode");
            String appVersion = jsonObject.getString("appVersion");
            // getIntValue and getLongValue give 0 for missing keys, so an absent apkSize hides the
            // size line.
            long apkSize = jsonObject.getLongValue("apkSize");

            // Compare version code
            String[] localVersionArr = currentVersion.split("\\.");
            String[] serviceVersionArr = appVersion.split("\\.");
            // Each version name folds to one number: first part times 10000, second-to-last times
            // 100, plus the last part, so 1.2.3 becomes 10203. Each name needs at least two
            // numeric parts, and middle parts of longer names are skipped.
            int localVersionInt = Integer.parseInt(localVersionArr[0]) * 10000 + Integer.parseInt(localVersionArr[localVersionArr.length - 2]) * 100 + Integer.parseInt(localVersionArr[localVersionArr.length - 1]);
            int serviceVersionInt = Integer.parseInt(serviceVersionArr[0]) * 10000 + Integer.parseInt(serviceVersionArr[serviceVersionArr.length - 2]) * 100 + Integer.parseInt(serviceVersionArr[serviceVersionArr.length - 1]);
            // A higher server code always offers the update. With equal codes the folded names
            // decide: local 1.2.3 (10203) against server 1.2.4 (10204) gives -1, so the update is
            // offered.
            if (appVersionCode > currentVersionCode || ((appVersionCode == currentVersionCode) && (localVersionInt - serviceVersionInt < 0))) {

                final String apkFileName = jsonObject.getString("apkFileName");
                StringBuffer message = new StringBuffer();
                message.append(updateMessage + "\r\n是否更新？\r\n當前版本: " + currentVersion + "；\r\n最新版本: " + appVersion);
                // The size line appears only for a positive size, formatted by
                // SystemUtil.formatFileSize.
                if (apkSize > 0) {
                    message.append(CommonUtil.newBuilder("；\r\n下載大小: ").append(apkSize > 0? SystemUtil.formatFileSize(apkSize) : "").append("。").toString());
                }
                // setCancelable(false) applies to the dialog returned by show, so only the two
                // buttons close it.
                new AlertDialog.Builder(helper.context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(message.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("確認", new UpdateDownloadListener(this, apkFileName, apkSize))
                        .show()
                        .setCancelable(false);
            } else {
                // This toast uses MainActivity.instance rather than helper.context.
                Toast.makeText(MainActivity.instance, "無需更新，版本已為最新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
