package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.WaresCategoryInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Right list of the wares category popup: the subcategories of the chosen top category. A null
 * list shows no rows.
 */
public class WaresSubCategoryAdapter extends ArrayAdapter<WaresCategoryInfo> {

    public WaresSubCategoryAdapter(Context context, List<WaresCategoryInfo> subCategories) {
        super(context, 0, subCategories != null ? subCategories : new ArrayList<WaresCategoryInfo>());
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_wares_sub_category, parent, false);
        }
        WaresCategoryInfo category = getItem(position);
        TextView categoryName = (TextView) convertView.findViewById(R.id.sub_category_name);
        categoryName.setText(category.getCategoryName() != null ? category.getCategoryName() : "");
        return convertView;
    }
}
