package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * The sign-off process has started: the form screen learns it through RESULT_OK and this screen
 * closes.
 */
class StartProcessCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DianziQianheFragment fragment;

    StartProcessCallback(DianziQianheFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(fragment.getActivity(), "電子簽核發起成功", Toast.LENGTH_SHORT).show();
            fragment.getActivity().setResult(Activity.RESULT_OK);
            fragment.getActivity().finish();
        } else {
            Toast.makeText(fragment.getActivity(), "電子簽核發起失敗，請重試！", Toast.LENGTH_SHORT).show();
        }
    }
}
