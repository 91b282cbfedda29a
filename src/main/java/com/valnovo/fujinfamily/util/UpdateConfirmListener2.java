package com.valnovo.fujinfamily.util;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

final class UpdateConfirmListener2 implements DialogInterface.OnClickListener {

    final VersionCheckCallback owner;
    final String apkFileName;
    final long apkSize;

    UpdateConfirmListener2(VersionCheckCallback owner, String apkFileName, long apkSize) {
        this.owner = owner;
        this.apkFileName = apkFileName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (apkFileName == null || apkFileName.trim().length() == 0) {
            Toast.makeText(owner.activity, "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
        } else {
            if (SystemUtil.isWifiConnected(owner.activity))
                SystemUtil.downloadApk(owner.activity, apkFileName);
            else {
                StringBuffer msg = new StringBuffer();
                msg.append("");
                new AlertDialog.Builder(owner.activity)
                        .setIcon(android.R.drawable.ic_dialog_info)
                        .setTitle("溫馨提示")
                        .setMessage(CommonUtil.newBuilder("您當前使用的是移動網絡,下載會耗費").append(apkSize > 0 ? SystemUtil.formatFileSize(apkSize) : "").append("流量,是否繼續?").toString())
                        .setNegativeButton("取消", null)
                        .setPositiveButton("確認", new DownloadConfirmListener(this)).show();
            }
        }
    }
}
