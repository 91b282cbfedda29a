/*
 * After the server confirms the notices were read, marks every notice in the fragment's list as
 * read with "Y", refreshes the list adapter and sets the activity result to RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;

import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;

class NoticeReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments noticeFragments;

    NoticeReadCallback(NoticeDetailFragments fragments) {
        this.noticeFragments = fragments;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            for (Notice notice : this.noticeFragments.notices) {
                // Only entries not already "Y" are changed; a null flag counts as unread.
                if (!"Y".equals(notice.getIsReaded())) {
                    notice.setIsReaded("Y");
                }
            }
            ((NoticeListAdapter) this.noticeFragments.listView.getAdapter()).notifyDataSetChanged();
            this.noticeFragments.activity.setResult(Activity.RESULT_OK);
        }
    }
}
