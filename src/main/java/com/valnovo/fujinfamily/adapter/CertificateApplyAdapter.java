/*
 * Binds CertificateApplyB items to rows showing form number, applicant, apply date, status label
 * and certificate type, plus a check box whose state is stored on each item through setCheck. Row
 * views are cached in a ViewHolder kept as the view's tag, so a recycled row skips the
 * findViewById lookups. Checking a box retitles the select-all item of the Menu given to setMenu,
 * according to whether isAllChecked finds every item checked. Mode 1 hides and clears the boxes;
 * mode 2 shows them.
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
import com.valnovo.fujinfamily.bean.CertificateApplyB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class CertificateApplyAdapter extends ArrayAdapter<CertificateApplyB> {
	/**
	 * The same list passed to the superclass; getItems exposes it to callers, and isAllChecked
	 * reads it.
	 */
	private List<CertificateApplyB> items = null;

	private int mode = 0;
	private Menu menu;

	public CertificateApplyAdapter(Context context, List<CertificateApplyB> items) {
		super(context, 0, items);
		this.items =items;
	}
	public List<CertificateApplyB> getItems(){
		return items;
	}

	/**
	 * Returns false at the first unchecked item; an empty list returns true.
	 */
	protected boolean isAllChecked() {
		for (CertificateApplyB item : items) {
			if (!item.isCheck()) {
				return false;
			}
		}
		return true;
	}
	public void setMenu(Menu menu) {
		this.menu = menu;
	}
	public void setMode(int mode) {
		this.mode =mode;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 
		// The holder is created and tagged only when a row is first inflated; later binds read it
		// back from the tag.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_proveopen, null);
			holder.checkBox = (CheckBox) convertView.findViewById(R.id.prove_check_box);
			holder.formNoText=(TextView) convertView.findViewById(R.id.list_danhao);
			holder.creatorText=(TextView) convertView.findViewById(R.id.list_provecreater);
			holder.applyDateText=(TextView) convertView.findViewById(R.id.list_applydate);
			holder.statusText=(TextView) convertView.findViewById(R.id.list_shenghe);
			holder.typeText=(TextView) convertView.findViewById(R.id.list_proveleibie);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

		final CertificateApplyB certificate = getItem(position);
		
		holder.formNoText.setText(certificate.getCertificateFormNo()==null?"":certificate.getCertificateFormNo());
		holder.creatorText.setText(certificate.getApplyEmpNo()==null?"":certificate.getApplyEmpNo()+"-"+certificate.getApplyEmpName());
		// A missing apply date falls back to the current time, so the row shows today's date
		// rather than a blank.
		holder.applyDateText.setText(sdf.format(certificate.getApplyDate()==null?new Date():certificate.getApplyDate()));

		String status = certificate.getCertificateApplyStatus();
		// Codes 0 through 4 and X each get a display label; a null status clears the text.
		if (status != null) {
			if ("0".equals(status))
				holder.statusText.setText("開立");
			else if ("1".equals(status))
				holder.statusText.setText("確認");
			else if ("2".equals(status))
				holder.statusText.setText("待接單");
			else if ("3".equals(status))
				holder.statusText.setText("待領取");
			else if ("4".equals(status))
				holder.statusText.setText("結案");
			else if ("X".equals(status))
				holder.statusText.setText("駁回");
		} else {
			holder.statusText.setText("");
		}
		holder.typeText.setText(certificate.getCertificateTypeDesc());
		
		// The listener is set before the check state below, so those setChecked calls reach the
		// listener for this certificate, rewrite its own flag, and retitle the menu.
		holder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				certificate.setCheck(isChecked);
				if (isAllChecked())
					menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
				else
					menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
			}
		});
		if (certificate.isCheck()) {
			holder.checkBox.setChecked(true);
		} else if (!certificate.isCheck()) {
			holder.checkBox.setChecked(false);
		}
		// Mode 1 also clears the flag on the item itself, so the certificate is unchecked in the
		// data as well as on screen.
		if (mode == 1) {
			certificate.setCheck(false);
			holder.checkBox.setChecked(false);
			holder.checkBox.setVisibility(View.GONE);
		} else if (mode == 2) {
			holder.checkBox.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	/**
	 * Holds the holder of the row being bound; it is reassigned on every getView call.
	 */
	ViewHolder holder;
	
	class ViewHolder {
		public CheckBox checkBox;
		public TextView formNoText,creatorText,applyDateText,typeText,statusText;
		 
	}
	 
}
