/*
 * Binds each ExpressInfo to a row showing the express order number, creation date, pickup address,
 * an optional receiver line and a signed-for state. Views are looked up again on every bind.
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

public class ExpressInfoAdapter  extends ArrayAdapter<ExpressInfo> {

    public ExpressInfoAdapter(Context context,List<ExpressInfo> items) {
        super(context,0,items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused when given; otherwise the layout is inflated without attaching
        // it, leaving placement to the list.
        View v = null;
        if (convertView == null) {
            v = LayoutInflater.from(getContext()).inflate(R.layout.list_item_express, parent,false);
        } else {
            v = convertView;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        ExpressInfo einfo = getItem(position);

        TextView expressNo = (TextView)v.findViewById(R.id.express_no);
        TextView createDate = (TextView)v.findViewById(R.id.create_date);
        TextView takenAddress = (TextView)v.findViewById(R.id.recive_address);
        TextView sendName = (TextView)v.findViewById(R.id.send_name_txt);
        TextView state = (TextView)v.findViewById(R.id.state);
        LinearLayout ll = (LinearLayout)v.findViewById(R.id.send_name);

        expressNo.setText(einfo.getExpressOrderNo());
        createDate.setText(sdf.format(einfo.getCreateDate()));
        takenAddress.setText(einfo.getTakenAddress());
        // The receiver block is hidden for a null or empty name, so a reused row does not keep an
        // earlier name visible.
        if (einfo.getReceiverName() == null || "".equals(einfo.getReceiverName())) {
        	ll.setVisibility(View.GONE);
        } else {
        	ll.setVisibility(View.VISIBLE);
        	sendName.setText(einfo.getReceiverName());
		}
        // The row reads as signed for when the enable flag ends with "Y", for example "Y" itself,
        // and as not signed for any other value.
        state.setText(einfo.getIsEnable().endsWith("Y")?"已簽收" : "未簽收");
        return v;
    }
}
