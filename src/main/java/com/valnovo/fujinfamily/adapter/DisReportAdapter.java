/*
 * Fills each list row with a DisReport's date from getInureDate and its term summary followed by
 * the result description in parentheses, inflating a row only when no recycled view is given.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DisReport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class DisReportAdapter extends ArrayAdapter<DisReport> {

    public DisReportAdapter(@NonNull Context context, List<DisReport> disReports) {
        super(context, 0, disReports);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View view = convertView;
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            view = inflater.inflate(R.layout.list_item_dis_report_pub, parent, false);
        }
        DisReport disReport = getItem(position);
        TextView date = (TextView) view.findViewById(R.id.dis_report_date);
        TextView result = (TextView) view.findViewById(R.id.dis_report_result);

        // The formatter is created on every bind and prints dates as yyyy-MM-dd.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        date.setText(format.format(disReport.getInureDate()));
        // String concatenation prints a null summary or description as the text "null", so summary
        // "S" with no description gives "S(null)".
        result.setText(disReport.getTermResume() + "(" + disReport.getDealResultDesc() + ")");
        return view;
    }
}
