/*
 * Handles the delete icon on a life-photo tile by asking for confirmation in an AlertDialog;
 * confirming hands this listener, with the adapter, file and position captured at bind time, to
 * DeleteConfirmListener, and cancelling only dismisses.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class ImageDeleteClickListener implements View.OnClickListener {

    final DatingMineFileAdapter adapter;

    final FileBean bean;
    final int position;

    ImageDeleteClickListener(DatingMineFileAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The "確定" label sits on the negative button and the "取消" label on the positive one; only
        // the negative button deletes.
        new AlertDialog.Builder(view.getContext())
                .setMessage("是否刪除附件?")
                .setNegativeButton("確定", new DeleteConfirmListener(this))
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }
}
