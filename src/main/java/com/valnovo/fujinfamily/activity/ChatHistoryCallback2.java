/*
 * Adds older private chat messages to ChatActivity. On success it converts datingChatList with a
 * Gson that uses the server's timestamp format, moves the chat time cursor, adds the messages to
 * the shared static chatAdapter and ends the pull-to-refresh. An empty or missing list also ends
 * the refresh and shows a toast; a failed request only ends it.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatHistoryCallback2 implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChatActivity chatActivity;

    ChatHistoryCallback2(ChatActivity chatActivity) {
        this.chatActivity = chatActivity;
    }

    @Override
    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
        if (success) {
            JSONObject jsonObject = JSON.parseObject(result);
            JSONArray jsonArray = jsonObject.getJSONArray("datingChatList");
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            if (jsonArray != null && jsonArray.size() > 0) {
                List<DatingChatPrivate> datingChatList2 = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<DatingChatPrivate>>(){}.getType());
                // The previous cursor is saved to preferences before it is replaced by the create
                // time of the list's last element.
                AppPrefs.setPrivateLastTime(chatActivity, chatActivity.lastChatTime);
                chatActivity.lastChatTime = DateUtil.formatDateTimeSeconds(datingChatList2.get(datingChatList2.size() - 1).getCreateDate());
                if (datingChatList2.size() > 0) {
                    int previoucnt = ChatActivity.chatAdapter.getCount();
                    ChatActivity.chatAdapter.addChats(datingChatList2);
                    chatActivity.chatListView.stopRefresh();
                    // For example, with 20 rows before and 10 added, the count becomes 30 and the
                    // selection is 30 - 20 - 1 = 9.
                    chatActivity.chatListView.setSelection(ChatActivity.chatAdapter.getCount() - previoucnt - 1);
                }
            } else {
                chatActivity.chatListView.stopRefresh();
                Toast.makeText(chatActivity, "無更多聊天內容", Toast.LENGTH_SHORT).show();
            }

        } else {
            chatActivity.chatListView.stopRefresh();
        }
    }
}
