/*
 * Handles the delete button in a chat's popup: it posts the chat's sender user number and group
 * id, with the user's token, to the delete endpoint and hands the reply to
 * GrouponChatDeleteCallback, which drops the chat from the list only on success.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.View;

import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.util.HashMap;

class GrouponChatDeleteClickListener implements View.OnClickListener {
    final GrouponMsgChatListFragment fragment;
    final ZlwChat chat;

    GrouponChatDeleteClickListener(GrouponMsgChatListFragment fragment,
                                   ZlwChat chat) {
        this.fragment = fragment;
        this.chat = chat;
    }

    @Override
    public void onClick(View v) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("userNo", chat.getSenderUserNo());
        map.put("groupId", chat.getChartGroupId());
        HttpJsonAsyncTask.execute(fragment.getActivity(),
                new HttpJsonAsyncOptions(true, "信息正在加載中", true, RequestType.POST,
                Urls.deleteChartPrivateInfoForGrounp.getValue(), map, null,
                CommonHttpUtil.getToken(fragment.getActivity()), null, new GrouponChatDeleteCallback(fragment, chat)));
        // The popup closes as soon as the request is queued, without waiting for the server, so a
        // failed delete leaves the row in place and closes the popup.
        if (fragment.popupWindow != null) {
            fragment.popupWindow.dismiss();
        }
    }
}
