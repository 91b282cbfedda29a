package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.CommonUtil;

/**
 * Keeps the employee the marital form compares against; loadEmployee waits for it.
 */
class QueryInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final PersonMarrayInfosFragment fragment;

    QueryInfoCallback(PersonMarrayInfosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject emp = JSON.parseObject(result).getJSONObject("emp");
            if (emp != null) {
                fragment.employee = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(emp.toJSONString(), Employee.class);
            }
        }
    }
}
