/*
 * Shows each GroupAttributeValue as one text cell whose selected state and text color follow the
 * item's own selection flag: orange when selected, grey otherwise. The adapter holds no selection
 * state itself; it only reflects the flag stored on each item.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.GroupAttributeValue;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.util.List;

public class GridOrderTypeAdapter extends ArrayAdapter<GroupAttributeValue> {

    public GridOrderTypeAdapter(Context context, List<GroupAttributeValue> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if(convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_ware, parent, false);
        }
        GroupAttributeValue value = getItem(position);
        String attributeValue = value.getAttributeValue();
        TextView tv = (TextView) ViewHolder.get(convertView).getView(R.id.order_ware_txt);
        // Both branches set selection and color, so a recycled cell never carries over the
        // highlight of the item it showed before.
        if (value.isSelected()) {
            tv.setSelected(true);
            tv.setTextColor(getContext().getResources().getColor(R.color.orange));
        } else {
            tv.setSelected(false);
            tv.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        }
        // A null attribute value shows as empty text instead of being passed to setText.
        tv.setText(attributeValue==null?"":attributeValue);
        return convertView;
    }
}
