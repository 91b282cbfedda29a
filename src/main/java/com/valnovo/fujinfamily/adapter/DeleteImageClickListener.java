/*
 * Asks for confirmation before deleting a refund attachment, then posts the file's keyword with
 * the user's token to the adapter's remove URL. Removing the item from the list happens in
 * RemoveItemCallback2 once the response arrives, not here. The confirming action sits on the
 * negative button, and the positive button only dismisses the dialog.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

class DeleteImageClickListener implements View.OnClickListener {
    final RefundImageAdapter adapter;
    final FileBean bean;
    final int position;

    DeleteImageClickListener(RefundImageAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setMessage("是否刪除附件?").setNegativeButton("確定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                RefundImageAdapter refundImageAdapter = adapter;
                FileBean fileBean = bean;
                // The cast requires the adapter's context to be an Activity; any other context
                // throws ClassCastException at the moment the user confirms.
                HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) refundImageAdapter.context);
                requestBuilder.post();
                requestBuilder.setUrl(refundImageAdapter.removeUrl);
                requestBuilder.addParam("keyword", fileBean.getKeyword());
                // The token is read when the user confirms, not when the listener was created.
                requestBuilder.addToken(CommonHttpUtil.getToken(refundImageAdapter.context));
                // The callback removes this file wherever it sits when the response arrives.
                requestBuilder.setCallback(new RemoveItemCallback2(refundImageAdapter, fileBean));
                requestBuilder.send();
            }
        }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create().show();
    }
}
