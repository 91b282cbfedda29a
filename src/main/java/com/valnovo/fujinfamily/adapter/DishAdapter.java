/*
 * Binds each DishInfo to a list_dish_item row, reusing the recycled row view when the list
 * supplies one. getView loads the dish image through Glide, or clears it when there is no URL. It
 * fills the name, count and restaurant fields, using placeholder text when a field is null. It
 * builds the time label from the characters of the dish type.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DishInfo;
import com.valnovo.fujinfamily.bean.Urls;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.List;

public class DishAdapter extends ArrayAdapter<DishInfo> {
	/**
	 * Kept so that Glide requests are tied to the context passed to the constructor.
	 */
	private  Context context;
	public DishAdapter(Context context, List<DishInfo> objects) {
		super(context, 0, objects);
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A row is inflated only when the list has no recycled view; attachToRoot is false because
		// the ListView adds the row itself.
		if(null == convertView){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_dish_item, parent,false);
		}
		ImageView dishImage = convertView.findViewById(R.id.dishimage);
		TextView dishName = convertView.findViewById(R.id.dishname);
		TextView dishSellCount = convertView.findViewById(R.id.zan_count);
		TextView dishRestaAddress = convertView.findViewById(R.id.salearea);
		TextView dishOperTime = convertView.findViewById(R.id.saletime);

		DishInfo dishInfo = getItem(position);

		//图片
		if(dishInfo.getImgUrl() != null){
				// The full image URL is the Urls.loadImage prefix followed by the dish's relative
				// path; the system sync icon shows while loading and emptyimage_m shows on
				// failure.
				Glide.with(context).load(Urls.loadImage.getImageValue().concat(dishInfo.getImgUrl())).placeholder(android.R.drawable.stat_notify_sync).error(R.drawable.emptyimage_m).into(dishImage);
		}else{
			// A recycled row may still hold the previous dish's image or a pending Glide request,
			// so both are cleared before the image is blanked.
			Glide.with(context).clear(dishImage);
			dishImage.setImageDrawable(null);
		}
		dishName.setText(dishInfo.getDishName() != null ? dishInfo.getDishName(): "暫無");
		// A non-null count goes through AppUtil.format with 1; a null count shows "0".
		dishSellCount.setText(dishInfo.getPriseCount()!= null?String.valueOf(AppUtil.format(dishInfo.getPriseCount(),1)): "0");
		dishRestaAddress.setText(dishInfo.getRestaName() != null ? dishInfo.getRestaName():"暫無");
		//经营时间
		String operTime = "";
		// Each character of the dish type is passed to AppUtil.describeMeal on its own, and the
		// labels are joined with spaces through CommonUtil.builderWith. For example, a
		// two-character type yields two labels.
		if(dishInfo.getDishType().length() > 0){
			char[] operTimes = dishInfo.getDishType().toCharArray();
			for(char oper : operTimes){
				operTime = CommonUtil.builderWith(operTime, " ").append(AppUtil.describeMeal(String.valueOf(oper))).toString();
			}
		}
		dishOperTime.setText(operTime);
		return convertView;
	}
}
