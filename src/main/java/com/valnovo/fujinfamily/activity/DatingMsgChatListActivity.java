/*
 * Hosts a DatingMsgChatListFragment for one of two lists chosen by the intent's
 * heart0_or_stranger1 extra. It sets the title to match and passes the choice to the fragment as
 * FindPosition_and_MSGchatPosition. A static instance reference, set in createFragment and cleared
 * in onDestroy, lets other code call refresh(), which reloads the list and marks the result
 * RESULT_OK.
 */
package com.valnovo.fujinfamily.activity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.activity.base.SingleFragmentActivity;
import com.valnovo.fujinfamily.activity.fragment.DatingMsgChatListFragment;

public class DatingMsgChatListActivity extends SingleFragmentActivity {
    private DatingMsgChatListFragment chatListFragment;
    private static DatingMsgChatListActivity instance;
    //对象列表的类型 = 0：心动对象、1：陌生人
    private int listType = 0;

    public static DatingMsgChatListActivity getInstance() {
        return instance;
    }

    @Override
    protected Fragment createFragment() {
        instance = this;
        int heart0_or_stranger1 = getIntent().getIntExtra("heart0_or_stranger1", 0);
        // A value other than 0 or 1 matches no case, so the title stays unchanged and listType
        // keeps its default of 0. A missing extra also reads as 0.
        switch (heart0_or_stranger1) {
            case 0: {
                setTitle("心动对象");
                listType = 0;
                break;
            }
            case 1: {
                setTitle("陌生人");
                listType = 1;
                break;
            }
        }

        Bundle bundle = new Bundle();
        bundle.putInt("FindPosition_and_MSGchatPosition", listType);
        DatingMsgChatListFragment fragment = new DatingMsgChatListFragment();
        fragment.setArguments(bundle);
        chatListFragment = fragment;
        return chatListFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        DatingMsgChatListActivity.instance = null;
    }

    public void refresh() {
        if(chatListFragment != null) {
            chatListFragment.refresh();
            setResult(RESULT_OK);
        }
    }
}
