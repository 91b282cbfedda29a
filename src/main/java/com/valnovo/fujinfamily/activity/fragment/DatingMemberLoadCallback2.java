/*
 * Loads a dating profile for DatingMsgAuthorityMineFragment. On a successful reply it parses the
 * "datingMember" object with Gson into the fragment's datingMember and then calls bindData. A
 * failed request, or a reply without that object, leaves the fragment as it was and skips binding.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DatingMember;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

class DatingMemberLoadCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DatingMsgAuthorityMineFragment fragment;

	DatingMemberLoadCallback2(DatingMsgAuthorityMineFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {

			JSONObject jsonObj = JSON.parseObject(result);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

			JSON datingMemberJson = jsonObj.getJSONObject("datingMember");
			if (datingMemberJson != null) {
				fragment.datingMember = gson.fromJson(datingMemberJson.toJSONString(), DatingMember.class);
				fragment.bindData();

			}
		}
	}

}
