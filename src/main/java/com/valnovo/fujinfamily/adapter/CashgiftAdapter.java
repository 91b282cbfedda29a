/*
 * Binds each cash-gift application to a row with form number, applicant, apply date, status and a
 * checkbox, plus a gift-type heading on items whose index is 0. Check state lives on each item;
 * when a Menu is supplied, ticking writes the flag and rescans the list to toggle the select-all
 * title. The type field picks the mode: 1 hides the checkboxes and 2 shows them.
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

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 现金礼品申请单ListView的适配器
 */
public class CashgiftAdapter extends ArrayAdapter<CashgiftApplyB> {
	private List<CashgiftApplyB> list = null;
	private Menu menu;
	private int type;

	public CashgiftAdapter(Context context, List<CashgiftApplyB> applies) {
		super(context, 0, applies);
		this.list = applies;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_cashgift_apply, parent, false);
		}
		final CashgiftApplyB gift = getItem(position);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日",
				Locale.CHINA);

		ViewHolder holder = ViewHolder.get(convertView);
		TextView cashtype = (TextView) holder.getView(R.id.cashgift_type_label);
		TextView orderNoView = (TextView) holder
				.getView(R.id.cashgift_apply_orderNo);
		TextView empNoView = (TextView) holder.getView(R.id.cashgift_apply_empNo);
		TextView dateView = (TextView) holder.getView(R.id.cashgift_apply_date);
		TextView stateView = (TextView) holder
				.getView(R.id.cashgift_apply_state);
		CheckBox checkBox = (CheckBox) holder.getView(R.id.cashgift_check_box);

		int index = gift.getIndex();
		String type = gift.getCashType();
		String orderNo = gift.getFormNo();
		String empApplyNo = gift.getApplyEmpNo();
		Date date = gift.getApplyDate();
		String state = gift.getStatus();

		// A heading appears only for index 0 with cash type 1 (結婚禮金) or 2 (生育禮金); every other row
		// hides it so a recycled row does not keep an old heading.
		if (index == 0 && "1".equals(type)) {
			cashtype.setVisibility(View.VISIBLE);
			cashtype.setText("結婚禮金");
		} else if (index == 0 && "2".equals(type)) {
			cashtype.setVisibility(View.VISIBLE);
			cashtype.setText("生育禮金");
		} else {
			cashtype.setVisibility(View.GONE);
		}
		orderNoView.setText(orderNo == null ? "" : orderNo);
		// The name is appended whenever the employee number is present, giving "number-name".
		empNoView.setText(empApplyNo == null ? "" : empApplyNo + "-"
				+ gift.getApplyEmpName());
		dateView.setText(date == null ? "" : sdf.format(date));
		// Known codes become labels, e.g. "S" gives 簽核中; any other non-null code is shown as it
		// is.
		if ("0".equals(state)) {
			state = "開立";
		} else if ("X".equals(state)) {
			state = "駁回";
		} else if ("1".equals(state)) {
			state = "確認";
		} else if ("2".equals(state)) {
			state = "核准";
		} else if ("S".equals(state)) {
			state = "簽核中";
		}
		stateView.setText(state == null ? "" : state);

		// Without a menu the listener ignores ticks, so the item's checked flag does not change.
		checkBox
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (menu != null) {
							gift.setChecked(isChecked);
							if (isAllChecked()) {
								menu.findItem(R.id.notice_quanxuan_item)
										.setTitle("取消全選");
							} else {
								menu.findItem(R.id.notice_quanxuan_item)
										.setTitle("全選");
							}
						}
					}
				});
		// This runs after the listener is set, so a recycled box writes to this row's gift, and
		// only the value it already holds.
		checkBox.setChecked(gift.isChecked());
		if (this.type == 1) {
			checkBox.setVisibility(View.GONE);
		} else if (this.type == 2) {
			checkBox.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	/**
	 * Returns false at the first unchecked item; an empty list yields true.
	 */
	protected boolean isAllChecked(){
		for(CashgiftApplyB n : list){
			if(!n.isChecked()){
				return false;
			}
		}
		return true;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public void setType(int type) {
		this.type = type;
	}
}
