/*
 * Handles the reply to a public-key query for UserForgetFragment. A non-empty "pk" string is
 * passed to CommonHttpUtil.loadPublicKey. An empty or missing key, or a failed request, only shows
 * a short toast on the fragment's host activity, with different text for each case.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonHttpUtil;

class QueryPkCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final UserForgetFragment fragment;

	QueryPkCallback(UserForgetFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if (success) {
			JSONObject jsonObject = JSON.parseObject(result);
			String pk = jsonObject.getString("pk");
			if (pk != null && pk.length() > 0) {
				CommonHttpUtil.loadPublicKey(pk);
			} else {
				Toast.makeText(fragment.hostActivity, "获得密钥异常", Toast.LENGTH_SHORT).show();
			}
		} else {
			Toast.makeText(fragment.hostActivity, "获取密钥请求失败", Toast.LENGTH_SHORT).show();
		}
	}
}
