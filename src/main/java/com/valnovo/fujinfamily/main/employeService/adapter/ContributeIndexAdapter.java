/*
 * Binds each ContributeUserInfo to an es_contribute_mine_item row, showing its date, title,
 * subject, counts, status text and an optional thumbnail. It also decides which actions the row
 * offers from the logged-in employee's ownership of the item and its status code. Owned items with
 * status "0" or "X" get a delete button. Its tap opens a confirmation dialog through
 * DeleteConfirmListener, and the positive button goes through DeleteConfirmDialogListener back
 * into deleteContribute. Row and comment taps serialize the item to JSON under "jsonStr" and start
 * an activity for result with request code 306, so mContext must be a FragmentActivity.
 */
package com.valnovo.fujinfamily.main.employeService.adapter;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentActivity;

import com.alibaba.fastjson.JSON;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.FileInfo;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeCommentActivity;
import com.valnovo.fujinfamily.main.employeService.activity.ContributeMainTextActivity;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.HashMap;
import java.util.List;

public class ContributeIndexAdapter extends BaseQuickAdapter<ContributeUserInfo> {

    public ContributeIndexAdapter(List<ContributeUserInfo> data) {
        super(R.layout.es_contribute_mine_item, data);
    }

    /**
     * Posts the item's userContributeId as "keyword" along with the session token. Only on success
     * does it show a toast, notify the removal at position and remove the item object from the
     * data list, so a failed request leaves the row in place. The position is the holder's layout
     * position, read when the dialog's confirm button was tapped.
     */
    final void deleteContribute(final ContributeUserInfo contributeUserInfo, final int position) {
        String token = CommonHttpUtil.getToken(mContext);
        String url = Urls.delContributeInfo.getValue();
        HashMap<String, Object> params = new HashMap<>();
        params.put("keyword", contributeUserInfo.getUserContributeId());

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(RequestType.POST, url, params, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean ifSuccess, String result, HttpJsonAsyncOptions tag) {
                        if (ifSuccess) {
                            Toast.makeText(mContext, "刪除成功", Toast.LENGTH_SHORT).show();
                            notifyItemRemoved(position);
                            getData().remove(contributeUserInfo);
                        }
                    }
                });

        HttpJsonAsyncTask.launch(mContext, options);
    }

    @Override
    public List<ContributeUserInfo> getData() {
        return super.getData();
    }

    @Override
    protected void convert(final BaseViewHolder baseViewHolder, final ContributeUserInfo item) {
        TextView publishDate = baseViewHolder.getView(R.id.publish_date);
        TextView articleTitle = baseViewHolder.getView(R.id.article_title);
        TextView articleSubject = baseViewHolder.getView(R.id.article_subject);
        TextView articleCommentCount = baseViewHolder.getView(R.id.article_comment_count);
        TextView articleBrowseCount = baseViewHolder.getView(R.id.article_browse_count);
        ImageView articleChoice = baseViewHolder.getView(R.id.article_choice);
        RoundedImageView articlePicture = baseViewHolder.getView(R.id.article_picture);
        // Views are recycled, so the shape and scale type are set again on every bind instead of
        // once.
        articlePicture.setOval(false);
        articlePicture.setScaleType(ImageView.ScaleType.FIT_XY);
        ImageButton articleDel = baseViewHolder.getView(R.id.article_del);
        TextView articleState = baseViewHolder.getView(R.id.article_state);
        LinearLayout intoButton = baseViewHolder.getView(R.id.into_button);
        LinearLayout articleCommentCountLayout = baseViewHolder.getView(R.id.article_comment_count_layout);
        LinearLayout articleCommentLayout = baseViewHolder.getView(R.id.article_comment_layout);
        // A new formatter is built on every bind. A null create date clears publish_date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        if (item.getCreateDate() != null)
            publishDate.setText(sdf.format(item.getCreateDate()));
        else
            publishDate.setText("");
        articleTitle.setText(item.getContributeName());
        articleSubject.setText(item.getContributeSubject());
        // Appending an empty string turns the count into text, so setText receives a CharSequence
        // and the count is not read as a resource id.
        articleCommentCount.setText(item.getUserContNum() + "");
        articleBrowseCount.setText(item.getScanNum() + "");
        articleState.setText(item.getStatusDesc());
        // Only the first attached file becomes the thumbnail. Its URL is the image root from
        // Urls.imagePath, then the file path, a slash and the file name. A failed load shows
        // emptyimage_s.
        if (item.getFileInfoList() != null && item.getFileInfoList().size() > 0) {
            FileInfo file = item.getFileInfoList().get(0);
            String smallImagePath = Urls.imagePath.getRealValue() + file.getFilePath() + "/" + file.getFileName();
            ((com.bumptech.glide.RequestBuilder) Glide.with(mContext).load(Uri.parse(smallImagePath)).error(R.drawable.emptyimage_s)).into(articlePicture);
            // The thumbnail box is four by three units of 30 dp, which is 120 by 90 dp. For
            // example, if dp2Pix returns 60, the box becomes 240 by 180 pixels.
            int load = com.bumptech.glide.load.AppUtil.dp2Pix(mContext, 30.0F);
            ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
            layoutParams.width = (load) * 4;
            layoutParams.height = load * 3;
            articlePicture.setVisibility(View.VISIBLE);
            articlePicture.setLayoutParams(layoutParams);
        } else {
            // A recycled row may have held a thumbnail, so the view is hidden and its size is
            // zeroed, stopping it from reserving space.
            articlePicture.setVisibility(View.GONE);
            ViewGroup.LayoutParams layoutParams = articlePicture.getLayoutParams();
            layoutParams.width = 0;
            layoutParams.height = 0;
            articlePicture.setLayoutParams(layoutParams);
        }
        // The excellent flag "Y" only controls the choice badge. Delete is hidden in both cases
        // here, and the owner branch below may show it again.
        if ("Y".equals(item.getIsExcellent())) {
            articleChoice.setVisibility(View.VISIBLE);
            articleDel.setVisibility(View.GONE);
        } else {
            articleChoice.setVisibility(View.GONE);
            articleDel.setVisibility(View.GONE);
        }
        // With no logged-in user the method stops here, so none of the ownership checks or click
        // listeners below are applied on this bind.
        if (UserSession.loadLoginUser(mContext) == null) {
            return;
        }

        // The owner may delete items with status "0" or "X". The text opens, but the comment
        // listener is cleared here, and the state text replaces the comment count.
        if (item.getEmpNo().equals(UserSession.loadLoginUser(mContext).getEmpNo())
                && ("0".equals(item.getStatus()) || "X".equals(item.getStatus()))) {
            articleChoice.setVisibility(View.GONE);
            articleDel.setVisibility(View.VISIBLE);
            articleDel.setOnClickListener(new DeleteConfirmListener(this, item, baseViewHolder));
            articleCommentLayout.setOnClickListener(null);
            intoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row's current layout position is stored on the item before serializing,
                    // so the JSON passed under "jsonStr" carries it. If mContext is not a
                    // FragmentActivity, the cast throws.
                    item.setRowCount(baseViewHolder.getLayoutPosition());
                    String json = JSON.toJSONString(item);
                    Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                    intent.putExtra("jsonStr", json);
                    ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                }
            });
            articleCommentCountLayout.setVisibility(View.GONE);
            articleState.setVisibility(View.VISIBLE);
        } else if (item.getEmpNo().equals(UserSession.loadLoginUser(mContext).getEmpNo()) && "S".equals(item.getStatus())) {
            articleChoice.setVisibility(View.GONE);
            intoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setRowCount(baseViewHolder.getLayoutPosition());
                    String json = JSON.toJSONString(item);
                    Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                    intent.putExtra("jsonStr", json);
                    ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                }
            });
            articleCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setRowCount(baseViewHolder.getLayoutPosition());
                    String json = JSON.toJSONString(item);
                    Intent intent = new Intent(mContext, ContributeCommentActivity.class);
                    intent.putExtra("jsonStr", json);
                    ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                }
            });
            articleCommentCountLayout.setVisibility(View.GONE);
            articleState.setVisibility(View.VISIBLE);
        } else {
            intoButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setRowCount(baseViewHolder.getLayoutPosition());
                    String json = JSON.toJSONString(item);
                    Intent intent = new Intent(mContext, ContributeMainTextActivity.class);
                    intent.putExtra("jsonStr", json);
                    ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                }
            });
            articleCommentLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    item.setRowCount(baseViewHolder.getLayoutPosition());
                    String json = JSON.toJSONString(item);
                    Intent intent = new Intent(mContext, ContributeCommentActivity.class);
                    intent.putExtra("jsonStr", json);
                    ((FragmentActivity) mContext).startActivityForResult(intent, 306);
                }
            });
            articleCommentCountLayout.setVisibility(View.VISIBLE);
            articleState.setVisibility(View.GONE);
        }
    }

    /**
     * Holds the adapter, item and holder so the confirm dialog's positive listener can reach them
     * later. The negative button has an empty listener, so the dialog simply closes and nothing is
     * deleted.
     */
    static class DeleteConfirmListener implements View.OnClickListener {

        final ContributeIndexAdapter adapter;
        final ContributeUserInfo item;
        final BaseViewHolder baseViewHolder;

        DeleteConfirmListener(ContributeIndexAdapter adapter, ContributeUserInfo item, BaseViewHolder baseViewHolder) {
            this.adapter = adapter;
            this.item = item;
            this.baseViewHolder = baseViewHolder;
        }

        @Override
        public void onClick(View v) {
            AlertDialog.Builder builder = new AlertDialog.Builder(adapter.mContext);
            builder.setTitle("您確定刪除此作品嗎？")
                    .setPositiveButton("確定", new DeleteConfirmDialogListener(this))
                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                        }
                    }).show();
        }
    }
}
