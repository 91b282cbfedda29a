package com.valnovo.fujinfamily.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.chatrelative.ChatMessageAdapter;
import com.valnovo.fujinfamily.activity.chatrelative.MsgListView;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.server.msg.ChatNotificationModel;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * Dating private chat with one member (extras "fjzj.senderno" and "fjzj.sendername"): loads the
 * latest messages (setUpTwoChat), pulls earlier ones five at a time, sends text messages and shows
 * pushed messages from the same member. Stands in for the missing dating chat screen opened from
 * the dating chat list.
 */
public class ChatActivity extends BaseActivity implements MsgListView.XListViewListener {

    private static ChatActivity instance;

    static ChatMessageAdapter chatAdapter;

    List<DatingChatPrivate> chatList = new ArrayList<DatingChatPrivate>();
    MsgListView chatListView;
    String earliestChatTime;
    String lastChatTime;
    String senderNo;
    private EditText inputEdit;
    private InputMethodManager inputMethodManager;

    public static ChatActivity getInstance() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        instance = this;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat);
        setTitle(getIntent().getStringExtra("fjzj.sendername"));
        senderNo = getIntent().getStringExtra("fjzj.senderno");
        inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

        chatListView = (MsgListView) findViewById(R.id.chat_listView);
        chatListView.setPullLoadEnable(false);
        chatListView.setXListViewListener(this);
        chatAdapter = new ChatMessageAdapter(this, new ArrayList<DatingChatPrivate>(), chatList);
        chatListView.setAdapter(chatAdapter);

        inputEdit = (EditText) findViewById(R.id.chat_input);
        Button sendButton = (Button) findViewById(R.id.chat_send);
        sendButton.setText("發送");
        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String text = inputEdit.getText().toString().trim();
                if (text.length() == 0) {
                    Toast.makeText(ChatActivity.this, "請輸入聊天內容", Toast.LENGTH_SHORT).show();
                    return;
                }
                sendChat(text);
            }
        });

        startPrivateChat();
    }

    /**
     * Loads the latest messages with this member; ChatHistoryCallback fills the list.
     */
    void startPrivateChat() {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("receiver", senderNo);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.setUpTwoChat.getValue(),
                params, null, CommonHttpUtil.getToken(this), new ChatHistoryCallback(this)));
    }

    void sendChat(final String text) {
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("receiver", senderNo);
        params.put("msgContent", text);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.sendPrivateChatMsg.getValue(),
                params, null, CommonHttpUtil.getToken(this), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            DatingChatPrivate chat = new DatingChatPrivate();
                            chat.setSender(UserSession.getUserNo2(ChatActivity.this));
                            chat.setSenderName(UserSession.getUserName(ChatActivity.this));
                            chat.setMsgContent(text);
                            chat.setCreateDate(new Date());
                            chatAdapter.addChat(chat);
                            inputEdit.setText("");
                            chatListView.setSelection(chatAdapter.getCount() - 1);
                            setResult(RESULT_OK);
                        }
                    }
                }));
    }

    /**
     * Pull down: loads the five messages before the oldest one shown; ChatHistoryCallback2 puts
     * them in front.
     */
    @Override
    public void onRefresh() {
        if (lastChatTime == null && !chatList.isEmpty()) {
            lastChatTime = DateUtil.formatDateTimeSeconds(chatList.get(chatList.size() - 1).getCreateDate());
        }
        SharedPreferences preferences = getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        String loadedTime = preferences.getString("com.valnovo.fujinfamilys.util.AppConfig.privatelasttime", "");
        if (lastChatTime == null || loadedTime.equals(lastChatTime)) {
            chatListView.stopRefresh();
            Toast.makeText(this, "無更多聊天內容", Toast.LENGTH_SHORT).show();
            return;
        }
        HashMap<String, Object> params = new HashMap<String, Object>();
        params.put("receiver", senderNo);
        params.put("firstDate", lastChatTime);
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(RequestType.POST,
                Urls.queryPrivateMsgCurFiveRecordBefore.getValue(), params, null, CommonHttpUtil.getToken(this),
                new ChatHistoryCallback2(this)));
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Shows a pushed chat ("Chatbean" extra) when it comes from the member of this screen.
     */
    public void handleNewMessage(Intent intent) {
        if (instance == null) {
            return;
        }
        String json = intent.getStringExtra("Chatbean");
        if (json == null) {
            return;
        }
        ChatNotificationModel model = JSON.parseObject(json, ChatNotificationModel.class);
        if (chatAdapter != null && model.getSenderNo() != null && model.getSenderNo().equals(senderNo)) {
            DatingChatPrivate chat = new DatingChatPrivate();
            chat.setSender(model.getSenderNo());
            chat.setSenderName(model.getSenderName());
            chat.setMsgContent(model.getMsgBody());
            chat.setPortraitPath(model.getSenderPortraitPath());
            chat.setCreateDate(model.getCreateDate() != null ? model.getCreateDate() : new Date());
            chatAdapter.addChat(chat);
            chatListView.setSelection(chatAdapter.getCount() - 1);
            setResult(RESULT_OK);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        instance = this;
        chatAdapter = (ChatMessageAdapter) ((HeaderViewListAdapter) chatListView.getAdapter()).getWrappedAdapter();
    }

    @Override
    protected void onPause() {
        inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        super.onPause();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}
