/*
 * Forwards clicks on the add tile of the refund image list to the adapter's picker popup.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

class RefundAddClickListener implements View.OnClickListener {
    final RefundImageAdapter adapter;

    RefundAddClickListener(RefundImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        adapter.showPickerPopup();
    }
}
