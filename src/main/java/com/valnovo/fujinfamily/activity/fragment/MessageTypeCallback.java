package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Answer to marking the messages of loadType read when the user leaves the list: a success marks
 * the result OK so the message centre refreshes its counts; the screen closes either way.
 */
class MessageTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    MessageTypeCallback(NoticeDetailFragments fragment) {
        this.fragment = fragment;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.activity.setResult(Activity.RESULT_OK);
        }
        fragment.activity.finish();
    }
}
