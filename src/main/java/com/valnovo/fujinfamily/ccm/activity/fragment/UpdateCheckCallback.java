/*
 * Decides from the update-check reply whether to offer a new version before token validation
 * continues. A failed request, or an appVersionCode no greater than currentVersionCode, goes
 * straight to FirstFragment.validateToken. Otherwise a non-cancelable dialog shows both version
 * names and, when apkSize is positive, the formatted size. Its cancel button also validates the
 * token, and its confirm button hands the apk name and size to ApkDownloadListener.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

import com.valnovo.fujinfamily.util.CommonUtil;

class UpdateCheckCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final FirstFragment fragment;
	final int currentVersionCode;
	final String currentVersionName;

	UpdateCheckCallback(FirstFragment fragment, int currentVersionCode, String currentVersionName) {
		this.fragment = fragment;
		this.currentVersionCode = currentVersionCode;
		this.currentVersionName = currentVersionName;
	}

	@Override
	public void callback(boolean success, String jsonString, HttpJsonAsyncOptions options) {
		if (success) {
			JSONObject json = JSON.parseObject(jsonString);
			int appVersionCode = json.getIntValue("appVersionCode");
			String appVersionName = json.getString("appVersion");
			long apkSize = json.getLongValue("apkSize");
			// Only a strictly higher code offers an update: with 57 installed, a reply of 57 skips
			// the dialog and 58 shows it.
			if (appVersionCode > currentVersionCode) {
				String apkName = json.getString("apkName");
				StringBuffer sb = new StringBuffer();
				sb.append(CommonUtil.newBuilder("發現新版本，是否更新？\r\n當前版本: ").append(currentVersionName).append("；\r\n最新版本: ")
						.append(appVersionName).toString());
				if (apkSize > 0) {
					sb.append(CommonUtil.newBuilder("；\r\n下載大小: ")
							.append(apkSize > 0 ? FirstFragment.formatFileSize(fragment, apkSize) : "").append("。").toString());
				}
				// When the fragment is no longer attached, no dialog can be built, and this path
				// returns without calling validateToken.
				if (fragment.getActivity() == null) {
					return;
				}
				new AlertDialog.Builder(fragment.getActivity()).setIcon(android.R.drawable.ic_dialog_info)
						.setTitle("溫馨提示").setMessage(sb.toString())
						.setNegativeButton("取消", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								FirstFragment.validateToken(fragment);
							}
						}).setPositiveButton("確認", new ApkDownloadListener(this, apkName, apkSize))
						.show().setCancelable(false);
			} else {
				FirstFragment.validateToken(fragment);
			}
		} else {
			FirstFragment.validateToken(fragment);
		}
	}
}
