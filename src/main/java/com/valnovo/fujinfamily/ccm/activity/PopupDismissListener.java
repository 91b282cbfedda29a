/*
 * Closes the given popup window when the view it is attached to is clicked.
 */
package com.valnovo.fujinfamily.ccm.activity;

import android.view.View;
import android.widget.PopupWindow;

final class PopupDismissListener implements View.OnClickListener {
    final PopupWindow popupWindow;

    /**
     * Only the popup is kept; the activity argument is not stored.
     */
    PopupDismissListener(TestPageActivity activity, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        popupWindow.dismiss();
    }
}
