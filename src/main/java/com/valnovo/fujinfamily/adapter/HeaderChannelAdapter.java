package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GrouponCategory;

import java.util.List;

/**
 * Channel grid of the mall tab header: one cell per category, showing its name.
 */
public class HeaderChannelAdapter extends BaseAdapter {
    private final Context context;
    private final List<GrouponCategory> categories;

    public HeaderChannelAdapter(Context context, List<GrouponCategory> categories) {
        this.context = context;
        this.categories = categories;
    }

    @Override
    public int getCount() {
        return categories.size();
    }

    @Override
    public Object getItem(int position) {
        return categories.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_header_channel, parent, false);
        }
        GrouponCategory category = categories.get(position);
        TextView nameView = (TextView) convertView.findViewById(R.id.channel_name);
        nameView.setText(category.getCategoryName() != null ? category.getCategoryName() : "");
        return convertView;
    }
}
