/*
 * On success, reads the "emp" object of the reply into an Employee on CommunityJoinFragment. It
 * fills four text fields: number and name joined by " - ", department name, telephone, and mobile
 * phone. A failed request or a missing "emp" object leaves the fields as they were.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

class ProfileLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final CommunityJoinFragment fragment;

	ProfileLoadCallback(CommunityJoinFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if(success){
			JSONObject resultjsonObject = JSON.parseObject(result);
			JSONObject jsonObject = resultjsonObject.getJSONObject("emp");
			if (jsonObject != null) {
				Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				fragment.employee = gson.fromJson(jsonObject.toJSONString(), new TypeToken<Employee>() {}.getType());
				// String concatenation writes a null number or name as the text "null" on its side
				// of the " - ".
				fragment.mEmpNo.setText(fragment.employee.getEmpNo() + " - " + fragment.employee.getEmpName());
				fragment.mPlace.setText(fragment.employee.getDepartmentName());
				fragment.mPhone.setText(fragment.employee.getTelephone());
				fragment.mCall.setText(fragment.employee.getMobilePhone());
			}
		}
	}
}
