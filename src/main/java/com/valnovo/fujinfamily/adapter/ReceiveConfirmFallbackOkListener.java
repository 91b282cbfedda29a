/*
 * Confirm action of the state "W" receipt dialog: it closes the dialog, then moves the order to
 * state "4" through the adapter's confirm-receipt request.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class ReceiveConfirmFallbackOkListener implements DialogInterface.OnClickListener {
    final ReceiveConfirmFallbackListener listener;

    ReceiveConfirmFallbackOkListener(ReceiveConfirmFallbackListener listener) {
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        listener.adapter.updateOrderState(listener.info, "4");
    }
}
