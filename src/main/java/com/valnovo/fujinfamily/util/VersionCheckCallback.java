/*
 * Handles the server's version-check reply: it reads the latest version code, version string, APK
 * size and file name, decides whether the installed build is older, and then either offers an
 * update dialog or shows an up-to-date toast. The confirm button passes the callback itself, the
 * APK name and the size to UpdateConfirmListener2.
 */
package com.valnovo.fujinfamily.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * 版本確認callback
 */
final class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    /**
     * Activity used for the version lookup, dialogs and toasts; versionCode is the installed code
     * captured when the check started.
     */
    final Activity activity;
    final int versionCode;

    VersionCheckCallback(Activity activity, int versionCode) {
        this.activity = activity;
        this.versionCode = versionCode;
    }

    @Override
    public void callback(boolean isOk, String result, HttpJsonAsyncOptions options) {

        // A failed request shows nothing.
        if (isOk) {
            JSONObject jObject = JSON.parseObject(result);
            int appVersionCode = jObject.getIntValue("appVersionCode");
            String versionNo = jObject.getString("appVersion");
            long apkSize = jObject.getLongValue("apkSize");
            String currVersionStr = com.bumptech.glide.load.AppUtil.getVersion(activity);
            // Underscores and letters are removed, so "1.2.3_beta" becomes "1.2.3" and only digits
            // and dots remain.
            currVersionStr = currVersionStr.replace("_", "").replaceAll("[A-Za-z]", "");
            versionNo = versionNo.replace("_", "").replaceAll("[A-Za-z]", "");
            String[] currArr = currVersionStr.split("\\.");
            String[] newArr = versionNo.split("\\.");
            // Weights the first, second-to-last and last parts by 10000, 100 and 1; current 1.2.3
            // gives 10203 and server 1.3.0 gives 10300, so diffCount is -97 and an update is
            // offered. Each string needs at least two dot-separated numeric parts.
            int diffCount = Integer.parseInt(currArr[0])*10000+Integer.parseInt(currArr[currArr.length-2])*100+Integer.parseInt(currArr[currArr.length-1])
                    - (Integer.parseInt(newArr[0])*10000+Integer.parseInt(newArr[newArr.length-2])*100+Integer.parseInt(newArr[newArr.length-1]));
            if (appVersionCode > versionCode || diffCount < 0) {
                String apkFileName = jObject.getString("apkFileName");
                StringBuffer msg = new StringBuffer();
                msg.append("發現新版本，是否更新？\r\n當前版本: ").append(currVersionStr).append("；\r\n最新版本: ").append(versionNo);

                if (apkSize > 0) {
                    msg.append(CommonUtil.newBuilder("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。").toString());
                }
                // setCancelable(false) applies to the shown dialog, so back cannot dismiss it and
                // the user must pick cancel or confirm.
                new AlertDialog.Builder(activity).setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示").setMessage(msg.toString())
                        .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("確認", new UpdateConfirmListener2(this, apkFileName, apkSize)).show().setCancelable(false);
            } else {
                Toast.makeText(activity, "無需更新，版本已為最新", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
