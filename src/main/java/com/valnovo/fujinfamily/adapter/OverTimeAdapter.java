/*
 * Lists overtime records from a 90-day window: work date, actual start to end time, overtime hours
 * and an approval-state label. Each getView builds its formatters, finds views by id and, for a
 * non-null item, formats dates and maps the numeric state code to Chinese text. A null item leaves
 * the recycled row showing its previous contents.
 */
package com.valnovo.fujinfamily.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.OmsList90Days;
import com.valnovo.fujinfamily.util.NumberFormat;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class OverTimeAdapter extends ArrayAdapter<OmsList90Days> {

	public OverTimeAdapter(Context context, List<OmsList90Days> objects) {
		super(context, 0, objects);
	}

	/**
	 * The formatters use the default locale, which this annotation silences; output looks like
	 * "05月07日" and "18時30分".
	 */
	@SuppressLint("SimpleDateFormat")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		SimpleDateFormat sdf = new SimpleDateFormat("MM月dd日");
		SimpleDateFormat sdf1 = new SimpleDateFormat("HH時mm分");
		if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_oms90days, parent, false);
        }
		TextView mDate = (TextView) convertView.findViewById(R.id.txt_omslist90days_date);
		TextView mReal = (TextView) convertView.findViewById(R.id.txt_omslist90days_real);
		TextView mOverTime = (TextView) convertView.findViewById(R.id.txt_over_time);
		TextView mOverState = (TextView) convertView.findViewById(R.id.txt_over_state);
		OmsList90Days item = getItem(position);
		
		if(item != null){
			mDate.setText(sdf.format(item.getWkDate()));
			Date startDate = item.getBgTime2();	//加班开始时间
			Date endDate = item.getEdTime2();	//加班结束时间
			StringBuffer sbf = new StringBuffer();	//实际加班格式对象
			// A missing end renders as, for example, "18時00分~", and a missing start as "~20時30分".
			mReal.setText((startDate != null ? sdf1.format(startDate) : "") +"~"+ (endDate != null ? sdf1.format(endDate) : ""));
			// When NumberFormat.isFloat rejects the value only intValue is appended, dropping any
			// fraction; otherwise the Float's own string form is used.
			if(!NumberFormat.isFloat(item.getWkTimeNum2()))
				sbf.append(item.getWkTimeNum2().intValue());
			else
				sbf.append(item.getWkTimeNum2());
			mOverTime.setText(sbf.toString() + "時");
			
			// The state must parse as an integer. Codes 2, 3, 4 and 7 read "預報審核中", 11 to 17 read
			// "實報審核", and any unlisted code such as 0, 18, 19 or 21 reads "狀態不存在".
			int mstt = Integer.parseInt(item.getMsttNo());	//加班审核状态
			StringBuffer str = new StringBuffer();
			if(mstt == 1){
				str.append("預報申請中");
			}else if(mstt >= 2 && mstt != 5 && mstt != 6 && mstt <= 7){
				str.append("預報審核中");
			}else if(mstt == 5){
				str.append("實報申請中");
			}else if(mstt == 6){
				str.append("實報審核中");
			}else if(mstt == 8){
				str.append("審核完成");
			}else if(mstt == 9){
				str.append("已結算");
			}else if(mstt == 10){
				str.append("實報駁回");
			}else if(mstt >= 11 && mstt <= 17){
				str.append("實報審核");
			}else if(mstt == 20){
				str.append("刪除");
			}else{
				str.append("狀態不存在");
			}
			mOverState.setText(str.toString());
		}
		return convertView;
	}
}
