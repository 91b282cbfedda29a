/*
 * Builds one list row per BusinessCircle, showing the circle's name. An indicator image appears
 * only when the circle has child circles. The selected entry gets a white background and the
 * others a grey one. getCircles returns the same list that was passed to the constructor.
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
import com.valnovo.fujinfamily.bean.BusinessCircle;

import java.util.List;

public class BusinessCircleAdapter extends ArrayAdapter<BusinessCircle> {
    private List<BusinessCircle> circles;

    public BusinessCircleAdapter(Context context, List<BusinessCircle> items) {
        // Resource id 0 is passed because getView inflates its own row layout.
        super(context, 0, items);
        this.circles = items;
    }

    public List<BusinessCircle> getCircles() {
        return circles;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
        }
        BusinessCircle business = getItem(position);
        // This local shadows the field: it holds the item's child circles, not the adapter's list.
        List<BusinessCircle> circles = business.getCircles();
        TextView textView = (TextView) convertView.findViewById(R.id.popup_window_list_text);
        ImageView imageView = (ImageView) convertView.findViewById(R.id.popup_window_list_imageview);

        // A null or empty child list hides the image.
        if (circles != null && circles.size() > 0) {
            imageView.setVisibility(View.VISIBLE);
        } else {
            imageView.setVisibility(View.GONE);
        }

        // Both branches set a colour, so a recycled row never keeps the previous item's
        // background.
        if (business.isSelected()) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_1));
        }
        textView.setText(business.getCircleName());
        return convertView;
    }


}
