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
            // The chat leaves the local list only after the server reports success. chatList holds
            // only the last page fetched, so the row is taken out of the adapter's rows, which
            // hold every page shown.
            fragment.chatList.remove(this.chat);
            BaseQuickAdapter adapter = (BaseQuickAdapter) fragment.recyclerview.getAdapter();
            adapter.getData().remove(this.chat);
            adapter.notifyDataSetChanged();
            fragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
