/*
 * Closes the notice detail screen when the dialog is clicked: the dialog is dismissed first, then
 * the fragment's activity is finished. The button is not checked, so every button does the same.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class NoticeDialogClickListener implements DialogInterface.OnClickListener {
    final NoticeDetailFragments fragment;

    NoticeDialogClickListener(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.activity.finish();
    }
}
