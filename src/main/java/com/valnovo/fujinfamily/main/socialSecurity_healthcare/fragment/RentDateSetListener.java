/*
 * Writes a date picked for the rent period into FundApplyFragment. pickerType 1 sets the start and
 * fills in the end, 2 sets only the end, and any other value does nothing.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.DatePickerDialog;
import android.widget.DatePicker;

import com.valnovo.fujinfamily.util.DateUtil;

import java.util.Calendar;
import java.util.Date;

import com.valnovo.fujinfamily.util.CommonUtil;

class RentDateSetListener implements DatePickerDialog.OnDateSetListener {
    RentDateSetListener(FundApplyFragment fundApplyFragment, int pickerType) {
        this.fundApplyFragment = fundApplyFragment;
        this.pickerType = pickerType;
    }

    @Override
    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        // DatePicker months start at 0, hence the +1. No zero padding is added, so year Y, month
        // index 0 and day 5 give Y-1-5.
        String date = CommonUtil.newBuilder(year, "-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
        if (pickerType == 1) {
            fundApplyFragment.mRentStartDate.setText(date);
            Date startDate = DateUtil.parseDate(date);
            // end date defaults to six months after the start date
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(startDate);
            // Calendar.add keeps the day when it can and otherwise uses the last day of the target
            // month, so the 31st becomes the 30th of a 30-day month.
            calendar.add(Calendar.MONTH, 6);
            fundApplyFragment.mRentEndDate.setText(DateUtil.formatDay(calendar.getTime()));
        } else if (pickerType == 2) {
            fundApplyFragment.mRentEndDate.setText(date);
        }
    }

    final FundApplyFragment fundApplyFragment;
    final int pickerType;
}
