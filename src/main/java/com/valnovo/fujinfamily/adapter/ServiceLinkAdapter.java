/*
 * Shows ServiceLink entries as list_link_item rows with an icon, a title and a checkbox that
 * mirrors the link's selected flag. A link whose isEnable is not "Y" gets a disabled checkbox with
 * no listener. An enabled link gets a listener that writes each check change back to that link.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ServiceLink;

import java.util.List;

public class ServiceLinkAdapter extends ArrayAdapter<ServiceLink> {

	public ServiceLinkAdapter(Context context, List<ServiceLink> objects) {
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_link_item, parent, false);
		}
		ServiceLink serviceLink = getItem(position);

		ImageView imgView = convertView.findViewById(R.id.imgView);
		TextView titleTxt = convertView.findViewById(R.id.titleTxt);
		CheckBox checkboxView = convertView.findViewById(R.id.checkboxView);

		// Any value other than "Y", null included, counts as disabled.
		if (!"Y".equals(serviceLink.getIsEnable())) {
			checkboxView.setEnabled(false);
			// Removing the listener matters because setChecked runs below: otherwise a recycled
			// row's old listener would write this row's state into the previous item.
			checkboxView.setOnCheckedChangeListener(null);
		} else {
			checkboxView.setEnabled(true);
			// A new listener is made on each bind so it writes to the item bound now.
			CompoundButton.OnCheckedChangeListener onCheckedChangeListener = new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
					if (isChecked) {
						serviceLink.setSelected(true);
					} else {
						serviceLink.setSelected(false);
					}
				}
			};
			checkboxView.setOnCheckedChangeListener(onCheckedChangeListener);
		}

		// The icon is set only when a resource id is present.
		if (serviceLink.getResourceId() != null) {
			imgView.setImageResource(serviceLink.getResourceId());
		}
		titleTxt.setText(serviceLink.getTitle());

		// This runs after the listener is in place. For enabled rows the listener fires only when
		// the state changes, and then it writes back the same value it was given.
		checkboxView.setChecked(serviceLink.isSelected());

		return convertView;
	}
}
