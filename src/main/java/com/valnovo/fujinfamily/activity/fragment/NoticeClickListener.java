/*
 * Opens the first notice of the fragment when tapped. With a null or empty notice list, the tap
 * does nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;


class NoticeClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    NoticeClickListener(AffairsAndResFragment affairsAndResFragment) {
        this.fragment = affairsAndResFragment;
    }

    @Override
    public void onClick(View v) {
        if (this.fragment.notices != null && this.fragment.notices.size() > 0) {
            AffairsAndResFragment.openNoticeDetail(this.fragment, this.fragment.notices.get(0));
        }
    }
}
