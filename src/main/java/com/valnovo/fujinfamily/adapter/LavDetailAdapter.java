/*
 * Renders leave records as rows of three texts. The first is a type label chosen from the record's
 * leave code, followed by the number of days. The second is a begin–end time range. The third is
 * the stated cause. Several codes share one label, and a null or unlisted code gives an empty
 * label.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.LavDetail;

import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class LavDetailAdapter extends ArrayAdapter<LavDetail> {

    public LavDetailAdapter(Context context, List<LavDetail> lavDetails) {
        super(context, 0, lavDetails);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The pattern shows month, day, hour and minute in the device's default locale. A new
        // formatter is made for each bind.
        SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日 HH:mm");
        if (convertView == null)
            convertView = LayoutInflater.from(this.getContext()).inflate(R.layout.list_item_lav_detail, parent, false);
        TextView typeTextView = convertView.findViewById(R.id.txt_lavDetail_type);
        TextView dateTextView = convertView.findViewById(R.id.txt_lavDetail_date);
        TextView reasonTextView = convertView.findViewById(R.id.txt_lavDetail_reason);

        LavDetail item = getItem(position);
        if (item != null) {
            Date begdate = item.getLavBegtime();
            Date enddate = item.getLavEndtime();
            // Up to six fraction digits with the default grouping. For example, 1.5 shows as 1.5,
            // 2.0 as 2, and one third as 0.333333.
            NumberFormat nf = NumberFormat.getInstance();
            nf.setMaximumFractionDigits(6);
            double days = item.getLavDays();
            String hld = item.getLavHld();
            // This starting label is replaced on every path through the chain below. The final
            // else sets it to an empty string.
            String type = "產假";
            if ("A".equals(hld)) {
                type = "曠工提報";
            } else if ("L".equals(hld)) {
                type = "調班";
            } else if ("Y".equals(hld)) {
                type = "事假";
            } else if ("X".equals(hld)) {
                type = "病假";
            } else if ("C1".equals(hld)) {
                type = "看護假";
            } else if ("C2".equals(hld)) {
                type = "節育假";
            } else if ("C3".equals(hld)) {
                type = "產檢假";
            } else if ("C4".equals(hld)) {
                type = "小產假";
            } else if ("C5".equals(hld) || "C6".equals(hld) || "C7".equals(hld) || "C".equals(hld)) {
                type = "產假";
            } else if ("H".equals(hld)) {
                type = "婚假";
            } else if ("D".equals(hld)) {
                type = "喪假";
            } else if ("P".equals(hld)) {
                type = "公假";
            } else if ("G".equals(hld)) {
                type = "工傷假";
            } else if ("K".equals(hld)) {
                type = "彈性調休";
            } else if ("J".equals(hld) || "J1".equals(hld)) {
                type = "年休假";
            } else if ("R".equals(hld)) {
                type = "值星調休";
            } else if ("O".equals(hld)) {
                type = "醫療假";
            } else if ("Y1".equals(hld)) {
                type = "春節事假";//Y1
            } else if("B1".equals(hld)||"B2".equals(hld)){
                type = "出差";//B1、B2
            } else {
                type = "";
            }
            StringBuilder typeSB = new StringBuilder();
            // Example: code "X" with 1.5 days gives the "X" label, two spaces, a dash, two spaces,
            // "1.5" and then the day character.
            typeSB.append(type).append("  -  ").append(nf.format(days)).append("天");

            StringBuilder dateSB = new StringBuilder();
            // A missing begin or end time leaves that side blank, so a record with neither shows
            // only " - ".
            String s = begdate != null ? sdf.format(begdate) : "";
            dateSB.append(s).append(" - ");
            s = enddate != null ? sdf.format(enddate) : "";
            dateSB.append(s);

            // A null cause is shown as an empty string, so a recycled row never keeps an earlier
            // cause.
            String reason = item.getLavCause() != null ? item.getLavCause() : "";
            typeTextView.setText(typeSB.toString());
            dateTextView.setText(dateSB.toString());
            reasonTextView.setText(reason);
        }

        return convertView;
    }
}
