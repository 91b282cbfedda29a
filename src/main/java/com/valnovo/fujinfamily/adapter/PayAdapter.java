/*
 * Fills payment rows with the pay item name and status description. When the status is "未知", the
 * status view and the two views beside it are hidden. Any other status shows all three, with "已生效"
 * coloured in the theme colour and "已取消" in red.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Pay;

import java.util.List;

public class PayAdapter extends ArrayAdapter<Pay> {

    public PayAdapter(Context context, List<Pay> list) {
        super(context,0,list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused, so the visibility of all three views is set explicitly on
        // every bind.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_pay_item, parent, false);
        }

        TextView item = (TextView) convertView.findViewById(R.id.txtItem);
        TextView status = (TextView) convertView.findViewById(R.id.txtState);
        TextView leftPt = (TextView) convertView.findViewById(R.id.txtLeftPt);
        TextView rightPt = (TextView) convertView.findViewById(R.id.txtRightPt);

        Pay pay = getItem(position);
        item.setText(pay.getPayItemName());
        status.setText(pay.getPayStatusDesc());

        // Visibility depends only on the status description. A null description does not equal
        // "未知", so the views are shown.
        if(!"未知".equals(pay.getPayStatusDesc())) {
            status.setVisibility(View.VISIBLE);
            leftPt.setVisibility(View.VISIBLE);
            rightPt.setVisibility(View.VISIBLE);
            if("已生效".equals(pay.getPayStatusDesc())) {
                status.setTextColor(getContext().getResources().getColor(R.color.normal_theme));
            } else if("已取消".equals(pay.getPayStatusDesc())) {
                status.setTextColor(getContext().getResources().getColor(R.color.red));
            }
        } else {
            status.setVisibility(View.GONE);
            leftPt.setVisibility(View.GONE);
            // Once hidden, these views are made visible again above when a recycled row shows a
            // known status.
            rightPt.setVisibility(View.GONE);
        }
        return convertView;
    }
}
