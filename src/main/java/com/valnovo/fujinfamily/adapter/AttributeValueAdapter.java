/*
 * Shows each GroupAttributeValue as one text item, marked selected and coloured orange when the
 * value's selected flag is set, grey otherwise. Rows are inflated once and then reused, and the
 * text view is fetched through the ViewHolder helper.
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

public class AttributeValueAdapter extends ArrayAdapter<GroupAttributeValue> {

    public AttributeValueAdapter(Context context, List<GroupAttributeValue> objects) {
        super(context, 0, objects);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_order_ware, parent, false);
        }
        GroupAttributeValue item = getItem(position);
        String attributeValue = item.getAttributeValue();
        ViewHolder holder = ViewHolder.get(convertView);
        TextView itemTxt = holder.getView(R.id.order_ware_txt);
        // Selection state and colour are set in both branches, so a reused row never keeps the
        // previous item's highlight.
        if (item.isSelected()){
            itemTxt.setSelected(true);
            itemTxt.setTextColor(getContext().getResources().getColor(R.color.orange));
        }else{
            itemTxt.setSelected(false);
            itemTxt.setTextColor(getContext().getResources().getColor(R.color.grey_6));
        }
        // A null value is shown as empty text.
        itemTxt.setText(attributeValue == null ? "" : attributeValue);
        return convertView;
    }

}
