/*
 * Renders chat conversation rows with an unread badge, the last message, a relative time, and the
 * name and portrait of the other party. The other party is chosen by comparing the signed-in user
 * number from UserSession with the message sender. If that lookup with the adapter context throws,
 * the same choice is repeated with MainActivity.instance as the context.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.ZlwChat;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.BadgeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 聊天消息适配器
 */
public class GrouponMsgChatAdapter extends BaseQuickAdapter {
    public GrouponMsgChatAdapter(Context context, List data) {
        super(R.layout.adapter_dating_aboutme_member, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object o) {
        ZlwChat zlwChat=(ZlwChat)o;
        final BadgeView badgeView = (BadgeView) helper.getView(R.id.chat_num);
        // INVISIBLE keeps the badge's space in the layout when the unread count is 0.
        if (zlwChat.getUnReadCount()==0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(zlwChat.getUnReadCount());
        }

        helper.setText(R.id.member_info, zlwChat.getMsgContent());
        helper.setText(R.id.member_name,zlwChat.getSenderName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        // Without a create date the time field is not set, so a recycled row keeps its earlier
        // text.
        if (zlwChat.getCreateDate() != null) {
            helper.setText(R.id.goin_date, DateUtil.formatRelativeDate((zlwChat.getCreateDate().getTime())));
        }
        try {
            // When the current user sent the message the row shows the receiver's name and
            // portrait, otherwise the sender's; the portrait URL is the base download URL with the
            // stored path appended, and errors fall back to the default chat image.
            if (UserSession.getUserNo2(mContext).equals(zlwChat.getSenderUserNo())) {
                helper.setText(R.id.member_name,zlwChat.getReceiverName());
                Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + zlwChat.getReceiverPortraitPath()).error(R.drawable.chat_defalt_img).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
            else {
                helper.setText(R.id.member_name,zlwChat.getSenderName());
                Glide.with(mContext).load(Urls.base.getBaseDownloadUrl() + zlwChat.getSenderPortraitPath()).error(R.drawable.chat_defalt_img).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
        } catch (Exception e) {
            // This fallback adds a null check on the user number before comparing; with no number
            // the sender is shown.
            if (!(UserSession.getUserNo2(MainActivity.instance)==null)&&UserSession.getUserNo2(MainActivity.instance).equals(zlwChat.getSenderUserNo())) {
                helper.setText(R.id.member_name,zlwChat.getReceiverName());
                Glide.with(MainActivity.instance).load(Urls.base.getBaseDownloadUrl() + zlwChat.getReceiverPortraitPath()).error(R.drawable.chat_defalt_img).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
            else {
                helper.setText(R.id.member_name,zlwChat.getSenderName());
                Glide.with(MainActivity.instance).load(Urls.base.getBaseDownloadUrl() + zlwChat.getSenderPortraitPath()).error(R.drawable.chat_defalt_img).into((ImageView) helper.getView(R.id.delivery_imgage_path));
            }
        }
    }
}
