/*
 * On success, reads the "disReportPubs" array of the reply into a list of DisReport on
 * DisReportPubFragment. The list is shown in reportList through a new DisReportAdapter. A failed
 * request or a missing array leaves the list untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.DisReportAdapter;
import com.valnovo.fujinfamily.bean.DisReport;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class DisReportCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DisReportPubFragment fragment;

	DisReportCallback(DisReportPubFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if(success){
			JSONObject resultjsonObject = JSON.parseObject(result);
			com.alibaba.fastjson.JSONArray jsonArray = resultjsonObject.getJSONArray( "disReportPubs" );
			if (jsonArray != null) {
				Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				// An empty array still replaces the reports and sets an adapter with no rows,
				// unlike a missing array, which skips this step.
				fragment.reports = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<DisReport>>() {}.getType());
				fragment.reportList.setAdapter(new DisReportAdapter(fragment.getActivity(), fragment.reports));
			}
		}
	}
}
