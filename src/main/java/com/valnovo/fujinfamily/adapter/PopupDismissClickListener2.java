/*
 * Dismisses the given popup window on click and does nothing when the window is already hidden.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener2 implements View.OnClickListener {
    private final PopupWindow popupWindow;

    PopupDismissClickListener2(RefundImageAdapter refundImageAdapter, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
