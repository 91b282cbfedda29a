/*
 * Confirm action of the state "3" receipt dialog: it closes the dialog and calls updateOrderState
 * with "4", which on success opens the review screen.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class ReceiveConfirmOkListener implements DialogInterface.OnClickListener {
    final ReceiveConfirmListener listener;

    ReceiveConfirmOkListener(ReceiveConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.adapter.updateOrderState(listener.info, "4");
    }
}
