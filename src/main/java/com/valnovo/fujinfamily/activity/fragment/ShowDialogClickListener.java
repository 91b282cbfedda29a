/*
 * Click handler that shows AffairsAndResFragment's areaDialog, and does nothing while that dialog
 * is null.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

class ShowDialogClickListener implements View.OnClickListener {
    final AffairsAndResFragment fragment;

    ShowDialogClickListener(AffairsAndResFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View v) {
        if (fragment.areaDialog != null) {
            fragment.areaDialog.show();
        }
    }
}
