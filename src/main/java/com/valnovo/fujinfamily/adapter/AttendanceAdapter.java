/*
 * Binds each attendance day record to a list row, filling six text views from the record's date
 * and string fields. getView reuses the recycled row when one is passed in and inflates a new one
 * otherwise. Each null field gets a fixed placeholder text in its place, and the abnormal flag
 * chooses the colour of the alternate-status text. The list passed to the constructor is held both
 * by the base adapter and in items, and getItems returns it.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.AttendanceDayStr;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 考勤item适配器
 */
public class AttendanceAdapter extends ArrayAdapter<AttendanceDayStr> {
    /**
     * Held only to look up colour resources in getView.
     */
    private Context context;

    /**
     * This is the same list object given to the superclass, so getItems returns the list being
     * displayed rather than a copy.
     */
    private List<AttendanceDayStr> items;

    public AttendanceAdapter(Context context, List<AttendanceDayStr> list) {
        super(context, 0, list);
        this.context = context;
        this.items = list;
    }

    public List<AttendanceDayStr> getItems() {
        return items;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Rows are recycled by the list view. Every text view below is set in both the null and
        // non-null branch, so values left over from a previously bound item are always
        // overwritten.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_attendance_item, parent, false);
        }

        TextView txt_attendance_date = (TextView) convertView.findViewById(R.id.txt_attendance_date);
        TextView txt_attendance = (TextView) convertView.findViewById(R.id.txt_attendance);
        TextView txt_attendance_alt = (TextView) convertView.findViewById(R.id.txt_attendance_alt);
        TextView txt_work_pay = (TextView) convertView.findViewById(R.id.txt_work_pay);
        TextView txt_leave = (TextView) convertView.findViewById(R.id.txt_leave);
        TextView txt_day_type = (TextView) convertView.findViewById(R.id.txt_day_type);

        AttendanceDayStr attendanceDayStr = getItem(position);

        Date attDate = attendanceDayStr.getAttDate();
        String attStr = attendanceDayStr.getAttStr();
        String altStr = attendanceDayStr.getAltStr();
        String lavStr = attendanceDayStr.getLavStr();
        String omsStr = attendanceDayStr.getOmsStr();
        String workTypeStr = attendanceDayStr.getWorkTypeStr();
        boolean isAbnormal = attendanceDayStr.isAbnormal();

        // Formats the date as a four-digit year, two-digit month and two-digit day, separated by
        // hyphens. A null date shows a placeholder instead of being formatted.
        SimpleDateFormat s = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        if (attDate != null) {
            txt_attendance_date.setText(s.format(attDate));
        } else {
            txt_attendance_date.setText("無數據");
        }

        if (attStr != null) {
           txt_attendance.setText(attStr);
        } else {
            txt_attendance.setText("暫無數據");
        }

        // The colour is chosen before and apart from the text, so the placeholder text is also
        // shown in red when the day is abnormal.
        if (isAbnormal) {
            txt_attendance_alt.setTextColor(context.getResources().getColor(R.color.red));
        } else {
            txt_attendance_alt.setTextColor(context.getResources().getColor(R.color.normal_theme));
        }

        if (altStr != null) {
            txt_attendance_alt.setText(altStr);
        } else {
            txt_attendance_alt.setText("[無狀態]");
        }

        if (lavStr != null) {
            txt_leave.setText(lavStr);
        } else {
            txt_leave.setText("未請假");
        }

        if (omsStr != null) {
            txt_work_pay.setText(omsStr);
        } else {
            txt_work_pay.setText("未提报加班");
        }

        if (workTypeStr != null) {
            txt_day_type.setText(workTypeStr);
        } else {
            txt_day_type.setText("暫無數據");
        }
        return convertView;
    }

}
