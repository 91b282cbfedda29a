/*
 * Loads column descriptions from the reply's "types" array. It keeps only those whose columnValue
 * starts with "F", adding them to the SalaryFragment's feedbackTypes, then attaches
 * feedbackTypeAdapter to the feedback spinner. Nothing happens on failure or on an empty array.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SalaryColumnCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryFragment salaryFragment;
    SalaryColumnCallback(SalaryFragment fragment) {
        salaryFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("types");
            if(jsonArray!=null && jsonArray.size()>0){
                List<TableColumnDesc> columns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>(){}.getType());
                // Matches are appended without clearing feedbackTypes first, so a second reply
                // adds its matches after the earlier ones.
                for(TableColumnDesc column : columns){
                    // Only the first character is compared. An empty columnValue makes
                    // substring(0, 1) throw, and a null one throws before the comparison.
                    if("F".equals(column.getColumnValue().substring(0, 1))){
                        salaryFragment.feedbackTypes.add(column);
                    }
                }
                salaryFragment.feedbackTypeSpinner.setAdapter(salaryFragment.feedbackTypeAdapter);
            }
        }
    }
}
