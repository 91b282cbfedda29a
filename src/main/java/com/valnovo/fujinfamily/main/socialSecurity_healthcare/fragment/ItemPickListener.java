/*
 * Copies the text of the tapped item in an AlertDialog list into the TextView given at
 * construction, then dismisses the dialog; the fragment argument is not kept.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

class ItemPickListener implements DialogInterface.OnClickListener {
    private final TextView view;

    ItemPickListener(InsuranceTransferFragment fragment, TextView textView) {
        this.view = textView;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ListView listView = ((AlertDialog) dialog).getListView();
        Adapter adapter = listView.getAdapter();
        Object item = adapter.getItem(which);
        // The adapter's items must be Strings, or this cast throws ClassCastException.
        this.view.setText((String) item);
        dialog.dismiss();
    }
}
