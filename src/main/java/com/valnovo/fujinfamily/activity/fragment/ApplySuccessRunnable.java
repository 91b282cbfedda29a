package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

/**
 * Marks the phone change screen's result as changed, so the application list reloads.
 */
class ApplySuccessRunnable implements Runnable {
    final PersonTelephoneInfosDetailFragment fragment;

    ApplySuccessRunnable(PersonTelephoneInfosDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getActivity() != null) {
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
