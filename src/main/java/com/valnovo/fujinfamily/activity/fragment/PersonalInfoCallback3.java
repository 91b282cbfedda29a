package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Keeps the applicant of the "emp" reply on the rest room form and shows the applicant, cost
 * centre and mobile phone the form is saved with.
 */
class PersonalInfoCallback3 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenPartyDetailFragment fragment;

    PersonalInfoCallback3(WomenPartyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject empJson = JSON.parseObject(result).getJSONObject("emp");
            if (empJson != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                fragment.employee = gson.fromJson(empJson.toJSONString(), Employee.class);
                fragment.mCreater.setText(fragment.employee.getEmpNo() + " - " + fragment.employee.getEmpName());
                fragment.mFundDept.setText(fragment.employee.getCostNo() != null ? fragment.employee.getCostNo() : "");
                fragment.mPhone.setText(fragment.employee.getMobilePhone() != null ? fragment.employee.getMobilePhone() : "");
            }
        }
    }
}
