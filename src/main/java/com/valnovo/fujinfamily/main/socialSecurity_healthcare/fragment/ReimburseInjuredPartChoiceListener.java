/*
 * Caps the injured part multi-choice dialog at ten ticked entries. It keeps counter, which starts
 * at the count preset by ReimburseInjuredPartCallback, in step with each tick and untick.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.content.DialogInterface;
import android.widget.Toast;

class ReimburseInjuredPartChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    ReimburseInjuredPartChoiceListener(ReimburseArchiveFragment reimburseArchiveFragment) {
        this.reimburseArchiveFragment = reimburseArchiveFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        if (isChecked && reimburseArchiveFragment.counter < 10) {
            reimburseArchiveFragment.counter++;
        } else if (isChecked && reimburseArchiveFragment.counter >= 10) {
            // An eleventh tick is undone in checkedInjuredParts, the dialog is dismissed and shown
            // again with a toast, and counter stays at 10.
            reimburseArchiveFragment.counter = 10;
            reimburseArchiveFragment.checkedInjuredParts[which] = false;
            dialog.dismiss();
            Toast.makeText(reimburseArchiveFragment.getActivity(), "受傷部位只能選擇10條哦", Toast.LENGTH_SHORT).show();
            reimburseArchiveFragment.injuredPartDialog.show();
        } else if (!isChecked) {
            reimburseArchiveFragment.counter--;
        }
    }

    final ReimburseArchiveFragment reimburseArchiveFragment;
}
