package com.valnovo.fujinfamily.activity.fragment;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.RepastActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.adapter.RepastListAdapter;
import com.valnovo.fujinfamily.bean.EcardPosRecord;
import com.valnovo.fujinfamily.bean.EcardPosXfdataByDay;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * Meal-card consumption of the current week, Monday to Sunday, loaded through the host RepastActivity.
 */
public class RepastByWeekFragment extends BaseFragment {
    private List<EcardPosXfdataByDay> records;
    private ListView listView;
    private TextView totalText;
    private String startDate;
    private String endDate;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_repast_by_week, container, false);
        totalText = (TextView) rootView.findViewById(R.id.heji);
        records = new ArrayList<>();
        listView = (ListView) rootView.findViewById(R.id.list_view);
        listView.setAdapter(new RepastListAdapter(getActivity(), records));

        ViewGroup.LayoutParams emptyViewLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(getActivity());
        emptyView.setLayoutParams(emptyViewLayoutParams);
        emptyView.setTextColor(getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(20);
        emptyView.setText("本周暫無消費信息");
        emptyView.setGravity(Gravity.CENTER);
        ((ViewGroup) listView.getParent()).addView(emptyView);
        listView.setEmptyView(emptyView);

        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat dfDate = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
        // Monday to Sunday of this week; on Sunday the week that ends today.
        calendar.setFirstDayOfWeek(Calendar.MONDAY);
        calendar.set(Calendar.DAY_OF_WEEK, Calendar.MONDAY);
        startDate = dfDate.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        endDate = dfDate.format(calendar.getTime());
        ((RepastActivity) getActivity()).queryConsumeRecords(startDate, endDate);
        return rootView;
    }

    /**
     * Shows the days of the period and the total spent; null shows no rows and a total of 0.
     */
    public void showRecords(List<EcardPosXfdataByDay> list) {
        records.clear();
        double total = 0;
        if (list != null) {
            for (EcardPosXfdataByDay data : list) {
                if (data.getChild() != null) {
                    for (EcardPosRecord record : data.getChild()) {
                        if (record.getXfusemoney() != null)
                            total += record.getXfusemoney();
                    }
                }
            }
            records.addAll(list);
        }
        totalText.setText(com.bumptech.glide.load.AppUtil.format(Double.valueOf(total), 2).toString() + "元");
        ((RepastListAdapter) listView.getAdapter()).notifyDataSetChanged();
    }
}
