package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

import java.util.List;

/**
 * Left list of the wares category popup: one row per top category, with its number and name.
 * The row colours are changed by the popup's click handler.
 */
public class WaresLeftCategoryAdapter extends ArrayAdapter<WaresCategoryInfo> {

    public WaresLeftCategoryAdapter(Context context, List<WaresCategoryInfo> categories) {
        super(context, 0, categories);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_wares_left_category, parent, false);
        }
        WaresCategoryInfo category = getItem(position);
        LinearLayout topLayout = (LinearLayout) convertView.findViewById(R.id.topLayout);
        TextView categoryNo = (TextView) convertView.findViewById(R.id.category_no);
        TextView categoryName = (TextView) convertView.findViewById(R.id.category_name);
        categoryNo.setText(category.getCategoryNo() != null ? category.getCategoryNo() : "");
        categoryName.setText(category.getCategoryName() != null ? category.getCategoryName() : "");
        categoryNo.setTextColor(getContext().getResources().getColor(R.color.white));
        categoryName.setTextColor(getContext().getResources().getColor(R.color.white));
        topLayout.setBackgroundColor(getContext().getResources().getColor(R.color.transparent));
        return convertView;
    }
}
