/*
 * After a successful removal request, takes the record out of both normalList and actionList,
 * updating the current list after each, then refreshes the list view's adapter.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.BaseAdapter;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;

class WomenRecordRemoveCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final WomenRecordFragment fragment;
    final SpecialWomanApplyB record;

    WomenRecordRemoveCallback(WomenRecordFragment fragment, SpecialWomanApplyB record) {
        this.fragment = fragment;
        this.record = record;
    }

    @Override
    public void callback(boolean status, String msg, HttpJsonAsyncOptions opts) {
        if (status) {
            fragment.normalList.remove(record);
            fragment.setCurrentList(fragment.normalList);
            fragment.actionList.remove(record);
            // actionList is set last, so it ends as the fragment's current list.
            fragment.setCurrentList(fragment.actionList);
            // The ListView's adapter is a HeaderViewListAdapter, so the BaseAdapter inside is
            // unwrapped before notifying.
            BaseAdapter baseAdapter = (BaseAdapter) ((HeaderViewListAdapter) fragment.refreshListView.getRefreshableView().getAdapter()).getWrappedAdapter();
            baseAdapter.notifyDataSetChanged();
        }
    }
}
