/*
 * Binds the comment list under a contribution: sender, time, praise count, text, reply count,
 * praise icon, portrait and nested second-level replies, which are built by cloning the row's
 * template views. Deletion starts at DeleteClickListener, goes through the DeleteConfirmListener
 * dialog button, and reaches deleteMessage. On success it informs the registered listener and
 * removes the row. Praising runs through praiseMessage. The praisingMessages set is filled by the
 * click handler and emptied by the request callback, which keeps one request pending per comment.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeSecondCommentActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.pubModel.pub.CloneLayout;
import com.valnovo.fujinfamily.pubModel.pub.CloneView;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContributeCommentAdapter extends BaseQuickAdapter<ContMessage> {

    /**
     * Set by the host through setDeleteListener and called only after the server reports a
     * successful delete; it may stay null, in which case deletion still updates the list.
     */
    private OnMessageDeletedListener deleteListener;

    // Comments whose praise request has been sent and not yet answered.
    private final Set<ContMessage> praisingMessages = new HashSet<>();

    /**
     * The Activity becomes mContext; the reply-count click casts mContext to FragmentActivity, so
     * the activity passed in must be one.
     */
    public ContributeCommentAdapter(Activity context, List<ContMessage> data) {
        super(R.layout.es_contribute_comment_item, data);
        mContext = context;
    }


    @Override
    public List<ContMessage> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder helper, final ContMessage contMessage) {
        // The logged-in user's employee number is read on every bind and later compared with the
        // comment's sender to decide whether deletion is offered.
        final String empNo = UserSession.loadLoginUser(mContext).getEmpNo();
        final TextView numberTV = helper.getView(R.id.comment_user_name);
        RoundedImageView photoTV = helper.getView(R.id.comment_user_head_image);
        final TextView timeTV = helper.getView(R.id.comment_date);
        final TextView praiseCountTV = helper.getView(R.id.article_praise_count);
        final ImageView praiseView = helper.getView(R.id.article_praise_image);
        TextView detailTV = helper.getView(R.id.comment_content);
        TextView deleteTV = helper.getView(R.id.comment_del);
        TextView replyCountTV = helper.getView(R.id.comment_reply_count);
        final TextView contentUserName = helper.getView(R.id.comment_reply_user);
        final TextView secondContent = helper.getView(R.id.comment_reply_content);
        final LinearLayout secondLayout = helper.getView(R.id.comment_reply_layout);
        final LinearLayout praiseLayout = helper.getView(R.id.article_praise_layout);
        LinearLayout commentSecondLayout = helper.getView(R.id.comment_reply_root_layout);
        // Creation dates are shown to the minute, as year-month-day then hour:minute.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        numberTV.setText(contMessage.getSenderName());
        timeTV.setText(dateFormat.format(contMessage.getCreateDate()));
        praiseCountTV.setText(contMessage.getPriseNum() + "");
        detailTV.setText(contMessage.getMsgContent());
        replyCountTV.setText(contMessage.getContSecondNum() + "條回覆");
        replyCountTV.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole comment is serialised with fastjson and passed as "jsonStr"; it is
                // started for a result with request code 0X112, so the host activity's
                // onActivityResult receives the outcome.
                String commentJson = JSON.toJSONString(contMessage);
                Intent intent = new Intent(mContext, ContributeSecondCommentActivity.class);
                intent.putExtra("jsonStr", commentJson);
                ((FragmentActivity) mContext).startActivityForResult(intent, 0X112);
            }
        });
        // Only the flag "Y" shows the filled icon; any other value, including null, shows the
        // outline icon.
        if ("Y".equals(contMessage.getIsContPraise())) {
            praiseView.setImageResource(R.drawable.link_zan_filled);
        } else {
            praiseView.setImageResource(R.drawable.link_zan);
        }
        // The portrait is requested only for a non-null, non-empty path. Otherwise the view shows
        // the default portrait.
        if (contMessage.getPortraitPath() != null && !contMessage.getPortraitPath().equals("") ){
            Glide.with(mContext).load(Uri.parse(Urls.baseLoad.getValue() + contMessage.getPortraitPath())).error(R.drawable.link_personals)
                    .into(photoTV);
        } else {
            Glide.with(mContext).clear(photoTV);
            photoTV.setImageResource(R.drawable.link_personals);
        }
        // Only the comment's own sender sees the delete button; the listener keeps the holder
        // rather than a fixed position, so the position is read when deletion is confirmed.
        if (empNo.equals(contMessage.getSender())) {
            deleteTV.setVisibility(View.VISIBLE);
            deleteTV.setOnClickListener(new DeleteClickListener(this, contMessage, helper));
        } else {
            deleteTV.setVisibility(View.GONE);
        }

        /**
         *评论内容点赞
         * */
        praiseLayout.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // A praise request is sent only while the comment is not yet marked "Y"
                        // and no praise request for it is pending.
                        // The flag is set only after the server reports success.
                        if (!"Y".equals(contMessage.getIsContPraise()) && praisingMessages.add(contMessage)) {
                            praiseMessage(contMessage, praiseCountTV, praiseView);
                        }
                    }
                }
        );
        /*
         * 填充二級回覆
         * */
        if (contMessage.getContSecondMessage() == null || contMessage.getContSecondMessage().size() == 0) {
            commentSecondLayout.setVisibility(View.GONE);
        } else {
            commentSecondLayout.setVisibility(View.VISIBLE);
        }
        // A recycled row may still hold clones from an earlier comment, so the container is
        // emptied before rebuilding.
        commentSecondLayout.removeAllViews();
        if (contMessage.getContSecondMessage() != null) {
            for (ContMessage item : contMessage.getContSecondMessage()) {
                // For each reply, the template layout and its two text views are cloned; the
                // clones get the sender name plus a full-width colon and the reply text, and are
                // added to the container in list order.
                CloneView commentSecondCV = new CloneView(mContext);
                CloneLayout cloneLayout = new CloneLayout(mContext);
                LinearLayout commentSecond = cloneLayout.cloneLayout(secondLayout);
                TextView ReplyUserName = commentSecondCV.cloneView(contentUserName);
                ReplyUserName.setText(item.getSenderName() + "：");
                TextView ReplyImformation = commentSecondCV.cloneView(secondContent);
                ReplyImformation.setText(item.getMsgContent());
                commentSecond.addView(ReplyUserName);
                commentSecond.addView(ReplyImformation);
                commentSecond.setVisibility(View.VISIBLE);
                commentSecondLayout.addView(commentSecond);
            }
        }

    }


    public void setDeleteListener(OnMessageDeletedListener deleteListener) {
        this.deleteListener = deleteListener;
    }

    // Gives the dialog listeners of this package the adapter's context.
    Context getAdapterContext() {
        return mContext;
    }

    /**
     * Posts the comment's messageId with the user's token to the delete endpoint. On success it
     * notifies the delete listener, shows a toast, signals removal at the given position and then
     * removes the object from the data list. On failure nothing changes. The position is the
     * holder's layout position, so header rows count toward it.
     */
    final void deleteMessage(final ContMessage contMessage, final int position) {
        String userToken = CommonHttpUtil.getToken(mContext);
        String url = Urls.deleteContMessage.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, userToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    if (deleteListener != null) {
                        deleteListener.onMessageDeleted(contMessage);
                    }
                    Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                    ContributeCommentAdapter.this.notifyItemRemoved(position);
                    ContributeCommentAdapter.this.getData().remove(contMessage);
                }
            }
        });

        HttpJsonAsyncTask.launch(mContext, options);
    }

    /**
     * Posts the comment's messageId to the praise-count endpoint. On success, a count of 4 becomes
     * 5, the icon is filled, the text is refreshed and the flag becomes "Y", which makes later
     * clicks on this comment do nothing.
     */
    private void praiseMessage(final ContMessage contMessage, final TextView praiseCountTV, final ImageView praiseView) {
        String userToken = CommonHttpUtil.getToken(mContext);
        String url = Urls.updateContPriseNum.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", contMessage.getContMessageId());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, userToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // The pending mark is cleared before checking success, so a failed request lets
                // the user tap again.
                praisingMessages.remove(contMessage);
                if (success) {
                    contMessage.setPriseNum(contMessage.getPriseNum() + 1);
                    praiseView.setImageResource(R.drawable.link_zan_filled);
                    praiseCountTV.setText(contMessage.getPriseNum() + "");
                    contMessage.setIsContPraise("Y");
                }
            }
        });

        HttpJsonAsyncTask.launch(mContext, options);
    }

    /**
     * Implemented by the host to learn which comment the server deleted.
     */
    public interface OnMessageDeletedListener {
        void onMessageDeleted(ContMessage message);
    }
}
