/*
 * Handles a long press on a dating chat row by taking the DatingChatPrivate at that position and
 * showing the fragment's item menu anchored to the pressed view. Any exception, such as a position
 * past the end of the data or a row of another type failing the cast, is caught and reported with
 * a short toast.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.DatingMsgChatAdapter;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;

class DatingChatLongClickListener implements BaseQuickAdapter.OnRecyclerViewItemLongClickListener {
    final DatingMsgChatListFragment fragment;
    final DatingMsgChatAdapter adapter;

    DatingChatLongClickListener(DatingMsgChatListFragment fragment, DatingMsgChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public boolean onItemLongClick(View view, final int position) {
        try {
            DatingChatPrivate datingChatPrivate = (DatingChatPrivate) adapter.getData().get(position);
            DatingMsgChatListFragment.showChatItemMenu(fragment, datingChatPrivate, view);
        } catch (Exception e) {
            Toast.makeText(MainActivity.instance, "出現問題，請返回重試", Toast.LENGTH_SHORT).show();
        }
        return false;
    }
}
