/*
 * Shows one day's card records, one row per record. Each row has the record's time as hours and
 * minutes, and its amount. EcardDayAdapter uses it as the nested list inside each day row.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.EcardPosRecord;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RepastRecordAdapter extends ArrayAdapter<EcardPosRecord> {
    public RepastRecordAdapter(Context context, List<EcardPosRecord> items, int type) {
        super(context, 0, items);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_repeast_item, parent, false);
        }

        // Only hour and minute are formatted, since the day itself is shown by the enclosing day
        // row in EcardDayAdapter.
        SimpleDateFormat dformat = new SimpleDateFormat("HH時mm分", Locale.CHINA);

        EcardPosRecord ecardPosRecord = getItem(position);

        TextView textDate = convertView.findViewById(R.id.repeast_date);
        textDate.setText(dformat.format(ecardPosRecord.getDate()));
        TextView textMoney = convertView.findViewById(R.id.repeast_money);
        // The amount is shown as the plain String.valueOf text of getMoney, with no currency sign
        // or fixed number of decimals.
        textMoney.setText(String.valueOf(ecardPosRecord.getMoney()));

        return convertView;
    }

}
