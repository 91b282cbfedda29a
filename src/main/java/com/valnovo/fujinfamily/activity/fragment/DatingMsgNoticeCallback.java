/*
 * On a successful reply, turns the "publicMsgList" array into UserMessage objects kept on
 * DatingMsgNoticeListFragments. One Notice per message is appended to the fragment's notices list,
 * and then the adapter is set on the list view. A failed request, or a missing or empty array,
 * changes nothing.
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
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

class DatingMsgNoticeCallback implements HttpJsonAsyncOptions.HttpJsonOptionsCallback {
	final DatingMsgNoticeListFragments fragments;

	DatingMsgNoticeCallback(DatingMsgNoticeListFragments fragments) {
		this.fragments = fragments;
	}

	@Override
	public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
		// Formats each message's creation date for its Notice; a message without a date gets an
		// empty string.
		SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINESE);
		if (success) {
			JSONObject myMessagesListJSONObject = JSON.parseObject(result);
			Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
			JSONArray jsonMessageArray = myMessagesListJSONObject.getJSONArray("publicMsgList");
			if (jsonMessageArray != null && !jsonMessageArray.isEmpty()) {
				fragments.userMessages = gson.fromJson(jsonMessageArray.toJSONString(), new TypeToken<List<UserMessage>>() {
				}.getType());
				// The options menu is enabled only when at least one message arrived.
				fragments.setHasOptionsMenu(true);
				for (UserMessage userMessage : fragments.userMessages) {
					String date = "";
					if (userMessage.getCreateDate() != null)
						date = sd.format(userMessage.getCreateDate());
					// Entries are appended to notices, so anything already in that list stays
					// ahead of these messages.
					fragments.notices.add(
							new Notice(userMessage.getUserMessageId(), userMessage.getUserNo(), userMessage.getIsReaded(), userMessage.getIsPubReaded(), date,
									userMessage.getMessageSubject(), true));
				}
				fragments.listView.setAdapter(fragments.adapter);
			}
		}
	}
	
}
