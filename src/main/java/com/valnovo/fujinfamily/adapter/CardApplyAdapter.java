/*
 * Binds each card-reissue application to a row showing form number, creator, valid date, status
 * label and new card number, with a checkbox whose state is kept on the item itself. When a Menu
 * has been supplied through setMenu, ticking a box writes the flag into the item and rescans the
 * whole list to switch the select-all title between 全選 and 取消全選. The type field sets the mode on
 * each bind: 1 hides the boxes and clears every bound item, and 2 shows them.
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
import com.valnovo.fujinfamily.bean.DebitCardApplyB;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 补卡申请ListView的适配器
 */
public class CardApplyAdapter extends ArrayAdapter<DebitCardApplyB> {
	/**
	 * The same list handed to the superclass, kept so isAllChecked can scan every item and callers
	 * can read the check flags.
	 */
	private List<DebitCardApplyB> list = null;
	private Menu menu;
	/**
	 * Read in getView; the default 0 leaves checkbox visibility as the recycled row had it.
	 */
	private int type = 0;

	public CardApplyAdapter(Context context, List<DebitCardApplyB> cardlist) {
		super(context, 0, cardlist);
		this.list = cardlist;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(getContext()).inflate(
					R.layout.list_card, parent, false);
		}

		// Four-digit year, two-digit month and day, each followed by 年, 月 or 日.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
		final DebitCardApplyB lab = getItem(position);

		final CheckBox mCheckTxt = (CheckBox) convertView
				.findViewById(R.id.card_check_box);
		TextView mDanHaoTxt = (TextView) convertView
				.findViewById(R.id.list_danhao);
		mDanHaoTxt.setText(lab.getDebitCardFormNo() == null ? "" : lab
				.getDebitCardFormNo());

		TextView mCreaterTxt = (TextView) convertView
				.findViewById(R.id.list_creater);
		mCreaterTxt.setText(lab.getCreaterName() == null ? "" : lab.getCreater()
				+ "-" + lab.getCreaterName());

		TextView mChangeDateTxt = (TextView) convertView
				.findViewById(R.id.list_biangengdate);
		mChangeDateTxt.setText(lab.getValidDate() == null ? "審核通過后得到 "
				: sdf.format(lab.getValidDate()));

		TextView mShengHeTxt = (TextView) convertView
				.findViewById(R.id.list_shenghe);
		String shenhe = lab.getDebitCardApplyStatus();
		if (shenhe != null) {
			if ("0".equals(shenhe)) {
				mShengHeTxt.setText("開立");
			} else if ("1".equals(shenhe)) {
				mShengHeTxt.setText("確認");
			} else if ("2".equals(shenhe)) {
				mShengHeTxt.setText("核准");
			} else if ("3".equals(shenhe)) {
				mShengHeTxt.setText("作業中");
			} else if ("S".equals(shenhe)) {
				mShengHeTxt.setText("審核中");
			} else if ("X".equals(shenhe)) {
				mShengHeTxt.setText("駁回");
			}
		} else {
			mShengHeTxt.setText("");
		}

		TextView mNewCardNoTxt = (TextView) convertView
				.findViewById(R.id.list_xinkahao);
		mNewCardNoTxt.setText(lab.getCurrentBankCardNo() == null ? "" : lab
				.getCurrentBankCardNo());

		// The listener is attached before setChecked below, so the programmatic check reports to
		// this row's item, not to the item left behind on a recycled view.
		mCheckTxt
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						// Without a menu, ticks are ignored and the item's flag does not change.
						if (menu != null) {
							lab.setCheck(isChecked);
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
		if (lab.isCheck()) {
			mCheckTxt.setChecked(true);
		} else if (!lab.isCheck()) {
			mCheckTxt.setChecked(false);
		}

		// In mode 1, clearing the box fires the listener above, which, with a menu present, resets
		// the title to 全選.
		if (type == 1) {
			lab.setCheck(false);
			mCheckTxt.setChecked(false);
			mCheckTxt.setVisibility(View.GONE);
		} else if (type == 2) {
			mCheckTxt.setVisibility(View.VISIBLE);
		}

		return convertView;
	}
	
	/**
	 * Stops at the first unchecked item; an empty list counts as all checked.
	 */
	protected boolean isAllChecked(){
		for(DebitCardApplyB n : list){
			if(!n.isCheck()){
				return false;
			}
		}
		return true;
	}

	public List<DebitCardApplyB> getList() {
		return list;
	}

	public void setMenu(Menu menu) {
		this.menu = menu;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}
}
