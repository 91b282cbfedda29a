/*
 * Receives the date picked for the graduation field and writes it as year/month/day into
 * graduateView. It then sets graduateState to "1" and refreshes the buttons.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

class PersonalDegreeDateSetListener implements DatePickerDialog.OnDateSetListener {
       final PersondegreeInfosFragment fragment;

	PersonalDegreeDateSetListener(PersondegreeInfosFragment fragment) {
		this.fragment = fragment;
	}

    @Override
    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
        // month 相差1
        String bithdayStr;
        // DatePicker months start at 0, hence month + 1. Only the day is zero-padded, so month 2
        // and day 5 yield Y/3/05.
        if(dayOfMonth < 10) {
            bithdayStr = new StringBuilder().append(year).append("/").append(month + 1).append("/0").append(dayOfMonth).toString();
        }else{
            bithdayStr = new StringBuilder().append(year).append("/").append(month+1).append("/").append(dayOfMonth).toString();
        }
            fragment.graduateView.setEditGone(bithdayStr);
            fragment.graduateState = "1";
        fragment.updateButtons();
    }
}
