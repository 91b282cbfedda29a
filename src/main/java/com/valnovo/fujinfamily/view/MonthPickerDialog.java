package com.valnovo.fujinfamily.view;

import android.content.Context;

/**
 * MonthPickerDialog.
 *
 * Picker for a year and a month (the day spinner is hidden). The listener still receives the day
 * the dialog was created with.
 */
public class MonthPickerDialog extends CustomerDaterPickerDialog {

    public MonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                             int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        hideField("day");
    }

    @Override
    protected void updateTitle(int year, int month, int dayOfMonth) {
        setTitle(year + "年" + (month + 1) + "月");
    }
}
