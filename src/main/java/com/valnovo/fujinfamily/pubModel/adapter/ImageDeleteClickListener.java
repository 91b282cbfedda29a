/*
 * Click handler for a file cell's delete button. It keeps the adapter, the bound FileBean and the
 * data index captured in convert, and shows a confirmation dialog: cancel only dismisses it, and
 * confirm hands this listener to DeleteConfirmListener, which reads these three fields to call
 * deleteFile.
 */
package com.valnovo.fujinfamily.pubModel.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class ImageDeleteClickListener implements View.OnClickListener{
    final FileAdapter adapter;
    final FileBean bean;
    /**
     * Index into the data list, fixed when the cell was bound.
     */
    final int position;

    ImageDeleteClickListener(FileAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.context)
                .setMessage("是否刪除附件?")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("確定", new DeleteConfirmListener(ImageDeleteClickListener.this))
                .create()
                .show();
    }
}
