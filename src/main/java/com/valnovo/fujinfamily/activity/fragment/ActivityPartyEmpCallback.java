/*
 * Fills the party detail fragment's employee panel from an HTTP JSON reply. On success it takes
 * the "emp" object and converts it to an Employee using a Gson set up for ISO-style timestamps. It
 * stores that Employee on the fragment and writes four of its fields into the fragment's text
 * views.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class ActivityPartyEmpCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ActivityPartyDetailFragment fragment;

    ActivityPartyEmpCallback(ActivityPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(b) {
            JSONObject jsonObject = JSON.parseObject(s);
            JSONObject emp = jsonObject.getJSONObject("emp");
            if(emp != null) {
                Gson gsonForDate = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                // fastjson locates the object, but Gson does the typed mapping so that date fields
                // follow the pattern above. A reply without "emp" leaves the previous employee and
                // texts untouched.
                fragment.employee = gsonForDate.fromJson(emp.toJSONString(), new TypeToken<Employee>(){}.getType());
                // Number and name are joined with " - ", so number E01 and name Test show as "E01
                // - Test".
                fragment.mEmpNo.setText(fragment.employee.getEmpNo() + " - " + fragment.employee.getEmpName());
                fragment.mPlace.setText(fragment.employee.getDepartmentName());
                fragment.mPhone.setText(fragment.employee.getTelephone());
                fragment.mCall.setText(fragment.employee.getMobilePhone());
            }
        }
    }
}
