package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;


class AffairsSecondNoticeClickListener implements android.view.View.OnClickListener {

    final AffairsAndResFragment fragment;

    AffairsSecondNoticeClickListener(AffairsAndResFragment affairsandresfragment) {
        fragment = affairsandresfragment;
    }

    @Override
    public void onClick(View view) {
        // Opens the notice at index 2. A null list, a list shorter than three entries, or a null
        // entry is skipped.
        if (fragment.notices != null && fragment.notices.size() > 2 && fragment.notices.get(2) != null)
            AffairsAndResFragment.openNoticeDetail(fragment, fragment.notices.get(2));
    }
}
