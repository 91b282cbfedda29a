/*
 * Fills the employee field of MovieSignUpFragment from the emp object of a successful reply,
 * parsed by Gson with the yyyy-MM-dd'T'HH:mm:ss pattern. A failed request or a missing emp leaves
 * the field unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class EmployeeInfoCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final MovieSignUpFragment movieFragment;

    EmployeeInfoCallback2(MovieSignUpFragment fragment) {
        this.movieFragment = fragment;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions portalMenuBsAsyncOptions) {
        if (result) {
            JSONObject parseObject = JSON.parseObject(data);
            JSON emp = parseObject.getJSONObject("emp");
            if (emp != null) {
                // The fastjson object is turned back into a string so that Gson can do the typed
                // parse; the anonymous TypeToken names Employee as the target type.
                this.movieFragment.employee = (Employee) CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                }.getType());
            }
        }
    }
}
