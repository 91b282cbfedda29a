/*
 * Shows delivery time slots as rows labelled start-end and marks the selected slot with a check
 * image.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DeliveryTime;

import java.util.List;

public class DeliveryTimeAdapter extends ArrayAdapter<DeliveryTime> {
    private List<DeliveryTime> deliveryTimes;

    public DeliveryTimeAdapter(Context context, List<DeliveryTime> deliveryTimes) {
        super(context, 0, deliveryTimes);
        // Keeps the caller's list so getDeliveryTimes hands back the same objects the rows render,
        // and selection flags set on them show on the next refresh.
        this.deliveryTimes = deliveryTimes;
    }

    public List<DeliveryTime> getDeliveryTimes() {
        return deliveryTimes;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null)
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_delivery, parent, false);
        DeliveryTime deliveryTime = getItem(position);
        TextView close_name = (TextView) convertView.findViewById(R.id.popup_window_list_text);
        ImageView isSelectImageView = convertView.findViewById(R.id.is_select_img);
        // Both branches set visibility, so a recycled row never keeps the previous slot's marker.
        if (deliveryTime.isSelect()) {
            isSelectImageView.setVisibility(View.VISIBLE);
        } else {
            isSelectImageView.setVisibility(View.GONE);
        }
        close_name.setText(deliveryTime.getStartTimeDesc() + "-" + deliveryTime.getEndTimeDesc());
        return convertView;
    }
}
