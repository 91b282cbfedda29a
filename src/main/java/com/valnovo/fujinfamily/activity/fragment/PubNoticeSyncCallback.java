package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Shows a fixed short toast after a successful sync reply; on failure nothing is shown and the
 * result text is never read.
 */
class PubNoticeSyncCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
       final PubNoticeFragment fragment;

	PubNoticeSyncCallback(PubNoticeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			Toast.makeText(fragment.getActivity(), "用户数据同步成功", Toast.LENGTH_SHORT).show();
		}

	}

}
