/*
 * Shows each public reward-and-punishment report as a row with its effective date and a summary
 * line made of the term resume followed by the handling result in parentheses.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DisReport;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * @描述 奖惩公示Adapter
 */
public class DisReportPubAdapter extends ArrayAdapter<DisReport> {

	public DisReportPubAdapter(Context context, List<DisReport> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dis_report_pub, parent, false);
		}
		DisReport item = getItem(position);
		TextView reportDate = (TextView) convertView.findViewById(R.id.dis_report_date);
		TextView reportResult = (TextView) convertView.findViewById(R.id.dis_report_result);
		// Created per row; formats a four-digit year, month and day joined by hyphens.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
		// getInureDate must be non-null here, because DateFormat.format throws on null.
		reportDate.setText(sdf.format(item.getInureDate()));
		// Concatenation turns a null part into the text "null", e.g. resume "R" with no result
		// gives "R(null)".
		reportResult.setText(item.getTermResume() + "(" + item.getDealResultDesc() + ")");
		return convertView;
	}

}
