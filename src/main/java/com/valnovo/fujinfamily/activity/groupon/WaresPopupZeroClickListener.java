/*
 * Switches the static GrouponFragment instance to tab 1 and then closes WaresFragment's shop
 * popup.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

class WaresPopupZeroClickListener implements View.OnClickListener {
    final WaresFragment fragment;

    WaresPopupZeroClickListener(WaresFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GrouponFragment.instance.selectTab(1);
        fragment.shopPopup.dismiss();
    }
}
