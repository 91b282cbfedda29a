package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * The certificate application was handed over for processing (status "2"): the list is told to
 * reload and the screen closes.
 */
class SubmitStatusCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ProveOpenDetailFragment fragment;

    SubmitStatusCallback(ProveOpenDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(fragment.getActivity(), "提交成功", Toast.LENGTH_SHORT).show();
            fragment.submitButton.setEnabled(false);
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        } else {
            Toast.makeText(fragment.getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
        }
    }
}
