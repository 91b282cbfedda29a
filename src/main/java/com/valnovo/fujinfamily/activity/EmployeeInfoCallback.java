/*
 * Fills InnerRecruitDetailActivity with the employee record from the server. The emp object is
 * converted to Employee with Gson and stored on the activity, and the applicant field then shows
 * the employee's number and name.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class EmployeeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InnerRecruitDetailActivity activity;

    EmployeeInfoCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONObject empObject = jsonObject.getJSONObject("emp");
            // A response without emp leaves the stored employee and the applicant field unchanged.
            if (empObject != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                activity.employee = gson.fromJson(empObject.toJSONString(), new TypeToken<Employee>() {
                }.getType());

                // The text is set only when both the employee and the view are non-null. For
                // example, number 1001 and name X show as "1001 - X".
                if (activity.employee != null && activity.mApplyer != null) {
                    activity.mApplyer.setText(activity.employee.getEmpNo() + " - " + activity.employee.getEmpName());
                }
            }
        }
    }
}
