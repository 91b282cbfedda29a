/*
 * Binds PaperHead surveys to rows showing a cover image, a title prefixed by a real-name or
 * anonymous tag, the target, start and end dates, an attendance count and a state icon. The image
 * URL is built from the base load URL and the paper's relative path, and Glide loads it unless the
 * device is off Wi-Fi with the image preference enabled. The state icon comes from comparing the
 * current time with the paper's date range. The matching status code is written back into the
 * papers list, which getPapers returns to callers.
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
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PaperHead;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PaperHeadAdapter2 extends ArrayAdapter<PaperHead> {

	/**
	 * The same list object given to the superclass; getView writes status codes into its entries
	 * by position.
	 */
	private List<PaperHead> papers;

	public PaperHeadAdapter2(Context context, List<PaperHead> items) {
		super(context, 0, items);
		this.papers = items;
	}

	public List<PaperHead> getPapers() {
		return papers;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = null;
		final Urls baseLoadUrl = Urls.baseLoad;
		// A 30 dp unit is converted to pixels; a shown image is 4 by 3 units, so 120 by 90 dp.
		final int iconSize = AppUtil.dp2Pix(getContext(), 30.0f);
		if (convertView == null) {
			v = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_item, parent, false);
		} else {
			v = convertView;
		}
		RoundedImageView riv = (RoundedImageView) v.findViewById(R.id.imgView);
		riv.setOval(false);
		riv.setScaleType(ImageView.ScaleType.FIT_CENTER);

		TextView paperTitle = (TextView) v.findViewById(R.id.paperTitle);
		TextView paperTarget = (TextView) v.findViewById(R.id.target);
		TextView paperStartDate = (TextView) v.findViewById(R.id.startDate);
		TextView paperEndDate = (TextView) v.findViewById(R.id.endDate);
		TextView paperAttendance = (TextView) v.findViewById(R.id.paperAttendance);

		PaperHead paper = getItem(position);
		String path = paper.getImageUrl();

		if (path == null) {
			path = "";
		} else {
			path = path.trim();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);
		// A null or blank path, or one without "/", shrinks the image to 0 by 0, so the row leaves
		// no empty space.
		// Clearing the drawable drops any image left by a reused row.
		if (path.length() > 0) {
			String url1 = baseLoadUrl.getValue();
			// Images live under a "qss/" folder of the base load URL. The path is split at its
			// last "/" and joined back, so "a/b.jpg" becomes base + "qss/a/b.jpg".
			String url2 = url1 + "qss/";
			int iOfLast = path.lastIndexOf("/");
			if (iOfLast > -1) {
				String tmpdir = path.substring(0, iOfLast + 1);
				String tmpFile = path.substring(iOfLast + 1);
				url2 = url2.concat(tmpdir).concat(tmpFile);

				// Off Wi-Fi with the preference enabled, only the placeholder is shown and nothing
				// is fetched.
				if (!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
					Glide.with(getContext()).load(R.drawable.emptyimage_s).into(riv);
				} else {
					Glide.with(getContext()).load(Uri.parse(url2)).error(R.drawable.emptyimage_s).into(riv);
				}
				ViewGroup.LayoutParams lp = riv.getLayoutParams();
				lp.width = iconSize * 4;
				lp.height = iconSize * 3;
				riv.setLayoutParams(lp);
			} else {
				riv.setImageDrawable(null);
				ViewGroup.LayoutParams lp = riv.getLayoutParams();
				lp.width = 0;
				lp.height = 0;
				riv.setLayoutParams(lp);
			}

		} else {
			riv.setImageDrawable(null);
			ViewGroup.LayoutParams lp = riv.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			riv.setLayoutParams(lp);
		}
		// The tag is real-name only when the flag is "Y"; any other value, including null, gives
		// the anonymous tag.
		String actName = "Y".equals(paper.getIsRealName()) ? "[實名調查]" : "[匿名調查]";
		SpannableString ss = new SpannableString(
				CommonUtil.builderWith(actName, "").append(paper.getPaperTitle())
						.toString());
		// Both spans cover only the tag's characters, giving it a fixed 25 px size and its own
		// color while the title text keeps the view's style.
		ss.setSpan(new AbsoluteSizeSpan(25),0, actName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		ss.setSpan(new ForegroundColorSpan(Color.parseColor("#842F4F")),
                0, actName.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
		paperTitle.setText(ss);
		paperTarget.setText(paper.getTarget());
		// A null attendance is shown as 0.
		paperAttendance.setText("已有" + (paper.getAttendance() == null ? 0 : paper.getAttendance()) + "人參與");
		if (paper.getStartDate() != null) {
			paperStartDate.setText(sdf.format(paper.getStartDate()));
		} else {
			paperStartDate.setText("");
		}
		if (paper.getEndDate() != null) {
			paperEndDate.setText(sdf.format(paper.getEndDate()));
		} else {
			paperEndDate.setText("");
		}

		final ImageView stateImg = (ImageView) v.findViewById(R.id.imgState);
		Date date = new Date();
		long nowDate = date.getTime();

		Date sDate = paper.getStartDate();
		Date eDate = paper.getEndDate();
		// The start is moved to the beginning of its day and the end to its last second, so a
		// survey whose start and end dates are equal still spans that whole day. These setters
		// change the Date objects held by the paper itself.
		if (paper.getStartDate() != null && paper.getEndDate() != null) {
			sDate.setHours(0);
			sDate.setMinutes(0);
			sDate.setSeconds(0);
			eDate.setHours(23);
			eDate.setSeconds(59);
			eDate.setMinutes(59);
			long starDate = paper.getStartDate().getTime();
			long endDate = paper.getEndDate().getTime();
			// Status "0" means the survey has not started, "1" means now lies strictly between
			// start and end, and "2" covers every other case; the icon matches the code.
			if (nowDate < starDate) {
				stateImg.setImageResource(R.drawable.will_begin);
				papers.get(position).setStatus("0");
			} else if (nowDate > starDate && nowDate < endDate) {
				stateImg.setImageResource(R.drawable.processing);
				papers.get(position).setStatus("1");
			} else {
				stateImg.setImageResource(R.drawable.complete);
				papers.get(position).setStatus("2");
			}
		} else {
			// Without both dates no icon is shown, and the stored status is left as it was.
			stateImg.setImageDrawable(null);
		}
		return v;
	}

}
