package com.valnovo.fujinfamily.view;

import android.content.Context;

/**
 * YearPickerDialog.
 *
 * Picker for a year only (month and day spinners hidden).
 */
public class YearPickerDialog extends CustomerDaterPickerDialog {

    public YearPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                            int dayOfMonth) {
        super(context, listener, year, monthOfYear, dayOfMonth);
        hideField("month");
        hideField("day");
    }

    @Override
    protected void updateTitle(int year, int month, int dayOfMonth) {
        setTitle(year + "年");
    }
}
