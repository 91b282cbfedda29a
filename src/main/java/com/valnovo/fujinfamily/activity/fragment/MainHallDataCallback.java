/*
 * Passes the raw text of a successful reply to MainHallFragment.handleRecommendShopsResult; a
 * failed request is dropped without any message.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class MainHallDataCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
       final MainHallFragment fragment;

	MainHallDataCallback(MainHallFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			fragment.handleRecommendShopsResult(result);
		}
	}

}
