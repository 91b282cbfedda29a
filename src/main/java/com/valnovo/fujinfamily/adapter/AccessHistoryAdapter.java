/*
 * Binds Employee objects to rows that show two text fields built from each employee's name and
 * role. getView inflates or reuses a row, splits the name on "-", and colours the row red when the
 * role equals one fixed value, grey otherwise. An empty name shows a placeholder text in both
 * fields.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.Employee;

import java.util.List;

public class AccessHistoryAdapter extends ArrayAdapter<Employee> {

	/**
	 * This holder is shared across calls, and each getView assigns it first, either a new holder
	 * or the one stored as the row's tag.
	 */
	private ViewHolder holder;

	class ViewHolder {
		public TextView dateView;
		public TextView addressView;
	}
	
	public AccessHistoryAdapter(Context context, List<Employee> employees) {
        super(context, 0, employees);

    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.item_menjinhistory, null);
            holder.dateView = (TextView) convertView.findViewById(R.id.detail_date);
            holder.addressView = (TextView) convertView.findViewById(R.id.detail_adress);
            convertView.setTag(holder);
        } else {
        	holder = (ViewHolder) convertView.getTag();
        }
        Employee item = getItem(position);
        String pernr = "";
        // A null name or role becomes "", so the check below only has to test for the empty
        // string.
        pernr = item.getEmpName() != null ? item.getEmpName() : "";
        String stext = "";
        stext = item.getEmpRole() != null ? item.getEmpRole() : "";
	    if (pernr != null && !"".equals(pernr)) {
	    	// A name without "-" leaves the second part empty. For example, "A-B" gives "A" and
	    	// "B".
	    	String[] pernrs = pernr.split("-");
	    	String second = pernrs.length > 1 ? pernrs[1] : "";
	    	// The role is compared as returned rather than through stext. A matching row gets the
	    	// role appended, so "X-Y" shows "X" and "Y - " followed by the role.
	    	if ("組長".equals(item.getEmpRole())) {
		    	holder.dateView.setText(pernrs[0]);
	    		holder.addressView.setText(second + " - " + stext);
	    		holder.dateView.setTextColor(Color.RED);
	    		holder.addressView.setTextColor(Color.RED);
	    	} else {
	    		// Both branches set colour and text on every bind, so a reused red row turns grey
	    		// again.
	    		holder.dateView.setTextColor(Color.GRAY);
	    		holder.addressView.setTextColor(Color.GRAY);
	    		holder.dateView.setText(pernrs[0]);
	    		holder.addressView.setText(second);
			}
		} else {
    		holder.dateView.setTextColor(Color.GRAY);
    		holder.addressView.setTextColor(Color.GRAY);
    		holder.dateView.setText("暫無");
    		holder.addressView.setText("暫無");
		}
        return convertView;
    }
}
