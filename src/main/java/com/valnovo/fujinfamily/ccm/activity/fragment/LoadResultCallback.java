/*
 * Maps the outcome of an HTTP JSON request onto FirstFragment.openIndexActivity, passing 1 on
 * success and 0 on failure; neither the response body nor the options are read.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.ccm.bean.HttpJsonAsyncOptions;

class LoadResultCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback2 {
	final FirstFragment fragment;

	LoadResultCallback(FirstFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void success(JSONObject jsonObject, HttpJsonAsyncOptions options) {
		fragment.openIndexActivity(1);
	}

	@Override
	public void failed(String errorCode, JSONObject jsonObject, HttpJsonAsyncOptions options) {
		fragment.openIndexActivity(0);
	}
}
