package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;

/**
 * Puts the chosen marital status into the form; the spouse fields show only for 已婚.
 */
class MaritalOptionClickListener implements DialogInterface.OnClickListener {
    final PersonMarrayInfosFragment fragment;
    final String state;

    MaritalOptionClickListener(PersonMarrayInfosFragment fragment, String state) {
        this.fragment = fragment;
        this.state = state;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String chosen = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
        dialog.dismiss();
        fragment.maritalView.setEditGone(chosen);
        fragment.maritalState = state;
        fragment.maritalDetailLayout.setVisibility("已婚".equals(chosen) ? View.VISIBLE : View.GONE);
        fragment.updateSaveButton();
    }
}
