/*
 * Fills a product comment row with the author, a formatted date, a star rating, the text, a
 * portrait and a grid of attached images. Null fields fall back to empty text or a zero rating,
 * and the grid is hidden when the comment has no image list. Views are looked up through
 * ViewHolder on either a reused or a newly inflated row.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ImgInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WaresCommets;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WareCommentAdapter extends ArrayAdapter<WaresCommets> {
    public WareCommentAdapter(Context context, List<WaresCommets> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_comment, parent, false);
		}

        // Year, month and day joined by the Chinese characters 年, 月 and 日; a null date shows as
        // empty text.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.getDefault());

        WaresCommets commet = getItem(position);

        String name = commet.getUserNo();
        Date date1 = commet.getCreateDate();
        String date = date1 != null ? sdf.format(date1) : "";
        Float star = commet.getFiveStarGrade();
        String portrait = commet.getPortraitPath();
        String content = commet.getCommentContent();

        List<ImgInfo> imgs = commet.getImgInfos();

        ViewHolder holder = ViewHolder.get(convertView);
        ImageView mPortrait = (ImageView) holder.getView(R.id.ware_commet_img);
        TextView mName = (TextView) holder.getView(R.id.ware_comment_user_no);
        TextView mDate = (TextView) holder.getView(R.id.ware_comment_date);
        RatingBar mRatingBar = (RatingBar) holder.getView(R.id.ware_commet_ratingbar);
        TextView mContent = (TextView) holder.getView(R.id.ware_comment_content);
        GridView mGrid = (GridView) holder.getView(R.id.ware_commnet_grid);

        // The portrait path is appended to the base address, with a sync icon while loading and
        // the small empty image on error; a null path loads just the base address.
        Glide.with(getContext()).load(Uri.parse((Urls.baseLoad.getValue()).concat(portrait != null ? portrait : ""))).error(R.drawable.emptyimage_s)
                .placeholder(android.R.drawable.stat_notify_sync).into(mPortrait);
        mName.setText(name != null ? name : "");
        mDate.setText(date);
        mRatingBar.setRating(star != null ? star : 0);
        mContent.setText(content != null ? content : "");
        // The grid gets a new adapter on every bind, with an empty list when there are no images,
        // so a recycled row never shows the previous comment's pictures.
        List<String> list = new ArrayList<>();
        if (imgs != null) {
            mGrid.setVisibility(View.VISIBLE);
            // Image URLs are copied in their original order for the grid adapter.
            for (ImgInfo info : imgs) {
                list.add(info.getImgUrl());
            }
        } else {
            mGrid.setVisibility(View.GONE);
        }
        mGrid.setAdapter(new ImageUrlListAdapter(getContext(), list));
        return convertView;
    }

}
