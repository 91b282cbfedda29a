/*
 * Confirms the date-time picker dialog. It reads the year, month, day, hour and minute wheels as
 * integers into the fragment's picked fields, then reloads work classes for the exception date
 * already held on cardException, and finally cancels the dialog.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

class DatePickerConfirmListener  implements DialogInterface.OnClickListener{

    private final CardExceptionApplyBFragment fragment;

    DatePickerConfirmListener(CardExceptionApplyBFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.MINUTE,0);
        cal.set(Calendar.HOUR,0);
        cal.add(Calendar.HOUR_OF_DAY,-24);
        cal.getTimeInMillis();
        cal.add(Calendar.HOUR_OF_DAY, 24*2);
        cal.getTimeInMillis();

        // Integer.parseInt throws NumberFormatException if a wheel value is not a plain number,
        // and the dialog is then not cancelled.
        fragment.pickedYear = Integer.parseInt(fragment.yearWheel.getCurrentItemValue());
        fragment.pickedMonth = Integer.parseInt(fragment.monthWheel.getCurrentItemValue());
        fragment.pickedDay = Integer.parseInt(fragment.dayWheel.getCurrentItemValue());
        fragment.pickedHour = Integer.parseInt(fragment.hourWheel.getCurrentItemValue());
        fragment.pickedMinute =Integer.parseInt(fragment.minuteWheel.getCurrentItemValue());

        cal.clear();
        cal.set(fragment.pickedYear,fragment.pickedMonth,fragment.pickedDay,fragment.pickedHour,fragment.pickedMinute);
        cal.getTimeInMillis();

        // The reload uses cardException's date formatted as yyyy-MM-dd, with an empty second
        // argument, not the picked values; with no cardException or no date, no reload happens.
        if(fragment.cardException != null && fragment.cardException.getExceptionDate() != null){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd",Locale.CHINESE);
            fragment.loadWorkClass(sdf.format(fragment.cardException.getExceptionDate()), "");
        }

        dialog.cancel();
    }
}
