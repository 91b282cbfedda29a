package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Fills in the contributor's department once the personal-info lookup returns; a failed request or
 * a reply without "emp" leaves the form as it is.
 */
class PersonalInfoCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final IWantContributeFragment fragment;

    PersonalInfoCallback2(IWantContributeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject employee = JSON.parseObject(json).getJSONObject("emp");
            if (employee != null) {
                fragment.employee = JSON.parseObject(employee.toJSONString(), Employee.class);
                if (fragment.employee.getDepartmentName() != null && fragment.mBuNo != null) {
                    fragment.mBuNo.setText(fragment.employee.getDepartmentName());
                }
            }
        }
    }
}
