/*
 * Asks the user to confirm deleting one attached file. On confirmation it posts the file's keyword
 * and the login token to the adapter's removal URL. The adapter's context is cast to Activity for
 * the request builder, so that context must be an Activity or the confirm tap throws
 * ClassCastException. The list itself changes only later, in the callback.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

// Adapter: CommetImageSingleAdapter
// Events: Click
class CommetImageDeleteClickListener implements View.OnClickListener{
    /**
     * Supplies the context for the dialog and the request, and the removal URL.
     */
    final CommetImageSingleAdapter adapter;
    /**
     * Item whose keyword identifies the file to the server.
     */
    final FileBean bean;
    final int position;

    CommetImageDeleteClickListener(CommetImageSingleAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        // The confirming label sits on the negative button, which sends the request. The
        // cancelling label sits on the positive button, which only dismisses.
        new AlertDialog.Builder(adapter.context).setMessage("是否刪除附件?")
                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {

                        final HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder((Activity)adapter.context);
                        // POST is chosen before the URL, parameter and token are added. The
                        // request goes out only on send().
                        builder.post();
                        builder.setUrl(adapter.removeUrl);
                        builder.addParam("keyword", bean.getKeyword());
                        builder.addToken(CommonHttpUtil.getToken(adapter.context));
                        // RemoveItemCallback gets the file to remove once the server answers,
                        // wherever it sits by then.
                        builder.setCallback(new RemoveItemCallback(adapter, bean));
                        builder.send();
                    }
                }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create().show();
    }
}
