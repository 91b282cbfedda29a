/*
 * After a successful complaint submit, sets RESULT_OK on the hosting activity and closes it; on
 * failure the screen stays open.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ComplaintSubmitCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
	final UserComplaintsFragment fragment;
	ComplaintSubmitCallback(UserComplaintsFragment fragment){
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			fragment.getActivity().setResult(Activity.RESULT_OK);
			fragment.getActivity().finish();
		}
	}

}
