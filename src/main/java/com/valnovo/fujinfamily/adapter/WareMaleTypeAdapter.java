/*
 * Turns a list of WaresSetType groups into list rows, each showing the group's name above a nested
 * ListViewForScrollView filled with that group's WaresSetDetail items through WareMaleAdapter.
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
import com.valnovo.fujinfamily.bean.WaresSetType;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

import java.util.List;

/**
 * 
 *         福利商越品分类显示适配器
 * 
 */
public class WareMaleTypeAdapter extends ArrayAdapter<WaresSetType> {

	public WareMaleTypeAdapter(Context context, List<WaresSetType> objects) {
		// Layout resource 0 is passed because getView always inflates list_item_ware_male_type
		// itself and never uses the base class's own view creation.
		super(context, 0, objects);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) // 最开始convertView为null，需要初始化
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_ware_male_type, parent, false);
		
		WaresSetType type=getItem(position);
		String name = type.getSetTypeName();
		List<WaresSetDetail> males = type.getDetails();

		 ViewHolder holder = ViewHolder.get(convertView);
		 
		 TextView mName=(TextView)holder.getView(R.id.ware_meal_type);
		 ListViewForScrollView mMale=(ListViewForScrollView)holder.getView(R.id.ware_meal_list);
		 mName.setText(name==null?"":name);
		 // A fresh inner adapter is set on every call, so a recycled row drops the previous
		 // group's details and shows only this group's.
		 mMale.setAdapter(new WareMaleAdapter(this.getContext(),males));
		return convertView;
	}
}
