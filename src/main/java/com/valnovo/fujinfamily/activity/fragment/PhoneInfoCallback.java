/*
 * Loads the employee into PersonInfoNoLoginPhoneFragment from the emp object of a successful
 * reply, parsed by Gson with the yyyy-MM-dd'T'HH:mm:ss pattern. The header then shows the
 * employee's current mobile number, but only when the fragment's phone field is null.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class PhoneInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonInfoNoLoginPhoneFragment phoneInfoFragment;

    PhoneInfoCallback(PersonInfoNoLoginPhoneFragment fragment) {
        this.phoneInfoFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject parseObject = JSON.parseObject(data);
            JSON emp = parseObject.getJSONObject("emp");
            if (emp != null) {
                // The fastjson object is re-serialised so that Gson builds the Employee with its
                // date pattern.
                this.phoneInfoFragment.employee = (Employee) CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
                // When phone is non-null the header is left as it is, but the employee is still
                // stored.
                if (this.phoneInfoFragment.phone == null) {
                    // The label and the employee's mobile number are joined into one header
                    // string.
                    this.phoneInfoFragment.headPhoneInfo.setText(CommonUtil.newBuilder("當前手機號：").append(this.phoneInfoFragment.employee.getMobilePhone()).toString());
                }
            }
        }
    }
}
