/*
 * Dialog click listener that only dismisses its dialog, whichever button was pressed.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener(DetailFragment detailFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
