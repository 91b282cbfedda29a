/*
 * Decides from the server's attendance record whether FirstActivity should start location updates.
 * It parses atteemployment from the response and compares the current time of day with the
 * scheduled start and end times. SystemUtil.startLocationUpdates is called in three cases: when
 * neither a start punch nor a scheduled start exists, when the start punch is missing and the
 * start is still ahead, or when the end punch is missing and the end has passed.
 */
package com.valnovo.fujinfamily.activity;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

class AttendanceTimeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final FirstActivity activity;

    AttendanceTimeCallback(FirstActivity firstActivity) {
        this.activity = firstActivity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            if (success && result != null) {
                JSONObject json = JSON.parseObject(result);
                // atteemployment is read as a string and parsed again into its own object.
                JSONObject atteemploymentObj = JSON.parseObject(json.getString("atteemployment"));
                String swtime = atteemploymentObj.getString("sworkTime");
                String ewtime = atteemploymentObj.getString("eworkTime");
                String workStart1s = atteemploymentObj.getString("workStart1S");
                String workEnd1s = atteemploymentObj.getString("workEnd1S");
                SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
                // Every timestamp is today's date plus an HH:mm time, so only the time of day
                // matters. For example, now 08:10 and sworkTime 08:30 differ by 1200 seconds.
                String todayStr = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA).format(new Date());
                String nowTime = sdf.format(new Date());

                // Stays 0 when the start time is missing or does not parse, and 0 does not count
                // as before the start.
                int secondDiff = 0;
                if (workStart1s == null && swtime == null) {
                    SystemUtil.startLocationUpdates(activity);
                } else {
                    String d1 = CommonUtil.concat(todayStr, " ", nowTime);
                    String d2 = CommonUtil.concat(todayStr, " ", swtime);
                    DateFormat df = new SimpleDateFormat(
                            "yyyy/M/d HH:mm");
                    Date nowDate;
                    long diff;
                    try {
                        nowDate = df.parse(d1);
                        Date swDate = df.parse(d2);
                        diff = swDate.getTime() - nowDate.getTime();
                        String dis = diff / 1000 + "";
                        // Milliseconds divided by 1000 give seconds. A positive value means the
                        // scheduled start is still ahead.
                        secondDiff = Integer.parseInt(dis);
                    } catch (Exception e1) {
                    }

                    String d3 = CommonUtil.concat(todayStr, " ", nowTime);
                    String d4 = CommonUtil.concat(todayStr, " ", ewtime);
                    DateFormat df2 = new SimpleDateFormat(
                            "yyyy/M/d HH:mm");
                    Date ewDate;
                    long diff2;
                    int secondDiff2 = 0;
                    try {
                        nowDate = df2.parse(d3);
                        ewDate = df2.parse(d4);
                        diff2 = ewDate.getTime() - nowDate.getTime();
                        String dis2 = diff2 / 1000 + "";
                        // A negative value means the scheduled end has passed. Like secondDiff, it
                        // stays 0 when parsing fails.
                        secondDiff2 = Integer.parseInt(dis2);
                    } catch (Exception e1) {
                    }
                    // The start check takes precedence: once it matches, the end check is not
                    // evaluated.
                    if (workStart1s == null && secondDiff > 0) {
                        SystemUtil.startLocationUpdates(activity);
                    } else if (workEnd1s == null && secondDiff2 < 0) {
                        SystemUtil.startLocationUpdates(activity);
                    }
                }
            }
        }
    }
}
