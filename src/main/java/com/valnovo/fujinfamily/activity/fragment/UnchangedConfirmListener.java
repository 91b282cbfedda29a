package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

/**
 * Closes the "nothing changed" notice of the cash-gift form; the form stays as it is.
 */
class UnchangedConfirmListener implements DialogInterface.OnClickListener {
    final CashgiftApplyDetialFragment fragment;

    UnchangedConfirmListener(CashgiftApplyDetialFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
