package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

/**
 * Keeps the education options and their labels, then has the handler fill the spinner (23).
 */
class EducationColumnCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final InReApplyJobActivity activity;

    EducationColumnCallback(InReApplyJobActivity activity) {
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (!success) {
            return;
        }
        JSONArray types = JSON.parseObject(result).getJSONArray("types");
        if (types == null) {
            return;
        }
        List<TableColumnDesc> columns = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(types.toJSONString(),
                new TypeToken<List<TableColumnDesc>>() {
                }.getType());
        activity.educationOptions = columns;
        activity.educationLabels.clear();
        for (TableColumnDesc column : columns) {
            activity.educationLabels.add(column.getValueDesc());
        }
        activity.handler.sendEmptyMessage(23);
    }
}
