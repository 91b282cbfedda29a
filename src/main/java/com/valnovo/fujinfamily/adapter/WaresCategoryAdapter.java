/*
 * Shows categories in a popup list. Each row has the category name, and an indicator image only
 * when the category has child categories. The selected row has a white background and the others
 * grey. getCategories returns the list given to the constructor, which ArrayAdapter also holds.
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
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

import java.util.List;

public class WaresCategoryAdapter extends ArrayAdapter<WaresCategoryInfo> {
    private List<WaresCategoryInfo> categories;

    public WaresCategoryAdapter(Context context, List<WaresCategoryInfo> categories) {
        super(context, 0, categories);
        this.categories = categories;
    }

    public List<WaresCategoryInfo> getCategories() {
        return categories;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext())
                    .inflate(R.layout.list_window_item_1, parent, false);
        }

        WaresCategoryInfo info = getItem(position);
        List<WaresCategoryInfo> list = info.getCateGoryList();
        TextView textView = convertView.findViewById(R.id.popup_window_list_text);
        ImageView image = convertView.findViewById(R.id.popup_window_list_imageview);
        // A null or empty child list hides the indicator with GONE. A non-empty list shows it.
        if (list != null && list.size() > 0) {
            image.setVisibility(View.VISIBLE);
        } else {
            image.setVisibility(View.GONE);
        }

        // Both branches set the background, and both branches above set the visibility, so a
        // recycled row never keeps the previous row's colour or indicator.
        if (info.isSelected()) {
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            convertView.setBackgroundColor(getContext().getResources().getColor(R.color.grey_1));
        }

        textView.setText(info.getCategoryName());
        return convertView;
    }
}
