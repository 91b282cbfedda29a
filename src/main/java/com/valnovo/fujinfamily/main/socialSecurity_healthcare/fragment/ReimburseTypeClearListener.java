/*
 * Dialog button handler that clears the report types field of ReimburseArchiveFragment; it uses
 * neither the dialog nor which button was pressed.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class ReimburseTypeClearListener implements DialogInterface.OnClickListener {
    ReimburseTypeClearListener(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        reimburseArchiveFragment.mReiReportTypes.setText("");
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
