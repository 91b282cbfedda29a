/*
 * On click, opens InReMattersActivity from InnerRecruitDetailActivity with a "flag" extra of
 * "InReApplyJobActivity" and a "MainActivity.pos" extra of "招募".
 */
package com.valnovo.fujinfamily.activity;

import android.content.Intent;
import android.view.View;

/**
 * @ClassName: InnerRecruitMattersClickListener
 */
class InnerRecruitMattersClickListener implements View.OnClickListener {

    private final InnerRecruitDetailActivity activity;

    InnerRecruitMattersClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, InReMattersActivity.class);
        intent.putExtra("flag", "InReApplyJobActivity");
        intent.putExtra("MainActivity.pos", "招募");
        // Started with startActivity, so no result comes back to the detail screen.
        activity.startActivity(intent);
    }
}
