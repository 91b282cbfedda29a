/*
 * Click handler for an attachment's delete icon. It captures the adapter, file and list position
 * when it is built, then asks the user to confirm in a dialog before anything is removed. The
 * confirming button hands off to ConfirmDeleteListener.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class DeleteClickListener implements View.OnClickListener {
    final InsTransferFileAdapter adapter;
    final FileBean fileBean;
    final int position;

    DeleteClickListener(InsTransferFileAdapter adapter, FileBean fileBean, int position) {
        this.adapter = adapter;
        this.fileBean = fileBean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog dialog = new AlertDialog.Builder(adapter.context)
                .setMessage("是否刪除附件?")
                .setNegativeButton("確定", new ConfirmDeleteListener(this))
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        dialog.show();
    }
}
