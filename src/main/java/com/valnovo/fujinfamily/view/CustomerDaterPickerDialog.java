package com.valnovo.fujinfamily.view;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.res.Resources;
import android.view.View;
import android.widget.DatePicker;

/**
 * CustomerDaterPickerDialog.
 *
 * Date picker dialog with year, month and day spinners (not the calendar grid); the title shows
 * the selected date. Subclasses hide the fields they do not ask for.
 */
public class CustomerDaterPickerDialog extends DatePickerDialog {

    public CustomerDaterPickerDialog(Context context, OnDateSetListener listener, int year, int monthOfYear,
                                     int dayOfMonth) {
        super(context, android.R.style.Theme_Holo_Light_Dialog, listener, year, monthOfYear, dayOfMonth);
        getDatePicker().setCalendarViewShown(false);
        updateTitle(year, monthOfYear, dayOfMonth);
    }

    @Override
    public void onDateChanged(DatePicker view, int year, int month, int dayOfMonth) {
        super.onDateChanged(view, year, month, dayOfMonth);
        updateTitle(year, month, dayOfMonth);
    }

    @Override
    public void updateDate(int year, int month, int dayOfMonth) {
        super.updateDate(year, month, dayOfMonth);
        updateTitle(year, month, dayOfMonth);
    }

    /** Title for the given date (month 0-based). */
    protected void updateTitle(int year, int month, int dayOfMonth) {
        setTitle(year + "年" + (month + 1) + "月" + dayOfMonth + "日");
    }

    /** Hides one of the picker's spinners: "year", "month" or "day". */
    protected void hideField(String name) {
        int id = Resources.getSystem().getIdentifier(name, "id", "android");
        if (id != 0) {
            View field = getDatePicker().findViewById(id);
            if (field != null) {
                field.setVisibility(View.GONE);
            }
        }
    }
}
