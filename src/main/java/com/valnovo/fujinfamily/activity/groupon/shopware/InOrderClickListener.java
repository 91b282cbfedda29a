package com.valnovo.fujinfamily.activity.groupon.shopware;

import android.view.View;
import android.view.ViewGroup;

/**
 * The join button: opens the fragment's dialog holding the pay view (attributes, quantity,
 * pay button).
 */
class InOrderClickListener implements View.OnClickListener {
    final GrouponShopwareFragment fragment;

    InOrderClickListener(GrouponShopwareFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.dialog.show();
        if (fragment.payLayout.getParent() != null) {
            ((ViewGroup) fragment.payLayout.getParent()).removeView(fragment.payLayout);
        }
        fragment.dialog.setContentView(fragment.payLayout);
    }
}
