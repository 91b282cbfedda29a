/*
 * Binds PubNotice items to rows showing a thumbnail, title, summary, creation time and a check box
 * whose state is stored on each notice. Thumbnails come from the base download URL plus the
 * notice's image path, with an "s/" folder inserted before the file name. Glide loads them unless
 * the device is off Wi-Fi with the image preference enabled. Mode 1 shows the check boxes; mode 2
 * hides them and unchecks each bound notice through its listener.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PubNotice;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppPrefs;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.roundimageview.RoundedImageView;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class PubNoticeAdapter extends ArrayAdapter<PubNotice> {
	private List<PubNotice> items = null;

	/**
	 * Mode 0, the default, leaves check box visibility as the layout sets it.
	 */
	private int mode = 0;

	public PubNoticeAdapter(Context context, List<PubNotice> items) {
		super(context, 0, items);
		this.items = items;
	}

	public List<PubNotice> getItems() {
		return this.items;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_pub_notice_item, parent, false);
		}

		final Urls baseLoadUrl = Urls.base;
		// A 25 dp unit is converted to pixels; a shown thumbnail is 4 by 3 units, so 100 by 75 dp.
		final int iconSize = AppUtil.dp2Pix(getContext(), 25.0f);
		final RoundedImageView imgLabel = (RoundedImageView) convertView.findViewById(R.id.imgView);
		imgLabel.setOval(false);
		imgLabel.setScaleType(ImageView.ScaleType.FIT_XY);

		TextView title = (TextView) convertView.findViewById(R.id.titleTxt);
		TextView content = (TextView) convertView.findViewById(R.id.bodyTxt);
		TextView date = (TextView) convertView.findViewById(R.id.dateTxt);
		CheckBox checkBox = (CheckBox) convertView.findViewById(R.id.pub_check_box);

		final PubNotice pubNotice = getItem(position);

		String path = pubNotice.getImgUrl();// relative path
		if (path == null) {
			path = "";
		} else {
			path = path.trim();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("MM-dd HH:mm:ss", Locale.CHINESE);

		// A blank path, or one without "/", collapses the image to 0 by 0 and clears any drawable
		// left by a reused row.
		if (path.length() > 0) {
			String url1 = baseLoadUrl.getBaseDownloadUrl();
			int iOfLast = path.lastIndexOf("/");
			if (iOfLast > -1) {
				String tmpdir = path.substring(0, iOfLast + 1);
				String tmpFile = path.substring(iOfLast + 1);
				// For "news/p.jpg" the URL becomes base + "news/s/p.jpg".
				String url2 = url1.concat(tmpdir).concat("s/").concat(tmpFile);
				
				// Off Wi-Fi with the preference enabled, only the placeholder is shown and no
				// download is made.
				if (!SystemUtil.isWifiConnected(getContext()) && AppPrefs.isImageRefEnabled(getContext())) {
					Glide.with(getContext()).load(R.drawable.emptyimage_s).into(imgLabel);
				} else {
					Glide.with(getContext()).load(Uri.parse(url2)).error(R.drawable.emptyimage_s).into(imgLabel);
				}
				ViewGroup.LayoutParams lp = imgLabel.getLayoutParams();
				lp.width = iconSize * 4;
				lp.height = iconSize * 3;
				imgLabel.setLayoutParams(lp);
			} else {
				imgLabel.setImageDrawable(null);
				ViewGroup.LayoutParams lp = imgLabel.getLayoutParams();
				lp.width = 0;
				lp.height = 0;
				imgLabel.setLayoutParams(lp);
			}

		} else {
			imgLabel.setImageDrawable(null);
			ViewGroup.LayoutParams lp = imgLabel.getLayoutParams();
			lp.width = 0;
			lp.height = 0;
			imgLabel.setLayoutParams(lp);
		}
		title.setText(pubNotice.getHtmlTitle());
		content.setText(pubNotice.getRoundup());
		if (pubNotice.getCreateDate() != null) {
			date.setText(sdf.format(pubNotice.getCreateDate()));
		}
		// Every bind shows the notice's own flag. The old listener is detached first, so resetting
		// a recycled view does not touch the notice it showed before.
		checkBox.setOnCheckedChangeListener(null);
		checkBox.setChecked(pubNotice.isChecked());
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				pubNotice.setChecked(isChecked);
			}
		});

		if (mode == 1) {
			checkBox.setVisibility(View.VISIBLE);
		} else if (mode == 2) {
			checkBox.setVisibility(View.GONE);
			// The new listener is already attached, so this call clears the notice's own flag as
			// well as the box.
			checkBox.setChecked(false);
		}
		return convertView;
	}
}
