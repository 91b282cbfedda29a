/*
 * Runs the comment deletion when the dialog's confirm button is pressed. The message and the
 * holder's current layout position are handed to the adapter's deleteMessage.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {
    final DeleteClickListener clickListener;

    DeleteConfirmListener(DeleteClickListener deleteClickListener) {
        this.clickListener = deleteClickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Reading the position here rather than at bind time uses wherever the row sits when the
        // user confirms.
        clickListener.adapter.deleteMessage(clickListener.message, clickListener.holder.getLayoutPosition());
    }
}
