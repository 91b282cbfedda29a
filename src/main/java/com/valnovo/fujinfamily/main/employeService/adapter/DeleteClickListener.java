/*
 * Handles a tap on a comment's delete button by showing a confirmation dialog on the adapter's
 * context. The positive "確定" button hands this listener to DeleteConfirmListener, which reads its
 * adapter, message and holder. The negative "取消" button only closes the dialog.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;

class DeleteClickListener implements View.OnClickListener {
    final ContributeCommentAdapter adapter;
    final ContMessage message;
    /**
     * The holder is kept instead of a position so the row's current layout position is read at
     * confirmation time.
     */
    final BaseViewHolder holder;

    DeleteClickListener(ContributeCommentAdapter adapter, ContMessage message, BaseViewHolder holder) {
        this.adapter = adapter;
        this.message = message;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(adapter.getAdapterContext())
                .setTitle("您確定刪除此評論嗎？")
                .setPositiveButton("確定", new DeleteConfirmListener(this))
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                    }
                })
                .show();
    }
}
