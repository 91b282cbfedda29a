/*
 * Chooses the notice query for loading another page of one tab in the public-notice fragment. It
 * reads the tab at the stored position from the title bar. The tab's flag chooses a latest or a
 * category query: "new" means latest. The status passed to onResult chooses which of two URL
 * families is used. The fragment then loads more with that URL, the position and the page
 * callback.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.view.TitleBarHorizontalScrollView;

import java.util.List;

class PubNoticeTypeCallback implements StatusCallback {

    final PubNoticeFragment fragment;
    final int position;
    final PubNoticeFragment.PageCallback category;

    PubNoticeTypeCallback(PubNoticeFragment fragment, int position, PubNoticeFragment.PageCallback category) {
        this.fragment = fragment;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onResult(int i) {
        PubNoticeFragment fragment1 = this.fragment;
        TitleBarHorizontalScrollView scrollView = fragment1.titleScrollBar;
        List<?> items = scrollView.getItems();
        // The position must be a valid index into the title bar's items, or the list lookup
        // throws.
        TitleBarHorizontalScrollView.TabItem item = (TitleBarHorizontalScrollView.TabItem) items.get(this.position);
        String cat = item.getFlag();
        String url;
        // Status 1 selects queryLatestPubs or queryCategoryPubs. Any other status, for example 0,
        // selects the matching Nau query.
        if (i == 1) {
            url = "new".equals(cat) ? Urls.queryLatestPubs.getValue() : Urls.queryCategoryPubs.getValue();
        } else {
            url = "new".equals(cat) ? Urls.queryNauLatestPubs.getValue() : Urls.queryNauCategoryPubs.getValue();
        }
        PubNoticeFragment.loadMorePage(this.fragment, url, this.position, this.category);
    }
}
