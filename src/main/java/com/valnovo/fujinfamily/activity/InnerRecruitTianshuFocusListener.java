/*
 * Switches the alignment of the activity's mTianshu field as focus changes and validates on blur.
 * Leaving the field aligns it right and runs the activity's Saripaar validator up to this view;
 * entering it aligns it left.
 */
package com.valnovo.fujinfamily.activity;

import android.view.Gravity;
import android.view.View;

import com.mobsandgeeks.saripaar.Validator;

/**
 * @ClassName: InnerRecruitTianshuFocusListener
 */
class InnerRecruitTianshuFocusListener implements View.OnFocusChangeListener {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitTianshuFocusListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (!hasFocus) {
            activity.mTianshu.setGravity(Gravity.RIGHT);
            // Burst mode collects every failing rule instead of stopping at the first one.
            activity.validator.setValidationMode(Validator.Mode.BURST);
            activity.validator.validateTill(v, true);
        } else {
            activity.mTianshu.setGravity(Gravity.LEFT);
        }
    }
}
