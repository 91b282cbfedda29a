/*
 * Compares the server's version code with the installed one. A newer code opens a prompt with both
 * version names and, when known, the download size, and its confirm button goes to
 * DownloadConfirmListener with the APK name and size. Otherwise a toast says the app is already
 * current, and failed ignores errors.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
    final int currentVersionCode;
    final String currentVersionName;
    final UserManagerFragment managerFragment;

    VersionCheckCallback(UserManagerFragment userManagerFragment, int currentVersionCode, String currentVersionName) {
        this.managerFragment = userManagerFragment;
        this.currentVersionCode = currentVersionCode;
        this.currentVersionName = currentVersionName;
    }

    @Override
    public void success(JSONObject versionInfo, HttpJsonAsyncOptions options) {
        // getIntValue and getLongValue return 0 for missing keys. A missing code therefore never
        // triggers an update, and a missing size hides the size line.
        int versionCode = versionInfo.getIntValue("appVersionCode");
        String versionName = versionInfo.getString("appVersion");
        long apkSize = versionInfo.getLongValue("apkSize");
        // The check is strict. With current code 12, a server code of 13 prompts an update, while
        // 12 shows the toast.
        if (versionCode > this.currentVersionCode) {
            final String apkName = versionInfo.getString("apkName");
            StringBuffer buff = new StringBuffer();
            buff.append(CommonUtil.newBuilder("發現新版本，是否更新？\r\n當前版本: ").append(this.currentVersionName).append("；\r\n最新版本: ").append(versionName).toString());
            // The size line is added only for a positive byte count, formatted by formatFileSize.
            if (apkSize > 0) {
                Object sizeText;
                StringBuilder stringBuilder = CommonUtil.newBuilder("；\r\n下載大小: ");
                if (apkSize > 0) {
                    sizeText = UserManagerFragment.formatFileSize(apkSize);
                } else {
                    sizeText = "";
                }
                buff.append(stringBuilder.append(sizeText).append("。").toString());
            }
            // setCancelable(false) is applied to the shown dialog, so it closes only through its
            // two buttons.
            new AlertDialog.Builder(this.managerFragment.getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage(buff.toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("確認", new DownloadConfirmListener(this, apkName, apkSize)).show().setCancelable(false);
            // Returning here skips the already-current toast.
            return;
        }
        Toast.makeText(this.managerFragment.getActivity(), "版本以為最新，無需更新", Toast.LENGTH_SHORT).show();
    }

    /**
     * A failed check is ignored, with no message and no retry.
     */
    @Override
    public void failed(String error, JSONObject obj, HttpJsonAsyncOptions options) {
    }
}
