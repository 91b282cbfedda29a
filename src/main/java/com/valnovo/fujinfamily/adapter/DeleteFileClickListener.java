/*
 * Asks the user to confirm deleting one attachment shown by a CommetImageAdapter, then posts that
 * attachment's keyword and the user token to the adapter's removeUrl. The response goes to a
 * CommentImageRemoveCallback that gets the same adapter and position.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask.RequestBuilder;
import com.valnovo.fujinfamily.view.uploadimgview.entity.FileBean;

/**
 * The position is captured at construction and handed unchanged to the removal callback.
 */
class DeleteFileClickListener implements View.OnClickListener {
    final CommetImageAdapter adapter;
    final FileBean bean;
    final int position;

    DeleteFileClickListener(CommetImageAdapter adapter, FileBean bean, int position) {
        this.adapter = adapter;
        this.bean = bean;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        AlertDialog alertDialog;
        alertDialog = new AlertDialog.Builder(adapter.context)
                .setMessage("是否刪除附件?")
                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // 請求服務端刪除附件，結果交由回調處理
                        RequestBuilder builder = new RequestBuilder((Activity) adapter.context);
                        builder.post();
                        builder.url(adapter.removeUrl);
                        builder.addParam("keyword", bean.getKeyword());
                        builder.token(CommonHttpUtil.getToken(adapter.context));
                        builder.callback(new CommentImageRemoveCallback(adapter, position));
                        builder.execute();
                    }
                })
                .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .create();
        alertDialog.show();
    }

}
