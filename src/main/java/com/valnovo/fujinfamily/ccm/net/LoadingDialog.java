/*
 * Shows a modal progress dialog that cannot be cancelled and whose text can change while it stays
 * open. show inflates the layout and keeps its view, so setMessage finds the same TextView later;
 * dismiss closes the dialog.
 */
package com.valnovo.fujinfamily.ccm.net;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;

public class LoadingDialog {
    private AlertDialog dialog;
    private View contentView;
    public static LoadingDialog show(Activity activity, String message) {
        // A null activity yields null, so callers must check the result before calling dismiss or
        // setMessage.
        if(activity == null) return null;

        LoadingDialog loadingDialog = new LoadingDialog();
        loadingDialog.contentView = activity.getLayoutInflater().inflate(R.layout.fragment_data_update_ccm, null);
        loadingDialog.dialog = new AlertDialog.Builder(activity)
                .setView(loadingDialog.contentView)
                .create();
        loadingDialog.dialog.setCancelable(false);
        TextView textView = (TextView) loadingDialog.contentView.findViewById(R.id.message);
        // Null or blank text shows "..." instead.
        if(message != null && message.trim().length() > 0)
            textView.setText(message);
        else
            textView.setText("...");
        loadingDialog.dialog.show();
        return loadingDialog;
    }
    public void dismiss() {
        // Exceptions from dismiss are swallowed, so the call does not throw even after the window
        // is gone.
        try {
            dialog.dismiss();
        } catch (Exception e) {
        }
    }
    public void setMessage(String message) {
        TextView textView = (TextView) contentView.findViewById(R.id.message);
        textView.setText(message);
    }
}
