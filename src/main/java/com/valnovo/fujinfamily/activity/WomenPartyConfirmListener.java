/*
 * Dialog button handler that resets the detail fragment's form fields through initFormFields and
 * then closes the dialog.
 */
package com.valnovo.fujinfamily.activity;

import android.content.DialogInterface;

/**
 * @ClassName: WomenPartyConfirmListener
 */
class WomenPartyConfirmListener implements DialogInterface.OnClickListener {

    private final WomenPartyDetailActivity activity;

    WomenPartyConfirmListener(WomenPartyDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Runs before dismiss, so the form is already reset when the dialog disappears.
        activity.detailFragment.initFormFields();
        dialog.dismiss();
    }
}
