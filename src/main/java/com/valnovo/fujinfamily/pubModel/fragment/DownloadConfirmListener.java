/*
 * Positive-button handler of the update prompt. With no APK name it shows a toast, and on Wi-Fi it
 * starts the download at once. Otherwise it opens a confirmation dialog whose positive button
 * continues through ContinueDownloadListener.
 */
package com.valnovo.fujinfamily.pubModel.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.util.SystemUtil;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final VersionCheckCallback callback;
    final String apkFileName;
    final long apkSize;

    DownloadConfirmListener(VersionCheckCallback callback, String apkFileName, long apkSize) {
        this.callback = callback;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null, empty or whitespace-only name such as "  " counts as missing.
        if (this.apkFileName == null || this.apkFileName.trim().length() == 0) {
            Toast.makeText(MainActivity.instance, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
        } else if (SystemUtil.isWifiConnected(MainActivity.instance)) {
            WebPageFragment.downloadApk(this.callback.fragment, this.apkFileName);
        } else {
            StringBuffer sb = new StringBuffer();
            sb.append("");
            // on mobile data, ask before downloading
            new AlertDialog.Builder(this.callback.fragment.getHostContext()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage("您當前使用的是移動網絡,下載會耗費" + (this.apkSize > 0 ? SystemUtil.formatFileSize(this.apkSize) : "") + "流量,是否繼續?").setNegativeButton("取消", null).setPositiveButton("確認", new ContinueDownloadListener(this)).show();
        }

    }
}
