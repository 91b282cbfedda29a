/*
 * Renders service-category names as list rows and shows the selected category with the theme
 * colour and a filled background. The selected flag is read from each item on every bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ServiceCategory;

import java.util.List;

public class ServiceCategoryAdapter extends ArrayAdapter<ServiceCategory> {
    public ServiceCategoryAdapter(Context context, List<ServiceCategory> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a row only when there is no recycled view to reuse.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_service_item, parent, false);
        }

        ServiceCategory sc = getItem(position);
        TextView tv = convertView.findViewById(R.id.txtCategoryName);
        tv.setText(sc.getClassName());
        // Both branches set the text colour and the background, so a recycled row never keeps the
        // previous item's selected look. Unselected rows use the normal font and the plain
        // activated background.
        if(!sc.isSelected()) {
            tv.setTextColor(getContext().getResources().getColor(R.color.normal_font));
            convertView.setBackgroundResource(R.drawable.background_activated);
        } else {
            tv.setTextColor(getContext().getResources().getColor(R.color.normal_theme));
            convertView.setBackgroundResource(R.drawable.background_activated_filled);
        }

        return convertView;
    }
}
