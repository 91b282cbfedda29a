/*
 * Reacts to a date picked for a leave application, with dateType choosing the field: 0 is the
 * start date, 1 a single-day date and 2 the end date. Each branch writes the date into its view
 * and into the LeaveApplyBB. The start and end branches also ask the server to check the date and
 * hand the reply to LeaveCalendarCheckCallback or LeaveDaysCallback. Any pick enables the save
 * button while hasChanged is false.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

class LeaveDateSetListener implements DatePickerDialog.OnDateSetListener{
    final ApplyLeaveDetailFragmentNew fragment;
    final int dateType;
    final View rootView;
    final LeaveApplyBB leaveApply;

    LeaveDateSetListener(ApplyLeaveDetailFragmentNew fragment, int dateType, View rootView, LeaveApplyBB leaveApply) {
        this.fragment = fragment;
        this.dateType = dateType;
        this.rootView = rootView;
        this.leaveApply = leaveApply;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int month,
                          int day) {
        // DatePicker months start at 0, so month 8 becomes "09" and month 9 becomes "10"; days
        // below 10 get a leading zero, giving the yyyy-MM-dd text that DateUtil.parseDate and the
        // server receive.
        String dateStr = year + "-" + (month > 8 ? (month + 1) : ("0" + (month + 1)))
                + "-" + (day > 9 ? day : ("0" + day));
        if (dateType == 0) {
            String jzStr = fragment.defaultDateText;
            // a new start date resets the end date to its placeholder
            if (!((TextView) rootView.findViewById(R.id.detail_jieshu)).getText().toString().equals(jzStr)) {
                ((TextView) rootView.findViewById(R.id.detail_jieshu)).setText(fragment.defaultDateText);
                ((TextView) rootView.findViewById(R.id.detail_jieshu)).setEnabled(true);
                ((TextView) rootView.findViewById(R.id.detail_jieshu)).setTextColor(fragment.getResources().getColor(R.color.black));
            }
            ((TextView) rootView.findViewById(R.id.detail_kaishi)).setText(dateStr);
            // Only the start date is stored here; the calendar check for it runs asynchronously,
            // after the view already shows the new date.
            leaveApply.setScheduleStartDate(DateUtil.parseDate(dateStr));
            HashMap<String, Object> params = new HashMap<>();
            params.put("leaveStartTime", dateStr);
            String token = CommonHttpUtil.getToken(fragment.getActivity());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST,
                    Urls.queryIsInCalendar.getValue(), params, token,
                    new LeaveCalendarCheckCallback(fragment, dateStr, leaveApply, rootView));
            HttpJsonAsyncTask.execute(fragment.getActivity(), options);
        } else if (dateType == 1) {
            ((TextView) rootView.findViewById(R.id.detail_date)).setText(dateStr);
            // A single-day leave uses the same date for start and end, and refreshWorkClassByDate
            // gets "2" here but "1" for an end date.
            leaveApply.setScheduleStartDate(DateUtil.parseDate(dateStr));
            leaveApply.setScheduleEndDate(DateUtil.parseDate(dateStr));
            fragment.refreshWorkClassByDate(dateStr, "2", leaveApply, rootView);
        } else if (dateType == 2) {
            fragment.refreshWorkClassByDate(dateStr, "1", leaveApply, rootView);
            ((TextView) rootView.findViewById(R.id.detail_jieshu)).setText(dateStr);
            leaveApply.setScheduleEndDate(DateUtil.parseDate(dateStr));
            // The start is read back from its view, so if no start was picked, the view's current
            // text is sent as leaveStartTime.
            String startStr = ((TextView) rootView.findViewById(R.id.detail_kaishi)).getText().toString();
            HashMap<String, Object> params = new HashMap<>();
            params.put("leaveStartTime", startStr);
            params.put("leaveEndTime", dateStr);
            String token = CommonHttpUtil.getToken(fragment.getActivity());
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST,
                    Urls.queryRealDay.getValue(), params, token,
                    new LeaveDaysCallback(fragment, rootView, leaveApply));
            HttpJsonAsyncTask.execute(fragment.getActivity(), options);
        }
        // Other dateType values skip every branch but still reach this step.
        if (!fragment.hasChanged) {
            fragment.mBaoCun.setEnabled(true);
            fragment.mBaoCun.setTag(true);
        }
    }
}
