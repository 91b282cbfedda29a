/*
 * Binds each card-swipe exception record to a row showing its date, exception type, status text,
 * shift description and a checkbox whose state is copied straight into the record. Records marked
 * handled ("Y") also show the application number and the employee number and name on a white
 * background; all others hide those parts and use the half_red colour. Checking a box here only
 * updates the record and never touches a menu.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.CardException;
import com.valnovo.fujinfamily.util.ApplyOrderUtil;
import com.valnovo.fujinfamily.util.ViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 刷卡异常ListView的适配器
 */
public class CardExceptHAdapter extends ArrayAdapter<CardException> {
	private List<CardException> list;
	/**
	 * Built once in the constructor and reused for every row rather than per getView call.
	 */
	SimpleDateFormat ymdSDF = null;
	SimpleDateFormat hmSDF = null;
	/**
	 * 1 hides every row's checkbox and 2 shows them; any other value leaves visibility as the
	 * recycled row had it.
	 */
	private int type;

	public CardExceptHAdapter(Context context, List<CardException> list) {
		super(context, 0, list);
		ymdSDF = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
		hmSDF = new SimpleDateFormat("HH時mm分", Locale.CHINESE);
		this.list = list;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_item_card_except_h, parent, false);
		}
		final ViewHolder holder = ViewHolder.get(convertView);
		final CardException except = getItem(position);

		Date date = except.getExceptionDate();
		String empNo = except.getEmpNo();
		String empName = except.getEmpName();
		String typeNo = except.getExceptionTypeNo();
		// This local shadows the type field, which is why the mode check further down has to use
		// this.type.
		String type = except.getExceptionTypeDesc();
		String isDeal = except.getIsDeal();
		String status = except.getCardExceptApplyStatus();
		final String orderNo = except.getCardExceptApplyNo();
		// Missing parts become 暫無, e.g. empNo "123" with no name gives "123 - 暫無".
		final String createrStr = (empNo == null ? "暫無" : empNo) + " - "
				+ (empName == null ? "暫無" : empName);
		String classNoStr = except.getWorkidDesc();

		// With no description on the record, fall back on the type code; codes other than U, V and
		// Q leave it null, and the row then shows 暫無.
		if (type == null) {
			if ("U".equals(typeNo))
				type = "上班異常";
			else if ("V".equals(typeNo))
				type = "下班異常";
			else if ("Q".equals(typeNo))
				type = "礦工考勤";
		}

		View mCreaterCon = holder
				.getView(R.id.card_exception_creater_container);
		TextView mDate = (TextView) holder.getView(R.id.card_exception_date);
		TextView mType = (TextView) holder.getView(R.id.card_exception_type);
		TextView mStatus = (TextView) holder.getView(R.id.card_exception_status);
		TextView mClassNo = (TextView) holder
				.getView(R.id.card_exception_class_no);
		LinearLayout mOrderCont = (LinearLayout) holder
				.getView(R.id.card_exception_orderNo_container);
		TextView mOrderNo = (TextView) holder
				.getView(R.id.card_exception_order_no);
		TextView mCreater = (TextView) holder
				.getView(R.id.card_exception_creater);
		CheckBox mCheck = (CheckBox) holder
				.getView(R.id.card_exception_check_box);

		mDate.setText(date != null ? ymdSDF.format(date) : "暫無");
		mType.setText(type == null ? "暫無" : type);
		mStatus.setText(ApplyOrderUtil.getStatusStr(status));
		mClassNo.setText(classNoStr);
		// The listener goes on before setChecked, so a recycled box reports to this row's record
		// rather than the previous one.
		mCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				except.setChecked(isChecked);
			}
		});
		mCheck.setChecked(except.isChecked());

		// Both branches set background and visibility, because a recycled row keeps whatever the
		// previous item left.
		if ("Y".equals(isDeal)) {
			mCreaterCon.setVisibility(View.VISIBLE);
			convertView.setBackgroundColor(Color.WHITE);
			mOrderCont.setVisibility(View.VISIBLE);
			mOrderNo.setText(orderNo == null ? "暫無" : orderNo);
			mCreater.setText(createrStr);
		} else {
			mCreaterCon.setVisibility(View.GONE);
			convertView.setBackgroundColor(getContext().getResources()
					.getColor(R.color.half_red));
			mOrderCont.setVisibility(View.GONE);
		}
		if (this.type == 1) {
			mCheck.setVisibility(View.GONE);
		} else if (this.type == 2) {
			mCheck.setVisibility(View.VISIBLE);
		}

		return convertView;
	}

	public List<CardException> getList() {
		return list;
	}

	public void setType(int type) {
		this.type = type;
	}
}
