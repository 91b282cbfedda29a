/*
 * Fills a discipline report detail screen from a server response. The disReportDetail object is
 * mapped with Gson into DisReportDetail, and five of its fields are copied into the fragment's
 * text views. A failed request, or a response without that object, leaves the views as they were.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.DisReportDetail;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

class DisReportDetailLoadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    private final DisReportDetailFragment fragment;

    DisReportDetailLoadCallback(DisReportDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions asyncOptions) {
        if (isSuccess) {
            JSONObject myJson = JSON.parseObject(result);
            JSONObject disReportDetailJson = myJson.getJSONObject("disReportDetail");
            DisReportDetail disReportDetail = null;
            if (disReportDetailJson != null) {
                // The pattern lets Gson read date fields written as year-month-day, a literal T,
                // then hours, minutes and seconds.
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                disReportDetail = gson.fromJson(
                        disReportDetailJson.toJSONString(),
                        new TypeToken<DisReportDetail>() {
                        }.getType());
                fragment.reportSimpleContentTxt.setText(disReportDetail.getProDesc());
                fragment.reportTypeTxt.setText(disReportDetail.getTermTypeDesc());
                // Note the mapping: reportDescTxt shows getTermOrder, while reportTypeTxt and
                // dealResultTxt show the Desc getters.
                fragment.reportDescTxt.setText(disReportDetail.getTermOrder());
                fragment.disciplineContentTxt.setText(disReportDetail.getTermContent());
                fragment.dealResultTxt.setText(disReportDetail.getDealResultDesc());
            }
        }
    }
}
