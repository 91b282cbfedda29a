/*
 * Completes the change-email request: the submit button is re-enabled on every reply so a failed
 * attempt can be retried, and on success the returned "loginUserInfo" string goes back to the
 * calling activity under a fixed extra key with RESULT_OK before the activity finishes.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ChangeEmailCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback{
    final ChangeEmailFragment fragment;

    ChangeEmailCallback(ChangeEmailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        fragment.submitButton.setEnabled(true);
        if (b) {
            JSONObject json = JSON.parseObject(s);
            Intent intent = new Intent();
            intent.putExtra("com.valnovo.fujinfamily.activity.ChangeEmailFragment.user_info", json.getString("loginUserInfo"));
            fragment.getActivity().setResult(Activity.RESULT_OK, intent);
            fragment.getActivity().finish();
        }
    }
}
