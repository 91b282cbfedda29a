/*
 * Fills the refund detail fragment's second list from a server reply. The JSON text is parsed with
 * fastjson, and its "types" array is written back to a string and read by Gson into a
 * List<TableColumnDesc>. That list is stored in fragment.tableColumns and shown through a new
 * RefundDetailAdapter on twoListView.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.RefundDetailAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class RefundTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final RefundDetailDesperateFragment fragment;

	RefundTypesCallback(final RefundDetailDesperateFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if (success) {
			JSONObject jsonObject = JSON.parseObject(result);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

			JSONArray typeArr = jsonObject.getJSONArray("types");
			// A reply without "types" leaves tableColumns and the list's adapter as they were.
			if (typeArr != null) {
				fragment.tableColumns = gson.fromJson(typeArr.toJSONString(),
						new TypeToken<List<TableColumnDesc>>() {
						}.getType());

				RefundDetailAdapter adapter = new RefundDetailAdapter(fragment.getActivity(), fragment.tableColumns);
				fragment.twoListView.setAdapter(adapter);
			}

		}
	}
}
