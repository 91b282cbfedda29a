/*
 * Switches the static GrouponFragment instance to tab 0 and then closes ShopFragment's shop popup.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

class ShopFilterZeroClickListener implements View.OnClickListener {
    final ShopFragment fragment;

    ShopFilterZeroClickListener(ShopFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        GrouponFragment.instance.selectTab(0);
        fragment.shopPopup.dismiss();
    }
}
