/*
 * Passes a month's attendance rows to the attendance fragment. On a successful reply it reads the
 * "attendanceDayStrs" array, maps it into AttendanceDayStr objects with a timestamp-aware Gson,
 * and passes the list to setAttendanceList. Failed replies do nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class AttendanceMonthCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AttendanceByMonthFragment fragment;

    AttendanceMonthCallback(AttendanceByMonthFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (b) {
            JSONObject jsonObject = JSON.parseObject(s);
            Gson g = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray array = jsonObject.getJSONArray("attendanceDayStrs");
            // Stays null when the reply lacks the array, so setAttendanceList receives null rather
            // than an empty list; an empty array yields an empty list.
            List<AttendanceDayStr> list = null;
            if (array != null) {
                list = g.fromJson(array.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
                }.getType());
            }
            fragment.setAttendanceList(list);
        }
    }
}
