/*
 * Shows special-woman filing records as rows with form number, employee, apply date, a state
 * label, an optional section header and a checkbox. Each checkbox writes its record's check flag
 * and, through isAllChecked, sets the options menu item title to 全選 or 取消全選. setMenu must be
 * called first, because while menu is null, toggles are not stored in the records. setType then
 * decides whether checkboxes show (2) or are hidden and cleared (1).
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
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class WomenRecordAdapter extends ArrayAdapter<SpecialWomanApplyB> {
	
	private List<SpecialWomanApplyB> list = null;
	/**
	 * Reassigned on every getView call, so it only refers to the row currently being bound.
	 */
	private ViewHolder viewHolder;
	private Menu menu;
	private int type;

	public WomenRecordAdapter(Context context, List<SpecialWomanApplyB> records) { 
		super(context, 0, records);
    	list = records;
    }
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        final SpecialWomanApplyB womanApplyB = getItem(position);
        
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);

        if (convertView == null) {
        	viewHolder = new ViewHolder();
        	convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_nvgong, null);
            
        	viewHolder.checkBox = (CheckBox) convertView.findViewById(R.id.women_check_box);
        	viewHolder.danhaoView = (TextView) convertView.findViewById(R.id.list_danhao);
            viewHolder.empNameView = (TextView) convertView.findViewById(R.id.list_womenname);
            viewHolder.dateView = (TextView) convertView.findViewById(R.id.list_shengqingdate);
            viewHolder.stateView = (TextView) convertView.findViewById(R.id.list_shenghe);
            viewHolder.womenType = (TextView) convertView.findViewById(R.id.women_type_label);
            convertView.setTag(viewHolder);
        }else {
        	viewHolder = (ViewHolder) convertView.getTag();
        }
        int index = womanApplyB.getIndex();
        String type = womanApplyB.getApplyType();
        String orderNo = womanApplyB.getSpecialWomanFormNo();
        String empName = womanApplyB.getApplyEmpName();
        Date date = womanApplyB.getApplyDate();
        String state = womanApplyB.getSpecialWomanApplyStatus();
        
        // Only the record with index 0 gets the header, chosen by apply type: index 0 with type
        // "2" shows 哺乳備案記錄. Every other row hides the label so a recycled view doesn't keep an old
        // header.
        if(index == 0 && "1".equals(type)){
        	viewHolder.womenType.setVisibility(View.VISIBLE);
        	viewHolder.womenType.setText("懷孕備案記錄");
        }else if(index == 0 && "2".equals(type)){
        	viewHolder.womenType.setVisibility(View.VISIBLE);
        	viewHolder.womenType.setText("哺乳備案記錄");
        }else{
        	viewHolder.womenType.setVisibility(View.GONE);
        }
        
        viewHolder.danhaoView.setText(orderNo!=null?orderNo:"");
        // Shown as number-name, e.g. empNo E01 and name N give E01-N; a null name blanks the field
        // even when the number is set.
        viewHolder.empNameView.setText(empName!=null?(womanApplyB.getApplyEmpNo()+"-"+empName):"");
		viewHolder.dateView.setText(date!=null?sdf.format(date):"");
		
		// Status codes become labels; any other code is shown unchanged, and null ends up as an
		// empty string.
		if("0".equals(state)){
			state = "開立";
		}else if("X".equals(state)){
			state = "駁回";
		}else if("1".equals(state)){
			state = "確認";
		}else if("2".equals(state)){
			state = "核准";
		}else if("S".equals(state)){
			state = "簽核中";
		}else if("4".equals(state)){
			state = "結案";
		}else if("3".equals(state)){
			state = "作業中";
		}
		
		viewHolder.stateView.setText(state!=null?state:"");
		
		// The listener is replaced on each bind so a recycled checkbox writes to the current
		// record; it is attached before setChecked below, so that call also fires it and refreshes
		// the menu title.
		viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(menu!= null){
					womanApplyB.setCheck(isChecked);
					if(isAllChecked()){
						menu.findItem(R.id.notice_quanxuan_item).setTitle("取消全選");
					}else{
						menu.findItem(R.id.notice_quanxuan_item).setTitle("全選");
					}
				}
			}
		});
		if(womanApplyB.isCheck()){
			viewHolder.checkBox.setChecked(true);
		}else if(!womanApplyB.isCheck()){
			viewHolder.checkBox.setChecked(false);
		}
		// Type 1 clears the stored flag as well as the box; if the box was checked, the listener
		// fires and resets the title to 全選 when a menu is set.
		if(this.type == 1){
			womanApplyB.setCheck(false);
			viewHolder.checkBox.setChecked(false);
			viewHolder.checkBox.setVisibility(View.GONE);
		}else if(this.type == 2){
			viewHolder.checkBox.setVisibility(View.VISIBLE);
		}
        return convertView;
    }
	
	/**
	 * Stops at the first unchecked record; an empty list counts as all checked.
	 */
	protected boolean isAllChecked(){
		for(SpecialWomanApplyB order : list){
			if(!order.isCheck()){
				return false;
			}
		}
		return true;
	}

	public List<SpecialWomanApplyB> getList() {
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

	class ViewHolder{
		public TextView danhaoView,empNameView,dateView,stateView,womenType;
        public CheckBox checkBox;
	}
}
