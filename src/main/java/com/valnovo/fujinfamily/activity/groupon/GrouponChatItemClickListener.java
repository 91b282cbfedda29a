/*
 * Opens the chat screen for a tapped conversation row and, when that conversation has unread
 * messages, asks the fragment to mark it read.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.adapter.GrouponMsgChatAdapter;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.UserSession;

class GrouponChatItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final GrouponMsgChatListFragment fragment;
    final GrouponMsgChatAdapter adapter;

    GrouponChatItemClickListener(GrouponMsgChatListFragment fragment, GrouponMsgChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int postion) {
        ZlwChat chat = (ZlwChat) adapter.getData().get(postion);
        Intent intent = new Intent(fragment.getActivity(), ChatForGrouponActivity.class);
        // The extras always name the other party: if the current user sent the last message, the
        // receiver is passed, otherwise the sender.
        if (UserSession.getUserNo2(fragment.getActivity()).equals(chat.getSenderUserNo())) {
            intent.putExtra("fjzj.sendername", chat.getReceiverName());
            intent.putExtra("fjzj.senderno", chat.getReceiverUserNo());
        } else {
            intent.putExtra("fjzj.sendername", chat.getSenderName());
            intent.putExtra("fjzj.senderno", chat.getSenderUserNo());
        }
        // Uses request code 0. The chat screen opens before the read request, which is sent only
        // for a non-null, non-zero unread count and gets the tapped row so that its badge can be
        // hidden.
        fragment.startActivityForResult(intent, 0);
        Integer chatNum = chat.getUnReadCount();
        if (chatNum != null && chatNum != 0) {
            GrouponMsgChatListFragment.markChatAsRead(fragment, chat, view);
        }
    }
}
