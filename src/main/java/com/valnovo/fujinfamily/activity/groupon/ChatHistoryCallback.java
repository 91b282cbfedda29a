/*
 * Handles the reply to a request for older chat messages: it decodes the zlwChats array, prepends
 * the messages to the activity's static adapter and moves the activity's firstDate cursor. Every
 * path stops the list's refresh, a failed request included.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.DateUtil;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

class ChatHistoryCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
  final com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity activity;

  ChatHistoryCallback(ChatForGrouponActivity activity) {
    this.activity = activity;
  }

  @Override
  public void callback(boolean finish, String result, HttpJsonAsyncOptions httpOptions) {
    if (finish) {
      JSONArray chatJSONArrays = JSON.parseObject(result).getJSONArray("zlwChats");
      // Gson re-reads the array text with this date pattern so that the createDate fields parse.
      Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
      if (chatJSONArrays != null && chatJSONArrays.size() > 0) {
        java.lang.reflect.Type type = new TypeToken<List<ZlwChat>>() {
        }.getType();
        List<ZlwChat> chatHistorys = gson.fromJson(chatJSONArrays.toJSONString(), type);
        // The current firstDate is saved to preferences before firstDate moves to the reformatted
        // createDate of the last message in this page.
        AppPrefs.setPrivateLastTime(activity, activity.firstDate);
        activity.firstDate = DateUtil.formatDateTimeSeconds(chatHistorys.get(chatHistorys.size() - 1).getCreateDate());
        if (chatHistorys.size() > 0) {
          // 结束刷新
          int originSize = ChatForGrouponActivity.adapter.getCount();
          ChatForGrouponActivity.adapter.prependChats(chatHistorys);
          activity.msgListView.stopRefresh();
          // Prepending n rows raises the count by n, so this selects the last of the new rows. For
          // example, 10 rows plus 5 prepended gives 15 - 10 - 1 = 4.
          activity.msgListView.setSelection(ChatForGrouponActivity.adapter.getCount() - originSize - 1);
        }
      } else {
        // 结束刷新
        activity.msgListView.stopRefresh();
        Toast.makeText(activity, "無更多聊天內容", Toast.LENGTH_SHORT).show();
      }

    } else {
      // 结束刷新
      activity.msgListView.stopRefresh();
    }
  }
}
