/*
 * Positive-button handler for the delete confirmation dialog: it passes the bean and position kept
 * by its ImageDeleteClickListener to that listener's adapter deleteFile.
 */
package com.valnovo.fujinfamily.pubModel.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ImageDeleteClickListener imageDeleteClickListener;

    DeleteConfirmListener(ImageDeleteClickListener imageDeleteClickListener)
    {
        this.imageDeleteClickListener=imageDeleteClickListener;
    }
    @Override
    public void onClick(DialogInterface dialog, int which) {
        imageDeleteClickListener.adapter.deleteFile(imageDeleteClickListener.bean, imageDeleteClickListener.position);
    }
}
