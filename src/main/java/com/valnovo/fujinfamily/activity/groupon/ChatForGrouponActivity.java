/*
 * Runs a one-to-one chat screen: onCreate takes the partner's number from the intent, and
 * startPrivateChat asks the server for the chat group id and recent messages, which are shown
 * through the static adapter. Voice and image files go through uploadFiles, which turns the
 * returned affix group number into a message for sendChat. Pushed messages reach the open screen
 * through getInstance and handleNewMessage, and pulling the list down asks for older history
 * before firstDate. groupId and senderNo, set at load, feed every send, upload and history
 * request, so those depend on startPrivateChat having answered first.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.activity.chatrelative.MsgListView;
import com.valnovo.fujinfamily.adapter.ChatMessageAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.server.msg.ChatNotificationModel;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.chatmodle.ChatVoicePlayer;
import com.valnovo.fujinfamily.util.chatmodle.EaseChatExtendMenu;
import com.valnovo.fujinfamily.util.chatmodle.EaseChatPrimaryMenu;
import com.valnovo.fujinfamily.util.chatmodle.EaseEmojiconMenu;
import com.valnovo.fujinfamily.util.chatmodle.EaseEmojiconMenuBase;
import com.valnovo.fujinfamily.util.chatmodle.ExtendMenuItemClickListener;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ChatForGrouponActivity extends BaseActivity implements View.OnTouchListener, MsgListView.XListViewListener {

    /**
     * Set in onCreate and cleared in onDestroy, so getInstance returns null whenever no chat
     * screen is alive.
     */
    private static ChatForGrouponActivity instance;
    /*聊天信息*/
    MsgListView msgListView;
    /**
     * Holds messages as the server returns them; firstDate comes from its last element, and each
     * adapter is built on CommonUtil.reverseZlwChats of it rather than on this list directly.
     */
    List<ZlwChat> chats = new ArrayList<>();
    /**
     * Static, so it outlives this activity. sendChat and handleNewMessage build it when it is still
     * null, and startPrivateChat replaces it on every load.
     */
    static ChatMessageAdapter adapter;
    /**
     * Formatted creation time of the last loaded history entry, sent as the cursor for older
     * records in onRefresh; stays null until a non-empty history has loaded.
     */
    String firstDate;
    private InputMethodManager inputMethodManager;
    private Handler handler = new Handler();

    private FrameLayout extendMenuContainer;
    private EaseChatExtendMenu extendMenu;
    protected EaseEmojiconMenuBase emojiconMenu;
    protected EaseChatPrimaryMenu primaryMenu;
    protected ExtendMenuItemClickListener menuListener;
    /**
     * The three arrays are read by the same index in onCreate's registration loop, so they must
     * keep the same length; here they describe one extend menu item with id 1.
     */
    protected int[] menuTitles = new int[]{R.string.image_msg};
    protected int[] menuIcons = new int[]{R.drawable.zf_take_photo_btn_bg};
    protected int[] menuIds = new int[]{1};
    ChatVoicePlayer voicePlayer;

    /**
     * Taken from startPrivateChat's reply and put on every outgoing message and history request;
     * it is null before that reply arrives or when the reply lacks it.
     */
    Long groupId;
    /**
     * Read from the intent extra "fjzj.senderno"; it is set as the receiver of outgoing messages
     * and compared with the sender of pushed messages.
     */
    String senderNo;

    /**
     * Lets code outside the activity reach the open chat, for example to deliver a pushed message
     * to handleNewMessage.
     */
    public static ChatForGrouponActivity getInstance() {
        return instance;
    }

    /**
     * The window token comes from the focused view, so with no focus nothing is hidden; a window
     * already in the hidden soft-input state is skipped.
     */
    public void hideKeyboard() {
        if (getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
            if (getCurrentFocus() != null)
                inputMethodManager.hideSoftInputFromWindow(getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Posts one message as JSON; on success the server's echoed message is appended and the list
     * scrolls to its end, while a failed request or an unreadable reply changes nothing, leaving
     * the typed text in place.
     */
    public void sendChat(final ZlwChat zlwChat) {
        RequestType requestType = RequestType.POST;
        String url = Urls.sendZlwChatMsgForGrounpNew.getValue();
        String token = CommonHttpUtil.getToken(this);
        JSONObject params = new JSONObject();

        // Gson writes Date fields with this pattern, and fastjson re-parses the string so the
        // message nests under "zlwChat" as an object rather than a quoted string.
        Gson gsonDate = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        params.put("zlwChat", JSON.parse(gsonDate.toJsonTree(zlwChat).getAsJsonObject().toString()));
        params.put("appNo", "fjf");


        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType, url, null, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions optionsInput) {
                if (success) {
                    JSONObject jsonSendZlwChat = JSON.parseObject(result);
                    JSON jsonZlwChat = jsonSendZlwChat.getJSONObject("zlwChat");
                    // The same date pattern as the request is used to read the reply, so dates
                    // round-trip in one format.
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    if (jsonZlwChat != null) {
                        ZlwChat chatMsg = null;
                        try {
                            chatMsg = gson.fromJson(jsonZlwChat.toJSONString(),
                                    new TypeToken<ZlwChat>() {
                                    }.getType());
                        } catch (JsonSyntaxException e) {
                            chatMsg = null;
                        }
                        if (chatMsg != null) {
                            // No adapter yet means nothing has been shown: the message is added to
                            // chats and a new adapter is built on the reversed list; otherwise it
                            // is appended to the existing adapter.
                            if (adapter == null) {
                                chats.add(chatMsg);
                                List<ZlwChat> list = CommonUtil.reverseZlwChats(chats);
                                adapter = new ChatMessageAdapter(ChatForGrouponActivity.this, list);
                                msgListView.setAdapter(adapter);
                            } else {
                                adapter.addChat(chatMsg);
                            }
                            // The input is cleared only after the server accepted the message.
                            primaryMenu.getEditText().setText("");
                            msgListView.setSelection(adapter.getCount() - 1);
                        }
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(this, options);
    }

    /**
     * Sends the receiver and appNo as form parameters and rebuilds the list from the reply. If
     * isPriChatFirst is present and zlwChats has entries, those replace chats and set firstDate;
     * for three entries, firstDate is the creation date of entry index 2. If isPriChatFirst is
     * present but zlwChats is empty, the current adapter is kept. If isPriChatFirst is absent, an
     * empty adapter is installed. A failed request only shows a toast.
     */
    public void startPrivateChat(String receiverNo) {
        RequestType requestType = RequestType.POST;
        String url = Urls.setUpTwoChatForGrounp.getValue();
        String token = CommonHttpUtil.getToken(this);
        HashMap<String, Object> params = new HashMap<>();
        params.put("receiver", receiverNo);
        params.put("appNo", "fjf");

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions optionsInput) {
                if (success) {
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                    JSONObject jsonObject = JSON.parseObject(result);
                    // fastjson's getLong yields null when the key is missing, which leaves groupId
                    // null for later sends.
                    groupId = jsonObject.getLong("groupId");
                    String change = jsonObject.getString("isPriChatFirst");
                    if (change != null) {
                        JSONArray jsonHotelcommitVoList = jsonObject.getJSONArray("zlwChats");
                        if (jsonHotelcommitVoList != null && jsonHotelcommitVoList.size() > 0) {
                            chats = gson.fromJson(jsonHotelcommitVoList.toJSONString(),
                                    new TypeToken<List<ZlwChat>>() {
                                    }.getType());
                            // Must run before the reversal below, so that firstDate is the
                            // creation date of the last entry in server order.
                            firstDate = DateUtil.formatDateTimeSeconds(chats.get(chats.size() - 1).getCreateDate());
                            List<ZlwChat> list = CommonUtil.reverseZlwChats(chats);
                            adapter = new ChatMessageAdapter(ChatForGrouponActivity.this, list);
                            msgListView.setAdapter(adapter);
                            msgListView.setSelection(adapter.getCount() - 1);
                        }
                    } else {
                        chats = new ArrayList<>();
                        List<ZlwChat> list = CommonUtil.reverseZlwChats(chats);
                        adapter = new ChatMessageAdapter(ChatForGrouponActivity.this, list);
                        msgListView.setAdapter(adapter);
                    }
                } else {
                    Toast.makeText(ChatForGrouponActivity.this, "发起私聊请求失败！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(this, options);
    }

    /**
     * Three cases: panel container hidden, so the keyboard is closed and the emoji panel shown 50
     * ms later; emoji panel showing, so the container and emoji panel close; extend panel showing,
     * so it swaps to the emoji panel inside the open container.
     */
    protected void toggleEmojiconMenu() {
        if (extendMenuContainer.getVisibility() == View.GONE) {
            hideKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendMenuContainer.setVisibility(View.VISIBLE);
                    extendMenu.setVisibility(View.GONE);
                    emojiconMenu.setVisibility(View.VISIBLE);
                }
            }, 50);
        } else {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                extendMenuContainer.setVisibility(View.GONE);
                emojiconMenu.setVisibility(View.GONE);
            } else {
                extendMenu.setVisibility(View.GONE);
                emojiconMenu.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Mirror of toggleEmojiconMenu: a hidden container opens on the extend panel after the
     * keyboard request, a showing emoji panel swaps to the extend panel, and otherwise the whole
     * container closes.
     */
    protected void toggleExtendMenu() {
        if (extendMenuContainer.getVisibility() == View.GONE) {
            hideKeyboard();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    extendMenuContainer.setVisibility(View.VISIBLE);
                    extendMenu.setVisibility(View.VISIBLE);
                    emojiconMenu.setVisibility(View.GONE);
                }
            }, 50);
        } else {
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                emojiconMenu.setVisibility(View.GONE);
                extendMenu.setVisibility(View.VISIBLE);
            } else {
                extendMenuContainer.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Uploads files for type "voice" or "image" and, on success, sends one chat message carrying
     * the single affixGroupNo returned for the whole batch; any other type uploads with only
     * isStoreFjf and sends no message. duration is used only for voice.
     */
    public void uploadFiles(File[] files, final String type, final int duration) {
        HashMap<String, Object> params = new HashMap<>();
        params.put("isStoreFjf", "Y");
        final String voiceFile = "voice";
        final String imageFile = "image";
        final List<File> copies = new ArrayList<>();
        if (voiceFile.equals(type)) {
            params.put("dir", "zlwChatVoice");//语音存放路径
        } else if (imageFile.equals(type)) {
            params.put("isHaveMSImg", "Y");//是否创建小图片标识,和压缩处理web处理
            params.put("dir", "zlwChatImg");//图片存放路径
            File desDir = new File(getCacheDir(), "upload_compress");
            desDir.mkdirs();
            // Each image is compressed at quality 30 into the cache folder under its own file
            // name; when the result file exists it replaces the entry in the caller's array and is
            // recorded in copies, otherwise the original file is uploaded.
            for (int i = 0; i < files.length; i++) {
                File file;
                // 压缩后的图片存放在应用缓存的上传目录，成功时替换原文件
                String dir = desDir.getAbsolutePath() + "/" + files[i].getName();
                String result = com.bumptech.glide.load.AppUtil.compressImage(files[i].getAbsolutePath(), dir, 30);
                if ((file = new File(result)).exists()) {
                    copies.add(file);
                    files[i] = file;
                }
            }

            params.put("quality", 0.7);//压缩处理web处理
        }
        String token = CommonHttpUtil.getToken(this);
        UploadRequest request = new UploadRequest(Urls.uploadFilesDefault.getValue()
                , files, params, token,
                new UploadRequest.UploadCallback() {
                    @Override
                    public void onResult(boolean success, String result, UploadRequest request) {
                        // Compressed copies are deleted before checking success, so they are
                        // removed whether or not the upload worked.
                        for (File copy : copies) {
                            copy.delete();
                        }
                        if (success) {
                            JSONObject viewObject = JSON.parseObject(result);
                            String affixGroupNo = viewObject.getString("affixGroupNo");
                            if (voiceFile.equals(type)) {
                                ZlwChat zlwChat = new ZlwChat();
                                zlwChat.setAffixGroupNo(affixGroupNo);
                                // Message type "C" marks voice and "B" below marks an image.
                                zlwChat.setMsgType("C");
                                zlwChat.setIsRead("N");
                                zlwChat.setMsgContent("[語音]");
                                zlwChat.setSpeechDuration(duration);
                                zlwChat.setReceiverUserNo(senderNo);
                                zlwChat.setChatGroupId(groupId);
                                sendChat(zlwChat);
                            } else if (imageFile.equals(type)) {
                                ZlwChat zlwChat = new ZlwChat();
                                zlwChat.setAffixGroupNo(affixGroupNo);
                                zlwChat.setMsgType("B");
                                zlwChat.setMsgContent("[圖片]");
                                zlwChat.setIsRead("N");
                                zlwChat.setChatGroupId(groupId);
                                zlwChat.setReceiverUserNo(senderNo);
                                sendChat(zlwChat);
                            }
                        } else {
                            Toast.makeText(ChatForGrouponActivity.this, "上傳失敗！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        FileUploadUtil.startUpload(this, request);

    }


    /**
     * Only RESULT_OK results are handled. For request code 299 with data, the SELECTED_PHOTOS
     * paths become one File array that is uploaded as a single image message when it is non-empty.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != RESULT_OK) {
            return;
        }
        final int IMAGE = 299;
        if (requestCode == IMAGE && data != null) {
            //多图
            ArrayList<String> path = data.getStringArrayListExtra("SELECTED_PHOTOS");
            final String imageType = data.getStringExtra("tag");
            int size = 0;
            size = path.size();
            File[] files = new File[size];
            for (int i = 0; i < path.size(); i++) {
                String img = path.get(i);
                files[i] = new File(img);
            }
            if (size > 0) {
                uploadFiles(files, "image", 0);
            }

        }


        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The adapter is static and may still hold a previous screen's list, so it is cleared
        // before loading; sendChat and handleNewMessage then build a fresh one if a message
        // arrives before startPrivateChat does.
        instance = this;
        adapter = null;
        super.onCreate(savedInstanceState);

        setContentView(R.layout.zf_chat_mains);

        Intent intent = getIntent();
        String name_send = intent.getStringExtra("fjzj.sendername");
        String type = intent.getStringExtra("yemian_type");

        Long group_member_id = intent.getLongExtra("group_member_id", 0);


        setTitle(name_send);

        inputMethodManager = (InputMethodManager) this.getSystemService(this.INPUT_METHOD_SERVICE);
        msgListView = (MsgListView) this.findViewById(R.id.msg_listView);
        msgListView.setOnTouchListener(this);//点击主布局屏蔽聊天输入框
        // Loading at the bottom is turned off; older history comes only from pull-to-refresh
        // through onRefresh.
        msgListView.setPullLoadEnable(false);
        //定义ListView刷新事件
        msgListView.setXListViewListener(this);

        FrameLayout primaryContainer = (FrameLayout) findViewById(R.id.primary_menu_container);
        emojiconMenu = (EaseEmojiconMenu) findViewById(R.id.emojicon);
        FrameLayout emojiconContainer = (FrameLayout) findViewById(R.id.emojicon_menu_container);
        primaryMenu = (EaseChatPrimaryMenu) findViewById(R.id.primarymenu);
        extendMenuContainer = (FrameLayout) findViewById(R.id.extend_menu_container);
        extendMenu = (EaseChatExtendMenu) findViewById(R.id.extend_menu);
        menuListener = new ExtendMenuItemClickListener(this);

        ((EaseEmojiconMenu) emojiconMenu).init(null);

        // Items are registered before extendMenu.init, which runs after the loop.
        for (int i = 0; i < menuTitles.length; i++) {
            extendMenu.registerMenuItem(menuTitles[i], menuIcons[i], menuIds[i], menuListener);
        }
        extendMenu.init();

        primaryMenu.setChatPrimaryMenuListener(new ChatMenuListener(this));
        emojiconMenu.setEmojiconMenuListener(new EmojiconMenuListener(this));


        // The partner's number must be set before startPrivateChat, because uploads and
        // handleNewMessage read it afterwards.
        senderNo = getIntent().getStringExtra("fjzj.senderno");
        startPrivateChat(senderNo);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    @Override
    protected void onPause() {
        // Closes the keyboard bound to the message input before the screen is paused.
        inputMethodManager.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
        super.onPause();
    }

    /**
     * Asks for records older than firstDate unless it equals the stored value in the shared
     * preference key; with both equal, no request is made. When firstDate is null, for example
     * after an empty first load, the toast reports no more content, because equals(null) is false
     * and the null check follows. The reply is handled by ChatHistoryCallback.
     */
    @Override
    public void onRefresh() {
        SharedPreferences preferences = getSharedPreferences("AppConfig.preference_name", Context.MODE_MULTI_PROCESS);
        String custom_fjzj = preferences.getString("com.valnovo.fujinfamilys.util.AppConfig.privatelasttime", "");
        if (!(custom_fjzj.equals(firstDate))) {
            if (firstDate != null) {
                RequestType requestType = RequestType.POST;
                String url = Urls.queryPrivateMsgCurFiveRecordBeforeForGrounp.getValue();
                String token = CommonHttpUtil.getToken(this);
                HashMap<String, Object> params = new HashMap<String, Object>();
                params.put("groupId", groupId);
                params.put("appNo", "fjf");
                params.put("firstDate", firstDate);
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType,
                        url, params, null, token,
                        new ChatHistoryCallback(this));

                HttpJsonAsyncTask.launch(this, options);
            } else {
                Toast.makeText(this, "無更多聊天內容", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Reloads the whole chat on return to the screen and sets RESULT_OK for the activity that
     * started it.
     */
    @Override
    protected void onRestart() {
        super.onRestart();
        startPrivateChat(senderNo);
        setResult(RESULT_OK);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onStop() {
        // Stops any voice playback when the screen is no longer visible.
        if (voicePlayer != null && voicePlayer != null) {
            voicePlayer.stop();
        }
        super.onStop();
    }

    /**
     * Touching the message list closes the keyboard and both panels; returning false lets the list
     * still handle the touch, so scrolling keeps working.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.getId() == R.id.msg_listView) {
            inputMethodManager.hideSoftInputFromWindow(primaryMenu.getEditText().getWindowToken(), 0);
            if (extendMenuContainer.getVisibility() == View.VISIBLE) {
                extendMenuContainer.setVisibility(View.GONE);
                extendMenu.setVisibility(View.GONE);
            }
            if (emojiconMenu.getVisibility() == View.VISIBLE) {
                emojiconMenu.setVisibility(View.GONE);
            }
        }
        return false;
    }

    /**
     * Reads a pushed message from the "Chatbean" extra and appends it only when its sender equals
     * the open chat's partner; other messages, a missing extra or no open screen are ignored.
     */
    public void handleNewMessage(Intent intent) {

        if (instance == null){
            return;
        }
        String json = intent.getStringExtra("Chatbean");

        if (json != null) {
            ChatNotificationModel chatModel = JSON.parseObject(json, ChatNotificationModel.class);
            // Only the first file entry gets URLs: with filePath "a/" and fileName "p.jpg", imgUrl
            // becomes "a/p.jpg" and smallImgUrl "a/s/p.jpg".
            if (chatModel.getFileInfos() != null && chatModel.getFileInfos().size() > 0) {
                chatModel.getFileInfos().get(0).setImgUrl(chatModel.getFileInfos().get(0).getFilePath()
                        .concat(chatModel.getFileInfos().get(0).getFileName()));
                chatModel.getFileInfos().get(0).setSmallImgUrl(chatModel.getFileInfos().get(0).getFilePath()
                        .concat(new StringBuilder("s/").append(chatModel.getFileInfos().get(0).getFileName()).toString()));
            }
            if (chatModel.getSenderNo().equals(instance.senderNo)) {
                ZlwChat chatMsg = new ZlwChat();
                chatMsg.setChatGroupId(chatModel.getChatGroupId());
                chatMsg.setMsgContent(chatModel.getMsgBody());
                chatMsg.setReceiverUserNo(chatModel.getReceiverNo());
                chatMsg.setReceiverName(chatModel.getReceiverName());
                chatMsg.setSenderUserNo(chatModel.getSenderNo());
                chatMsg.setSenderName(chatModel.getSenderName());
                chatMsg.setCreateDate(chatModel.getCreateDate());
                chatMsg.setFileInfos(chatModel.getFileInfos());
                chatMsg.setMsgType(chatModel.getMsgType());
                chatMsg.setAffixGroupNo(chatModel.getAffixeGroupNo());
                chatMsg.setSpeechDuration(chatModel.getSpeechDuration());
                chatMsg.setSenderPortraitPath(chatModel.getSenderPortraitPath());

                // A chat with no history yet has no adapter: one is built on the empty list, as
                // sendChat does, so the first message received is shown.
                if (adapter == null) {
                    adapter = new ChatMessageAdapter(ChatForGrouponActivity.this, CommonUtil.reverseZlwChats(chats));
                    msgListView.setAdapter(adapter);
                }
                // addGroupChat is used here, while sendChat uses addChat for the user's own
                // messages.
                adapter.addGroupChat(chatMsg);
                setResult(RESULT_OK);
                instance.msgListView.setSelection(adapter.getCount() - 1);
            }
        }
    }

    /**
     * Closes both panels and their container and resets the primary input menu.
     */
    public void hideMenus() {
        extendMenu.setVisibility(View.GONE);
        emojiconMenu.setVisibility(View.GONE);
        extendMenuContainer.setVisibility(View.GONE);
        primaryMenu.reset();
    }

}
