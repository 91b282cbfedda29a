/*
 * Closes the given popup on tap, but only while it is still showing. The adapter argument is not
 * stored.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.PopupWindow;

// Adapter: CommetImageSingleAdapter
// Events: Click
class PopupDismissClickListener implements View.OnClickListener{
    final PopupWindow window;

    PopupDismissClickListener(CommetImageSingleAdapter adapter, PopupWindow window) {
        this.window = window;
    }

    @Override
    public void onClick(View view) {
        if (window.isShowing()) {
            window.dismiss();
        }
    }
}
