/*
 * When ReimburseArchiveFragment's time picker is confirmed, reads the year, month, day, hour and
 * minute wheels into one string, shows it in mInjuredTime and cancels the dialog.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

import com.valnovo.fujinfamily.util.CommonUtil;

class InjuredTimeClickListener implements DialogInterface.OnClickListener {
    final ReimburseArchiveFragment fragment;

    InjuredTimeClickListener(ReimburseArchiveFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder stringBuilder = new StringBuilder();
        // The separators passed in this order give the layout year-month-day hour:minute, and the
        // minute is appended last with no separator.
        CommonUtil.appendWheelValue(this.fragment.yearWheel, stringBuilder, "-");
        CommonUtil.appendWheelValue(this.fragment.monthWheel, stringBuilder, "-");
        CommonUtil.appendWheelValue(this.fragment.dayWheel, stringBuilder, " ");
        CommonUtil.appendWheelValue(this.fragment.hourWheel, stringBuilder, ":");
        stringBuilder.append(this.fragment.minuteWheel.getCurrentItemValue());
        String time = stringBuilder.toString();
        this.fragment.mInjuredTime.setText(time);
        // Because cancel is used rather than dismiss, any cancel listener set on the dialog also
        // fires.
        dialog.cancel();
    }
}
