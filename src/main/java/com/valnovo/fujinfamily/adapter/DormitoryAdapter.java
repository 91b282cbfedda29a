/*
 * Binds each Dormitory record to one list row, showing the stay period, the location parts and the
 * fee breakdown with a computed total. getView reuses a recycled row when one is given, looks up
 * each field view by id and fills it from the item at that position; nothing is kept between
 * calls.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Dormitory;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DormitoryAdapter extends ArrayAdapter<Dormitory> {

    public DormitoryAdapter(Context context, List<Dormitory> dorms) {
        super(context, 0, dorms);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dorm, parent, false);
        }

        Dormitory dorm = getItem(position);

        TextView inDateTxt = (TextView) convertView.findViewById(R.id.in_date);

        TextView areaTxt = (TextView) convertView.findViewById(R.id.area_txt);
        TextView dormBuildTxt = (TextView) convertView.findViewById(R.id.dorm_build_txt);
        TextView dormRoomTxt = (TextView) convertView.findViewById(R.id.dorm_room_txt);
        TextView dormBedTxt = (TextView) convertView.findViewById(R.id.dorm_bed_txt);

        TextView firstMonthPriTxt = (TextView) convertView.findViewById(R.id.first_month_fee_value);
        TextView lastMonthPriTxt = (TextView) convertView.findViewById(R.id.last_month_fee_value);
        TextView commonMonthPriTxt = (TextView) convertView.findViewById(R.id.nomal_month_fee_value);
        TextView monthCountsTxt = (TextView) convertView.findViewById(R.id.month_counts);
        TextView totalTxt = (TextView) convertView.findViewById(R.id.total_txt);

        // Set the text
        SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
        // A stay with no out date shows the fixed label after the separator instead of a second
        // date; the in date is formatted unconditionally, so every item needs one.
        inDateTxt.setText(df.format(dorm.getInDate()) + "--" + (dorm.getOutDate() != null ? df.format(dorm.getOutDate()) : "現在"));
        areaTxt.setText(dorm.getAreaName() != null ? dorm.getAreaName() : "");
        dormBuildTxt.setText(dorm.getDormBuildName() != null ? dorm.getDormBuildName() : "");
        // Only the second '-'-separated part of the room name is shown, so 'X-Y' displays 'Y'; a
        // non-null name must contain at least one '-' for that part to exist.
        dormRoomTxt.setText(dorm.getDormRoomName() != null ? dorm.getDormRoomName().split("-")[1] : "");
        // The bed name likewise shows its third part, so 'X-Y-Z' displays 'Z', which needs at
        // least two '-' separators.
        dormBedTxt.setText(dorm.getRoomBedName() != null ? dorm.getRoomBedName().split("-")[2] : "");

        // Missing fees and month count become 0 only so the total can be computed; their own
        // fields still stay blank because the display below tests the original getters for null.
        Float firstMonthPri = dorm.getFirstMonthPri() == null ? 0 : dorm.getFirstMonthPri();
        Float lastMonthPri = dorm.getLastMonthPri() == null ? 0 : dorm.getLastMonthPri();
        Float perMonthPri = dorm.getPerMonthPri() != null ? dorm.getPerMonthPri() : 0;
        Integer monthCount = dorm.getMonthCount() != null ? dorm.getMonthCount() : 0;

        firstMonthPriTxt.setText(dorm.getFirstMonthPri() != null ? AppUtil.format(firstMonthPri, 2).toString() : "");
        lastMonthPriTxt.setText(dorm.getLastMonthPri() != null ? AppUtil.format(lastMonthPri, 2).toString() : "");
        commonMonthPriTxt.setText(dorm.getPerMonthPri() != null ? AppUtil.format(perMonthPri, 2).toString() : "");
        monthCountsTxt.setText(dorm.getMonthCount()!=null ? AppUtil.format(monthCount, 2).toString() : "");
        // Total is first + last + monthly × month count, e.g. 500 + 300 + 1000 × 3 = 3800; a month
        // count of 0 leaves just the first and last month fees.
        totalTxt.setText(AppUtil.format((firstMonthPri + lastMonthPri + perMonthPri * (monthCount)), 2).toString());

        return convertView;
    }
}
