/*
 * Handles the reply to an attendance request for a SalaryDetailFragment. It parses the
 * "atteemploymentList" array into the fragment's attendanceList, shows the total row, and sums one
 * field chosen by the fragment's condition. It then binds the attendance adapter to the list view.
 * A failed request or a missing or empty array leaves the fragment's fields and views untouched.
 */
package com.valnovo.fujinfamily.main.salary_subsidy.fragment;

import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.Atteemployment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttendanceCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final SalaryDetailFragment detailFragment;
    AttendanceCallback(SalaryDetailFragment fragment) {
        detailFragment = fragment;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success) {
            JSONObject jo = JSON.parseObject(resultStr);
            // Gson parses dates in the server's "yyyy-MM-dd'T'HH:mm:ss" form, with no time zone
            // part.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONArray jsonArray = jo.getJSONArray("atteemploymentList");
            if(jsonArray!=null && jsonArray.size()>0){
                detailFragment.attendanceList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<Atteemployment>>(){}.getType());
                detailFragment.totalMoneyLayout.setVisibility(View.VISIBLE);
                // The condition picks the summed field and its unit. "Q" parses getSumQq as an int
                // and multiplies the sum by 60, so values "1" and "2" show "180分鐘". "TS" sums
                // getTimeLeave as minutes, and "CARD" sums parsed exception counts shown with "次".
                // For any other condition the total text keeps its old value.
                if("Q".equals(detailFragment.condition)) {
                    int jinETotal = 0;
                    for (int i = 0; i < detailFragment.attendanceList.size(); i++) {
                        // Null elements, which Gson yields for JSON nulls, are skipped. A null or
                        // non-numeric getSumQq makes Integer.parseInt throw out of the callback.
                        if (detailFragment.attendanceList.get(i) != null)
                            jinETotal += Integer.parseInt(detailFragment.attendanceList.get(i).getSumQq());
                    }
                    detailFragment.jinETotal.setText(jinETotal * 60 + "分鐘");
                }else if("TS".equals(detailFragment.condition)) {
                    int jinETotal = 0;
                    for (int i = 0; i < detailFragment.attendanceList.size(); i++) {
                        if (detailFragment.attendanceList.get(i) != null)
                            jinETotal += detailFragment.attendanceList.get(i).getTimeLeave();
                    }
                    detailFragment.jinETotal.setText(jinETotal  + "分鐘");
                }else if("CARD".equals(detailFragment.condition)) {
                    int jinETotal = 0;
                    for (int i = 0; i < detailFragment.attendanceList.size(); i++) {
                        if (detailFragment.attendanceList.get(i) != null)
                            jinETotal += Integer.parseInt(detailFragment.attendanceList.get(i).getExceptionCount());
                    }
                    detailFragment.jinETotal.setText(jinETotal  + "次");
                }
                // The adapter is attached only after attendanceList has been replaced. On an empty
                // reply the list view keeps whatever adapter it had.
                detailFragment.listView.setAdapter(detailFragment.attendanceAdapter);
            }
        }
    }
}
