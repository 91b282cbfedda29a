/*
 * Binds each ExpressInfo in the backing list to a recycled or newly inflated row. The row shows
 * the order number, creation date, taken address, an optional receiver name and a signed or
 * unsigned status. getView reads the item, looks up its child views and writes every field on each
 * bind, so a reused row keeps nothing from its previous item.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.ExpressInfo;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ExpressAdapter extends ArrayAdapter<ExpressInfo> {

    public ExpressAdapter(Context context, List<ExpressInfo> list) {
        super(context, 0, list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A row is inflated only when the list offers no view to recycle; otherwise the old row is
        // rewritten in place.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_express, parent, false);
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        ExpressInfo express = getItem(position);

        TextView expressNo = (TextView) convertView.findViewById(R.id.express_no);
        TextView createDate = (TextView) convertView.findViewById(R.id.create_date);
        TextView reciveAddress = (TextView) convertView.findViewById(R.id.recive_address);
        TextView sendName = (TextView) convertView.findViewById(R.id.send_name_txt);
        TextView state = (TextView) convertView.findViewById(R.id.state);
        LinearLayout senderContainer = (LinearLayout) convertView.findViewById(R.id.send_name);


        expressNo.setText(express.getExpressOrderNo());
        createDate.setText(sdf.format(express.getCreateDate()));
        reciveAddress.setText(express.getTakenAddress());
        // A null or empty receiver name hides the whole container. Both branches set visibility so
        // a recycled row does not keep the previous item's state.
        if (express.getReceiverName() == null || "".equals(express.getReceiverName())) {
            senderContainer.setVisibility(View.GONE);
        } else {
            senderContainer.setVisibility(View.VISIBLE);
            sendName.setText(express.getReceiverName());
        }
        // The status reads signed only when the enable flag ends in Y, e.g. "Y"; any other value
        // shows unsigned.
        state.setText(express.getIsEnable().endsWith("Y") ? "已簽收" : "未簽收");

        return convertView;
    }

}
