/*
 * Fills PayFragment's should-pay and real-pay salary text views from a salary response. The
 * "salary" field is parsed with Gson into a Salary, and each view is set from its matching value;
 * a failed request or a body without "salary" changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Salary;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class PayFragmentSalaryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PayFragment fragment;

    PayFragmentSalaryCallback(PayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if(success) {
            JSONObject obj = JSON.parseObject(result);
            // The Gson date pattern lets any date fields in Salary parse from the
            // yyyy-MM-ddTHH:mm:ss form.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            String jsonSalary = obj.getString("salary");
            if(jsonSalary != null) {
                Salary salary = gson.fromJson(jsonSalary, new TypeToken<Salary>() {}.getType());
                String shouldSalary = salary.getShouldPaySalay();
                // A null amount leaves that view's existing text unchanged, and the two amounts
                // are checked separately.
                if(shouldSalary != null)
                    fragment.salaryShouldPayText.setText(shouldSalary);
                String salarySalaryStr = salary.getRealPaySalary();
                if(salarySalaryStr != null)
                    fragment.salaryRealPayText.setText(salarySalaryStr);
            }
        }
    }
}
