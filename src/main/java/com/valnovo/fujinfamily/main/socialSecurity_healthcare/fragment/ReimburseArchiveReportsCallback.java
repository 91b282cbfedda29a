/*
 * Parses the insSetlReports array of the server reply with Gson into a list of InsSetlReport and
 * stores it as archiveReports on ReimburseArchiveFragment.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class ReimburseArchiveReportsCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ReimburseArchiveFragment reimburseArchiveFragment;

    ReimburseArchiveReportsCallback(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void callback(boolean success, String response, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject json = JSON.parseObject(response);
            JSONArray jsonArray = json.getJSONArray("insSetlReports");
            // A failed request, or a reply without the array, leaves archiveReports as it was, so
            // earlier data is kept.
            if (jsonArray != null) {
                // The Gson instance reads dates in the yyyy-MM-dd'T'HH:mm:ss pattern.
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                reimburseArchiveFragment.archiveReports = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<InsSetlReport>>() {
                }.getType());
            }
        }
    }
}
