package com.valnovo.fujinfamily.activity.chatrelative;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.chatmodle.SpanBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Rows of the dating private chat (ChatActivity), oldest first. Messages of the current user use
 * the "mine" layout, the others the other layout. serverChats is the caller's list in the server's
 * order (newest first); older pages are appended to it as they are loaded.
 */
public class ChatMessageAdapter extends BaseAdapter {

    private final Context context;
    private final List<DatingChatPrivate> chats;
    private final List<DatingChatPrivate> serverChats;
    private final LayoutInflater inflater;

    public ChatMessageAdapter(Context context, List<DatingChatPrivate> chats, List<DatingChatPrivate> serverChats) {
        this.context = context;
        this.chats = chats;
        this.serverChats = serverChats;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Older chats, newest first as the server sends them, go in front of the shown ones.
     */
    public void addChats(List<DatingChatPrivate> olderChats) {
        List<DatingChatPrivate> shown = new ArrayList<DatingChatPrivate>(chats);
        chats.clear();
        chats.addAll(CommonUtil.reverseDatingChats(olderChats));
        chats.addAll(shown);
        if (serverChats != null && serverChats != chats) {
            serverChats.addAll(olderChats);
        }
        notifyDataSetChanged();
    }

    /**
     * A new chat goes at the end.
     */
    public void addChat(DatingChatPrivate chat) {
        chats.add(chat);
        if (serverChats != null && serverChats != chats) {
            serverChats.add(0, chat);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return chats.size();
    }

    @Override
    public Object getItem(int position) {
        return chats.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isMine(chats.get(position)) ? 0 : 1;
    }

    private boolean isMine(DatingChatPrivate chat) {
        String userNo = UserSession.getUserNo2(context);
        return userNo != null && userNo.equals(chat.getSender());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        DatingChatPrivate chat = chats.get(position);
        boolean mine = isMine(chat);
        if (convertView == null) {
            convertView = inflater.inflate(mine ? R.layout.zf_chat_mine_text_message_item
                    : R.layout.zf_chat_other_audio_message_item, parent, false);
        }
        ImageView avatar = (ImageView) convertView.findViewById(R.id.icon);
        TextView dateText = (TextView) convertView.findViewById(R.id.datetime);
        TextView nameText = (TextView) convertView.findViewById(R.id.peoplename);
        TextView messageText = (TextView) convertView.findViewById(R.id.textView2);

        Date date = chat.getCreateDate();
        if (date != null) {
            long minutes = (System.currentTimeMillis() - date.getTime()) / (1000 * 60);
            if (minutes <= 1) {
                dateText.setText("剛剛");
            } else if (minutes < 60) {
                dateText.setText(minutes + "分鐘前");
            } else {
                dateText.setText(new SimpleDateFormat("MM月dd日 HH:mm:ss", Locale.CHINA).format(date));
            }
            dateText.setVisibility(View.VISIBLE);
        } else {
            dateText.setVisibility(View.GONE);
        }
        if (mine) {
            nameText.setVisibility(View.GONE);
        } else {
            nameText.setVisibility(View.VISIBLE);
            nameText.setText(chat.getSenderName() == null ? "" : chat.getSenderName());
        }
        messageText.setText(chat.getMsgContent() == null ? ""
                : SpanBuilder.buildSpannable(context, chat.getMsgContent()), TextView.BufferType.SPANNABLE);
        Glide.with(context).load(Uri.parse(Urls.imagePath.getRealValue() + chat.getPortraitPath()))
                .error(R.drawable.chat_defalt_img).into(avatar);
        return convertView;
    }
}
