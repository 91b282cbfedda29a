/*
 * Shows one question of a test and writes the user's choice into the shared answer object kept in
 * BeanStore. onCreate looks up the question and its answer by the id passed in the arguments, and
 * when continuing a saved test it preloads the stored answer. onCreateView builds radio buttons
 * for types "1" and "3" and checkboxes for type "2". It also wires the two buttons, which either
 * move between pages through the host's PageNavigator or, depending on their label, save or submit
 * through TestPageActivity. The host activity must be a TestPageActivity that implements
 * PageNavigator, since both casts are made without checks.
 */
package com.valnovo.fujinfamily.ccm.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.ccm.activity.CustomAlertDialog;
import com.valnovo.fujinfamily.ccm.activity.TestPageActivity;
import com.valnovo.fujinfamily.ccm.bean.BeanStore;
import com.valnovo.fujinfamily.ccm.bean.QsBsBody;
import com.valnovo.fujinfamily.ccm.bean.QsBsHead;
import com.valnovo.fujinfamily.ccm.bean.QusAns;
import com.valnovo.fujinfamily.ccm.bean.TestBody;
import com.valnovo.fujinfamily.util.SystemUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class TestPageFragment extends Fragment {
	
	private QsBsHead qsHead;
	private int position;
	private Activity activity;
	/**
	 * Shared with BeanStore; a selection is written here as the option id, or for type "2" as a
	 * sorted comma-separated id list.
	 */
	private QusAns answer;
	/**
	 * True when resuming a saved test; it triggers preloading the stored answer and makes save
	 * call updateTest instead of saveTest.
	 */
	private boolean  continuing;
	
	
	/**
	 * Implemented by the host, which is called with "up" or "down" to change the shown question.
	 */
	public interface PageNavigator {
		
		void navigate(String direction);
		
	}
	
	@Override
	public void onAttach(Activity activity) {
		this.activity = activity;
		super.onAttach(activity);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setHasOptionsMenu(true);
		Bundle args = getArguments();
		// The question id is stored as a Long under this key and is also the key for its answer
		// and saved test body.
		long qusid = (Long) args.get("CCM_QS_BS_HEAD");
		qsHead= BeanStore.getBeanStore().getQsBsHeadbyId(qusid);
		answer=BeanStore.getBeanStore().getAnsByid(qusid);
		continuing = args.getBoolean("continue");
		// The saved answer overwrites whatever the answer object held before any view is built
		// from it.
		if(continuing){
			TestBody testBody=BeanStore.getBeanStore().getTestBodyByid(qusid);
			answer.setValue(testBody.getTestAns());
		}
		// Zero-based position, compared with the host's question count to grey out the edge
		// buttons.
		position = args.getInt("TestPageFragment.position");
		
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.test_bs_fragment, container,  false);
		TextView tv = (TextView)v.findViewById(R.id.test_bs_qsType);
		TextView content = (TextView)v.findViewById(R.id.test_bs_desc);
		final Button  upButton=(Button) v.findViewById(R.id.test_up);
		final Button  downButton=(Button) v.findViewById(R.id.test_down);
		// On the first page the up button is disabled, and on the last page the down button is
		// disabled, both with the greyed shape.
		if(position==0&&position<((TestPageActivity)activity).getQuestionCount()){
			
			upButton.setEnabled(false);
			upButton.setBackgroundResource(R.drawable.start_button_shape3);
		}else if(position==((TestPageActivity)activity).getQuestionCount()-1){
			downButton.setBackgroundResource(R.drawable.start_button_shape3);
			downButton.setEnabled(false);
		}
		//上一题
		upButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The label decides the action: the save label asks for confirmation and then
				// saves, while any other label navigates up.
				if(upButton.getText().toString().equals("保存")){
					CustomAlertDialog.Builder builder = CustomAlertDialog.create(activity, "溫馨提示", " 保存之後會暫時退出考試");
					builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							if(continuing){
								 ((TestPageActivity) activity).updateTest(null);
							}else{
								 ((TestPageActivity) activity).saveTest(null);
							}
						}
					});
					builder.setNegativeButton("取消", null);
					builder.build().show();
				}else{
					((PageNavigator)activity).navigate("up");
				}
				
				}
		});
		//下一题
		downButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// With the submit label, the dialog warns about unanswered questions if any answer
				// in BeanStore is null or empty, and otherwise gives the plain exit message.
				if(downButton.getText().toString().equals("提交")){
					String str="";
					for(QusAns qusAns:BeanStore.getBeanStore().getsQusAns()){
						if(qusAns.getValue()==null||qusAns.getValue().equals("")){
							str="你有未作答題目，是否要提交";
							break;
						}
					}
					if(str.equals("")){
						str="提交之後退出考試";
					}
					CustomAlertDialog.Builder builder = CustomAlertDialog.create(activity, "溫馨提示", str);
					
					builder.setPositiveButton("確定", new DialogInterface.OnClickListener() {
						
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							((TestPageActivity) activity).submitTest();
						}
					});
					builder.setNegativeButton("取消", null);
					builder.build().show();
				}else{
					((PageNavigator)activity).navigate("down");
				}
				
			}
		});
		String qsType=qsHead.getQsType();
		// Types "1" and "3" share the single-choice group and differ only in the heading; type "2"
		// uses checkboxes; any other type shows neither.
		if(qsType.equals("1")||qsType.equals("3")){
			if(qsType.equals("1")){
				 tv.setText(new StringBuilder("單選題(").append(BeanStore.getBeanStore().getItemscore("1")).append("分)").toString());
				}else{
					tv.setText(new StringBuilder("判斷題(").append(BeanStore.getBeanStore().getItemscore("3")).append("分)").toString());
				}
			RadioGroup singlegroup = (RadioGroup) v.findViewById(R.id.test_singlechoose);
			singlegroup.setVisibility(View.VISIBLE);
			List<QsBsBody> questionItems = qsHead.getQuestionItems();
			try {
				for (QsBsBody body : questionItems) {
							RadioButton rb = new RadioButton(this.getActivity());
							// Option ids become view ids, so each must parse as an int; a failure
							// is caught below.
							rb.setId(Integer.valueOf(body.getQsBsBodyId().toString()));
							RadioGroup.LayoutParams rl = new RadioGroup.LayoutParams(
									RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT);

							// The saved choice is checked before the group listener is attached,
							// so restoring it does not rewrite the answer.
							if (answer.getValue() != null) {
								if (answer.getValue().equals(body.getQsBsBodyId().toString())) {
									rb.setChecked(true);
								}
							}
							rb.setTag(body.getQsBsBodyId().toString());
							rb.setText(body.getAnsDesc());
							rb.setMaxLines(3);
							rb.setLayoutParams(rl);
							singlegroup.addView(rb);
				}
			} catch (Exception e) {
				// A null option list is logged with the courseware number, and any other failure
				// is reported as an exception.
				if(questionItems==null){
					SystemUtil.uploadExceptionLog(getActivity(), new StringBuilder("記錄地方：TestPageFragment--211。內容：課程編號：").append(qsHead.getCoursewareNo()).append("的選項為空").toString());
				}else{
					SystemUtil.reportException(getActivity(), e);
				}
			}
			singlegroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
				
				@Override
				public void onCheckedChanged(RadioGroup group, int checkedId) {
					
					// The checked button's tag holds the option id, which becomes the answer
					// value.
					RadioButton checkRadioButton = (RadioButton) group.findViewById(group.getCheckedRadioButtonId()); 
					answer.setValue(checkRadioButton.getTag().toString());
				}
			});
		}else{
			if(qsType.equals("2")){
				System.out.println("------------------null");
				tv.setText(new StringBuilder("多選題(").append(BeanStore.getBeanStore().getItemscore("2")).append("分)").toString());
				LinearLayout ll=(LinearLayout) v.findViewById(R.id.test_mulchoose);
				ll.setVisibility(View.VISIBLE);
				for(QsBsBody body:qsHead.getQuestionItems()){ 
					CheckBox cb=new CheckBox(this.getActivity());
					cb.setId(Integer.valueOf(body.getQsBsBodyId().toString()));
					cb.setText(body.getAnsDesc());
					// Boxes are ticked from the saved list before their listener is attached, so
					// restoring them does not rewrite the answer.
					if(answer.getValue()!=null){
						String[] ids=answer.getValue().split(",");
						for (int i = 0; i < ids.length; i++) {
							if(ids[i].equals(body.getQsBsBodyId().toString())){
								
								cb.setChecked(true);
								break;
							}
						}
					}
					cb.setTag(body.getQsBsBodyId().toString());
					cb.setMaxLines(3);
					ll.addView(cb);
					cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
						
						@Override
						public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
							String str="";
							if(answer.getValue()!=null){
								str=answer.getValue().toString();
							}
							// For example, "12,15" with 15 unticked drops 15 and gives "12".
							// With 12 unticked instead, the result is "15". Ids are compared
							// whole, never as substrings.
							if(str.length()==0)
							{	
								if(isChecked){
									str=new StringBuilder(str).append(buttonView.getTag()).toString();
								}
							}else{
								String tag=""+buttonView.getTag();
								// Every copy of the tag is removed, then it is added back once if
								// ticked, so an id never appears twice.
								List<String> ids=new ArrayList<String>(Arrays.asList(str.split(",")));
								while(ids.remove(tag));
								if(isChecked){
									ids.add(tag);
								}
								str=TextUtils.join(",", ids);
							}
							// rebuild the answer as a sorted, comma-separated id list
							String[] split = str.split(",");
							// The sort compares strings, so "9,12" becomes "12,9"; unticking the
							// last box leaves one empty string, which gives an empty answer.
							Arrays.sort(split);
							str="";
							for (int i = 0; i < split.length; i++) {
								str=str.length()>0?new StringBuilder(str).append(",").append(split[i]).toString():new StringBuilder(str).append(split[i]).toString();
							}
							answer.setValue(str);
							
						}
					});
				}
		}
		}
		// The question text is set for every type, including types that show no options.
		content.setText(qsHead.getQsDesc());
		return v;
	}
}
