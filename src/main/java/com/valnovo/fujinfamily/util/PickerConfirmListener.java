/*
 * On confirm, joins the owner's year, month and day wheel values with '-' and, when withTime is
 * set, adds a space and hour:minute; it then writes the text into the target view and cancels the
 * dialog.
 */
package com.valnovo.fujinfamily.util;

import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;


class PickerConfirmListener implements DialogInterface.OnClickListener {
    final CommonUtil owner;
    final boolean withTime;
    final View targetView;

    PickerConfirmListener(CommonUtil owner, boolean withTime, View targetView) {
        this.owner = owner;
        this.withTime = withTime;
        this.targetView = targetView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        StringBuilder sbd = new StringBuilder();
        CommonUtil.appendWheelValue(owner.yearWheel, sbd, "-");
        CommonUtil.appendWheelValue(owner.monthWheel, sbd, "-");
        String text = sbd.append(owner.dayWheel.getCurrentItemValue()).toString();
        if(withTime) {
            StringBuilder timeSbd = CommonUtil.builderWith(text, " ");
            CommonUtil.appendWheelValue(owner.hourWheel, timeSbd, ":");
            text = timeSbd.append(owner.minuteWheel.getCurrentItemValue()).toString();
        }

        String targetClassName = targetView.getClass().getName();
        // Matched by fully qualified class name: indexOf > 0 means "EditText" or "TextView"
        // appears after the first character. EditText is tested first; a view that matches neither
        // stays unchanged, and the dialog still closes.
        if (targetClassName.indexOf("EditText") > 0) {
            ((EditText) targetView).setText(text);
        } else if (targetClassName.indexOf("TextView") > 0) {
            ((TextView) targetView).setText(text);
        }
        dialog.cancel();
    }
}
