/*
 * Binds comment messages to rows showing the sender's name, avatar, date, content and praise
 * count. It lets the user praise a comment and lets the author delete their own comments. Praise
 * taps go to praise, which first claims the comment in praisingMessages so a second tap does
 * nothing while its request is pending. It then updates the row and the model on success. Delete
 * taps open a confirm dialog through DeleteCommentListener, and its positive button reaches
 * deleteComment through DeleteCommentDialogListener.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.app.Activity;
import android.content.DialogInterface;
import android.net.Uri;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.bean.ContMessage;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class ContributeSecondCommentAdapter extends BaseQuickAdapter<ContMessage> {

    // Comments whose praise request has been sent and not yet answered.
    private final Set<ContMessage> praisingMessages = new HashSet<>();

    /**
     * Stores the activity as mContext, which the bindings, requests and dialogs all use.
     */
    public ContributeSecondCommentAdapter(Activity context, List<ContMessage> data) {
        super(R.layout.es_contribute_second_comment_item, data);
        this.mContext = context;
    }

    @Override
    public List<ContMessage> getData() {
        return super.getData();
    }

    @Override
    protected void convert(BaseViewHolder holder, final ContMessage item) {
        final TextView userName = holder.getView(R.id.comment_user_name);
        ImageView headImage = holder.getView(R.id.comment_user_head_image);
        TextView dateView = holder.getView(R.id.comment_date);
        final TextView praiseCount = holder.getView(R.id.article_praise_count);
        final ImageView praiseImage = holder.getView(R.id.article_praise_image);
        TextView contentView = holder.getView(R.id.comment_content);
        TextView delView = holder.getView(R.id.comment_del);
        // Binding requires a logged-in user, since getEmpNo is called on the session user without
        // a null check.
        String empNo = UserSession.loadLoginUser(mContext).getEmpNo();
        LinearLayout praiseLayout = holder.getView(R.id.article_praise_layout);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        userName.setText(item.getSenderName());
        // The create date is formatted without a null check, so every comment must carry one.
        dateView.setText(sdf.format(item.getCreateDate()));
        praiseCount.setText(item.getPriseNum() + "");
        contentView.setText(item.getMsgContent());
        if ("Y".equals(item.getIsContPraise()))
            praiseImage.setImageResource(R.drawable.link_zan_filled);
        else
            praiseImage.setImageResource(R.drawable.link_zan);
        // The avatar loads only when the portrait path is non-empty. A sync icon shows while it
        // loads, and link_personals shows if the load fails.
        if (item.getPortraitPath() != null && !item.getPortraitPath().equals("")) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(mContext).load(Uri.parse(item.getPortraitPath()))
                    .error(R.drawable.link_personals))
                    .placeholder(android.R.drawable.stat_notify_sync))
                    .into(headImage);
        }
        // Only the comment's sender, matched by employee number, gets the delete control.
        if (empNo.equals(item.getSender())) {
            delView.setVisibility(View.VISIBLE);
            delView.setOnClickListener(new DeleteCommentListener(this, item, holder));
        } else {
            delView.setVisibility(View.GONE);
        }
        praiseLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A comment already marked praised, or whose praise request is pending, ignores
                // further taps, so one user adds at most one praise per comment from this screen.
                if ("Y".equals(item.getIsContPraise()) || !praisingMessages.add(item)) return;
                praise(item, praiseCount, praiseImage);
            }
        });
    }

    /**
     * Posts the comment's messageId to raise its praise count. The callback first drops the
     * comment from the pending set whatever the outcome, so a failed request lets the user tap
     * again. On success, the captured icon and count views are updated and the model is changed to
     * match, so a later rebind shows the same state. For example, a count of 4 shows "5", the
     * model stores 5, and isContPraise becomes "Y".
     */
    private void praise(final ContMessage item, final TextView praiseCount, final ImageView praiseImage) {
        String token = CommonHttpUtil.getToken(mContext);
        String url = Urls.updateContPriseNum.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", item.getContMessageId());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean ifSuccess, String result, HttpJsonAsyncOptions tag) {
                        praisingMessages.remove(item);
                        if (ifSuccess) {
                            praiseImage.setImageResource(R.drawable.link_zan_filled);
                            praiseCount.setText(item.getPriseNum() + 1 + "");
                            item.setPriseNum(item.getPriseNum() + 1);
                            item.setIsContPraise("Y");
                        }
                    }
                });

        HttpJsonAsyncTask.launch(mContext, options);
    }

    /**
     * Posts the messageId with the session token. Only on success does it show a toast, notify the
     * removal at position and remove the item object, so a failed request keeps the comment. The
     * position comes from the holder's layout position when the dialog was confirmed.
     */
    final void deleteComment(final ContMessage item, final int position) {
        String token = CommonHttpUtil.getToken(mContext);
        String url = Urls.deleteContMessage.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("messageId", item.getContMessageId());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean ifSuccess, String result, HttpJsonAsyncOptions tag) {
                        if (ifSuccess) {
                            Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                            notifyItemRemoved(position);
                            getData().remove(item);
                        }
                    }
                });

        HttpJsonAsyncTask.launch(mContext, options);
    }

    /**
     * Carries the adapter, comment and holder so the confirm dialog's positive listener can start
     * the deletion. Cancelling runs an empty listener and deletes nothing.
     */
    static class DeleteCommentListener implements View.OnClickListener {

        final ContributeSecondCommentAdapter adapter;
        final ContMessage item;
        final BaseViewHolder baseViewHolder;

        DeleteCommentListener(ContributeSecondCommentAdapter adapter, ContMessage item, BaseViewHolder baseViewHolder) {
            this.adapter = adapter;
            this.item = item;
            this.baseViewHolder = baseViewHolder;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.mContext);
            builder.setTitle("您確定刪除此評論嗎？")
                    .setPositiveButton("確定", new DeleteCommentDialogListener(this))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }
}
