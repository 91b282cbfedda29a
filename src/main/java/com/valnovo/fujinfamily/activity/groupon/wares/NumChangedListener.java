/*
 * Enables the add-to-cart fragment's confirm button only while the number picker reports a
 * quantity above zero, so a zero or negative count can't be confirmed.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

class NumChangedListener implements HorizontalNumberPicker.NumChangedCallback {
    final AddToCartFragment addToCartFragment;

    NumChangedListener(AddToCartFragment addToCartFragment) {
        this.addToCartFragment = addToCartFragment;
    }

    @Override
    public void onNumChanged(int num) {
        if (num > 0) {
            addToCartFragment.mEnsure.setEnabled(true);
        } else {
            addToCartFragment.mEnsure.setEnabled(false);
        }
    }
}
