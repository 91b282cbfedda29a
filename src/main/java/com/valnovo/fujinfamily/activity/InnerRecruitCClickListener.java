/*
 * Forwards a click on its view to the static InnerRecruitDetailActivity.handleEvaluationClick,
 * passing the bound activity.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;

/**
 * @ClassName: InnerRecruitCClickListener
 */
class InnerRecruitCClickListener implements View.OnClickListener {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitCClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; the activity is passed in explicitly instead.
        InnerRecruitDetailActivity.handleEvaluationClick(activity);
    }
}
