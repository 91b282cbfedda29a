/*
 * Positive-button handler for the contribution delete dialog. On confirm, it reads the holder's
 * layout position at that moment and passes it, with the item, to the adapter's deleteContribute.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;

class DeleteConfirmDialogListener implements DialogInterface.OnClickListener {
    final ContributeIndexAdapter.DeleteConfirmListener deleteConfirmListener;

    DeleteConfirmDialogListener(ContributeIndexAdapter.DeleteConfirmListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteConfirmListener.adapter.deleteContribute(deleteConfirmListener.item, deleteConfirmListener.baseViewHolder.getLayoutPosition());
    }
}
