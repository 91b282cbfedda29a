/*
 * Handles the server's version-check reply. It parses the JSON and compares both the integer
 * version code and a score built from the version name against the running app. When either is
 * newer on the server, it shows an update prompt that cannot be cancelled, and the confirm button
 * passes the APK name and size to DownloadConfirmListener. A failed request (flag false) does
 * nothing.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.NetworkUtils;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WebPageFragment fragment;
    /**
     * Dotted version name of the running app, scored the same way as the server's appVersion.
     */
    final String versionName;

    VersionCheckCallback(WebPageFragment fragment, String versionName) {
        this.fragment = fragment;
        this.versionName = versionName;
    }

    @Override
    public void callback(boolean flag, String result, HttpJsonAsyncOptions asyncOptions) {
        if (flag) {
            JSONObject json = JSON.parseObject(result);
            // fastjson's getIntValue and getLongValue yield 0 for an absent key, so a missing
            // apkSize just leaves the size out of the message.
            int latestVersionCode = json.getIntValue("appVersionCode");
            String appVersion = json.getString("appVersion");
            int currentVersionCode = NetworkUtils.getVersionCode(this.fragment.getActivity());
            long apkSize = json.getLongValue("apkSize");
            String[] currentVersions = this.versionName.split("\\.");
            String[] latestVersions = appVersion.split("\\.");
            // version "x.y.z" is compared as x * 10000 + y * 100 + z
            int currentVersion = Integer.parseInt(currentVersions[0]) * 10000;
            currentVersion += Integer.parseInt(currentVersions[currentVersions.length - 2]) * 100;
            currentVersion += Integer.parseInt(currentVersions[currentVersions.length - 1]);
            int latestVersion = Integer.parseInt(latestVersions[0]) * 10000;
            latestVersion += Integer.parseInt(latestVersions[latestVersions.length - 2]) * 100;
            latestVersion += Integer.parseInt(latestVersions[latestVersions.length - 1]);
            // Either test alone triggers the prompt: current 1.2.3 (10203) against latest 1.3.0
            // (10300) gives a negative difference even when the version codes are equal.
            if (latestVersionCode > currentVersionCode || currentVersion - latestVersion < 0) {
                final String apkFileName = json.getString("apkFileName");
                StringBuffer sb = new StringBuffer();
                sb.append("APP版本過低，不能使用此功能，\r\n" +
                        "是否更新？\r\n" +
                        "當前版本: ").append(this.versionName).append("；\r\n" +
                        "最新版本: ").append(appVersion);
                if (apkSize > 0) {
                    sb.append("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。");
                }

                new AlertDialog.Builder(this.fragment.getHostContext()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage(sb.toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();

                    }
                }).setPositiveButton("確認", new DownloadConfirmListener(this, apkFileName, apkSize)).show().setCancelable(false);
            }
        }

    }
}
