/*
 * Handles the confirm button of the update dialog built by UpdateCheckCallback. With no usable apk
 * name it only shows a toast, on Wi-Fi it calls FirstFragment.downloadApk at once, and otherwise
 * it asks again before using mobile data. That second prompt's buttons, CancelDownloadListener and
 * ProceedDownloadListener, read this object's updateCallback and apkName, so these fields are
 * their only state.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Toast;

import com.valnovo.fujinfamily.util.CommonUtil;

class ApkDownloadListener implements DialogInterface.OnClickListener {
	final UpdateCheckCallback updateCallback;
	final String apkName;
	final long apkSize;

	ApkDownloadListener(UpdateCheckCallback updateCallback, String apkName, long apkSize) {
		this.updateCallback = updateCallback;
		this.apkName = apkName;
		this.apkSize = apkSize;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// Null, empty and whitespace-only names such as "  " all end here, with no download and no
		// call to validateToken.
		if (apkName == null || apkName.trim().length() == 0) {
			Toast.makeText(updateCallback.fragment.getActivity(), "程式無法下載，apk不存在", Toast.LENGTH_LONG).show();
		} else {
			if (com.bumptech.glide.load.AppUtil.isWifiConnected(updateCallback.fragment.getActivity())) {
				FirstFragment.downloadApk(updateCallback.fragment, apkName);
			} else {
				// Not on the preferred network: ask before using mobile data
				StringBuffer sb = new StringBuffer();
				sb.append("");
				AlertDialog.Builder builder = new AlertDialog.Builder(updateCallback.fragment.getActivity())
						.setIcon(android.R.drawable.ic_dialog_info).setTitle("溫馨提示");
				builder.setMessage(CommonUtil
						.newBuilder("您當前使用的是移動網絡,下載會耗費 ")
						.append(apkSize > 0 ? FirstFragment.formatFileSize(updateCallback.fragment, apkSize) : "")
						.append(" 流量,是否繼續?").toString()).setNegativeButton("取消", new CancelDownloadListener(this))
						.setPositiveButton("確認", new ProceedDownloadListener(this)).show();
			}
		}
	}
}
