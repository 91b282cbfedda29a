/*
 * Sets the host activity's window alpha back to 1.0 when the chat list's popup is dismissed,
 * returning the screen to full opacity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.WindowManager;
import android.widget.PopupWindow;

class ChatPopupDismissListener implements PopupWindow.OnDismissListener {
	final DatingMsgChatListFragment fragment;
	
	ChatPopupDismissListener(DatingMsgChatListFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onDismiss() {
		WindowManager.LayoutParams params = fragment.getActivity().getWindow().getAttributes();
		params.alpha = 1.0f;
		fragment.getActivity().getWindow().setAttributes(params);
	}
}
