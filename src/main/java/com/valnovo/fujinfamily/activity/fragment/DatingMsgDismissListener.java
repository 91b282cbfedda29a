/*
 * Dialog button handler that only dismisses its own dialog; the dating-message fragment handed to
 * the constructor is not stored.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class DatingMsgDismissListener implements DialogInterface.OnClickListener {

    DatingMsgDismissListener(DatingMsgNoticeListFragments datingMsgNoticeListFragments) {
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
