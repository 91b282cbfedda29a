/*
 * Takes the end date chosen in a date picker for the personal base-info fragment, writes it into
 * the end-date view, marks the end date as set and refreshes the save button.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnovo.fujinfamily.util.CommonUtil;

class PersonalDateSetListener implements DatePickerDialog.OnDateSetListener {

    final PersonalBaseInfoFragment fragment;

    PersonalDateSetListener(PersonalBaseInfoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDateSet(DatePicker datePicker, int year, int month, int day) {
        // DatePicker months run from 0 to 11, hence month + 1. Month 0 and day 5 produce
        // ".../1/5", with no zero padding.
        String tag = CommonUtil.newBuilder(year, "/").append(month + 1).append("/").append(day).toString();
        fragment.endDateView.setEditGone(tag);
        // The state is set to "1" before the refresh, so updateSaveButtonState sees the new date.
        fragment.endDateState = "1";
        fragment.updateSaveButtonState();
    }
}
