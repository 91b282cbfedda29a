package com.valnovo.fujinfamily.activity.groupon;

import android.app.Activity;
import android.view.View;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class GrouponChatReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GrouponMsgChatListFragment fragment;
    final View view;

    GrouponChatReadCallback(GrouponMsgChatListFragment fragment, View view) {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        // On success the row's unread badge becomes INVISIBLE, which keeps its space. The host
        // activity's result is set to RESULT_OK.
        if (success) {
            view.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
