/*
 * Restores the activity window to full opacity when a chat popup of GrouponMsgChatListFragment
 * closes, by setting the window attributes' alpha back to 1.0.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ChatPopupDismissListener implements PopupWindow.OnDismissListener {
    final GrouponMsgChatListFragment fragment;

    ChatPopupDismissListener(GrouponMsgChatListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        WindowManager.LayoutParams lp = fragment.getActivity().getWindow().getAttributes();
        lp.alpha = 1.0f;
        fragment.getActivity().getWindow().setAttributes(lp);
    }
}
