/*
 * Handles the insurance-types reply for InsuranceFragment by parsing the types array into
 * columnDescs and then calling loadInsurances. If the request fails, loadInsurances still runs
 * with whatever columnDescs held before. If the request succeeds but the reply has no types array,
 * neither columnDescs nor loadInsurances is touched.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class InsuranceTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InsuranceFragment fragment;

    InsuranceTypesCallback(InsuranceFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    @SuppressLint({"ResourceAsColor"})
    public void callback(boolean result, String resultMsg, HttpJsonAsyncOptions options) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(resultMsg);
            // Gson is built with this date pattern for any date fields in the parsed entries.
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = jsonObject.getJSONArray("types");
            if (array != null) {
                // The anonymous TypeToken keeps the generic List<TableColumnDesc> type, so Gson
                // builds TableColumnDesc elements instead of plain maps.
                this.fragment.columnDescs = (List) gson.fromJson(array.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
                this.fragment.loadInsurances();
                return;
            }
            return;
        }
        this.fragment.loadInsurances();
    }
}
