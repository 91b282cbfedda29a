/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the constructor ignores
 * its fragment argument.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class NoticeDetailDismissListener implements DialogInterface.OnClickListener {

    NoticeDetailDismissListener(NoticeDetailFragments fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
