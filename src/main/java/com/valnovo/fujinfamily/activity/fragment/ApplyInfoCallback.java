/*
 * Handles the reply to a request made for PersonalBaseInfoFragment. It always calls
 * loadNationOptions on the fragment, whether or not the request succeeded. On success it also
 * turns the "emp" object of the JSON reply into an Employee stored on the fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.util.CommonUtil;

class ApplyInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final PersonalBaseInfoFragment fragment;

	ApplyInfoCallback(PersonalBaseInfoFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		if (success) {
			// loadNationOptions is called before parsing, so it has already started even when the
			// reply has no "emp" object; fragment.employee then keeps its earlier value.
			this.fragment.loadNationOptions();
			JSONObject resultjsonObject = JSON.parseObject(result);
			JSONObject jsonObject = resultjsonObject.getJSONObject("emp");
			if(jsonObject != null) {
				Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
				fragment.employee = gson.fromJson(jsonObject.toJSONString(), new TypeToken<Employee>() {}.getType());
			}
		}else{
			this.fragment.loadNationOptions();
		}
	}
}
