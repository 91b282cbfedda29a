/*
 * Finishes deleting a debit card apply once the server confirms. The card is removed from both the
 * invalid and full card lists of the fragment, a toast is shown and the list is redrawn. A failed
 * request changes nothing.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DeleteCardCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final CardApplyFragment fragment;
    final DebitCardApplyB card;

    DeleteCardCallback(CardApplyFragment cardApplyFragment, DebitCardApplyB debitCardApplyB) {
        this.fragment = cardApplyFragment;
        this.card = debitCardApplyB;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            this.fragment.invalidCards.remove(this.card);
            this.fragment.cards.remove(this.card);
            // The refresh below unwraps the HeaderViewListAdapter around the list's data, because
            // only the inner BaseAdapter is notified.
            Toast.makeText(this.fragment.getActivity(), "刪除成功", Toast.LENGTH_SHORT).show();
            ((BaseAdapter) ((HeaderViewListAdapter) this.fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
