package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Keeps the applicant of the "emp" reply on the leave form and shows who fills it in.
 */
class QueryPersonalInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    QueryPersonalInfoCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean ar, String result, HttpJsonAsyncOptions options) {
        if (ar) {
            JSONObject jsonObj = JSON.parseObject(result);
            JSONObject emJson = jsonObj.getJSONObject("emp");
            if (emJson != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                fragment.employee = gson.fromJson(emJson.toJSONString(), Employee.class);
                fragment.mCreater.setText(fragment.employee.getEmpNo() + " - " + fragment.employee.getEmpName());
            }
        }
    }
}
