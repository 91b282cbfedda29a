/*
 * Cancel button of the mobile-data prompt: it skips the download and passes the update callback's
 * fragment to FirstFragment.validateToken.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;

class CancelDownloadListener implements DialogInterface.OnClickListener {
	final ApkDownloadListener apkListener;

	CancelDownloadListener(ApkDownloadListener apkListener) {
		this.apkListener = apkListener;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		FirstFragment.validateToken(apkListener.updateCallback.fragment);
	}
}
