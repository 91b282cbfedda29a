/*
 * Stores the employee record from a successful server reply on the contact info fragment. The emp
 * object is turned back into a JSON string by fastjson and converted by Gson into an Employee.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

class EmployeeInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonContactInfosFragment fragment;

    EmployeeInfoCallback(PersonContactInfosFragment personcontactinfosfragment) {
        fragment = personcontactinfosfragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        if (!success) {
            return;
        }
        com.alibaba.fastjson.JSONObject jsonObject = JSON.parseObject(s);
        JSONObject jsonobject = jsonObject.getJSONObject("emp");
        // Only the field is set and no view is refreshed. A missing emp object or a failed request
        // keeps the previous employee value.
        if (jsonobject != null)
        {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            fragment.employee = (Employee) gson.fromJson(jsonobject.toJSONString(), new TypeToken<Employee>() {
            }.getType());
        }
    }
}
