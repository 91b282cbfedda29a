package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.EmpMedicalRecord;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Keeps the employee's clinic visits ("medicalRecords") for the sick-leave diagnosis picker.
 */
class QueryMedicalRecordCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragmentNew fragment;

    QueryMedicalRecordCallback(ApplyLeaveDetailFragmentNew fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObj = JSON.parseObject(result);
            String records = jsonObj.getString("medicalRecords");
            if (records != null) {
                fragment.medicalRecords = JSON.parseArray(records, EmpMedicalRecord.class);
            }
        }
    }
}
