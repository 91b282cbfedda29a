/*
 * Positive-button handler for the comment delete dialog. On confirm, it reads the holder's layout
 * position at that moment and passes it, with the comment, to the adapter's deleteComment.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;

class DeleteCommentDialogListener implements DialogInterface.OnClickListener {
    final ContributeSecondCommentAdapter.DeleteCommentListener deleteConfirmListener;

    DeleteCommentDialogListener(ContributeSecondCommentAdapter.DeleteCommentListener deleteConfirmListener) {
        this.deleteConfirmListener = deleteConfirmListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        deleteConfirmListener.adapter.deleteComment(deleteConfirmListener.item, deleteConfirmListener.baseViewHolder.getLayoutPosition());
    }
}
