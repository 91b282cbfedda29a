package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.widget.ListAdapter;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

/**
 * Answer to deleting every message of the fragment's type: on success the list is emptied and the
 * result marked OK for the message centre to refresh its counts.
 */
class DeleteByTypeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;
    final FragmentActivity activity;

    DeleteByTypeCallback(NoticeDetailFragments fragment, FragmentActivity activity) {
        this.fragment = fragment;
        this.activity = activity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            fragment.notices.clear();
            if (fragment.userMessages != null) {
                fragment.userMessages.clear();
            }
            ListAdapter adapter = fragment.listView.getAdapter();
            if (adapter instanceof NoticeListAdapter) {
                ((NoticeListAdapter) adapter).notifyDataSetChanged();
            }
            Toast.makeText(activity, "删除成功", Toast.LENGTH_SHORT).show();
            activity.setResult(Activity.RESULT_OK);
        }
    }
}
