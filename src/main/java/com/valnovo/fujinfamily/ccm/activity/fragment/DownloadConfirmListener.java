/*
 * Handles the confirm button of the update prompt. A blank APK name is refused, Wi-Fi starts the
 * download at once, and any other connection brings a second prompt warning about mobile data use.
 * StartDownloadListener later reads this listener's fields and reaches the fragment through
 * versionCheckCallback.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

class DownloadConfirmListener implements DialogInterface.OnClickListener {
    final String apkName;
    final long apkSize;
    final VersionCheckCallback versionCheckCallback;

    DownloadConfirmListener(VersionCheckCallback versionCheckCallback, String apkName, long apkSize) {
        this.versionCheckCallback = versionCheckCallback;
        this.apkName = apkName;
        this.apkSize = apkSize;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null, empty or whitespace-only name shows a long toast and starts no download.
        if (this.apkName == null || this.apkName.trim().length() == 0) {
            Toast.makeText(this.versionCheckCallback.managerFragment.getActivity(), "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
        } else if (com.bumptech.glide.load.AppUtil.isWifiConnected(this.versionCheckCallback.managerFragment.getActivity())) {
            UserManagerFragment.downloadApk(this.versionCheckCallback.managerFragment, this.apkName);
        } else {
            new StringBuffer().append("");
            // The size text is added only when apkSize is positive, so a size of 0 leaves an empty
            // gap in the warning. Cancel just dismisses the dialog, and confirm hands off to
            // StartDownloadListener, which carries this listener.
            new AlertDialog.Builder(this.versionCheckCallback.managerFragment.getActivity()).setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示").setMessage(CommonUtil.newBuilder("您當前使用的是移動網絡,下載會耗費 ").append(this.apkSize > 0 ? UserManagerFragment.formatFileSize(this.apkSize) : "").append(" 流量,是否繼續?").toString()).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).setPositiveButton("確認", new StartDownloadListener(this)).show();
        }
    }
}
