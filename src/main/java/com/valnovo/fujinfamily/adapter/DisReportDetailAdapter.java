/*
 * Fills one row per discipline report detail with its problem description, report type, term
 * order, term content and handling result, taken straight from the item's getters without
 * formatting.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.DisReportDetail;

import java.util.List;

public class DisReportDetailAdapter extends ArrayAdapter<DisReportDetail> {

	public DisReportDetailAdapter(Context context, List<DisReportDetail> list) {
		super(context, 0, list);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Inflates only when no view is recycled; it uses the same layout file as
		// DisReportPubAdapter, but looks up different view ids.
		if(convertView == null){
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_dis_report_pub, parent, false);
		}
		DisReportDetail item = getItem(position);
		
		TextView simpleContent = (TextView) convertView.findViewById(R.id.report_simple_content_txt);
		TextView type = (TextView) convertView.findViewById(R.id.report_type_txt);
		TextView desc = (TextView) convertView.findViewById(R.id.report_desc_txt);
		TextView content = (TextView) convertView.findViewById(R.id.discipline_content_txt);
		TextView result = (TextView) convertView.findViewById(R.id.deal_result_txt);
		
		// Each value goes to setText unchanged, so a null from a getter shows as empty text.
		simpleContent.setText(item.getProDesc());
		type.setText(item.getReportType());
		desc.setText(item.getTermOrder());
		content.setText(item.getTermContent());
		result.setText(item.getDealResultDesc());
		
		return convertView;
	}

}
