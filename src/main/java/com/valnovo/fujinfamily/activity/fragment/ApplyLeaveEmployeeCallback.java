/*
 * Handles the server's reply to an employee lookup for the leave-application form. On success it
 * reads the "emp" object and converts it to an Employee with Gson. It copies the name, phone,
 * WeChat, employee and department numbers into the fragment's fields and fills the applicant,
 * phone and WeChat views. Nothing changes when the request fails or the reply has no "emp" object.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class ApplyLeaveEmployeeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final ApplyLeaveDetailFragment fragment;

	ApplyLeaveEmployeeCallback(ApplyLeaveDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
		if (ar) {
			JSONObject jsonObj = JSON.parseObject(result);
			JSON emJson = jsonObj.getJSONObject("emp");
			if (emJson != null) {
				// Date fields in the payload are read with this zone-less pattern, so it has to
				// match how the server writes timestamps.
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				fragment.employee = gson.fromJson(emJson.toJSONString(), new TypeToken<Employee>() {
				}.getType());
				fragment.empName = fragment.employee.getEmpName();
				fragment.mobileNo = fragment.employee.getMobilePhone();
				fragment.weChatNo = fragment.employee.getWeChatNo();
				fragment.selfEmpNo = fragment.employee.getEmpNo();
				fragment.applicantView.setText(fragment.selfEmpNo + " - " + fragment.empName);
				fragment.phoneView.setText(fragment.mobileNo != null ? fragment.mobileNo : "");
				// A missing WeChat number shows a fixed placeholder text, while a missing phone
				// shows an empty field.
				fragment.weChatView.setText(fragment.weChatNo != null ? fragment.weChatNo : "暫無數據");

				// The employee and department used by the form start out as the applicant's own.
				fragment.empNo = fragment.selfEmpNo;
				fragment.deptNo = fragment.employee.getDeptNo();
			}
		}
	}
}
