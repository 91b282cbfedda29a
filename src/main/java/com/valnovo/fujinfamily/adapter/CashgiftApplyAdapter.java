/*
 * Binds each CashgiftApplyB in the list to a row showing a gift type heading, form number,
 * applicant, apply date, status label and a check box. The check state is kept on the items, not
 * the views, so it survives row recycling. setMode decides whether the boxes show. When a Menu has
 * been set through setMenu, every box change retitles its select-all item, depending on whether
 * isAllChecked finds the whole list checked.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CashgiftApplyAdapter extends ArrayAdapter<CashgiftApplyB> {
	/**
	 * The same list object handed to the superclass; isAllChecked walks it.
	 */
	private List<CashgiftApplyB> items = null;
	private int mode;
	private Menu menu;

	public CashgiftApplyAdapter(Context context, List<CashgiftApplyB> items) {
		super(context, 0, items);
		this.items = items;
	}

	/**
	 * Stops at the first unchecked item; an empty list returns true because the loop never runs.
	 */
	protected boolean isAllChecked() {
		for (CashgiftApplyB item : items) {
			if (!item.isChecked()) {
				return false;
			}
		}
		return true;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// A recycled row is reused when one is given, so every field below must be set again on
		// each bind.
		View rootView = null;
		if (convertView == null) {
			rootView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_cashgift_apply, parent, false);
		} else {
			rootView = convertView;
		}

		final CashgiftApplyB item = getItem(position);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		ViewHolder vh = ViewHolder.get(rootView);
		TextView typeTxt = vh.getView(R.id.cashgift_type_label);
		TextView orderNo = vh.getView(R.id.cashgift_apply_orderNo);
		TextView empNo = vh.getView(R.id.cashgift_apply_empNo);
		TextView applyDate = vh.getView(R.id.cashgift_apply_date);
		TextView state = vh.getView(R.id.cashgift_apply_state);
		CheckBox checkBox = vh.getView(R.id.cashgift_check_box);

		String formNo = null;
		Date cashgiftDate = null; 
		String status = null;
		int index = item.getIndex();
		String cashType = item.getCashType();
		formNo = item.getFormNo();
		String applyEmpNo = item.getApplyEmpNo();
		cashgiftDate = item.getApplyDate();
		status = item.getStatus(); 
	
 
		// The heading shows only when the item's index is 0 and its type code is "1" or "2". Every
		// other row hides it, so a reused row never keeps an old heading.
		if ((index == 0  ) && "1".equals(cashType)) {
			typeTxt.setVisibility(View.VISIBLE);
			typeTxt.setText("結婚禮金");
		} else if ((index == 0  )  && "2".equals(cashType)) {
			typeTxt.setVisibility(View.VISIBLE);
			typeTxt.setText("生育禮金");
		} else {
			typeTxt.setVisibility(View.GONE);
		}
		orderNo.setText(formNo==null?"":formNo);
		empNo.setText(applyEmpNo==null?"": (CommonUtil.builderWith(applyEmpNo,"-").append(item.getApplyEmpName()).toString()));
		applyDate.setText(cashgiftDate==null?"":sdf.format(cashgiftDate));
		// Codes 0, X, 1, 2, 3 and S are replaced by display labels; any other code is shown as it
		// came, and null shows blank.
		if ("0".equals(status)) {
			status = "開立";
		} else if ("X".equals(status)) {
			status = "駁回";
		} else if ("1".equals(status)) {
			status = "確認";
		} else if ("2".equals(status)) {
			status = "核准";
		} else if ("3".equals(status)) {
			status = "作業中";
		} else if ("S".equals(status)) {
			status = "簽核中";
		} 
		state.setText(status==null?"":status);
		// The listener is attached before setChecked below. That call therefore reaches the
		// listener for this item, rewriting the item's own flag rather than one left from the
		// row's previous item, and it also retitles the menu.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				item.setChecked(isChecked);
				// Without a menu only the item's flag changes.
				if (menu == null) {
					return;
				}
				if (isAllChecked())
					menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
				else
					menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
			}
		});
		checkBox.setChecked(item.isChecked());
		// Any mode other than 1 or 2 leaves the box's visibility as the layout or the previous
		// bind set it.
		if (mode == 1) {
			checkBox.setVisibility(View.GONE);
		} else if (mode == 2) {
			checkBox.setVisibility(View.VISIBLE);
		}
		return rootView;
	}
}
