/*
 * Handles the reply listing 90-day OMS records for a SalaryDetailFragment. It parses
 * "omsList90DayList" into the fragment's omsList, shows the total row, and sums every entry's
 * getWkTimeNum2 into one float. The sum is shown with an "H" suffix, and the OMS adapter is bound
 * to the list view. A failed request or a missing or empty array changes nothing.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.bumptech.glide.load.AppUtil;

class Oms90DaysCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryDetailFragment detailFragment;
    Oms90DaysCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("omsList90DayList");
            if(jsonArray!=null && jsonArray.size()>0){
                detailFragment.omsList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<OmsList90Days>>(){}.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                // The total restarts at zero on each reply, so it reflects only the current list,
                // not earlier loads.
                float jinETotal = 0;
                for (int i = 0; i < detailFragment.omsList.size(); i++) {
                    // Null list elements are skipped so they add nothing to the total.
                    if (detailFragment.omsList.get(i) != null)
                        jinETotal += detailFragment.omsList.get(i).getWkTimeNum2();
                }
                // The sum goes through AppUtil.format with 2 as its second argument before the "H"
                // suffix is appended.
                detailFragment.jinETotal.setText(AppUtil.format(jinETotal, 2) + "H");
                detailFragment.listView.setAdapter(detailFragment.omsAdapter);
            }
        }
    }
}
