/*
 * Once the server confirms that all notices are read, DatingMsgNoticeListFragments leaves edit
 * mode. Every unread notice is then marked "Y" locally, so the list matches without a reload.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.view.View;

import com.valnovo.fujinfamily.adapter.NoticeListAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;

class MarkAllReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgNoticeListFragments fragment;

    MarkAllReadCallback(DatingMsgNoticeListFragments fragment) {
        this.fragment = fragment;

    }

    @Override
    public void callback(boolean isSuccess, String response, HttpJsonAsyncOptions httpJsonAsyncOptions) {
        if (isSuccess) {
            // The first menu item goes back to "編輯", the adapter goes to edit mode 1 and
            // noticeLayout is hidden.
            fragment.menu.getItem(0).setTitle("編輯");
            ((NoticeListAdapter) fragment.listView.getAdapter()).setEditMode(1);
            fragment.noticeLayout.setVisibility(View.GONE);
            for (Notice notice : fragment.notices) {
                if (!"Y".equals(notice.getIsReaded())) {
                    notice.setIsReaded("Y");
                }
            }
            ((NoticeListAdapter) fragment.listView.getAdapter()).notifyDataSetChanged();
            // RESULT_OK is stored for the caller that started this activity for a result, and is
            // delivered when the activity finishes.
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
