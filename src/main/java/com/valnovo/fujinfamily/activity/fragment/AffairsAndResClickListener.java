package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import com.valnovo.fujinfamily.bean.PubNotice;

class AffairsAndResClickListener implements View.OnClickListener {

    private final AffairsAndResFragment fragment;

    AffairsAndResClickListener(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Opens the fourth notice (index 3). A list with fewer than four items is skipped.
     */
    @Override
    public void onClick(View v) {
        if (fragment.notices != null && fragment.notices.size() > 3) {
            PubNotice notice = fragment.notices.get(3);
            if (notice != null)
                AffairsAndResFragment.openNoticeDetail(fragment, notice);
        }
    }

}
