/*
 * Stores the prePerformance value from a successful server reply on CashgiftApplyDetialFragment; a
 * failed call leaves the earlier value in place and shows the user nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CashgiftPerformanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final CashgiftApplyDetialFragment fragment;
	CashgiftPerformanceCallback(CashgiftApplyDetialFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jobj = JSON.parseObject(result);
			fragment.prePerformance = jobj.getString("prePerformance");
		}
	}
}
