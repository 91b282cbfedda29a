package com.valnovo.fujinfamily.util;

import android.app.Dialog;
import android.content.Intent;

import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.view.CustomDialog;

class DismissDialogTask implements Runnable {
    private final HttpJsonAsyncTask outer;
    private final HttpJsonAsyncTask.HttpJsonResult result;
    private final CustomDialog dialog;
    DismissDialogTask(HttpJsonAsyncTask outer, HttpJsonAsyncTask.HttpJsonResult result, CustomDialog dialog) {
        this.outer = outer;
        this.result = result;
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if(result.getResponseCode() == 550){
            dialog.dismiss();
            if (MainActivity.instance != null) {
                Intent intent = new Intent(outer.context, UserLoginActivity.class);
                outer.context.startActivity(intent);
            }
        }
        Dialog current = dialog;
        if(current != null)
            current.dismiss();
    }
}
