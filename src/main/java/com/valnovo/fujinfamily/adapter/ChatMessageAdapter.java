/*
 * Feeds a ListView of chat messages held in a caller-supplied list, building one row per ZlwChat.
 * getView picks a row layout by comparing the sender number with the logged-in user number from
 * UserSession. It caches the row's widgets in a ChatTextViewHolder, then shows the text, image or
 * voice part according to message type "A", "B" or "C". The click and long-click listeners created
 * here each receive the adapter and the chat. prependChats, addChat and addGroupChat change the
 * shared list and call notifyDataSetChanged; addGroupChat and markMsgRead also launch
 * HttpJsonAsyncTask POST requests carrying the session token.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.Spannable;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.ImageZoomViewActivity;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.chatmodle.SpanBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * Keeps the list it was given, not a copy, so prependChats and addChat change the caller's list
 * too.
 */
public class ChatMessageAdapter extends BaseAdapter {
    static {
        Pattern.compile("\\[(\\S+?)\\]");
    }
    private List<ZlwChat> chats;
    private LayoutInflater inflater;
    Context context;
    /**
     * Built with the no-argument constructor, so it is bound to the Looper of the thread that
     * creates the adapter.
     */
    Handler handler = new Handler();
    private int maxBubbleWidth;
    private int minBubbleWidth;
    /**
     * Refreshed from UserSession in getItemViewType and when getView inflates a new row; recycled
     * rows compare against whatever value was stored last.
     */
    String currentUserNo;
    ClipboardManager clipboardManager;
    static class ChatViewHolder {
        ImageView avatar,unreadIcon;
        TextView dateText,nameText,voiceLengthText;
        RelativeLayout textBubbleLayout,imageLayout,voiceLayout,bubbleLayout;
        ProgressBar progressBar;
        ImageView imageView,voiceIcon;
    }
    /**
     * Every row uses this subclass, and getView casts each holder to it, so both row layouts must
     * contain every id that bindViews looks up.
     */
    private static class ChatTextViewHolder extends ChatViewHolder{
        TextView messageText;
        ImageView previewImage;
    }
    public ChatMessageAdapter(Context context,List chats){
        this.context = context;
        this.chats = chats;
        inflater = LayoutInflater.from(context);
        //设置聊天内容最长为屏幕的宽度的70%，最短是15%
        WindowManager wm = (WindowManager) this.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics displaymetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displaymetrics);
        // Both widths are in pixels. For example, a display 1080 px wide gives a maximum of 756
        // and a minimum of 162.
        maxBubbleWidth = (int) (0.7f*displaymetrics.widthPixels);
        minBubbleWidth = (int) (0.15f*displaymetrics.widthPixels);
    }

    /**
     * Builds a list dialog from the adapter's context, and a CopyDialogClickListener given the
     * adapter and text handles the chosen item. It creates and shows a dialog, so it must be
     * called on the UI thread.
     */
    static void showItemsDialog(ChatMessageAdapter adapter, String[] items, String text, ZlwChat chat) {
        AlertDialog.Builder builder = new AlertDialog.Builder(adapter.context);
        builder.setItems(items, new CopyDialogClickListener(adapter, text));
        builder.create().show();
    }

    /**
     * The current chats are copied first because clear empties the shared list in place. The
     * incoming batch, passed through CommonUtil.reverseZlwChats, goes ahead of the old chats,
     * whose order is kept.
     */
    public void prependChats(List<ZlwChat> chats) {
        List<ZlwChat> newChats = new ArrayList<>();
        newChats.addAll(this.chats);
        this.chats.clear();
        this.chats.addAll(CommonUtil.reverseZlwChats(chats));
        this.chats.addAll(newChats);
        notifyDataSetChanged();
    }

    @Override
    public int getCount(){
        return this.chats.size();
    }
    @Override
    public Object getItem(int position){
        return this.chats.get(position);
    }
    @Override
    public long getItemId(int position){
        return position;
    }

    /**
     * ListView keeps one recycle pool per view type, and every type returned by getItemViewType
     * must be below this count.
     */
    @Override
    public int getViewTypeCount(){ return 9; }
    @Override
    public int getItemViewType(int position){
        // Returns -1 for positions past the end or when the lookup throws. Android treats -1 as
        // the type to ignore, so those rows are not recycled.
        try{
            if(position >= chats.size()){ return -1;}

            ZlwChat chat = chats.get(position);
            currentUserNo=UserSession.getUserNo2(context);
            // Own messages get type 0 and others' get type 3, so a recycled convertView always
            // comes from the matching sender layout; getView relies on this when it reuses the
            // holder without inflating again.
            return currentUserNo.equals(chat.getSenderUserNo())?0:3;
        }catch (Exception e){
            Log.e("fff",e.getMessage());
            return -1;
        }
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        clipboardManager = (ClipboardManager)context.getSystemService(Context.CLIPBOARD_SERVICE);
        final ZlwChat chat = this.chats.get(position);
        ChatViewHolder holder;
        if (convertView == null && inflater != null) {
            currentUserNo=UserSession.getUserNo2(context);
            if(currentUserNo.equals(chats.get(position).getSenderUserNo())){
                convertView = inflater.inflate(R.layout.zf_chat_mine_text_message_item, parent, false);
                holder = new ChatTextViewHolder();
            }else{
                // Messages from others use the audio layout for all three message types.
                convertView = inflater.inflate(R.layout.zf_chat_other_audio_message_item, parent, false);
                holder = new ChatTextViewHolder();
            }
            convertView.setTag(holder);
            this.bindViews((ChatTextViewHolder) holder, convertView);
        }else{
            holder = (ChatViewHolder) convertView.getTag();
        }

        ChatTextViewHolder textViewHolder = (ChatTextViewHolder) holder;

        // 显示时间，一小时内显示相对时间
        Date date = chat.getCreateDate();
        long currentTimeStamp = System.currentTimeMillis();
        SimpleDateFormat simpleDateForm = new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA);
        if(null!= date){
            // Counts whole minutes since sending. 0 or 1 minute, or a future date, shows "剛剛"; 45
            // minutes shows "45分鐘前"; 90 minutes shows the formatted month, day and time.
            long timeSub = (currentTimeStamp-date.getTime())/(1000*60);
            if(timeSub<=1){
                textViewHolder.dateText.setText("剛剛");
            }else if(timeSub>1&&timeSub<60){
                textViewHolder.dateText.setText((int)timeSub + "分鐘前");
            }else{
                textViewHolder.dateText.setText(simpleDateForm.format(date));
            }
        }
        textViewHolder.dateText.setVisibility(View.VISIBLE);
        textViewHolder.progressBar.setVisibility(View.GONE);
        textViewHolder.progressBar.setProgress(50);
        Glide.with(context)
                .load(Uri.parse(Urls.imagePath.getRealValue()+chat.getSenderPortraitPath()))
                .error(R.drawable.chat_defalt_img)
                .into(textViewHolder.avatar);
        if(currentUserNo.equals(chat.getSenderUserNo())){
            textViewHolder.nameText.setVisibility(View.GONE);
        }else{
            textViewHolder.nameText.setVisibility(View.VISIBLE);
            // Chooses the name format by screen: inside ChatForGrouponActivity only the name is
            // shown, and anywhere else the cast fails, so the number is shown before the name.
            try{
                ChatForGrouponActivity activity = (ChatForGrouponActivity) context;
                textViewHolder.nameText.setText(chat.getSenderName());
            }catch (ClassCastException e){
                textViewHolder.nameText.setText(chat.getSenderUserNo() + " - " + chat.getSenderName());
            }
        }
        // Listeners are set again on every call so that a recycled row acts on its current chat
        // and not on the one it showed before.
        textViewHolder.imageView.setOnClickListener(new ChatImageClickListener(this,chat));
        textViewHolder.voiceIcon.setOnClickListener(new VoicePlayClickListener(this,chat,textViewHolder));


        //////////////////////////////////////////////////////////////////
        //如果是文本信息
        String msgType = chat.getMsgType()!=null ? chat.getMsgType() : "A";
        if("A".equals(msgType)){
            textViewHolder.textBubbleLayout.setVisibility(View.VISIBLE);
            textViewHolder.imageLayout.setVisibility(View.GONE);
            textViewHolder.voiceLayout.setVisibility(View.GONE);

            if(chat.getMsgContent()!=null){
                final Spannable span = SpanBuilder.buildSpannable(context,chat.getMsgContent());
                textViewHolder.messageText.setText(span, TextView.BufferType.SPANNABLE);
            }
        }
        //图片信息
        else if("B".equals(msgType)){
            textViewHolder.textBubbleLayout.setVisibility(View.GONE);
            textViewHolder.imageLayout.setVisibility(View.VISIBLE);
            textViewHolder.voiceLayout.setVisibility(View.GONE);

            if(chat.getFileInfos()!=null && !chat.getFileInfos().isEmpty()){
                String smallImageUrl = Urls.imagePath.getRealValue().concat(chat.getFileInfos().get(0).getSmallImgUrl());
                Glide.with(context).load(smallImageUrl).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(textViewHolder.imageView);
            }

        }
        //音频信息
        else if("C".equals(msgType)){
            textViewHolder.textBubbleLayout.setVisibility(View.GONE);
            textViewHolder.imageLayout.setVisibility(View.GONE);
            textViewHolder.voiceLayout.setVisibility(View.VISIBLE);

            int speechNum = chat.getSpeechDuration();

            if(speechNum>0){
                textViewHolder.voiceLengthText.setText(speechNum + "\"");
                textViewHolder.voiceLengthText.setVisibility(View.VISIBLE);
            }else{
                textViewHolder.voiceLengthText.setVisibility(View.INVISIBLE);
            }

            ViewGroup.LayoutParams lParams = textViewHolder.bubbleLayout.getLayoutParams();
            // The width grows linearly up to 60 seconds of speech and is capped at the maximum.
            // With max 756 and min 162, 30 seconds gives 378 + 162 = 540 px, and anything over
            // about 47 seconds gives 756.
            lParams.width = Math.min((int)(maxBubbleWidth/60f*speechNum + minBubbleWidth), maxBubbleWidth);

            if(currentUserNo.equals(chat.getSenderUserNo())){
                textViewHolder.unreadIcon.setVisibility(View.GONE);
            }else{
                // The unread marker appears only on others' voice messages whose read flag is not
                // "Y".
                if("Y".equals(chat.getIsRead())){
                    textViewHolder.unreadIcon.setVisibility(View.GONE);
                }else{
                    textViewHolder.unreadIcon.setVisibility(View.VISIBLE);
                }
            }
        }

        // Runs for every message type, so the hidden messageText of image and voice rows also
        // carries the parsed content.
        if(chat.getMsgContent()!=null){
            final Spannable span = SpanBuilder.buildSpannable(context,chat.getMsgContent());
            textViewHolder.messageText.setText(span, TextView.BufferType.SPANNABLE);
        }

        //设置复制长按事件
        textViewHolder.messageText.setOnLongClickListener(new ChatLongClickListener(this, chat));


        return convertView;
    }

    /**
     * Runs once per inflated row and stores each widget in the holder, so later getView calls on
     * the recycled view skip findViewById.
     */
    private void bindViews(ChatTextViewHolder holder, View convertView) {
        holder.avatar = (ImageView) convertView.findViewById(R.id.icon);
        holder.dateText = (TextView) convertView.findViewById(R.id.datetime);
        holder.textBubbleLayout = (RelativeLayout) convertView.findViewById(R.id.relativeLayout1);
        holder.progressBar = (ProgressBar) convertView.findViewById(R.id.progressBar1);
        holder.nameText = (TextView) convertView.findViewById(R.id.peoplename);

        holder.imageView = (ImageView)convertView.findViewById(R.id.image);
        holder.voiceLayout = (RelativeLayout)convertView.findViewById(R.id.voice_relative);
        holder.imageLayout = (RelativeLayout)convertView.findViewById(R.id.relativeLayouttu);
        holder.bubbleLayout = (RelativeLayout) convertView.findViewById(R.id.bubble);
        holder.voiceIcon = (ImageView)convertView.findViewById(R.id.iv_voice);
        holder.voiceLengthText = (TextView)convertView.findViewById(R.id.tv_length);
        holder.unreadIcon = (ImageView)convertView.findViewById(R.id.iv_unread_voice);

        holder.messageText = (TextView) convertView.findViewById(R.id.textView2);

        // Looked up by the same id as imageView.
        holder.previewImage = (ImageView)convertView.findViewById(R.id.image);
        holder.previewImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts ImageZoomViewActivity with a one-element URL array and page index 0,
                // using the ImageZoomViewFragment extra keys.
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        String urls[] = {Urls.server("http://images.example/download/film/2017-06-05T093517158.jpg")};
                        Intent intent = new Intent(context, ImageZoomViewActivity.class);
                        intent.putExtra("ImageZoomViewFragment.IMG_URLS", urls);
                        intent.putExtra("ImageZoomViewFragment.PAGE_IDX", 0);
                        context.startActivity(intent);
                    }
                });
            }
        });
    }


    /**
     * Appends at the end of the list, after any chats added by prependChats.
     */
    public void addChat(ZlwChat chat){
        chats.add(chat);
        notifyDataSetChanged();
    }

    // 如果是群聊界面添加的聊天
    public void addGroupChat(ZlwChat chat){
        // Appends when the list is still empty or its first chat belongs to the same group. It
        // then posts the group id to the group message state endpoint.
        if (chats != null && (chats.size() == 0 || chats.get(0).getChatGroupId().equals(chat.getChatGroupId()))) {
            chats.add(chat);
            notifyDataSetChanged();

            Long chatGroupId = chat.getChatGroupId();
            RequestType requestType = RequestType.POST;
            String url = Urls.updateGroupChatPrivateMsgStateForGrounp.getValue();
            String accessToken = CommonHttpUtil.getToken(context);
            Map<String,Object> params = new HashMap<>();
            params.put("groupId",chatGroupId);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType,url,params,null,accessToken,new EmptyOptionsCallback(this));
            // The result goes to an EmptyOptionsCallback given this adapter; the chat is already
            // shown before the request finishes.
            HttpJsonAsyncTask.launch(context,options);
        }
    }

    /**
     * Asks the server to mark one message as read. The icon is hidden only when the callback
     * reports success, so after a failure the message still shows as unread.
     */
    public void markMsgRead(final Long msgId, final ImageView icon){
        RequestType requestType = RequestType.POST;
        String url = Urls.updatePrivateChatMsgReadById.getValue();
        String accessToken = CommonHttpUtil.getToken(context);
        Map<String,Object> params = new HashMap<>();
        params.put("msgId",msgId);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(requestType,url,params,null,accessToken,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback(){

                    @Override
                    public void callback(boolean success, String returnMsg, HttpJsonAsyncOptions options) {
                        if(success){
                            if(icon!=null){
                                icon.setVisibility(View.GONE);
                            }
                        }
                    }
                });

        HttpJsonAsyncTask.launch(context, options);
    }
}
