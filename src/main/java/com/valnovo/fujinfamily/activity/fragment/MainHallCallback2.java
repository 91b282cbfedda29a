/*
 * Passes a successful response body to MainHallFragment.handleCategoriesResult; a failed reply is
 * dropped with no message.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainHallCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final MainHallFragment fragment;
	MainHallCallback2(MainHallFragment fragment) {
		super();
		this.fragment = fragment;
	}


	/**
	 * 主體回調函數.
	 *
	 * @param isSuccess
	 * 		返回沒有异常
	 * @param response
	 * 		通訊返回的json數據
	 */
	@Override
	public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			// All parsing and display are left to the fragment; this callback keeps no state of
			// its own.
			fragment.handleCategoriesResult(response);
		}
	}
}
