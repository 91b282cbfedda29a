/*
 * Lists card spending grouped by day. Each row shows the day as month and day, and a nested
 * ListView of that day's records built with RepastRecordAdapter. The nested list's height is set
 * by hand to 40dp per record, so the whole day's records fit in the row.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.EcardPosRecord;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class EcardDayAdapter extends ArrayAdapter<EcardPosXfdataByDay> {
    private Context context;
    public EcardDayAdapter(Context context, List<EcardPosXfdataByDay> items) {
        super(context, 0, items);
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_repeast_item_1, parent, false);
        }

        SimpleDateFormat dformat = new SimpleDateFormat("MM月dd日", Locale.CHINA);

        EcardPosXfdataByDay ecardPosXfdataByDay = getItem(position);
        List<EcardPosRecord> repastList = ecardPosXfdataByDay.getChild();
        TextView textDate = convertView.findViewById(R.id.txt_repeast_date);
        textDate.setText(dformat.format(ecardPosXfdataByDay.getDay()));
        ListView listView = convertView.findViewById(R.id.repast_list);
        // A new inner adapter is built on every bind, recycled views included. The nested list
        // therefore always shows this position's records, not the ones of the row it was recycled
        // from.
        listView.setAdapter(new RepastRecordAdapter(this.getContext(), repastList, 1));
        int height = 0;
        int size;
        if(null != repastList && repastList.size() > 0){
            size = repastList.size();
            // row height of 40dp in pixels
            height = com.bumptech.glide.load.AppUtil.dpToPx(context, 40.0F);
        } else {
            size = 0;
        }
        // Example: 3 records at 40dp on a screen where 40dp is 120 px gives a height of 360 px. A
        // null or empty record list gives height 0.
        listView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height * size));
        return convertView;
    }
}
