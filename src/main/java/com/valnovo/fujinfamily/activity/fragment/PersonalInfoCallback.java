package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Keeps the applicant ("emp") of the cash-gift form; loadDetail waits for it to fill the form.
 */
class PersonalInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CashgiftApplyDetialFragment fragment;

    PersonalInfoCallback(CashgiftApplyDetialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject empJson = JSON.parseObject(result).getJSONObject("emp");
            if (empJson != null) {
                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                fragment.employee = gson.fromJson(empJson.toJSONString(), Employee.class);
            }
        }
    }
}
