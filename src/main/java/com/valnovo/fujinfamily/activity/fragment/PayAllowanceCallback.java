/*
 * Turns the "empAlloancelist" reply into rows for the allowance list. It parses EmpAlloance
 * records with Gson and maps each one to a Pay whose status text depends on applyState. The rows
 * are appended to fragment.pays and a new PayAdapter is installed. alloances is reset to an empty
 * list first, so a missing or empty array leaves it empty and sets no adapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.adapter.PayAdapter;
import com.valnovo.fujinfamily.bean.EmpAlloance;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Pay;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

class PayAllowanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
       final PayFragment fragment;

	PayAllowanceCallback(PayFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			fragment.alloances = new ArrayList<EmpAlloance>();
			JSONObject jsonObj = JSON.parseObject(result);
			Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
			JSONArray allowanceJsonList = jsonObj.getJSONArray("empAlloancelist");
			if (null != allowanceJsonList && !allowanceJsonList.isEmpty()) {
				fragment.alloances = gson.fromJson(allowanceJsonList.toJSONString(),
						new TypeToken<List<EmpAlloance>>() {
						}.getType());

				for (EmpAlloance ea : fragment.alloances) {

					Pay pay = null;
					// There are three cases: "Y" and "N" each get their own label, and any other
					// value, null included, falls to the last label; the other Pay arguments are
					// fixed.
					if ("Y".equals(ea.getApplyState())) {
						pay = new Pay("1", "1", ea.getAllowanceKind(), "1", "已生效");
					} else if ("N".equals(ea.getApplyState())) {
						pay = new Pay("1", "1", ea.getAllowanceKind(), "1", "已取消");
					} else {
						pay = new Pay("1", "1", ea.getAllowanceKind(), "1", "未知");
					}
					fragment.pays.add(pay);
				}
				fragment.allowanceList.setAdapter(new PayAdapter(fragment.getActivity(), fragment.pays));
			}
		}
	}
}
