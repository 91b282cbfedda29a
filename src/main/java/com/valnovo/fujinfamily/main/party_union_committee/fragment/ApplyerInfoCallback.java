/*
 * Fills the applicant and phone fields of a complaint detail screen from an HTTP response.
 * fastjson picks out the "emp" object, which is re-serialized and bound to Employee by Gson using
 * the shared date pattern. A failed request or a missing object leaves both fields untouched.
 */
package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class ApplyerInfoCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final ComplainDetailFragment detailFragment;

    ApplyerInfoCallback(ComplainDetailFragment detailFragment) {
        this.detailFragment = detailFragment;
    }

    @Override
    public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jb = JSON.parseObject(json);
            JSON optRes = jb.getJSONObject("emp");
            if (optRes != null) {
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                Employee employee = gson.fromJson(optRes.toJSONString(), (new TypeToken<Employee>() {
                }).getType());
                // Shown as number, hyphen, name: an employee numbered "A01" named "X" displays as
                // "A01-X".
                detailFragment.mApplyer.setText(employee.getEmpNo() + "-" + employee.getEmpName());
                detailFragment.mTelephone.setText(employee.getMobilePhone());
            }
        }
    }
}
