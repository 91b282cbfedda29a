/*
 * After a chat is marked as read, hides the unread-count badge in the given row view and sets the
 * host activity's result to RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;

class ChatReadCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final DatingMsgChatListFragment chatListFragment;
    final View chatView;

    ChatReadCallback(DatingMsgChatListFragment fragment, View view) {
        this.chatListFragment = fragment;
        this.chatView = view;
    }

    @Override
    public void callback(boolean result, String data, HttpJsonAsyncOptions options) {
        if (result) {
            // If the row has no chat_num view, a short toast is shown instead of hiding anything.
            if (this.chatView.findViewById(R.id.chat_num) != null) {
                this.chatView.findViewById(R.id.chat_num).setVisibility(View.INVISIBLE);
            } else {
                Toast.makeText(this.chatListFragment.getActivity(), "設置數量出現問題，返回重新進入", Toast.LENGTH_SHORT).show();
            }
            // Runs whether or not the badge view was found.
            this.chatListFragment.getActivity().setResult(Activity.RESULT_OK);
        }
    }
}
