package com.valnovo.fujinfamily.ccm.view.wheel.widget.adapters;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;

/**
 * WheelViewAdapter.
 *
 * Supplies the item views of a {@link com.valnovo.fujinfamily.ccm.view.wheel.widget.WheelView}.
 */
public interface WheelViewAdapter {

    int getItemsCount();

    /** The view of item index; convertView is an earlier view of this adapter to reuse, or null. */
    View getItemView(int index, View convertView, ViewGroup parent);

    /** The view drawn where a non-cyclic wheel has no item, or null for nothing. */
    View getEmptyItem(View convertView, ViewGroup parent);

    void registerDataSetObserver(DataSetObserver observer);

    void unregisterDataSetObserver(DataSetObserver observer);
}
