/*
 * Turns pull-to-refresh gestures into paging of the card exception list. Both directions set the
 * fragment's page field and then call loadCardExceptions, so page must be set before the load
 * starts.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

class CardExceptionRefreshListener
    implements PullToRefreshBase.OnRefreshListener2<ListView>
{

    final CardExceptionApplyHFragment fragment;

    CardExceptionRefreshListener(CardExceptionApplyHFragment cardexceptionapplyhfragment)
    {
        fragment = cardexceptionapplyhfragment;
    }

    // loads the next page
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        // From page 3, a pull-up asks for page 4.
        fragment.page = fragment.page + 1;
        fragment.loadCardExceptions();
    }

    // reloads from the first page
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pulltorefreshbase)
    {
        fragment.page = 1;
        fragment.loadCardExceptions();
    }
}
