/*
 * Handles a date picked in the leave-application form and routes it by picker target: 0 sets the
 * start date, 1 a schedule date and 2 the end date. Each choice reloads work classes for that date
 * with its own mode string. Choosing the end date also posts the start and end to the server, and
 * the reply goes to ApplyLeaveDayCallback.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.HashMap;

class ApplyLeaveDateSetListener implements DatePickerDialog.OnDateSetListener {
    final ApplyLeaveDetailFragment fragment;
    final int pickerTarget;

    ApplyLeaveDateSetListener(ApplyLeaveDetailFragment fragment, int pickerTarget) {
        this.fragment = fragment;
        this.pickerTarget = pickerTarget;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
        String date = null;
        // DatePicker months are zero-based, so month > 8 means October or later and needs no
        // leading zero. For example, month 9 and day 12 give "Y-10-12", and month 2 and day 5 give
        // "Y-03-5". The day is appended as is.
        if (month > 8) {
            date = CommonUtil.newBuilder(year, "-").append(month + 1).append("-").append(day).toString();
        } else {
            date = CommonUtil.newBuilder(year, "-0").append(month + 1).append("-")
                    .append(day).toString();
        }
        if (0 == pickerTarget) {
            // A new start date turns a chosen end back into the prompt text, re-enables it and
            // restores black text, so the end must be picked again.
            if (!"請點擊進行獲取".equals(fragment.scheduleEndView.getText().toString())) {
                fragment.scheduleEndView.setText("請點擊進行獲取");
                fragment.scheduleEndView.setEnabled(true);
                CommonUtil.setTextColorRes(fragment, R.color.black, fragment.scheduleEndView);
            }
            fragment.scheduleStartView.setText(date);
            fragment.balanceOk = "1";
            fragment.loadWorkClass(date, "0");
        } else if (1 == pickerTarget) {
            fragment.scheduleDateView.setText(date);
            fragment.loadWorkClass(date, "2");
        } else if (2 == pickerTarget) {
            fragment.loadWorkClass(date, "1");
            fragment.scheduleEndView.setText(date);
            // The start sent to the server is whatever the start view shows, so the start should
            // be picked before the end.
            fragment.endDateSet = "1";
            // Ask the server for the real number of leave days between start and end
            String startDate = fragment.scheduleStartView.getText().toString();
            RequestType type = RequestType.POST;
            String url = Urls.queryRealDay.getValue();
            HashMap map = CommonUtil.mapOf("leaveStartTime", startDate, "leaveEndTime", date);
            String token = CommonHttpUtil.getToken(fragment.getActivity());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, type, url, map,
                    token, new ApplyLeaveDayCallback(fragment));
            // The request runs asynchronously, and the day count arrives later through
            // ApplyLeaveDayCallback on the same fragment.
            HttpJsonAsyncTask.execute(fragment.getActivity(), options);
        }
    }
}
