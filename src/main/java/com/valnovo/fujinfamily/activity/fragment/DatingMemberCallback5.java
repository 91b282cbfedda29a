package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Reads the "datingMember" object from the response; a failed request or missing object does
 * nothing.
 */
class DatingMemberCallback5 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DatingMemberFragment fragment;

	DatingMemberCallback5(DatingMemberFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {

		if (success) {
			JSONObject myDatingMembersJsonObject = JSON.parseObject(result);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONObject jsonObject = myDatingMembersJsonObject.getJSONObject("datingMember");
			if (jsonObject != null) {
				DatingMember member = gson.fromJson(jsonObject.toJSONString(), DatingMember.class);
			}
		}
	}
}
