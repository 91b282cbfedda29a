/*
 * Switches MySnatchFragment to the tab at the stored position, then resets paging and reloads, in
 * that order, so the load runs with the new tab and fresh paging.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

class SnatchTabClickListener implements android.view.View.OnClickListener {

    final MySnatchFragment fragment;
    final int position;

    SnatchTabClickListener(MySnatchFragment mysnatchfragment, int i) {
        fragment = mysnatchfragment;
        position = i;
    }

    @Override
    public void onClick(View view) {
        fragment.tabIndex = position;
        fragment.resetPaging();
        fragment.loadData();
    }
}
