/*
 * Shows one meal-card purchase record per row, with its time of day and amount. RepastListAdapter
 * creates it for each day's nested list.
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

public class RepastAdapter extends ArrayAdapter<EcardPosRecord> {
    private int type = 0;

    public RepastAdapter(Context context, List<EcardPosRecord> category, int type) {
        super(context, 0, category);
        this.type = type;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates with the parent and attachToRoot false, so the row layout keeps its own layout
        // parameters.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_repeast_item, parent, false);
        }
        // Shows only hour and minute; the day appears in the enclosing day header, for example
        // 12:05 becomes "12時05分".
        final SimpleDateFormat sdf = new SimpleDateFormat("HH時mm分", Locale.CHINA);

        EcardPosRecord rec = getItem(position);

        TextView date = convertView.findViewById(R.id.repeast_date);
        // getDate must not be null here, as SimpleDateFormat.format does not accept null.
        date.setText(sdf.format(rec.getDate()));
        TextView money = convertView.findViewById(R.id.repeast_money);
        money.setText(String.valueOf(rec.getMoney()));


        return convertView;
    }
}
