/*
 * Lists purchase records grouped by day. Each row shows a day header and contains a nested
 * ListView filled by a new RepastAdapter. The nested list is given a fixed height, so every record
 * shows without the inner list scrolling.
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
import com.prolificinteractive.materialcalendarview.PxUtil;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class RepastListAdapter extends ArrayAdapter<EcardPosXfdataByDay> {
    /**
     * Same list handed to the superclass; getView reads days through getItem.
     */
    private List<EcardPosXfdataByDay> days;
    private Context context;

    public RepastListAdapter(Context context, List<EcardPosXfdataByDay> category) {
        super(context, 0, category);
        this.days = category;
        this.context = context;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_repeast_item_1, parent, false);
        }

        // Day headers show month and day only, for example "03月05日".
        final SimpleDateFormat sdf1 = new SimpleDateFormat("MM月dd日", Locale.CHINA);
        EcardPosXfdataByDay day = getItem(position);
        List<EcardPosRecord> rec = day.getChild();
        TextView tv = convertView.findViewById(R.id.txt_repeast_date);
        tv.setText(sdf1.format(day.getDay()));

        ListView list = convertView.findViewById(R.id.repast_list);
        // A new child adapter is built on every bind, because a recycled row may belong to a
        // different day.
        list.setAdapter(new RepastAdapter(getContext(), rec, 1));
        setListLayoutParams(list, rec);

        return convertView;
    }

    /**
     * Height is 40dp per record, so three records give 120dp after dp2Pix conversion. A null or
     * empty list gives height 0, collapsing the nested list.
     */
    public void setListLayoutParams(ListView list, List<EcardPosRecord> rec) {

        int num = 0;
        int itemHeight = 0;
        if (rec != null && rec.size() > 0) {
            num = rec.size();
            itemHeight = PxUtil.dp2Pix(context, 40);
        }
        int height = itemHeight * num;
        // The width matches the parent. These LinearLayout parameters replace whatever layout
        // parameters the ListView had before.
        list.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
    }
}
