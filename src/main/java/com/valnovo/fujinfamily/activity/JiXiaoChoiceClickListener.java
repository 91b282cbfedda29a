/*
 * Shows a single-choice dialog listing the activity's jiXiaoList strings. The chosen entry is
 * written into mJiXiao, and then the activity's checkChanged runs so the edit state is rechecked.
 */
package com.valnovo.fujinfamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

class JiXiaoChoiceClickListener implements View.OnClickListener {
    final InnerRecruitDetailActivity activity;

    JiXiaoChoiceClickListener(InnerRecruitDetailActivity activity) {
        this.activity = activity;
    }

    public void onClick(View v) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
        // An empty jiXiaoList gives a dialog with no items.
        builder.setItems((CharSequence[]) this.activity.jiXiaoList.toArray(new String[0]), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                // The label is read back from the dialog's adapter at the tapped position, which
                // follows jiXiaoList order.
                String key = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                dialog.dismiss();
                activity.mJiXiao.setText(key);
                activity.checkChanged();
            }
        });
        builder.create().show();
    }
}
