/*
 * Shows a grid of photos that Glide loads from each PhotoBean's file path, with a check icon per
 * cell that toggles the bean's checked flag and swaps the icon. Tapping a photo opens a
 * full-screen PopupWindow showing the same image, which a tap on that image dismisses.
 * getCheckedPhoto gathers the currently marked beans in list order.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

public class PhotoGalleryAdapter extends BaseAdapter {
	private List<PhotoBean> lists;
	private Context context;
	/**
	 * Reassigned on every showPopWindow call; the image click listener reads this field, so it
	 * dismisses the most recently created window.
	 */
	private PopupWindow popWindow;

	public PhotoGalleryAdapter(Context context, List<PhotoBean> lists) {
		this.context = context;
		this.lists = lists;
	}

	@Override
	public View getView(final int position, View view, ViewGroup parent) {
		if (view == null) {
			view = LayoutInflater.from(context).inflate(R.layout.list_item_photo, parent, false);
		}
		PhotoBean bean = (PhotoBean) getItem(position);
		String path = bean.getFilePath();
		ImageView iv = (ImageView) view.findViewById(R.id.grid_view_photo);
		final ImageView checkImage = (ImageView) view.findViewById(R.id.image_checked);
		// The icon is set from the bean on each call because recycled cells still carry the
		// previous item's icon.
		if (bean.isChecked()) {
			checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_checked));
		} else {
			checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_unchecked));
		}
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showPopWindow(v, position);
			}
		});
		checkImage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Looks the bean up by the captured position when clicked, rather than using the
				// bean local to getView.
				PhotoBean bean = lists.get(position);
				if (bean.isChecked()) {
					checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_unchecked));
					bean.setChecked(false);
				} else {
					checkImage.setImageDrawable(context.getResources().getDrawable(R.drawable.icon_image_checked));
					bean.setChecked(true);
				}
			}
		});
		// Glide shows the system sync icon while loading and emptyimage_m if the path fails to
		// load.
		Glide.with(context).load(path).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m)
				.into(iv);
		return view;
	}

	@Override
	public int getCount() {
		return lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so ids shift when the list changes.
		return position;
	}

	public List<PhotoBean> getCheckedPhoto() {
		List<PhotoBean> checkedList = new ArrayList<PhotoBean>();
		for (PhotoBean bean : lists) {
			if (bean.isChecked()) {
				checkedList.add(bean);
			}
		}
		return checkedList;

	}

	public void showPopWindow(View v, final int position) {
		// Inflated with a null parent because a PopupWindow supplies none.
		View view = LayoutInflater.from(context).inflate(R.layout.popwindow_image, null);
		ImageView iv = (ImageView) view.findViewById(R.id.pop_image);
		iv.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (popWindow.isShowing()) {
					popWindow.dismiss();
				}
			}
		});
		String path = lists.get(position).getFilePath();
		Glide.with(context).load(path).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m)
				.into(iv);
		popWindow = new PopupWindow(view);
		popWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
		popWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
		popWindow.setOutsideTouchable(true);
		popWindow.setFocusable(true);
		popWindow.setTouchable(true);
		// A white backdrop behind the enlarged image.
		popWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		popWindow.update();
		// Centred over the window that holds the tapped cell.
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
	}

}
