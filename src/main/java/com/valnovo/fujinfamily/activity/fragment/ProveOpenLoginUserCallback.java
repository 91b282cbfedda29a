/*
 * Fills ProveOpenDetailFragment with the logged-in user's data from a server reply. Gson reads the
 * loginUserInfo object into an Employee, whose name, corporation, phone, WeChat number, employee
 * number, sex and department are copied to fragment fields. The number, name, phone, WeChat number
 * and corporation are then shown in text views. Nothing happens on a failed call or when
 * loginUserInfo is missing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

class ProveOpenLoginUserCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final ProveOpenDetailFragment fragment;
	ProveOpenLoginUserCallback(ProveOpenDetailFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
		if (isSuccess) {
			JSONObject jsonObj = JSON.parseObject(result);
			JSONObject json = jsonObj.getJSONObject("loginUserInfo");
			if (json != null) {
				Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
				fragment.employee = (Employee) gson.fromJson(json.toJSONString(), new TypeToken<Employee>() {
				}.getType());
				fragment.employeeName = fragment.employee.getEmpName();
				fragment.corpNo = fragment.employee.getCorporation();
				fragment.mobilePhone = fragment.employee.getMobilePhone();
				fragment.weChatNo = fragment.employee.getWeChatNo();
				fragment.empNo = fragment.employee.getEmpNo();
				fragment.partnerSex = fragment.employee.getEmpSex();
				
				// Joins the number and name with a dash, so number 123 gives text beginning "123 -
				// ".
				fragment.userText.setText(new StringBuilder().append(fragment.empNo).append(" - ").append(fragment.employeeName).toString());
				// A null phone or WeChat value shows the no-data text instead.
				fragment.mobileText.setText(fragment.mobilePhone == null?"暫無數據":fragment.mobilePhone);
				fragment.weChatText.setText(fragment.weChatNo == null?"暫無數據":fragment.weChatNo);
				fragment.deptNo = fragment.employee.getDeptNo();
				// corporationColumns must be loaded when a corporation code is present; a code
				// with no matching column leaves corpText as it was, and with several matches the
				// last one wins.
				if (fragment.corpNo != null && !"".equals(fragment.corpNo)) {
					for (int i = 0; i < fragment.corporationColumns.size(); i++) {
						if (fragment.corpNo.equals(fragment.corporationColumns.get(i).getColumnValue())) {
							fragment.corpText.setText(fragment.corporationColumns.get(i).getValueDesc());
						}
					}
				} else {
					fragment.corpText.setText("暫無數據");
				}
			}
		}
	}
}
