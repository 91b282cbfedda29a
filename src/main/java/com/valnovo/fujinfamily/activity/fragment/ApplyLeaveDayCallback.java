/*
 * Receives the server's computed leave-day count for ApplyLeaveDetailFragment, shows it, and
 * rechecks the leave balance with it. It then shows the calendar span between the start and end
 * times, which it reads back from the fragment's text views.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.util.DateUtil;

class ApplyLeaveDayCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ApplyLeaveDetailFragment fragment;

    ApplyLeaveDayCallback(ApplyLeaveDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions options) {
        if (status) {
            int realDay = JSON.parseObject(msg).getIntValue("realDay");
            fragment.applyDays = realDay;
            fragment.applyDaysView.setText(realDay + "天");
            // applyDays is set first, so checkLeaveBalance sees the new count.
            fragment.checkLeaveBalance(fragment.applyDays, fragment.leaveTypeCode);
            java.util.Date endDate = DateUtil.parseDateTime(fragment.endTimeView.getText().toString());
            java.util.Date startDate = DateUtil.parseDateTime(fragment.startTimeView.getText().toString());
            // calendar days between start and end, both inclusive
            fragment.dayCount = (endDate.getTime() - startDate.getTime()) / (1000 * 60 * 60 * 24) + 1;
            fragment.serialDaysView.setText(com.bumptech.glide.load.AppUtil.format(Float.valueOf(fragment.dayCount), 3) + "天");
        }
    }
}
