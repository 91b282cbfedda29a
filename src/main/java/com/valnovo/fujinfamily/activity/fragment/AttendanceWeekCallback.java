/*
 * Turns a successful JSON reply into the fragment's attendance list. The reply is parsed with
 * fastjson, its attendanceDayStrs array is taken out, and that array is read again with a Gson
 * built for the yyyy-MM-dd'T'HH:mm:ss pattern. A failed reply, or one without the array, leaves
 * the fragment untouched.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

class AttendanceWeekCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AttendanceByWeekFragment fragment;

    AttendanceWeekCallback(AttendanceByWeekFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if(success){
            JSONObject jsonObject = JSON.parseObject(result);
            com.google.gson.Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSON attendanceDayStrs = jsonObject.getJSONArray("attendanceDayStrs");
            if(attendanceDayStrs != null){
                // The array goes back to a string so Gson can do the typed conversion. The
                // TypeToken subclass keeps the List<AttendanceDayStr> type that erasure would
                // otherwise lose.
                List<AttendanceDayStr> attendanceDayStrList = gson.fromJson(attendanceDayStrs.toJSONString(), new TypeToken<List<AttendanceDayStr>>(){}.getType());
                fragment.setAttendanceList(attendanceDayStrList);
            }
        }
    }
}
