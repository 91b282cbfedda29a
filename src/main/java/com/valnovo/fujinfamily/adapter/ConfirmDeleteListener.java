/*
 * Confirm-button handler for the delete dialog; it passes the file and position captured by its
 * DeleteClickListener to that listener's adapter for deletion.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class ConfirmDeleteListener implements DialogInterface.OnClickListener {
    final DeleteClickListener deleteListener;

    ConfirmDeleteListener(DeleteClickListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteListener.adapter.deleteFile(deleteListener.fileBean, deleteListener.position);
    }
}
