/*
 * Fills the access-record screen's three day lists from one response. Each array is parsed into
 * MenJinRecords, bound to a list view through the activity's RecordAdapter, and its date label is
 * set from activity.date, previousDate or nextDate. An empty or missing array instead labels its
 * day with a no-records suffix and stores an empty list. After any successful response, all three
 * record fields are therefore non-null.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.MenJinRecords;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName: MenjinHistoryCallback
 * @Description: 門禁紀錄
 */
class MenjinHistoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final MenjinHistoryActivity activity;

    MenjinHistoryCallback(MenjinHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject jsonObject = JSON.parseObject(resultStr);

            // As written, the "todayMenJinRecords" array fills beforeRecords and todayListView,
            // labelled with activity.date.
            JSONArray jsonArrayB = jsonObject.getJSONArray("todayMenJinRecords");
            // The "beforeMenJinRecords" array fills todayRecords and beforeListView, labelled with
            // the day before activity.date.
            JSONArray jsonArrayT = jsonObject.getJSONArray("beforeMenJinRecords");
            // The "afterMenJinRecords" array fills afterRecords and afterListView, labelled with
            // the day after activity.date.
            JSONArray jsonArrayA = jsonObject.getJSONArray("afterMenJinRecords");

            com.google.gson.Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            // A null array and an empty one take the same branch.
            if (jsonArrayB != null && jsonArrayB.size() != 0) {
                activity.beforeRecords = gson.fromJson(jsonArrayB.toJSONString(), new TypeToken<List<MenJinRecords>>() {
                }.getType());
                // RecordAdapter is an inner class of the activity, so it is created through the
                // activity instance.
                activity.todayListView.setAdapter(activity.new RecordAdapter(activity, activity.beforeRecords));
                activity.todayDateLabel.setText(activity.date);
            } else {
                // Only the label changes here; the list view keeps whatever adapter it had from an
                // earlier response.
                CommonUtil.appendAndSetText(new StringBuilder(), activity.date, " :暫無門禁記錄", activity.todayDateLabel);
                activity.beforeRecords = new ArrayList<>();
            }

            if (jsonArrayT != null && jsonArrayT.size() != 0) {
                activity.todayRecords = gson.fromJson(jsonArrayT.toJSONString(), new TypeToken<List<MenJinRecords>>() {
                }.getType());
                activity.beforeListView.setAdapter(activity.new RecordAdapter(activity, activity.todayRecords));
                activity.beforeDateLabel.setText(activity.previousDate(activity.date));
            } else {
                CommonUtil.appendAndSetText(new StringBuilder(), activity.previousDate(activity.date), " :暫無門禁記錄",
                        activity.beforeDateLabel);
                activity.todayRecords = new ArrayList<>();
            }

            if (jsonArrayA != null && jsonArrayA.size() != 0) {
                activity.afterRecords = gson.fromJson(jsonArrayA.toJSONString(), new TypeToken<List<MenJinRecords>>() {
                }.getType());
                activity.afterListView.setAdapter(activity.new RecordAdapter(activity, activity.afterRecords));
                activity.afterDateLabel.setText(activity.nextDate(activity.date));
            } else {
                CommonUtil.appendAndSetText(new StringBuilder(), activity.nextDate(activity.date), " :暫無門禁記錄",
                        activity.afterDateLabel);
                activity.afterRecords = new ArrayList<>();
            }

        }
    }
}
