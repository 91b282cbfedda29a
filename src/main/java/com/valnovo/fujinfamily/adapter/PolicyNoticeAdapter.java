/*
 * Lists public notices as rows with a rounded thumbnail and a title. getView reuses the holder
 * kept in a recycled row's tag and loads the thumbnail from the base load URL followed by the
 * notice's small-image path, showing a placeholder if loading fails.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.util.List;

public class PolicyNoticeAdapter extends ArrayAdapter<PubNotice>{

	private Context context;
	/**
	 * Holds only the holder of the row currently being bound; each getView call replaces it, so
	 * its value means nothing between calls.
	 */
	private PolicyNoticeViewHolder holder;

	public PolicyNoticeAdapter(Context context, List<PubNotice> notices) {
		super(context, 0, notices);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			holder = new PolicyNoticeViewHolder();
			convertView = LayoutInflater.from(this.context).inflate(R.layout.item_notice_policy, null);

			holder.image = (RoundedImageView) convertView.findViewById(R.id.imageview);
			holder.titleView = (TextView) convertView.findViewById(R.id.noticetitle);

			convertView.setTag(holder);
		} else {
			holder = (PolicyNoticeViewHolder) convertView.getTag();
		}

		PubNotice notice = getItem(position);

		// Set the image.
		Glide.with(context)
				.load(Uri.parse(Urls.baseLoad.getValue() + notice.getSmallImgUrl()))
				.error(R.drawable.emptyimage_m)
				.into(holder.image);

		holder.titleView.setText(notice.getHtmlTitle());

		return convertView;
	}

	class PolicyNoticeViewHolder {
		public RoundedImageView image;
        public TextView titleView;
	}
}
