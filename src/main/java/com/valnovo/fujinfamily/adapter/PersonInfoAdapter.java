/*
 * Renders personal-info change applications with form number, creator, a yyyy年MM月dd日 date, and
 * type and status labels mapped from single-letter codes. Each row's CheckBox writes its state
 * into the bean's checked flag, but only once a Menu has been supplied through setMenu; it then
 * switches the select-all item title between "全選" and "取消全選" according to isAllChecked. The type
 * field set through setType either hides the checkboxes and clears their checks (1) or shows them
 * (2).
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
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class PersonInfoAdapter extends ArrayAdapter<PersonalInfoApplyB> {

	private List<PersonalInfoApplyB> list = null;
	private String[] str;
	/**
	 * Set through setMenu; while it is null, checkbox changes are not written back to the beans.
	 */
	private Menu menu;
	private int index;

	// 0 初始状态，1 隐藏复选框，2 显示复选框
	private int type = 0;

	public PersonInfoAdapter(Context context, List<PersonalInfoApplyB> objects) {
		super(context, 0, objects);
		this.list = objects;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// A recycled row is reused when given, so every field below is set on each call to
		// overwrite the previous item's values.
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_personal_info, parent, false);
		}
		final PersonalInfoApplyB infoApplyB = getItem(position);
		
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

		final ViewHolder holder = ViewHolder.get(convertView);
		final TextView typeView = (TextView) holder.getView(R.id.list_type);
		final TextView danhaoView = (TextView) holder.getView(R.id.list_danhao);
		final TextView empNameView = (TextView) holder.getView(R.id.list_infoname);
		final TextView dateView = (TextView) holder.getView(R.id.list_shengqingdate);
		final TextView stateView = (TextView) holder.getView(R.id.list_shenghe);
		final CheckBox checkBox = (CheckBox) holder.getView(R.id.info_check_box);
		
		String type = infoApplyB.getApplyType();
		String danhao = infoApplyB.getPersonalInfoFormNo();
		String empName = infoApplyB.getCreaterName();
		String state = infoApplyB.getPersonalInfoApplStatus();
		Date date = infoApplyB.getApplyDate();
		
		if (danhao == null)
			danhao = "";
		danhaoView.setText(danhao);
		
		// Shown as the creator id, a dash, then the name; it is blank when the name is null, even
		// if an id exists.
		empNameView.setText(empName != null ? infoApplyB.getCreater() + "-" + empName : "");
		
		dateView.setText(date != null ? sdf.format(date) : "");
		
		if ("A".equals(type)) {
			typeView.setText("身份信息修改");
		} else if ("B".equals(type)) {
			typeView.setText("聯繫方式修改");
		} else if ("C".equals(type)) {
			typeView.setText("婚否信息修改");
		} else if ("D".equals(type)) {
			typeView.setText("學歷信息修改");
		} else if ("E".equals(type)) {
			typeView.setText("手機號碼修改");
		} else {
			typeView.setText("");
		}
		
		// Unknown status codes are shown as their raw text; only null becomes empty.
		if ("0".equals(state)) {
			state = "開立";
		} else if ("X".equals(state)) {
			state = "駁回";
		} else if ("1".equals(state)) {
			state = "確認";
		} else if ("4".equals(state)) {
			state = "結案";
		} else if ("V".equals(state)) {
			state = "待驗證";
		}
		
		if (state == null)
			state = "";
		stateView.setText(state);
		// The listener is attached before setChecked below, so restoring a recycled row's state
		// fires it for this row's bean and refreshes the menu title.
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if (menu != null) {
					infoApplyB.setChecked(isChecked);
					if (isAllChecked())
						menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
					else
						menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
				}
			}
		});
		if (infoApplyB.isChecked()) {
			checkBox.setChecked(true);
		} else if (!infoApplyB.isChecked()) {
			checkBox.setChecked(false);
		}
		
		// Hide mode clears this bean's check; because the listener is already attached, this also
		// updates the menu title when a menu is set.
		if (this.type == 1) {
			infoApplyB.setChecked(false);
			checkBox.setChecked(false);
			checkBox.setVisibility(View.GONE);
		} else if (this.type == 2) {
			checkBox.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	/**
	 * Returns true for an empty list and stops at the first unchecked bean.
	 */
	protected boolean isAllChecked() {
		boolean allChecked = true;
		for (PersonalInfoApplyB info : list) {
			if (!info.isChecked()) {
				allChecked = false;
				break;
			}
		}
		return allChecked;
	}

	public List<PersonalInfoApplyB> getList() {
		return list;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public int getType() {
		return type;
	}

	/**
	 * Affects only later getView calls; nothing here refreshes the list.
	 */
	public void setType(int type) {
		this.type = type;
	}
}
