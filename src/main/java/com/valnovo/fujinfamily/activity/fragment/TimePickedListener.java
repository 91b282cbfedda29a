package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

/**
 * "確定" of the leave time picker: writes the picked date-time into the start ("mKaiShi") or end
 * ("mJieShu") time and, once both are set, works out the hour leave.
 */
class TimePickedListener implements DialogInterface.OnClickListener {
    final ApplyLeaveDetailFragment fragment;
    final String editValue;

    TimePickedListener(ApplyLeaveDetailFragment fragment, String editValue) {
        this.fragment = fragment;
        this.editValue = editValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String time = new StringBuilder().append(fragment.yearWheel.getCurrentItemValue()).append("-")
                .append(fragment.monthWheel.getCurrentItemValue()).append("-")
                .append(fragment.dayWheel.getCurrentItemValue()).append(" ")
                .append(fragment.hourWheel.getCurrentItemValue()).append(":")
                .append(fragment.minuteWheel.getCurrentItemValue()).toString();
        String type = null;
        if ("mKaiShi".equals(editValue)) {
            fragment.startTimeView.setText(time);
            type = "shang";
        } else if ("mJieShu".equals(editValue)) {
            fragment.endTimeView.setText(time);
            type = "xia";
        }
        String start = fragment.startTimeView.getText().toString();
        String end = fragment.endTimeView.getText().toString();
        if (type != null && !"請點擊進行獲取".equals(start) && !"請點擊進行獲取".equals(end)) {
            ApplyLeaveDetailFragment.calcDuration(fragment, type, start, end);
        }
        dialog.cancel();
    }
}
