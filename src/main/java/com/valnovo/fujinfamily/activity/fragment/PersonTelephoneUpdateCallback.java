/*
 * Reacts to a phone-info field update. Success shows the fragment's submit-success feedback unless
 * userType is "A" or "C", and failure shows an update-failed toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class PersonTelephoneUpdateCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final PersonTelephoneInfosDetailToFragment fragment;

    PersonTelephoneUpdateCallback(PersonTelephoneInfosDetailToFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
        if (success) {
            // For user types A and C a success is silent; a null userType matches neither and so
            // gets the feedback.
            if (!"A".equals(fragment.userType) && !"C".equals(fragment.userType)) {
                PersonTelephoneInfosDetailToFragment.showSubmitSuccess(fragment);
            }
        } else {
            Toast.makeText(fragment.getActivity(), "更新栏位失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
