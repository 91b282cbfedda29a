/*
 * Confirms a date-time chosen on the five wheels of ApplyLeaveDetailFragmentNew. The resulting
 * text is shown in the start or end field of the leave view and parsed with DateUtil into the
 * LeaveApplyBB. It is then passed, together with the other field's text, to onLeaveTimeChanged,
 * and the dialog is cancelled afterwards.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.util.DateUtil;

class LeaveTimePickerClickListener implements android.content.DialogInterface.OnClickListener {

    final ApplyLeaveDetailFragmentNew fragment;
    final View calendarView;
    final LeaveApplyBB leaveApply;
    /**
     * Chooses the field to fill: "mKaiShi" means the start and "mJieShu" means the end, while any
     * other value only closes the dialog.
     */
    final String timeType;

	LeaveTimePickerClickListener(ApplyLeaveDetailFragmentNew applyleavedetailfragmentnew, String s, View view, LeaveApplyBB leaveubb) {
		fragment = applyleavedetailfragmentnew;
        timeType = s;
        calendarView = view;
        leaveApply = leaveubb;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        // Joins the picked wheel values into one date-time string
        StringBuilder stringbuilder = new StringBuilder();
        // Values are used exactly as the wheels give them, so the text takes the form Y-M-D h:m
        // with no padding added here.
        stringbuilder.append(fragment.yearWheel.getCurrentItemValue()).append("-");
        stringbuilder.append(fragment.monthWheel.getCurrentItemValue()).append("-");
        stringbuilder.append(fragment.dayWheel.getCurrentItemValue()).append(" ");
        stringbuilder.append(fragment.hourWheel.getCurrentItemValue()).append(":");
        String s = fragment.minuteWheel.getCurrentItemValue();
        stringbuilder.append(s);
        String s1 = stringbuilder.toString();
        if ("mKaiShi".equals(timeType)) {
            ((TextView)calendarView.findViewById(R.id.leave_start_time)).setText(s1);
            leaveApply.setLeaveStartTime(DateUtil.parseDateTime(s1));
            // The text view is updated first, so the texts read back for onLeaveTimeChanged
            // already hold the new value.
            ApplyLeaveDetailFragmentNew.onLeaveTimeChanged(fragment, "shang", ((TextView)calendarView.findViewById(R.id.leave_start_time)).getText().toString(), ((TextView)calendarView.findViewById(R.id.leave_end_time)).getText().toString(), leaveApply, calendarView);
        } else if ("mJieShu".equals(timeType)) {
            ((TextView)calendarView.findViewById(R.id.leave_end_time)).setText(s1);
            leaveApply.setLeaveEndTime(DateUtil.parseDateTime(s1));
            ApplyLeaveDetailFragmentNew.onLeaveTimeChanged(fragment, "xia", ((TextView)calendarView.findViewById(R.id.leave_start_time)).getText().toString(), ((TextView)calendarView.findViewById(R.id.leave_end_time)).getText().toString(), leaveApply, calendarView);
        }
        dialoginterface.cancel();
    }
}
