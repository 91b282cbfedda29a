package com.valnovo.fujinfamily.view;

import android.content.Context;

/**
 * YearMonthPickerDialog.
 *
 * Picker for a year and a month, used for month-precision periods (e.g. work history).
 */
public class YearMonthPickerDialog extends MonthPickerDialog {

    public YearMonthPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                                 int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
    }
}
