/*
 * Opens the chat action popup for a long-pressed row by passing the fragment's static
 * showChatPopup the chat at that adapter position and the pressed view.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.adapter.GrouponMsgChatAdapter;
import com.valnovo.fujinfamily.bean.ZlwChat;

class GrouponChatItemLongClickListener implements BaseQuickAdapter.OnRecyclerViewItemLongClickListener {
    final GrouponMsgChatListFragment fragment;
    final GrouponMsgChatAdapter adapter;

    GrouponChatItemLongClickListener(GrouponMsgChatListFragment fragment, GrouponMsgChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(View view, int position) {
        GrouponMsgChatListFragment.showChatPopup(fragment, (ZlwChat) adapter.getData().get(position), view);
        // The listener always reports false to the adapter after showing the popup.
        return false;
    }
}
