package com.valnovo.fujinfamily.activity.groupon;

import android.app.Activity;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ZlwChat;

class GrouponChatDeleteCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final GrouponMsgChatListFragment fragment;
    final ZlwChat chat;

    GrouponChatDeleteCallback(GrouponMsgChatListFragment fragment, ZlwChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void callback(boolean success, String str_result, HttpJsonAsyncOptions options) {
        if (success) {
            // The chat leaves the local list only after the server reports success. The adapter is
            // then refreshed with the shortened list, using its size as the total.
            fragment.chatList.remove(this.chat);
            ((BaseQuickAdapter) fragment.recyclerview.getAdapter()).refreshAdapterData(fragment.refresh, fragment.chatList, fragment.page, fragment.pageSize, fragment.chatList.size());
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
