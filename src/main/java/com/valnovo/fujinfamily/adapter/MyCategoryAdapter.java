/*
 * Shows GrouponCategory entries as popup list rows. Entries that have child categories get an
 * indicator image, and the selected entry gets a white background. The adapter keeps the list it
 * was built with and hands it back through getList, so callers work on the same list object the
 * adapter displays.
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
import com.valnovo.fujinfamily.bean.GrouponCategory;

import java.util.List;

public class MyCategoryAdapter extends ArrayAdapter<GrouponCategory> {

    private List<GrouponCategory> list;
    public MyCategoryAdapter(Context context, List<GrouponCategory> objects) {
        super(context, 0, objects);
        list = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_window_item_1, parent, false);
        }
        GrouponCategory item = getItem(position);
        List<GrouponCategory> child = item.getChilds();
        TextView tv = (TextView) convertView.findViewById(R.id.popup_window_list_text);
        // A null or empty child list hides the indicator. Visibility is set in both branches
        // because rows are recycled.
        if (child != null && child.size() > 0) {
            ImageView iv = (ImageView) convertView.findViewById(R.id.popup_window_list_imageview);
            iv.setVisibility(View.VISIBLE);
        } else {
            convertView.findViewById(R.id.popup_window_list_imageview).setVisibility(View.GONE);
        }
        if(item.isSelected()){
            convertView.setBackgroundColor(Color.WHITE);
        } else {
            // Unselected rows read the grey color resource as its text form, e.g. a hex string,
            // and parse it into a color int.
            convertView.setBackgroundColor(Color.parseColor(getContext().getString(R.color.grey_1)));
        }
        tv.setText(item.getCategoryName());
        return convertView;
    }

    public List<GrouponCategory> getList() {
        return list;
    }
}
