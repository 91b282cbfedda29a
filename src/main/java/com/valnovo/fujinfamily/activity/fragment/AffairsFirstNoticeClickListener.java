package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;


class AffairsFirstNoticeClickListener implements android.view.View.OnClickListener {

    final AffairsAndResFragment fragment;

    AffairsFirstNoticeClickListener(AffairsAndResFragment affairsandresfragment) {
        fragment = affairsandresfragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the notice at index 1. A null list, a list with fewer than two entries, or a
        // null entry is skipped.
        if (fragment.notices != null && fragment.notices.size() > 1 && fragment.notices.get(1) != null)
            AffairsAndResFragment.openNoticeDetail(fragment, fragment.notices.get(1));
    }
}
