/*
 * Handles the reply to a private chat request. On success it parses the body with fastjson, turns
 * the "datingChatList" array into DatingChatPrivate objects with Gson, and puts a new
 * ChatMessageAdapter on the activity's list view, scrolled to the last row. On failure it shows a
 * short toast. It writes the activity's chatList and earliestChatTime and the static
 * ChatActivity.chatAdapter.
 */
package com.valnovo.fujinfamily.activity;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.activity.chatrelative.ChatMessageAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.util.List;

class ChatHistoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final ChatActivity activity;

    ChatHistoryCallback(ChatActivity activity) {
        this.activity = activity;
    }

    public void callback(boolean b, String s, HttpJsonAsyncOptions o) {
        if (b) {
            // Dates must match this pattern, with no zone or fraction, for example
            // 2020-05-01T08:30:00.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            JSONObject jsonObject = JSON.parseObject(s);
            jsonObject.getLong("groupId");
            String msg = jsonObject.getString("isPriChatFirst");
            // The history is read only when the isPriChatFirst key is present; its value is not
            // checked.
            if (msg != null) {
                JSONArray jsonArray = jsonObject.getJSONArray("datingChatList");
                if (jsonArray != null && jsonArray.size() > 0) {
                    activity.chatList = (List) gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<DatingChatPrivate>>() {
                    }.getType());
                    // The create date of element 0 is stored as earliestChatTime.
                    activity.earliestChatTime = DateUtil.formatDateTimeSeconds(activity.chatList.get(0).getCreateDate());
                    // The adapter receives the list both reversed and in its parsed order.
                    ChatActivity.chatAdapter = new ChatMessageAdapter(activity, CommonUtil.reverseDatingChats(activity.chatList), activity.chatList);
                    activity.chatListView.setAdapter(ChatActivity.chatAdapter);
                    activity.chatListView.setSelection(ChatActivity.chatAdapter.getCount() - 1);
                }
            }
        } else {
            Toast.makeText(this.activity, "發起私聊請求失敗！", Toast.LENGTH_SHORT).show();
        }
    }
}
