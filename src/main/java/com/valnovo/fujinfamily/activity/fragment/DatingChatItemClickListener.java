/*
 * Opens a private chat when a row in the dating message list is tapped. It passes the sender's
 * name and number to ChatActivity, which is started for result with request code 0. If the row has
 * a non-zero unread count, it then shows the unread hint for that row.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.activity.ChatActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.adapter.DatingMsgChatAdapter;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;

class DatingChatItemClickListener implements BaseQuickAdapter.OnRecyclerViewItemClickListener {
    final DatingMsgChatListFragment fragment;
    final DatingMsgChatAdapter adapter;

    DatingChatItemClickListener(DatingMsgChatListFragment fragment, DatingMsgChatAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public void onItemClick(View view, int position) {
        try {
            DatingChatPrivate dcp = (DatingChatPrivate) adapter.getData().get(position);
            Intent intent = new Intent(fragment.getActivity(), ChatActivity.class);
            intent.putExtra("fjzj.sendername", dcp.getSenderName());
            intent.putExtra("fjzj.senderno", dcp.getSender());
            fragment.startActivityForResult(intent, 0);

            // The count is a boxed Integer, so null is checked before comparing; a null or zero
            // count shows no hint.
            Integer chartCount = dcp.getChartCount();
            if (chartCount != null && chartCount != 0)
                DatingMsgChatListFragment.showUnreadHint(fragment, dcp, view);
        }catch(Exception e){
            // Any exception in the block, such as a position outside the adapter's data, ends here
            // with a toast asking the user to reopen the page. The toast uses
            // MainActivity.instance as its context rather than the fragment's activity.
            Toast.makeText(MainActivity.instance,"数据下标异常，请重新打开此页面查看！",Toast.LENGTH_SHORT).show();
        }
    }
}
