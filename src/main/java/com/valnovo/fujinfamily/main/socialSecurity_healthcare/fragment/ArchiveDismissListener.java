/*
 * Dialog button handler that only dismisses the dialog it belongs to; the ReimburseArchiveFragment
 * passed to its constructor is not kept.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;

class ArchiveDismissListener implements DialogInterface.OnClickListener {

    ArchiveDismissListener(ReimburseArchiveFragment fragment) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
