/*
 * Closes the dialog, sets the host activity's result to OK and finishes the activity. setResult
 * must run before finish for the caller to receive that result.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

class FinishDialogListener implements DialogInterface.OnClickListener {
    final PersonTelephoneInfosDetailFragment fragment;

    FinishDialogListener(PersonTelephoneInfosDetailFragment personTelephoneInfosDetailFragment) {
        fragment = personTelephoneInfosDetailFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
