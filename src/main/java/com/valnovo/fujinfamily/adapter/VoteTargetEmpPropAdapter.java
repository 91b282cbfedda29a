/*
 * Builds one row per employee property question, showing its name and either a spinner (type "1")
 * or a radio group (type "2") of its property values. In unjoined mode ("N") a selection replaces
 * this property's earlier answer in a shared answer list, so the list keeps one value per property
 * id. In any other mode the row's own stored answers preselect the option and selections are not
 * recorded. Each row is inflated anew, with no view reuse.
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

public class VoteTargetEmpPropAdapter extends ArrayAdapter<TargetEmpProp>{
	private List<TargetEmpProp> mList;
	/**
	 * Answers keyed by target property id; replaced by the row's own answers whenever mIsJoined is
	 * not "N".
	 */
	private List<AnsEmpInfo> mAnsList;
	private String mIsJoined;
	
	public VoteTargetEmpPropAdapter(Context context, List<TargetEmpProp> objects,List<AnsEmpInfo> ansList,String isJoined) {
		super(context, 0, objects);
		mList = objects;
		mIsJoined = isJoined;
		mAnsList = ansList;
	}
	
	public List<TargetEmpProp> getList(){
		return mList;
	}
	
	public List<AnsEmpInfo> getAnsList(){
		return mAnsList;
	}
	@SuppressWarnings("rawtypes")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_vote_item_emp_prop, parent, false);
		TextView propTitle = (TextView) itemView.findViewById(R.id.empPropName);
		LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.propItemLayout);
		if("N".equals(mIsJoined)){
			if(mAnsList == null){
				mAnsList = new ArrayList<AnsEmpInfo>();
			}
		}else{
			// Swapped per row, so after rendering the field holds the answers of the last rendered
			// property.
			mAnsList = mList.get(position).getAnsEmpInfos();
		}
		final TargetEmpProp empProp = mList.get(position);
		propTitle.setText(empProp.getPropName()+":");

		String itemType = empProp.getFieldTyp();
		// Index of the option equal to the first stored answer's value, e.g. values ["A","B"] with
		// answer "B" give 1; it stays -1 when nothing matches.
		int ansPosition = -1;
		ArrayList<SpinnerData> datas = new ArrayList<SpinnerData>();
		datas.clear();
		for(int i = 0;i < empProp.getEmpProperities().size();i++){
			EmpProperity prop = empProp.getEmpProperities().get(i);
			SpinnerData sd = new SpinnerData(prop.getPropertyValue(), prop.getPropertyDesc());
			if("Y".equals(mIsJoined) && mAnsList != null && mAnsList.size() > 0){
				if(mAnsList.get(0).getPropVal().equals(prop.getPropertyValue())){
					ansPosition = i;
				}
			}
			datas.add(sd);
		}
		//下拉列表
		if("1".equals(itemType)){
			final Spinner sp = new Spinner(getContext());
			ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(getContext(), android.R.layout.simple_spinner_item, datas);
			adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
			sp.setAdapter(adapter);
			if("Y".equals(mIsJoined) && mAnsList != null && mAnsList.size() > 0){
				sp.setSelection(ansPosition);
			}
			sp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

				@Override
				public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
					// Remove-then-add keeps one answer per property: the last entry with this
					// property id is dropped before the newly selected value is appended.
					if("N".equals(mIsJoined)){
						if(mAnsList.size() > 0){
							AnsEmpInfo temp = new AnsEmpInfo();
							for(AnsEmpInfo ansInfo : mAnsList){
								if(ansInfo.getTargetEmpPropId().equals(empProp.getTargetEmpPropId())){
									temp = ansInfo;
								}
							}
							mAnsList.remove(temp);
						}
						AnsEmpInfo ans = new AnsEmpInfo();
						ans.setPropVal(((SpinnerData)parent.getSelectedItem()).getValue());
						ans.setTargetEmpPropId(empProp.getTargetEmpPropId());
						mAnsList.add(ans);
					}
				}

					@Override
					public void onNothingSelected(AdapterView<?> adapterView) {
						
					}
			});
			ll.addView(sp);
		}else if("2".equals(itemType)){
			//单选
			final RadioGroup rg = new RadioGroup(getContext());
			for(int i = 0;i < datas.size(); ){
				final RadioButton radio = new RadioButton(getContext());
				radio.setText(datas.get(i).getText());
				// The tag carries the property value that is read back when the check changes; the
				// visible text is the description.
				radio.setTag(datas.get(i).getValue());
				rg.addView(radio);
				i++;
			}
			ll.addView(rg);
			// Buttons were added in option order, so ansPosition indexes the group's children
			// directly.
			if("Y".equals(mIsJoined) && mAnsList != null && mAnsList.size() > 0 && ansPosition >= 0){
				RadioButton rb = (RadioButton) rg.getChildAt(ansPosition);
				rb.setChecked(true);
			}
			rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					RadioButton rb = (RadioButton) group.findViewById(checkedId);
					String text = rb.getTag().toString();
					if("N".equals(mIsJoined)){
						if(mAnsList.size() > 0){
							AnsEmpInfo temp = new AnsEmpInfo();
							for(AnsEmpInfo ansInfo : mAnsList){
								if(ansInfo.getTargetEmpPropId().equals(empProp.getTargetEmpPropId())){
									temp = ansInfo;
								}
							}
							mAnsList.remove(temp);
						}
						AnsEmpInfo ans = new AnsEmpInfo();
						ans.setPropVal(text);
						ans.setTargetEmpPropId(empProp.getTargetEmpPropId());
						mAnsList.add(ans);
					}
				}
			});
		}
		return itemView;
	}
	

}
