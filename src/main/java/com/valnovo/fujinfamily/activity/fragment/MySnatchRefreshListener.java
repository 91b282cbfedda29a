/*
 * Drives paging of the fragment's list from pull-to-refresh gestures: pulling up asks for the next
 * page and pulling down returns to the first.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class MySnatchRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {

    private final MySnatchFragment fragment;

    MySnatchRefreshListener(MySnatchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // The page counter is updated before loadData is called; for example, from page 2 a pull
        // up moves to page 3.
        fragment.pageIndex += 1;
        fragment.loadData();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        fragment.pageIndex = 1;
        fragment.loadData();
    }
}
