/*
 * Once the server confirms a removal, drops one card exception from the fragment's two lists and
 * refreshes the list view.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;

import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class CardExceptionRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardExceptionApplyHFragment cardExceptionFragment;
    final CardException cardException;

    CardExceptionRemoveCallback(CardExceptionApplyHFragment fragment, CardException cardException) {
        this.cardExceptionFragment = fragment;
        this.cardException = cardException;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            // Both lists are pruned so they stay in step. remove uses equals, so only the first
            // matching entry in each list goes, and an absent entry changes nothing.
            this.cardExceptionFragment.cardExceptions.remove(this.cardException);
            // The pull-to-refresh list wraps its adapter in a HeaderViewListAdapter, so the inner
            // BaseAdapter is unwrapped before it is notified.
            this.cardExceptionFragment.applicableExceptions.remove(this.cardException);
            ((BaseAdapter) ((HeaderViewListAdapter) this.cardExceptionFragment.pullToRefreshList.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
