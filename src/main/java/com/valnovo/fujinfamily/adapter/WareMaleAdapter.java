/*
 * Shows each set-menu detail as its name, its quantity with a 份 suffix and its price with a ￥
 * prefix, leaving a field blank when its value is null.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresSetDetail;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class WareMaleAdapter extends ArrayAdapter<WaresSetDetail> {
    public WareMaleAdapter(Context context, List<WaresSetDetail> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_male, parent, false);
		}
		
		WaresSetDetail detail = getItem(position);
		String name = detail.getSetDetailsName();
		Integer number = detail.getQuantity();
		Float price = detail.getWaresPrice();

		ViewHolder holder = ViewHolder.get(convertView);
		TextView mName = (TextView) holder.getView(R.id.ware_male_name);
		TextView mNumber = (TextView) holder.getView(R.id.ware_male_number);
		TextView mPrice = (TextView) holder.getView(R.id.ware_male_price);

		mName.setText(name != null ? name : "");
		// E.g. a quantity of 2 shows "2份".
		mNumber.setText(number != null ? (number.toString() + "份") : "");
		// Uses Float.toString, so 12.5 shows "￥ 12.5" and 12 shows "￥ 12.0".
		mPrice.setText(price != null ? ("￥ " + price.toString()) : "");

        return convertView;
    }
}
