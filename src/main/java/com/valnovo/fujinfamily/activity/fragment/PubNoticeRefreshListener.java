/*
 * Pull-to-refresh handler for a PubNoticeFragment list bound to one position. Each direction wraps
 * the refresh view's onRefreshComplete in a PageCallback and hands the work to
 * CommonHttpUtil.checkLogin with the fragment's activity. Pull-up gives it a PubNoticeTypeCallback
 * and pull-down a PubNoticeTabSelectListener, both built from the same fragment, position and
 * callback.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.ListView;

import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.handmark.pulltorefresh.library.PullToRefreshBase;

class PubNoticeRefreshListener implements PullToRefreshBase.OnRefreshListener2<ListView> {
    final PubNoticeFragment fragment;
    final int position;

    PubNoticeRefreshListener(PubNoticeFragment fragment, int position) {
        this.fragment = fragment;
        this.position = position;
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        PubNoticeFragment pubNoticeFragment = fragment;
        int currentPosition = position;
        // This callback is the only place here that calls onRefreshComplete, so the indicator is
        // stopped here only when the load calls onLoaded.
        PubNoticeFragment.PageCallback pageCallback = new PubNoticeFragment.PageCallback() {
            @Override
            public void onLoaded() {
                refreshView.onRefreshComplete();
            }
        };
        int defaultIndex = PubNoticeFragment.DEFAULT_INDEX;
        CommonHttpUtil.checkLogin(pubNoticeFragment.getActivity(), new PubNoticeTypeCallback(pubNoticeFragment, currentPosition, pageCallback));
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        PubNoticeFragment pubNoticeFragment = fragment;
        int currentPosition = position;
        PubNoticeFragment.PageCallback pageCallback = new PubNoticeFragment.PageCallback() {
            @Override
            public void onLoaded() {
                refreshView.onRefreshComplete();
            }
        };

        int defaultIndex = PubNoticeFragment.DEFAULT_INDEX;
        CommonHttpUtil.checkLogin(pubNoticeFragment.getActivity(), new PubNoticeTabSelectListener(pubNoticeFragment, currentPosition, pageCallback));
    }
}
