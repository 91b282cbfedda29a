/*
 * Fills a SalaryReportsFormFragment from the salary report reply. It parses "salaryList" into the
 * fragment's salaryList, writes four labelled totals (average and sum of salary and of bonus)
 * rounded to two decimals, and redraws the charts. The four numbers are read on every successful
 * reply, but they are shown only when the list is present and non-empty. Otherwise the old text
 * and charts stay.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Salary;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SalaryReportCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryReportsFormFragment reportFragment;
    SalaryReportCallback(SalaryReportsFormFragment fragment) {
        reportFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("salaryList");
            // fastjson's getFloatValue yields 0 for a missing or null key, so an absent total
            // shows as 0.0.
            float avgSalary = jo.getFloatValue("avgSalary");
            float salaryCount = jo.getFloatValue("salaryCount");
            float avgCash = jo.getFloatValue("avgCash");
            float cashCount = jo.getFloatValue("cashCount");

            if(jsonArray!=null && jsonArray.size()>0){
                reportFragment.salaryList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<Salary>>(){}.getType());
                // Rounding multiplies by 100, rounds to a long, and divides by 100.0f. For
                // example, 1234.567 becomes 123456.7, then 123457, then 1234.57. Float printing
                // may still show one decimal, as in 1200.0.
                reportFragment.avgSalaryTxt.setText(new StringBuilder("平均實發薪資: ").append(Math.round(avgSalary*100)/100.0f).append("元").toString());
                reportFragment.salaryCountTxt.setText(new StringBuilder("實發薪資加總: ").append(Math.round(salaryCount*100)/100.0f).append("元").toString());
                reportFragment.avgCashTxt.setText(new StringBuilder("平均實發獎金: ").append(Math.round(avgCash*100)/100.0f).append("元").toString());
                reportFragment.cashCountTxt.setText(new StringBuilder("實發獎金加總: ").append(Math.round(cashCount*100)/100.0f).append("元").toString());
                // refreshCharts is static and takes the fragment, so it runs only after salaryList
                // has been replaced.
                SalaryReportsFormFragment.refreshCharts(reportFragment);
            }
        }
    }
}
