/*
 * Shows GrouponCategory entries as list_window_item_1 rows, each with the category name. The arrow
 * image is shown only when the category has a non-empty child list. The background is white for
 * the selected entry and grey_1 otherwise.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GrouponCategory;

import java.util.List;

public class GrouponCategoryAdapter extends ArrayAdapter<GrouponCategory> {
	/**
	 * The same list instance handed to super, returned as-is by getCategories.
	 */
	private List<GrouponCategory> categories;

	public GrouponCategoryAdapter(Context context, List<GrouponCategory> objects) {
		super(context, 0, objects);
		categories = objects;
	}
	public List<GrouponCategory> getCategories() {
		return categories;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		if (null == convertView) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
		}
		GrouponCategory grouponCategory = getItem(position);
		// This local shadows the field and holds the child categories of this row's entry, not the
		// adapter's list.
		final List<GrouponCategory> categories = grouponCategory.getCateGoryList();
		TextView name = (TextView) convertView.findViewById(R.id.popup_window_list_text);
		final ImageView imageview = (ImageView) convertView.findViewById(R.id.popup_window_list_imageview);
		// Visibility is set in both branches because a recycled row keeps whatever the previous
		// entry left.
		if (categories != null && categories.size() > 0) {
			imageview.setVisibility(View.VISIBLE);
		}else{
			imageview.setVisibility(View.GONE);
		}
		// Both branches set a color so a reused row never keeps another row's selected background.
		if (grouponCategory.isSelected()) {
			convertView.setBackgroundColor(Color.WHITE);
		}else{
			convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_1));
		}
		
		name.setText(grouponCategory.getCategoryName());

		return convertView;
	}
}
