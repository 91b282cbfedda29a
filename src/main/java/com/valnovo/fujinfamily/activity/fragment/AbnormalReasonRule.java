/*
 * Saripaar validation rule for an abnormal-reason text view. It fails when the text is null,
 * empty, or still the placeholder "暫無", and it reports the fixed message "異常原因不能為空".
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Context;
import android.widget.TextView;

import com.mobsandgeeks.saripaar.QuickRule;

class AbnormalReasonRule extends QuickRule<TextView> {

    AbnormalReasonRule(CardExceptionApplyBFragment fragment) { }

    @Override
    public boolean isValid(TextView value) {
        if(value.getText()==null)
            return false;
        String content = value.getText().toString();
        // The placeholder "暫無" is treated as no reason given, so a view still showing it fails the
        // same way as blank text.
        if("暫無".equals(content))
            return false;
        return !"".equals(content);

    }

    @Override
    public String getMessage(Context context) {
        return "異常原因不能為空";
    }

}
