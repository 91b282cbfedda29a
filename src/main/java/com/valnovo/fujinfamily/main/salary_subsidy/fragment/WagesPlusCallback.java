/*
 * Handles the reply listing wage additions for a SalaryDetailFragment. It parses "wagesPluses"
 * into the fragment's wagesPlusList, shows the total row, and sums each entry's getPlusAmount into
 * a float. The sum is shown with the "元" suffix, and wagesPlusAdapter is bound to the list view. A
 * failed request or a missing or empty array leaves everything as it was.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.WagesPlus;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.bumptech.glide.load.AppUtil;

class WagesPlusCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryDetailFragment detailFragment;
    WagesPlusCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("wagesPluses");
            if(jsonArray!=null && jsonArray.size()>0){
                detailFragment.wagesPlusList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<WagesPlus>>(){}.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                // The total starts from zero on each reply. Null elements are skipped, so only the
                // current non-null entries count.
                float jinETotal = 0;
                for (int i = 0; i < detailFragment.wagesPlusList.size(); i++) {
                    if (detailFragment.wagesPlusList.get(i) != null)
                        jinETotal += detailFragment.wagesPlusList.get(i).getPlusAmount();
                }
                // The sum goes through AppUtil.format with 3 as its second argument, unlike the 2
                // used for OMS hours, before "元" is appended.
                detailFragment.jinETotal.setText(AppUtil.format(jinETotal, 3) + "元");
                // The adapter is set only after wagesPlusList has been replaced with the new
                // entries.
                detailFragment.listView.setAdapter(detailFragment.wagesPlusAdapter);
            }
        }
    }
}
