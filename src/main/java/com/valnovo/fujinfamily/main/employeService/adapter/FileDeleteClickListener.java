/*
 * Handles a tap on an attachment's delete icon by showing a dialog built on the tapped view's
 * context. The button labelled "確定" forwards this listener's adapter, bean and position through
 * FileDeleteConfirmListener. The button labelled "取消" dismisses the dialog.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class FileDeleteClickListener implements View.OnClickListener {
    final ContributeFileAdapter adapter;
    final FileBean bean;
    /**
     * Fixed when the row was bound and not refreshed if rows move afterwards.
     */
    final int position;

    FileDeleteClickListener(ContributeFileAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        new AlertDialog.Builder(v.getContext()) //构建对话框
                .setMessage("是否刪除附件?")
                .setNegativeButton("確定", new FileDeleteConfirmListener(this))
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();                                       //显示对话框
    }
}
