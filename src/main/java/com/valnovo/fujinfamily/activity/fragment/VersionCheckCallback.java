/*
 * Compares the installed app with the server's latest release and offers an update. It reads
 * appVersionCode, appVersion and apkSize, then turns both version strings into numbers. If either
 * the code or the version number is newer, it shows a non-cancelable dialog. Confirming downloads
 * the apk through SettingFragment.downloadApk, at once on Wi-Fi or after a second data-usage
 * prompt on other networks. An up-to-date app gets a toast instead.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

class VersionCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    /**
     * Version code of the installed app, supplied by the caller and compared with the server's
     * appVersionCode.
     */
    final int versionCode;
    final SettingFragment fragment;

    VersionCheckCallback(SettingFragment fragment, int versionCode) {
        this.fragment = fragment;
        this.versionCode = versionCode;
    }

    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
        if (isSuccess) {
            JSONObject jsonObject = JSON.parseObject(result);
            int appVersionCode = jsonObject.getIntValue("appVersionCode");
            String appVersion = jsonObject.getString("appVersion");
            long apkSize = jsonObject.getLongValue("apkSize");
            String target = com.bumptech.glide.load.AppUtil.getVersion(fragment.getActivity());
            // Underscores and letters are removed, so only digits and dots remain: "v1.2.3_beta"
            // becomes "1.2.3".
            target = target.replace("_", "").replaceAll("[A-Za-z]", "");
            appVersion = appVersion.replace("_", "").replaceAll("[A-Za-z]", "");
            String[] target_arr = target.split("\\.");
            String[] targetfit_arr = appVersion.split("\\.");
            // Weighted sum of the first, second-to-last and last parts. "1.2.3" gives 1*10000 +
            // 2*100 + 3 = 10203. "1.2" uses parts 1, 1 and 2, which gives 10102.
            int target_versionCode = Integer.parseInt(target_arr[0]) * 10000;
            target_versionCode += Integer.parseInt(target_arr[target_arr.length - 2]) * 100;
            target_versionCode += Integer.parseInt(target_arr[target_arr.length - 1]);
            int targetfit_versionCode = Integer.parseInt(targetfit_arr[0]) * 10000;
            targetfit_versionCode += Integer.parseInt(targetfit_arr[targetfit_arr.length - 2]) * 100;
            targetfit_versionCode += Integer.parseInt(targetfit_arr[targetfit_arr.length - 1]);
            // Example: 10203 installed against 10300 from the server gives a negative difference,
            // so the update is offered.
            if (appVersionCode > versionCode || target_versionCode - targetfit_versionCode < 0) {
                String apkFileName = jsonObject.getString("apkFileName");
                StringBuffer sb = new StringBuffer();
                sb.append("發現新版本，是否更新？\r\n當前版本: " + target + "；\r\n最新版本: " + appVersion);
                // The size line is added only when the server reports a positive apkSize.
                if (apkSize > 0) {
                    sb.append("；\r\n下載大小: ").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("。");
                }
                AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity()).setIcon(
                        android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage(sb.toString()).setNegativeButton(
                        "取消", new DialogInterface.OnClickListener() {

                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).setPositiveButton("確認", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // A blank apkFileName leaves nothing to download, so the user gets a toast
                        // instead.
                        if (apkFileName == null || apkFileName.trim().length() == 0) {
                            Toast.makeText(fragment.getActivity(), "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
                        } else {
                            // On Wi-Fi the download starts at once. On other networks a second
                            // dialog shows the size as data use and downloads only on confirm; its
                            // cancel button just closes it.
                            if (SystemUtil.isWifiConnected(fragment.getActivity())) {
                                SettingFragment.downloadApk(fragment, apkFileName);
                            } else {
                                new StringBuffer().append("");
                                AlertDialog.Builder builder = new AlertDialog.Builder(
                                        fragment.getActivity()).setIcon(
                                        android.R.drawable.ic_dialog_info).setTitle("溫馨提示");
                                builder.setMessage("您當前使用的是移動網絡,下載會耗費"
                                        + (apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "")
                                        + "流量,是否繼續?").setNegativeButton("取消", null).setPositiveButton(
                                        "確認", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                SettingFragment.downloadApk(fragment, apkFileName);
                                            }
                                        }).show();
                            }
                        }
                    }
                });
                // Calling setCancelable(false) on the shown dialog stops back presses and outside
                // taps from closing it, so only its buttons do.
                builder.show().setCancelable(false);
            } else {
                Toast.makeText(fragment.getActivity(), "無需更新，版本已為最新", Toast.LENGTH_SHORT).show();
            }
        }
    }

}
