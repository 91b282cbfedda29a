/*
 * When the request succeeds, reports RESULT_OK to the screen that started the host activity and
 * closes it. A failed reply leaves the screen open and unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ActivityPartyCloseCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ActivityPartyFragment fragment;

    ActivityPartyCloseCallback(ActivityPartyFragment fragment1) {
        fragment = fragment1;
    }

    @Override
    public void callback(boolean success, String resultStr, HttpJsonAsyncOptions options) {
        if (success) {
            // setResult has to come before finish so the result travels with the closing activity.
            // getActivity() is not null-checked, so the fragment must still be attached here.
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        }
    }
}
