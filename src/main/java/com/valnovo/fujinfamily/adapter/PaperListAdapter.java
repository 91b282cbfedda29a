/*
 * Renders each paper header as a row. The row shows an optional thumbnail, a title led by a
 * coloured real-name or anonymous tag, the target, a participation count, start and end dates, and
 * a status icon. While drawing, it moves the item's own dates to day bounds and writes status "0",
 * "1" or "2" back into the item. So getPaperHeads returns statuses only for rows drawn so far.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaperListAdapter extends ArrayAdapter<PaperHead> {

	/**
	 * The same list handed to ArrayAdapter, so paperList.get(position) and getItem(position) reach
	 * the same item.
	 */
	private List<PaperHead> paperList;
	
	public PaperListAdapter(Context context, List<PaperHead> list) {
		super(context, 0, list);
		paperList = list;
	}

	public List<PaperHead> getPaperHeads() {
		return paperList;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		View view = convertView;
		if (view == null) {
			view = LayoutInflater.from(getContext()).inflate(
					R.layout.list_paper_item, parent, false);
		}

		RoundedImageView imgView = (RoundedImageView) view
				.findViewById(R.id.imgView);
		// Oval off and FIT_XY, so the image is stretched to fill the box set below.
		imgView.setOval(false);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);
		TextView title = (TextView) view.findViewById(R.id.paperTitle);
		TextView target = (TextView) view.findViewById(R.id.target);
		TextView startDate = (TextView) view.findViewById(R.id.startDate);
		TextView endDate = (TextView) view.findViewById(R.id.endDate);
		TextView paperAttendance=(TextView) view.findViewById(R.id.paperAttendance);

		PaperHead paperHead = getItem(position);

		// A null or blank URL gives an empty string and a collapsed image.
		String imageUrl = paperHead.getImageUrl();

		if (imageUrl == null) {
			imageUrl = "";
		} else {
			imageUrl = imageUrl.trim();
		}

		String imgLoadUrl = "";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd",
				Locale.CHINESE);
		if (imageUrl.length() > 0) {
			// The box is 4 by 3 times this value, a 4:3 shape.
			int dist = AppUtil.dp2Pix(getContext(), 30);
			int index = imageUrl.lastIndexOf("/");
			// A URL with no "/" loads nothing and the view collapses to 0×0.
			if (index > -1) {
				// Splitting on the last "/" and joining again rebuilds the same path. For example,
				// "a/b.jpg" gives dir "a/" and file "b.jpg", and loads the base URL plus
				// "qss/a/b.jpg".
				String dir = imageUrl.substring(0, index + 1);
				String fileName = imageUrl.substring(index + 1);
				imgLoadUrl = Urls.baseLoad.getValue().concat("qss/").concat(dir)
						.concat(fileName);
				// Without Wi-Fi and with the image preference on, only the placeholder is shown
				// and nothing is fetched.
				if(!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
					Glide.with(getContext()).load(R.drawable.emptyimage_s).into(imgView);
				}else {
					Glide.with(getContext()).load(Uri.parse(imgLoadUrl))
					.error(R.drawable.emptyimage_s)
					.into(imgView);
				}

				// Size is set on every path because a recycled row may still hold the size of
				// another item.
				android.view.ViewGroup.LayoutParams p = imgView
						.getLayoutParams();
				p.width = dist * 4;
				p.height = dist * 3;
				imgView.setLayoutParams(p);
			} else {
				imgView.setImageDrawable(null);
				android.view.ViewGroup.LayoutParams p = imgView.getLayoutParams();
				p.width = 0;
				p.height = 0;
				imgView.setLayoutParams(p);
			}
		} else {
			imgView.setImageDrawable(null);
			android.view.ViewGroup.LayoutParams p = imgView.getLayoutParams();
			p.width = 0;
			p.height = 0;
			imgView.setLayoutParams(p);
		}

		String tag;
		if("Y".equals(paperHead.getIsRealName())){
			tag = "[實名調查]";
		}else{
			tag = "[匿名調查]";
		}
		
		SpannableString ss = new SpannableString(tag + "" + paperHead.getPaperTitle());
		// The size and colour spans cover only the first tag.length() characters, the tag.
		// AbsoluteSizeSpan(25) counts in pixels.
		ss.setSpan(new AbsoluteSizeSpan(25), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, tag.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
		title.setText(ss);
		target.setText(paperHead.getTarget());
		// A null attendance shows as 0.
		paperAttendance.setText("已有" + (paperHead.getAttendance()==null ?0:paperHead.getAttendance())+"人參與");
		// A null date shows no date.
		if (paperHead.getStartDate() != null) {
			startDate.setText(simpleDateFormat.format(paperHead.getStartDate()));
		} else {
			startDate.setText("");
		}
		if (paperHead.getEndDate() != null) {
			endDate.setText(simpleDateFormat.format(paperHead.getEndDate()));
		} else {
			endDate.setText("");
		}
		ImageView imgState = (ImageView) view.findViewById(R.id.imgState);
		long nowTime = new Date().getTime();  
		
		Date sDate = paperHead.getStartDate();
		Date eDate = paperHead.getEndDate();
		
		// The icon and status are set only when both dates exist. Otherwise the icon is cleared.
		if (paperHead.getStartDate() != null && paperHead.getEndDate() != null) {
			// These calls change the Date objects held by the item itself. Each draw sets the
			// start to 00:00:00 and the end to 23:59:59 local time.
			sDate.setHours(00);
			sDate.setMinutes(00);
			sDate.setSeconds(00);
			
			eDate.setHours(23);
			eDate.setSeconds(59);
			eDate.setMinutes(59);
			
			long sTime = paperHead.getStartDate().getTime();
			long eTime = paperHead.getEndDate().getTime();
			
			// Before the start gives "0". Strictly between the bounds gives "1". Anything else
			// gives "2", including the exact start millisecond and any time after the end.
			if (nowTime < sTime) {//将开始
				imgState.setImageResource(R.drawable.will_begin);
				paperList.get(position).setStatus("0");
			}else if (nowTime > sTime && nowTime < eTime) {//进行中
				imgState.setImageResource(R.drawable.processing);
				paperList.get(position).setStatus("1");
			} else {//已完成
				imgState.setImageResource(R.drawable.complete);
				paperList.get(position).setStatus("2");
			}
		} else {
			imgState.setImageDrawable(null);
		}
		
		return view;
	}

}
