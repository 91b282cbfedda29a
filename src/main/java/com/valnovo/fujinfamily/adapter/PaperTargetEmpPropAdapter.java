/*
 * Builds one row per TargetEmpProp: a caption plus a Spinner (field type "1") or a RadioGroup
 * (field type "2"), filled from the property's EmpProperity options after an empty-value "請選擇"
 * entry. When mIsJoined is "Y", the row preselects the stored answer read from that property's own
 * AnsEmpInfo list and locks the control. When it is "N", mAnsList is one answer list shared by all
 * rows: each widget's listener removes the last entry with the same target-property id and adds
 * the new choice. Callers read the collected answers back through getAnsList.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.bean.AnsEmpInfo;
import com.valnovo.fujinfamily.bean.EmpProperity;
import com.valnovo.fujinfamily.bean.SpinnerData;
import com.valnovo.fujinfamily.bean.TargetEmpProp;

import java.util.ArrayList;
import java.util.List;

public class PaperTargetEmpPropAdapter extends ArrayAdapter<TargetEmpProp> {

	private List<TargetEmpProp> mList;
	/**
	 * In "N" mode, the answers collected across all rows. Otherwise getView overwrites it with the
	 * current row's stored answers.
	 */
	private List<AnsEmpInfo> mAnsList;
	/**
	 * Only "Y" and "N" are tested; any other value shows unlocked controls with no preselection
	 * and records nothing.
	 */
	private String mIsJoined;
	
	public PaperTargetEmpPropAdapter(Context context,List<TargetEmpProp> objects, List<AnsEmpInfo> mAnsList,String isJoined) {
		super(context, 0,objects);
		this.mList = objects;
		mIsJoined = isJoined;
		this.mAnsList = mAnsList;
	}

	public List<TargetEmpProp> getList() {
		return mList;
	}
	
	public List<AnsEmpInfo> getAnsList(){
		return mAnsList;
	}
	
	@Override
	public View getView(final int position, View convertView, ViewGroup parent){
		
		// convertView is ignored, so every call inflates a new row and attaches new listeners.
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_paper_item_emp_prop, parent, false);
		TextView propTitle = (TextView) itemView.findViewById(R.id.empPropName);
		LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.propItemLayout);
		if("N".equals(mIsJoined)){
			if(mAnsList==null){
				mAnsList = new ArrayList<AnsEmpInfo>();
			}
		}else{
			// Reassigned per row, so in "Y" mode index 0 below is taken as this row's answer.
			mAnsList = mList.get(position).getAnsEmpInfos();
		}
		final TargetEmpProp empProp = mList.get(position);
		
		propTitle.setText(empProp.getPropName()+":");
		
		String itemType = empProp.getFieldTyp();
		SpinnerData sd;
		ArrayList<SpinnerData> datas = null;
		EmpProperity prop;
		// Stays -1 when no option matches the stored answer.
		int ansPosition = -1;
		datas = new ArrayList<SpinnerData>();
		datas.clear();
		// The placeholder sits at index 0 with an empty value, so option i of getEmpProperities
		// lands at datas index i+1.
		sd = new SpinnerData("", "請選擇");
		datas.add(sd);
		
		for (int i=0;i<empProp.getEmpProperities().size();i++) {
			prop = empProp.getEmpProperities().get(i);
			sd = new SpinnerData(prop.getPropertyValue(), prop.getPropertyDesc());
				
			if( "Y".equals(mIsJoined) && mAnsList!=null && mAnsList.size()>0){
				// Example: the stored value equals the third option (i=2), so ansPosition becomes
				// 3, its Spinner index after the placeholder; if several options match, the last
				// one wins.
				if(mAnsList.get(0).getPropVal().equals(prop.getPropertyValue())){
					ansPosition = i+1;
				}
			}
			datas.add(sd);
		}
		
		if("1".equals(itemType)){
			Spinner sp = new Spinner(getContext());
			ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(getContext(), android.R.layout.simple_spinner_item, datas);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			
			if( "Y".equals(mIsJoined) && mAnsList!=null && mAnsList.size()>0){
				sp.setSelection(ansPosition);
				// Disabled so the shown answer cannot be changed.
				sp.setEnabled(false);
			}
			if( "N".equals(mIsJoined)){
				// Restores this row's earlier choice from the shared list; the inner loop starts
				// at 1, so the placeholder's empty value is never matched.
				for( AnsEmpInfo ansInfo : mAnsList){
					if(ansInfo.getTargetEmpPropId().equals(empProp.getTargetEmpPropId())){
						for(int i=1;i<datas.size();i++){
							if(ansInfo.getPropVal().equals(datas.get(i).getValue())){
								sp.setSelection(i);
							}
						}
					}
				}
			}
			
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
				@Override
				public void onItemSelected(AdapterView<?> parent, View view,
						int pos, long id) {
					// The Spinner also reports its initial selection, which re-adds any stored
					// answer shown on a rebuilt row. Answers are changed only when mIsJoined is "N".
					if( "N".equals(mIsJoined)){
						if(mAnsList.size()>0){
							// Finds the last entry for this property so it can be dropped before
							// the new choice is added.
							AnsEmpInfo temp = new AnsEmpInfo();
							for( AnsEmpInfo ansInfo : mAnsList){
								if(ansInfo.getTargetEmpPropId().equals(empProp.getTargetEmpPropId())){
									temp = ansInfo;
								}
							}
							mAnsList.remove(temp);
						}
						// Choosing the placeholder leaves the property with no answer.
						if(!"".equals(((SpinnerData)parent.getSelectedItem()).getValue())){
							AnsEmpInfo ans = new AnsEmpInfo();
							ans.setPropVal(((SpinnerData)parent.getSelectedItem()).getValue());
							ans.setTargetEmpPropId(empProp.getTargetEmpPropId());
							mAnsList.add(ans);
						}
					}
				}
				
				@Override
				public void onNothingSelected(AdapterView<?> parent) {
				}
			});
			ll.addView(sp);
		}else if("2".equals(itemType)){
			RadioGroup rg = new RadioGroup(getContext());
			RadioButton radio;
			for (int i=1;i<datas.size();i++) {
				radio = new RadioButton(getContext());
				radio.setText(datas.get(i).getText());
				// The option value is kept in the tag so the checked-change listener can read it
				// straight from the button.
				radio.setTag(datas.get(i).getValue());
				rg.addView(radio);
			}
			ll.addView(rg);
			
			if( "Y".equals(mIsJoined) && mAnsList!=null && mAnsList.size()>0){
				// radio buttons skip the placeholder entry at datas index 0
				RadioButton answered = (RadioButton) rg.getChildAt(ansPosition - 1);
				if (answered != null) {
					answered.setChecked(true);
				}
				// Each button is made non-clickable so the shown answer stays fixed.
				for(int i=0;i<rg.getChildCount();i++){
					((RadioButton)rg.getChildAt(i)).setClickable(false);
				}
			}else{
				rg.setSelected(false);
			}
			
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton rb = (RadioButton) group.findViewById(checkedId);
					String text = rb.getTag().toString();
					if( "N".equals(mIsJoined)){
						if(mAnsList.size()>0){
							AnsEmpInfo temp = new AnsEmpInfo();
							for( AnsEmpInfo ansInfo : mAnsList){
								if(ansInfo.getTargetEmpPropId().equals(empProp.getTargetEmpPropId())){
									temp = ansInfo;
								}
							}
							mAnsList.remove(temp);
						}
						// An option whose value is empty is removed but not re-added.
						if(!"".equals(text)){
							AnsEmpInfo ans = new AnsEmpInfo();
							ans.setPropVal(text);
							ans.setTargetEmpPropId(empProp.getTargetEmpPropId());
							mAnsList.add(ans);
						}
					}
				}
			});
		}
		
		return itemView;
	}
	
}
