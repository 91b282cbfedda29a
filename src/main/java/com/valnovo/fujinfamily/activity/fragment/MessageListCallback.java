/*
 * Turns a server reply into the fragment's notice list. On success it parses the "message" array
 * into UserMessage objects and stores them on the fragment. It then enables the options menu,
 * appends one Notice per message and attaches the adapter to the list view. An absent or empty
 * array leaves the fragment unchanged.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Notice;
import com.valnovo.fujinfamily.bean.UserMessage;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import com.valnovo.fujinfamily.util.CommonUtil;

class MessageListCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
    final NoticeDetailFragments fragment;

    MessageListCallback(NoticeDetailFragments noticeDetailFragments) {
        fragment = noticeDetailFragments;
    }

    @Override
    public void callback(boolean result, String res, HttpJsonAsyncOptions options) {
        // The display pattern uses a space where the Gson input pattern has a 'T'. Messages with
        // no create date get an empty date string.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
        if (result) {
            JSONObject json = JSON.parseObject(res);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONArray jsonArray = json.getJSONArray("message");

            if (jsonArray != null && !jsonArray.isEmpty()) {
                fragment.userMessages = (List) gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<UserMessage>>() {
                }.getType());
                fragment.setHasOptionsMenu(true);
                // flag ensures that only the first unread message (isReaded "N") sets loadType,
                // and only while loadType is still empty. Later unread messages cannot overwrite
                // it.
                boolean flag = true;

                for (UserMessage message : fragment.userMessages) {
                    String date = message.getCreateDate() != null ? sdf.format(message.getCreateDate()) : "";

                    if (flag && "".equals(fragment.loadType) && "N".equals(message.getIsReaded())) {
                        fragment.loadType = message.getSuperTaskType();
                        flag = false;
                    }

                    // Notices are appended rather than replaced, so each run of this callback adds
                    // to the existing list.
                    fragment.notices.add(new Notice(message.getUserMessageId(), message.getIsReaded(), message.getIsPubReaded(), date, message.getMessageSubject(), true, message.getFileInfoList(), message.getIsHasDetail()));
                }

                fragment.listView.setAdapter(fragment.adapter);
            }
        }
    }
}
