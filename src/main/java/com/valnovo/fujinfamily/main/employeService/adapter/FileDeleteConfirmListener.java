/*
 * Runs when the "確定" button of the attachment dialog is pressed. It passes the bean and the
 * position stored at bind time to the adapter's deleteFile.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;

class FileDeleteConfirmListener implements DialogInterface.OnClickListener {
    final FileDeleteClickListener clickListener;

    FileDeleteConfirmListener(FileDeleteClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        clickListener.adapter.deleteFile(clickListener.bean, clickListener.position);
    }
}
