/*
 * Hosts one GrouponMsgChatListFragment, created with its position argument set to 0 and a title. A
 * static instance, set while the fragment is created and cleared in onDestroy, lets outside code
 * call refreshChats.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;

public class GrounponMsgChatListActivity extends SingleFragmentActivity {

    private static GrounponMsgChatListActivity instance;

    private GrouponMsgChatListFragment fragment;

    @Override
    protected Fragment createFragment() {
        instance = this;
        setTitle("购物聊天记录");
        int request_code = GrouponMsgChatListFragment.REQUEST_CODE;
        Bundle arguments = new Bundle();
        arguments.putInt("FindPosition_and_MSGchatPosition", 0);
        GrouponMsgChatListFragment grouponMsgChatListFragment = new GrouponMsgChatListFragment();
        grouponMsgChatListFragment.setArguments(arguments);
        fragment = grouponMsgChatListFragment;
        return fragment;

    }

    @Override
    public void onDestroy(){
        super.onDestroy();
        instance=null;
    }

    public static GrounponMsgChatListActivity getInstance() {
        return instance;
    }

    /**
     * Reloads the fragment and sets RESULT_OK; nothing happens before createFragment has run.
     */
    public void refreshChats() {
        if (fragment != null) {
            fragment.reload();
            setResult(RESULT_OK);
        }
    }
}
