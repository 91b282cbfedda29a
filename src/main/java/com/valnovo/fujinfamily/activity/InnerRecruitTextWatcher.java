/*
 * Calls InnerRecruitDetailActivity.onInputChanged on every text edit in the field it watches; the
 * before and after hooks do nothing.
 */
package com.valnovo.fujinfamily.activity;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * @ClassName: InnerRecruitTextWatcher
 */
class InnerRecruitTextWatcher implements TextWatcher {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitTextWatcher(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Fires once per change, including each typed character, so onInputChanged runs on every
        // keystroke.
        activity.onInputChanged();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
