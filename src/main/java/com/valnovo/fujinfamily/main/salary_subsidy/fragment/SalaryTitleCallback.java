/*
 * Sets the hosting activity's title from a list of column descriptions. The title is the valueDesc
 * of each column whose columnValue equals the fragment's condition. A failed request, a missing
 * "types" array, or an empty list falls back to "薪資細項". If the list has entries but none match,
 * the title is left unchanged.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.annotation.SuppressLint;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class SalaryTitleCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryDetailFragment detailFragment;
    SalaryTitleCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // Only toJSONString is called on this value, so the general JSON type is enough here.
            JSON jsonArray = jo.getJSONArray("types");
            if(jsonArray!=null){
                List<TableColumnDesc> columns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>(){}.getType());
                if(columns.size()>0){
                    for(int i = 0; i< columns.size(); i++){
                        // The loop does not stop at a match, so with duplicate columnValues the
                        // last match sets the title. condition must be non-null, since equals is
                        // called on it.
                        if(detailFragment.condition.equals(columns.get(i).getColumnValue()))
                            detailFragment.getActivity().setTitle(columns.get(i).getValueDesc());
                    }
                }else detailFragment.getActivity().setTitle("薪資細項");
            }else detailFragment.getActivity().setTitle("薪資細項");
        }else detailFragment.getActivity().setTitle("薪資細項");
    }
}
