/*
 * Handles the server's version response. It parses the JSON, decides whether the server build is
 * newer than the running one, and if so shows a non-cancelable dialog whose confirm button passes
 * the file name and size to ConfirmDownloadListener. Otherwise it only toasts the message. A
 * failed request does nothing.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

class UpdateChecker implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * 基于的 HttpJsonAsyncTask.
     */
    final HttpJsonAsyncTask updater;

    /**
     * 当前版本名称.
     */
    final String currentVersion;

    /**
     * 当前版本代码.
     */
    final int currentVersionCode;

    /**
     * 提示消息
     */
    final String message;

    /**
     * 构造器.
     *
     * @param updater            基于的 HttpJsonAsyncTask.
     * @param currentVersion     当前版本名称.
     * @param currentVersionCode 当前版本代码.
     * @param message            提示消息
     */
    UpdateChecker(HttpJsonAsyncTask updater, String currentVersion, int currentVersionCode, String message) {
        this.updater = updater;
        this.currentVersion = currentVersion;
        this.currentVersionCode = currentVersionCode;
        this.message = message;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            // fastjson's getIntValue and getLongValue give zero for missing keys, so an absent
            // size or code counts as 0.
            JSONObject data = JSON.parseObject(response);
            int appVersionCode = data.getIntValue("appVersionCode");
            String appVersion = data.getString("appVersion");
            long apkSize = data.getLongValue("apkSize");

            String[] currentVer = currentVersion.split("\\.");
            String[] appVer = appVersion.split("\\.");
            int currentVerCode = 0, appVersionCode2 = 0;
            currentVerCode += Integer.parseInt(currentVer[0]) * 10000;
            currentVerCode += Integer.parseInt(currentVer[currentVer.length - 2]) * 100;
            currentVerCode += Integer.parseInt(currentVer[currentVer.length - 1]);

            appVersionCode2 += Integer.parseInt(appVer[0]) * 10000;
            appVersionCode2 += Integer.parseInt(appVer[appVer.length - 2]) * 100;
            appVersionCode2 += Integer.parseInt(appVer[appVer.length - 1]);
            int compare = currentVerCode - appVersionCode2;
            // An update is offered if either the server's numeric code or its parsed name is
            // higher; for example, current 10203 against server 10300 gives compare -97.
            if (appVersionCode > currentVersionCode || compare < 0) {
                String apkFileName = data.getString("apkFileName");
                StringBuffer descBuf = new StringBuffer();
                descBuf.append(message + "\r\n是否更新？\r\n當前版本: " + currentVersion + "；\r\n最新版本: "
                        + appVersion);
                // The size line appears only for a positive size, matching the mobile data warning
                // later.
                if (apkSize > 0) {
                    descBuf.append("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。");
                }
                AlertDialog dialog = new AlertDialog.Builder(updater.context)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setMessage(descBuf.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .setPositiveButton("確認", new ConfirmDownloadListener(this, apkFileName, apkSize)).show();
                // This is applied after show(); from then on the back key cannot dismiss the
                // dialog, only its buttons can.
                dialog.setCancelable(false);
            } else {
                Toast.makeText(MainActivity.instance, message, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
