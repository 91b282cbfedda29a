/*
 * Shows delivery days as rows labelled with each day's description, giving the selected day a
 * white background and a visible indicator image while other days get a grey background and no
 * image.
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
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;

import java.util.List;

public class ShopDeliveryDayAdapter extends ArrayAdapter<ShopDeliveryDay> {
    public ShopDeliveryDayAdapter(Context context, List<ShopDeliveryDay> shopDeliveryDayList) {
        super(context, 0, shopDeliveryDayList);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
        ShopDeliveryDay shopDeliveryDay = getItem(position);
        shopDeliveryDay.getDeliveryTimeList();
        TextView close_name = (TextView) convertView.findViewById(R.id.popup_window_list_text);
        ImageView imageView = convertView.findViewById(R.id.popup_window_list_imageview);
        // Each branch sets both background and image visibility, so a recycled row carries nothing
        // over from the day it showed before.
        if (shopDeliveryDay.isSelect()){
            convertView.setBackgroundColor(Color.WHITE);
            imageView.setVisibility(View.VISIBLE);
        }else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_1));
            imageView.setVisibility(View.GONE);
        }
        close_name.setText(shopDeliveryDay.getDeliveryDayDesc());
        return convertView;
    }
}
