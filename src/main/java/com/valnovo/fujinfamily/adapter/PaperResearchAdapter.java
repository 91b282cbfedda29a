/*
 * Renders survey papers with an optional thumbnail, a styled title marking real-name or anonymous
 * surveys, target, attendance count and date range. getView also compares the current time with
 * the paper's start and end days to choose a state icon and writes the matching status code ("0"
 * not started, "1" running, "2" ended) back into the shared list, so getList reports status only
 * for rows already drawn. The start and end Date objects on each PaperHead are changed in place to
 * the day's first and last second.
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

public class PaperResearchAdapter extends ArrayAdapter<PaperHead>{
	
	/**
	 * Same reference as the ArrayAdapter's backing list; getView writes status codes into its
	 * items.
	 */
	private List<PaperHead> list;

	public PaperResearchAdapter(Context context, List<PaperHead> objects) {
		super(context, 0, objects);
		list = objects; 
	}

	public List<PaperHead> getList() {
		return list;
	}
	

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_paper_item, parent, false);
        }
		
		RoundedImageView imgView = (RoundedImageView)convertView.findViewById(R.id.imgView);
		imgView.setOval(false);
		imgView.setScaleType(ImageView.ScaleType.FIT_XY);

		TextView paperTitle = (TextView)convertView.findViewById(R.id.paperTitle);
		TextView target = (TextView)convertView.findViewById(R.id.target);
		TextView startDateView = (TextView)convertView.findViewById(R.id.startDate);
		TextView endDateView = (TextView)convertView.findViewById(R.id.endDate);
		TextView attendance = (TextView)convertView.findViewById(R.id.paperAttendance);
		PaperHead pn = getItem(position);
		String imgUrl = pn.getImageUrl();
		if (imgUrl == null) {
			imgUrl = "";
		} else {
			imgUrl = imgUrl.trim();
		}
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		
        // A non-blank path loads through the base URL and sizes the image; a blank one collapses
        // the view to 0×0 so the title takes the space.
        if (imgUrl.length() > 0) {

        	// 30dp converted to pixels; the image becomes 4×3 of that, 120dp by 90dp, which is
        	// 240×180 px at density 2.
        	int pPx = PxUtil.dp2Pix(getContext(), 30);
        	String preDirPath;
        	String imgFileName;

        	// Splits at the last slash and rejoins, so "a/b/c.jpg" becomes base + "qss/a/b/c.jpg";
        	// a path with no slash loads nothing and keeps the recycled view's image and size.
        	int lastDirIdx  = imgUrl.lastIndexOf("/");
        	if (lastDirIdx > -1) {
        	    preDirPath = imgUrl.substring(0, lastDirIdx + 1);
        	    imgFileName = imgUrl.substring(lastDirIdx + 1);

        	    String realPath = Urls.baseLoad.getValue().concat("qss/").concat(preDirPath).concat(imgFileName);
                // The network image loads on Wi-Fi or whenever AppConfig.getAutoImage is false;
                // otherwise only the placeholder drawable is shown.
                if (SystemUtil.isWifiConnected(getContext()) || !AppConfig.getAutoImage(getContext())) {
                    Glide.with(getContext()).load(Uri.parse(realPath)).error(R.drawable.emptyimage_s).into(imgView);
                } else {
                    Glide.with(getContext()).load(R.drawable.emptyimage_s).into(imgView);
                }

        	    ViewGroup.LayoutParams vlp = imgView.getLayoutParams();
        	    vlp.width = pPx * 4;
        	    vlp.height = pPx * 3 ;
        	    imgView.setLayoutParams(vlp);
        	}
        } else {
        	imgView.setImageDrawable(null);
    	    ViewGroup.LayoutParams vlp = imgView.getLayoutParams();
    	    vlp.width = 0;
    	    vlp.height = 0;
    	    imgView.setLayoutParams(vlp);
        }
        
        String isRealName = "Y".equals(pn.getIsRealName())?"[實名調查]":"[匿名調查]";
    	SpannableString styledText = new SpannableString(isRealName +pn.getPaperTitle());
        // Both spans cover only the six-character bracketed prefix: AbsoluteSizeSpan(25) sets it
        // to 25 px and the color marks it apart from the title.
        styledText.setSpan(new AbsoluteSizeSpan(25), 0, isRealName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        styledText.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")), 0, isRealName.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
        paperTitle.setText(styledText);
        target.setText(pn.getTarget());
        // A null attendance prints as "已有0人參與".
        attendance.setText("已有"+(pn.getAttendance()!=null?pn.getAttendance():0)+"人參與");
        // Null dates skip setText, so a recycled row keeps the previous paper's date text; the
        // text is formatted before the times are adjusted below, and yyyy-MM-dd ignores time
        // anyway.
        if(pn.getStartDate()!=null)
            startDateView.setText(sdf.format(pn.getStartDate()));
        if(pn.getEndDate()!=null)
            endDateView.setText(sdf.format(pn.getEndDate()));
        
        ImageView img = (ImageView) convertView.findViewById(R.id.imgState);
        long dateTime = new Date().getTime();
        Date sDate = pn.getStartDate();
        Date eDate = pn.getEndDate();
        // If either date is null the state icon and status are left unchanged.
        if(pn.getStartDate() != null && pn.getEndDate() != null){
	        // Moves start to 00:00:00 and end to 23:59:59 of their own days (milliseconds
	        // untouched), so a paper ending today counts as running until the end of the day;
	        // repeating this on later redraws gives the same values.
	        sDate.setHours(0);
	        sDate.setMinutes(0);
	        sDate.setSeconds(0);
	        eDate.setHours(23);
	        eDate.setSeconds(59);
	        eDate.setMinutes(59);
	        long sDateTime = pn.getStartDate().getTime();
	        long eDateTime = pn.getEndDate().getTime();
	        // Before start gives "0", strictly inside gives "1", and everything else, including
	        // after the end and exactly at the start instant, gives "2".
	        if (dateTime < sDateTime) {
	        	img.setImageResource(R.drawable.will_begin);
				list.get(position).setStatus("0");
			}
	        else if (dateTime > sDateTime && dateTime < eDateTime ){
	        	img.setImageResource(R.drawable.processing);
	        	list.get(position).setStatus("1");
	        }else{
	        	img.setImageResource(R.drawable.complete);
	        	list.get(position).setStatus("2");
	        }
        }

		return convertView;
	}
	
	

}
