/*
 * Drives the pull-to-refresh list of GroupShopFragment: pulling up loads the next page through the
 * fragment's static loadNextPage, while pulling down rewinds the page counter kept for the current
 * sort mode to 1 and then reloads goods.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class GroupShopRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final GroupShopFragment fragment;

    GroupShopRefreshListener(GroupShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        GroupShopFragment.loadNextPage(this.fragment);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        // reset the page counter of the current sort mode before loading
        switch (fragment.sortMode) {
            case 0:
                fragment.defaultPage = 1;
                break;
            case 6:
                fragment.nextTermPage = 1;
                break;
            case 2:
                fragment.popularityPage = 1;
                break;
            case 3:
                fragment.endingPage = 1;
                break;
        }
        // This reload runs even when sortMode matches none of the cases above, in which case no
        // counter is reset.
        fragment.loadGoods(true);
    }
}
