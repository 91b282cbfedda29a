package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;

class PersonTelephoneDismissListener implements android.content.DialogInterface.OnClickListener {

    final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneDismissListener(PersonTelephoneInfosDetailToFragment personteleinfo) {
        fragment = personteleinfo;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i) {
        dialoginterface.dismiss();
        // -1 equals Activity.RESULT_OK, which the calling screen receives when this one finishes.
        fragment.getActivity().setResult(-1);
        fragment.getActivity().finish();
    }
}
