/*
 * Dismisses the promoter signup dialog when the user declines, leaving the tapped ware unchanged.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {

    CancelDialogListener(PromoterActionCallback actionCallback) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
