/*
 * Builds the choices for a multi-choice search field once the options arrive. A fixed first entry
 * with value "0" is put before the received TableColumnDesc items. Each description goes to
 * optionNames and maps to its value in optionValues. checkedFlags marks the entries whose
 * description occurs in the member's marital status name.
 */
package com.valnovo.fujinfamily.activity.fragment;

import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.List;

class DatingSearchOptionsCallback implements CommonUtil.ResultCallback {
	final DatingSearchFragment fragment;

	DatingSearchOptionsCallback(DatingSearchFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onResult(Object data) {
		String maritalStatusName = "";
		if (fragment.datingMember != null && fragment.datingMember.getMaritalStatusName() != null) {
			maritalStatusName = fragment.datingMember.getMaritalStatusName();
		}

		List<TableColumnDesc> l = new ArrayList<TableColumnDesc>();
		TableColumnDesc col = new TableColumnDesc();
		col.setValueDesc("不限");
		col.setColumnValue("0");
		l.add(col);
		l.addAll((List<TableColumnDesc>) data);
		fragment.checkedFlags = new boolean[l.size()];

		for (int i = 0; i < l.size(); i++) {

			fragment.optionNames.add(l.get(i).getValueDesc());
			fragment.optionValues.put(l.get(i).getValueDesc(), l.get(i).getColumnValue());

			// Matching is by substring: with a status name "X,Y" and descriptions "X", "Y", "Z",
			// the flags for X and Y become true; an empty status name checks nothing.
			if (maritalStatusName.indexOf(l.get(i).getValueDesc()) > -1) {
				fragment.checkedFlags[i] = true;
			}
		}
	}
}
