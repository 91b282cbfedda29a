package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class InsertAddressCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {

    private final InsertAddressFragment fragment;

    InsertAddressCallback(InsertAddressFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns RESULT_OK and closes the activity whatever the outcome. The result string is never
     * read.
     */
    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions asyncOptions) {
        fragment.getActivity().setResult(Activity.RESULT_OK);
        fragment.getActivity().finish();
    }

}
