/*
 * Completes a delete request for one list entry: the refresh indicator is stopped whatever the
 * outcome, and on success the user gets a confirmation toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class DeleteItemCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    final CrashGiftApplyFragment fragment;
    final CashgiftApplyB item;

    DeleteItemCallback(CrashGiftApplyFragment fragment, CashgiftApplyB item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions initOptions) {
        fragment.listView.onRefreshComplete();

        if (success) {
            // The item leaves both applyList and applyListCopy; the ListView holds a
            // HeaderViewListAdapter, which is unwrapped to reach the BaseAdapter that gets
            // notified.
            fragment.applyList.remove(item);
            fragment.applyListCopy.remove(item);
            Toast.makeText(fragment.getActivity(), "刪除成功", Toast.LENGTH_SHORT).show();
            ((BaseAdapter) ((HeaderViewListAdapter) fragment.listView.getRefreshableView().getAdapter()).getWrappedAdapter()).notifyDataSetChanged();
        }
    }
}
