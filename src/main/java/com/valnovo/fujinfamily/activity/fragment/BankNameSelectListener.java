package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * Puts the bank picked in the bank-name dialog into the current bank name field.
 */
class BankNameSelectListener implements DialogInterface.OnClickListener {
    final CardApplyDetailFragment fragment;

    BankNameSelectListener(CardApplyDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        String bankName = ((AlertDialog) dialog).getListView().getAdapter().getItem(which).toString();
        fragment.currentBankNameEdit.setText(bankName);
        dialog.dismiss();
    }
}
