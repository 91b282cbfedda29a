package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Answer to deleting the checked messages: the rows already left the list, so a success only
 * confirms it and marks the result OK for the message centre to refresh its counts.
 */
class DeleteMessagesCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;
    final FragmentActivity activity;

    DeleteMessagesCallback(NoticeDetailFragments fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
