/*
 * After a successful contribution save, marks contributeUserInfo as under review, returns it as
 * JSON in the jsonStr extra with RESULT_OK, and finishes the activity; a failed call does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class IWantContributeSaveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final IWantContributeFragment fragment;
	IWantContributeSaveCallback(IWantContributeFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			fragment.contributeUserInfo.setStatus("S");
			fragment.contributeUserInfo.setStatusDesc("審核中");
			Activity activity = fragment.getActivity();
			// A detached fragment has no activity, so only the status change is kept.
			if (activity == null) {
				return;
			}
			Intent resultData = activity.getIntent();
			resultData.putExtra("jsonStr", JSON.toJSONString(fragment.contributeUserInfo));
			activity.setResult(Activity.RESULT_OK, resultData);
			activity.finish();
		}
	}
}
