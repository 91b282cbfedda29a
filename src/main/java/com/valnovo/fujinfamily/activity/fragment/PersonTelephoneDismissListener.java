/*
 * Dialog button handler for PersonTelephoneInfosDetailToFragment that closes the dialog first and
 * then finishes the activity hosting the fragment.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;

class PersonTelephoneDismissListener implements android.content.DialogInterface.OnClickListener {

    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneDismissListener(PersonTelephoneInfosDetailToFragment personteleinfo) {
        fragment = personteleinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // The calling screen receives RESULT_OK when this one finishes.
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }
}
