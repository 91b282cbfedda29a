/*
 * Saripaar rule under which a TextView is valid only when its text differs from "點擊選擇日期時間"; the
 * constructor ignores its fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.QuickRule;

class TimeRangeRule extends QuickRule<TextView> {

    TimeRangeRule(CardExceptionApplyBFragment fragment) {}

    @Override
    public boolean isValid(TextView value) {
        return !value.getText().toString().equals("點擊選擇日期時間");
    }

    @Override
    public String getMessage(Context context) {
        return "請選擇實際上/下班時間";
    }
}
