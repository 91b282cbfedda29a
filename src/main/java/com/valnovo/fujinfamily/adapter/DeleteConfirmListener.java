/*
 * Runs the deletion once the user confirms the dialog built by ImageDeleteClickListener, handing
 * the file and position that listener captured at bind time to the adapter's deleteFile.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class DeleteConfirmListener implements DialogInterface.OnClickListener {

    final ImageDeleteClickListener owner;

    DeleteConfirmListener(ImageDeleteClickListener owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        owner.adapter.deleteFile(owner.bean, owner.position);
    }
}
