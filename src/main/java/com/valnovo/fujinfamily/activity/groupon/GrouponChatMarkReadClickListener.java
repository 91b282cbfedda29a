/*
 * Handles the popup's mark-read button: if the chat has unread messages, it finds the chat's row
 * on screen and passes it to markChatAsRead, then closes the popup.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.bean.ZlwChat;

class GrouponChatMarkReadClickListener implements View.OnClickListener {
    final GrouponMsgChatListFragment fragment;
    final ZlwChat chat;

    GrouponChatMarkReadClickListener(GrouponMsgChatListFragment fragment,
                                     ZlwChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        Integer chatNum = chat.getUnReadCount();
        if (chatNum != null && chatNum != 0) {
            // The read callback hides the unread badge of the chat's row, so it gets that row, not
            // the popup button.
            BaseQuickAdapter adapter = (BaseQuickAdapter) fragment.recyclerview.getAdapter();
            // Adapter positions count header views first, so with one header a chat at data index
            // 2 sits at position 3.
            View row = fragment.recyclerview.getLayoutManager().findViewByPosition(adapter.getHeaderLayoutCount() + adapter.getData().indexOf(chat));
            GrouponMsgChatListFragment.markChatAsRead(fragment, chat, row);
        }
        // The popup closes whether or not a read request was sent.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}
