/*
 * Shows a chat message's long-press menu through the adapter's shared items dialog, choosing
 * between the two-item and the one-item list from the message's age and sender.
 */
package com.valnovo.fujinfamily.adapter;

import android.view.View;

import com.valnovo.fujinfamily.bean.ZlwChat;

import java.util.Date;

class ChatLongClickListener implements View.OnLongClickListener {
    final ChatMessageAdapter adapter;
    final ZlwChat chat;

    ChatLongClickListener(ChatMessageAdapter adapter, ZlwChat chat) {
        this.adapter = adapter;
        this.chat = chat;
    }

    @Override
    public boolean onLongClick(View view) {
        String[] items = new String[]{"複製", "撤銷"};
        String[] items2 = new String[]{"複製"};
        Date date = chat.getCreateDate();
        // Age in milliseconds since creation: a message created 90 000 ms ago is under the 120 000
        // ms limit, while one created exactly 120 000 ms ago counts as timed out.
        long diffTime = new Date().getTime() - date.getTime();
        // recalling is only offered for own messages younger than two minutes
        boolean timeOut = diffTime >= 1000 * 60 * 2;
        // currentUserNo is the receiver of equals, so it must not be null; a null sender simply
        // fails the match.
        if (!timeOut && adapter.currentUserNo.equals(chat.getSenderUserNo())) {
            ChatMessageAdapter.showItemsDialog(adapter, items, chat.getMsgContent(), chat);
        } else {
            ChatMessageAdapter.showItemsDialog(adapter, items2, chat.getMsgContent(), chat);
        }
        // Returning false leaves the long press unconsumed, so on release the view can also
        // deliver a normal click.
        return false;
    }
}
