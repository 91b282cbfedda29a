package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class InsertAddressCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final InsertAddressFragment fragment;

    InsertAddressCallback(InsertAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns RESULT_OK if the request succeeded, RESULT_CANCELED otherwise, and closes the
     * activity. The result string is never read.
     */
    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
        Activity activity = fragment.getActivity();
        if (activity == null) {
            return;
        }
        activity.setResult(success ? Activity.RESULT_OK : Activity.RESULT_CANCELED);
        activity.finish();
    }

}
