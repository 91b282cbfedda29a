/*
 * Dialog button handler that only dismisses its dialog; the InsuranceTransferFragment passed to
 * its constructor is not kept.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class TransferDismissListener implements DialogInterface.OnClickListener {
    TransferDismissListener(InsuranceTransferFragment insuranceTransferFragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
