/*
 * Confirm button of the mobile-data prompt: it calls FirstFragment.downloadApk with the fragment
 * and apk name held by the ApkDownloadListener that built the prompt.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;

class ProceedDownloadListener implements DialogInterface.OnClickListener {
	final ApkDownloadListener apkListener;

	ProceedDownloadListener(ApkDownloadListener apkListener) {
		this.apkListener = apkListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FirstFragment.downloadApk(apkListener.updateCallback.fragment, apkListener.apkName);
	}
}
