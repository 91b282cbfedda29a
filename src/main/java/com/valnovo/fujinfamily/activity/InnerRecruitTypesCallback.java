/*
 * Parses the "types" array of a successful performance-type response into TableColumnDesc objects
 * and stores them on InnerRecruitDetailActivity. It then walks that list to feed the activity's
 * typeOptions. A failed request only shows a toast.
 */
package com.valnovo.fujinfamily.activity;

import android.annotation.SuppressLint;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * @ClassName: InnerRecruitTypesCallback
 */
class InnerRecruitTypesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitTypesCallback(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("ResourceAsColor")
    @Override
    public void callback(boolean result, String resultStr, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (result) {
            JSONObject resObj = JSON.parseObject(resultStr);
            com.google.gson.Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = resObj.getJSONArray("types");
            // A missing "types" key leaves both performanceTypes and typeOptions as they were.
            if (jsonArray != null) {
                // performanceTypes is replaced by the new list, while typeOptions is never cleared
                // here. The loop below has an empty body and depends on addAndAdvance returning
                // the next index.
                activity.performanceTypes = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                }.getType());
                // copies every type into the option list
                for (int i = 0; i < activity.performanceTypes.size(); i = CommonUtil.addAndAdvance(activity.performanceTypes.get(i), activity.typeOptions, i, 1)) {
                }
            }
        } else {
            // The message names the performance categories that could not be loaded; nothing on
            // the activity changes.
            Toast.makeText(activity, "績效類別無法獲得", Toast.LENGTH_SHORT).show();
        }
    }
}
