package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.datingbean.DatingChatPrivate;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.view.BadgeView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 交友聊天消息适配器
 */
public class DatingMsgChatAdapter extends BaseQuickAdapter {
    /**
     * One row per conversation. Every item must be a DatingChatPrivate.
     */
    public DatingMsgChatAdapter(Context context, List data) {
        super(R.layout.adapter_dating_aboutme_member, data);
        this.mContext=context;
    }

    @Override
    protected void convert(BaseViewHolder helper, final Object o) {
        DatingChatPrivate datingChatPrivate=(DatingChatPrivate)o;
        final BadgeView badgeView = (BadgeView) helper.getView(R.id.chat_num);
        // The badge is hidden for a null or zero count. INVISIBLE keeps its space so rows stay
        // aligned.
        if (datingChatPrivate.getChartCount()==null||datingChatPrivate.getChartCount()==0) {
            badgeView.setVisibility(View.INVISIBLE);
        } else {
            badgeView.setVisibility(View.VISIBLE);
            badgeView.setBadgeCount(datingChatPrivate.getChartCount());
        }

        // chartPrivateList must be non-empty. The text comes from its first entry, but the date
        // uses the last entry's time, and only when the first entry's date is non-null.
        helper.setText(R.id.member_info,datingChatPrivate.getChartPrivateList().get(0).getMsgContent());
        helper.setText(R.id.member_name,datingChatPrivate.getSender() +"-"+datingChatPrivate.getSenderName());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.CHINA);
        if (datingChatPrivate.getChartPrivateList().get(0).getCreateDate() != null) {
            helper.setText(R.id.goin_date, DateUtil.formatRelativeDate((datingChatPrivate.getChartPrivateList().get(datingChatPrivate.getChartPrivateList().size()-1).getCreateDate().getTime())));
        }

        // Sex "0" picks user_female_large and any other value picks user_male_large. The URL is
        // imagePath's real value plus portraitPath.
        if ("0".equals(datingChatPrivate.getSenderSex())) {
            com.bumptech.glide.request.RequestOptions myOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
            com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(mContext).asDrawable();
            requestBuilder.load(Urls.imagePath.getRealValue()+datingChatPrivate.getPortraitPath());
            ((com.bumptech.glide.RequestBuilder) requestBuilder.error(R.drawable.user_female_large)).into(((ImageView)helper.getView(R.id.delivery_imgage_path)));
        } else {
            com.bumptech.glide.request.RequestOptions myOptions = new com.bumptech.glide.request.RequestOptions().centerCrop();
            com.bumptech.glide.RequestBuilder requestBuilder = Glide.with(mContext).asDrawable();
            requestBuilder.load(Urls.imagePath.getRealValue()+datingChatPrivate.getPortraitPath());
            ((com.bumptech.glide.RequestBuilder) requestBuilder.error(R.drawable.user_male_large)).into(((ImageView)helper.getView(R.id.delivery_imgage_path)));
        }
    }
}
