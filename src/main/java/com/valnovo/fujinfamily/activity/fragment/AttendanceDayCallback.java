/*
 * Turns a successful server reply into a list of AttendanceDayStr records and hands that list to
 * the owning fragment through setAttendanceList.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.util.CommonUtil;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class AttendanceDayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final AttendanceByDateAreaFragment fragment;

    AttendanceDayCallback(AttendanceByDateAreaFragment attendancebydateareafragment) {
        fragment = attendancebydateareafragment;
    }

    @Override
    public void callback(boolean success, String s, HttpJsonAsyncOptions httpjsonasyncoptions) {
        // On failure setAttendanceList is not called, so the fragment keeps whatever list it had.
        if (!success) {
            return;
        }
        JSONObject jobj = JSON.parseObject(s);
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONArray jsonarray = jobj.getJSONArray("attendanceDayStrs");
        List<AttendanceDayStr> attendanceDayStrs = null;
        if (jsonarray != null)
            attendanceDayStrs = (List<AttendanceDayStr>) gson.fromJson(jsonarray.toJSONString(), new TypeToken<List<AttendanceDayStr>>() {
            }.getType());
        // When the reply has no attendanceDayStrs array, the fragment is still called, but with
        // null rather than an empty list.
        fragment.setAttendanceList(attendanceDayStrs);
    }
}
