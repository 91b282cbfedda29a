/*
 * Forwards a click on its view to the static InnerRecruitDetailActivity.handleAuditClick, passing
 * the bound activity.
 */
package com.valnovo.fujinfamily.activity;

import android.view.View;

/**
 * @ClassName: InnerRecruitClickListener
 */
class InnerRecruitClickListener implements View.OnClickListener {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The clicked view is ignored; the activity is passed in explicitly instead.
        InnerRecruitDetailActivity.handleAuditClick(activity);
    }
}
