/*
 * Closes the given PopupWindow when tapped, and does so only if it is still showing, so repeated
 * taps do nothing; the adapter argument is not stored.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;
import android.widget.PopupWindow;

class PopupDismissClickListener3 implements android.view.View.OnClickListener  {

    final PopupWindow popupWindow;

    PopupDismissClickListener3(CommetImageAdapter adapter, PopupWindow popupWindow) {
        this.popupWindow = popupWindow;
    }

    @Override
    public void onClick(View v) {
        if(popupWindow.isShowing()) {
            popupWindow.dismiss();
        }
    }
}
