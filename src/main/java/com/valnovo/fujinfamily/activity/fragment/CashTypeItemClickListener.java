package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.AdapterView;

/**
 * A cash-gift type picked in the type popup (0 生育, 1 結婚): shows it, closes the popup and shows
 * the fields of that type.
 */
class CashTypeItemClickListener implements AdapterView.OnItemClickListener {
    final CashgiftApplyDetialFragment fragment;
    final String[] items;

    CashTypeItemClickListener(CashgiftApplyDetialFragment fragment, String[] items) {
        this.fragment = fragment;
        this.items = items;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.cashTypeText.setText(items[position]);
        if (fragment.cashTypePopup != null) {
            fragment.cashTypePopup.dismiss();
        }
        CashgiftApplyDetialFragment.onCashTypeSelected(fragment, position);
        CashgiftApplyDetialFragment.updateSaveButton(fragment);
    }
}
