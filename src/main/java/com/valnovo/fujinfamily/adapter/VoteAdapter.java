/*
 * Binds each survey header to a vote list row: an optional 4:3 thumbnail, a title prefixed with a
 * coloured real-name or anonymous tag, the target, the participant count and the date range. The
 * date range is widened to whole days and compared with the current time to pick a state icon. The
 * matching status code is written back into the backing list, so callers can read it through
 * getList.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppConfig;
import com.valnovo.fujinfamily.util.PxUtil;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class VoteAdapter extends ArrayAdapter<PaperHead>{
    /**
     * Same list handed to the superclass; getView stores each row's computed status code on its
     * elements.
     */
    private List<PaperHead> list;

	public VoteAdapter(Context context, List<PaperHead> objects) {
		super(context, 0, objects);
		list=objects;
	}
	public List<PaperHead> getList(){
		return list;
	}
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_item, parent, false);
		}
		
		RoundedImageView imgView = (RoundedImageView) convertView.findViewById(R.id.imgView);
		imgView.setOval(false);
		imgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
		TextView paperTitle = (TextView) convertView.findViewById(R.id.paperTitle);
		TextView target = (TextView) convertView.findViewById(R.id.target);
		TextView startDateView = (TextView) convertView.findViewById(R.id.startDate);
		TextView endDateView = (TextView) convertView.findViewById(R.id.endDate);
		TextView attendance = (TextView) convertView.findViewById(R.id.paperAttendance);
		
		PaperHead pn = getItem(position);
		String imgUrl = pn.getImageUrl();
		// A null URL is treated as empty, so the row falls to the branch that collapses the image.
		imgUrl = imgUrl == null ? "" : imgUrl.trim();

		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

		// 获取图片
		if (imgUrl.length() > 0) {
			// 30 dp in pixels is the unit of the 4:3 box, giving a 120 dp wide and 90 dp high
			// thumbnail.
			int pPx = PxUtil.dp2Pix(getContext(), 30);
			Urls.baseLoad.getValue();
			int lastDirIdx = imgUrl.lastIndexOf("/");
			if(lastDirIdx > -1){
				// Splits at the last slash, e.g. "a/b/c.jpg" gives "a/b/" and "c.jpg", which are
				// joined again after the base address and "qss/"; a URL without a slash leaves the
				// image view untouched.
				String preDirPath = imgUrl.substring(0, lastDirIdx + 1);
				String imgFileName = imgUrl.substring(lastDirIdx + 1);
				String realPath = (Urls.baseLoad.getValue() + "qss/").concat(preDirPath).concat(imgFileName);
				// The real image is fetched only when Wi-Fi is connected or the auto-image setting
				// returns false; otherwise the small placeholder drawable is shown.
				if (SystemUtil.isWifiConnected(getContext()) || !AppConfig.getAutoImage(getContext())) {
					Glide.with(getContext()).load(Uri.parse(realPath)).error(R.drawable.emptyimage_s).into(imgView);
				}else{
					Glide.with(getContext()).load(R.drawable.emptyimage_s).into(imgView);
				}
				ViewGroup.LayoutParams vlp = imgView.getLayoutParams();
				vlp.width = (pPx * 4);
				vlp.height = (pPx * 3);
				imgView.setLayoutParams(vlp);
			}
		} else {
			// Shrinking to 0×0 keeps rows without an image from reserving thumbnail space, and
			// resets a recycled row that had one.
			imgView.setImageDrawable(null);
			ViewGroup.LayoutParams vlp = imgView.getLayoutParams();
			vlp.width = 0;
			vlp.height = 0;
			imgView.setLayoutParams(vlp);
		}
		
		String isRealName;
		// Only the exact string "Y" marks a real-name survey; null or any other value shows the
		// anonymous tag.
		if ("Y".equals(pn.getIsRealName())) {
			isRealName = "[實名調查]";
		} else {
			isRealName = "[匿名調查]";
		}
		//字體大小及顏色改變
		SpannableString styleText = new SpannableString(isRealName + pn.getPaperTitle());
        // Both spans cover just the six-character bracketed tag, so only it gets 25 px text and
        // the dark red colour while the title keeps the TextView's own style.
        styleText.setSpan(new AbsoluteSizeSpan(25), 0, isRealName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        styleText.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, isRealName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        paperTitle.setText(styleText);
        
		target.setText(pn.getTarget());
		// A null count is shown as 0, e.g. "已有0人參與".
		attendance.setText("已有"+(pn.getAttendance()==null?0:pn.getAttendance())+"人參與");
        if(pn.getStartDate()!=null){
        	startDateView.setText(sdf.format(pn.getStartDate()));
        }else{
        	startDateView.setText("");
        }
        if(pn.getEndDate()!=null){
        	endDateView.setText(sdf.format(pn.getEndDate()));
        }else{
        	endDateView.setText("");
        }
        ImageView img = (ImageView) convertView.findViewById(R.id.imgState);
        long dateTime = new Date().getTime();
        Date sDate = pn.getStartDate();
        Date eDate = pn.getEndDate();
        if (pn.getStartDate() != null && pn.getEndDate() != null) {
			// These setters change the bean's own Date objects, moving the start to 00:00:00 and
			// the end to 23:59:59 of their days, so the whole end day counts as in progress.
			sDate.setHours(0);
			sDate.setMinutes(0);
			sDate.setSeconds(0);

			eDate.setHours(23);
			eDate.setSeconds(59);
			eDate.setMinutes(59);

            long sDateTime = pn.getStartDate().getTime();
            long eDateTime = pn.getEndDate().getTime();
            //未开始
            if (dateTime < sDateTime) {
                img.setImageResource(R.drawable.will_begin);
                this.list.get(position).setStatus("0");
            } //进行中
            else if (dateTime > sDateTime && dateTime < eDateTime) {
                img.setImageResource(R.drawable.processing);
                this.list.get(position).setStatus("1");
            } //已结束
            else {
                img.setImageResource(R.drawable.complete);
                this.list.get(position).setStatus("2");
            }
        } else {
            img.setImageDrawable(null);
        }
		
		return convertView;
	}
	
}
