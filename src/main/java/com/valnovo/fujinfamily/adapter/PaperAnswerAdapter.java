/*
 * Builds one list row per survey question and shows the options as radio buttons, check boxes or a
 * text field, according to the question's type code. It gathers the user's picks into a shared
 * list of answer records. Each question's options come from its answerXDesc fields for letters A
 * to M, read through a JSON copy of the bean, and a pick is stored under the matching ansX key.
 * The isJoined flag sets the mode: "N" accepts input and keeps one record per question id in
 * mPaperAnsBodies, while "Y" shows the question's stored answers read-only. Image options load
 * through Glide.
 */
package com.valnovo.fujinfamily.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PaperQuestionOptionActivity;
import com.valnovo.fujinfamily.bean.PaperAnsBody;
import com.valnovo.fujinfamily.bean.PaperBody;
import com.valnovo.fujinfamily.bean.SpinnerData;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.AppConfig;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.view.ImageFlow;

import java.util.ArrayList;
import java.util.List;

/**
 * Each getView call inflates a new row instead of reusing convertView, so the controls are rebuilt
 * every time and any earlier picks must be read back from mPaperAnsBodies or the question bean.
 */
public class PaperAnswerAdapter extends ArrayAdapter<PaperBody> {
	/**
	 * Questions in display order. The position passed to getView selects one, and the list size
	 * forms the "n/total" counter.
	 */
	private List<PaperBody> mList;
    /**
     * Answer records matched by paper body id. In answering mode this is the shared collection
     * that the listeners edit and getAnsBodies returns. In read-only mode getView overwrites it
     * with the current question's own answers.
     */
    private  List<PaperAnsBody> mPaperAnsBodies;
    /**
     * Compared with "Y" (show stored answers, block input) and "N" (accept input). Any other value
     * renders the options with no answer handling.
     */
    private String mIsJoined;

    /**
     * Layout resource 0 goes to the superclass because getView inflates its own layout. Both lists
     * are kept by reference, so the caller's answer list receives the records added here.
     */
    public PaperAnswerAdapter(Context context, List<PaperBody> objects, List<PaperAnsBody> paperAnsBodies, String isJoined) {
        super(context, 0, objects);
        mList = objects;
        mIsJoined = isJoined;
        mPaperAnsBodies = paperAnsBodies;
    }

    public List<PaperBody> getList(){
        return mList;
    }
    
    /**
     * Returns the live answer list. After a read-only getView this is the last rendered question's
     * answers, not the list given to the constructor.
     */
    public List<PaperAnsBody> getAnsBodies(){
        return mPaperAnsBodies;
    }

    // Replaces the stored answer for this question with one parsed from the given JSON.
    private void saveAnswer(PaperBody paperBody, JSONObject jsonObjAns) {
        // Keeps the last record whose id matches, removes it, then appends a new PaperAnsBody
        // parsed from the JSON. The stored entry is a snapshot, so later puts on the JSON object
        // are only kept after another call.
        PaperAnsBody temp = null;
        for (PaperAnsBody ansInfo : mPaperAnsBodies) {
            if (ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())) {
                temp = ansInfo;
            }
        }
        if (temp != null) {
            mPaperAnsBodies.remove(temp);
        }
        mPaperAnsBodies.add(JSONObject.parseObject(jsonObjAns.toJSONString(), PaperAnsBody.class));
    }

    /**
     * Fills the row in a fixed order: counter and description, then the option list, then the
     * controls for type "1"/"4" (single choice), "2" (multiple choice) or "3" (text entry). Answer
     * listeners are wired only in answering mode.
     */
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // In read-only mode the field is pointed at this question's answers, so the checks below
        // that read element 0 see this question. In answering mode a null list becomes an empty
        // one so the listeners can add to it.
        if("Y".equals(mIsJoined)){
            mPaperAnsBodies = mList.get(position).getPaperAnsBodies();
        }else if(mPaperAnsBodies == null){
            mPaperAnsBodies = new ArrayList<>();
        }
        // Options and inputs are added to this LinearLayout. The "other" text field is later
        // looked up by tag from this container.
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.list_paper_question_item, parent, false);
        LinearLayout ll = (LinearLayout) itemView.findViewById(R.id.paperQuestionItem);

        // Type code used below: "1" or "4" for single choice, "2" for multiple, "3" for text. Any
        // other code leaves only the counter and the description.
        String itemType = mList.get(position).getQustionTyp();
        TextView questionIndextv = (TextView) itemView.findViewById(R.id.questionIndex);
        TextView questionDesctv = (TextView) itemView.findViewById(R.id.questionDesc);
        // Example: the third of ten questions shows "3/10".
        questionIndextv.setText((position + 1) + "/" + mList.size());
        questionDesctv.setText(mList.get(position).getQuestionDesc());

        //将题目转为JSON，便于按字段名取选项
        JSONObject jsonObj = JSONObject.parseObject(JSON.toJSONString(mList.get(position)));
        // Declared final so the listeners can read the question's id and its image and link flags.
        final PaperBody paperBody = mList.get(position);
        //拼接小类所需要的名字并将其放入questionAnsList中（例如answer+A+Desc）
        List<SpinnerData> questionAnsList = new ArrayList<>();

        // Scans letters A to M, where 65 is 'A'. For i = 2 the key is "answerCDesc" and the stored
        // value is "C". String.valueOf turns a missing field into the text "null", which the
        // filter drops, so only filled options are kept, in letter order.
        for (int i = 0; i < 13; i++) {
            int askNum = 65;
            char mid = (char) (askNum + i);
            SpinnerData data = new SpinnerData();
            String temp = String.valueOf(jsonObj.get("answer" + mid + "Desc"));
            data.setValue(String.valueOf(mid));
            data.setText(temp);
            if(temp != null && !temp.isEmpty() && !"null".equals(temp)){
                questionAnsList.add(data);
            }
        }

        // Indices of letters (0 for A) that hold a value in the first stored answer. The list is
        // filled only in read-only mode, and only when a stored answer exists, and is used to
        // check the stored picks again.
        final List<Integer> ansPosition = new ArrayList<>();
        if("Y".equals(mIsJoined) && mPaperAnsBodies != null && mPaperAnsBodies.size() > 0){
                PaperAnsBody ansBody = mPaperAnsBodies.get(0);
                JSONObject jsonAns = JSONObject.parseObject(JSON.toJSONString(ansBody));
                // Checks 14 letters, A to N, one more than the option scan. For example, a record
                // with ansB = "Y" adds 1.
                for (int i = 0; i < 14; i++) {
                    char temp = (char)('A' + i) ;
                    if(jsonAns.get("ans" + temp) != null){
                        ansPosition.add(i);
                    }
                }
        }

        //单选题（类型1、4）
        if ("1".equals(itemType) || "4".equals(itemType)) {
        	// One RadioGroup holds every option. Plain options are direct RadioButtons; image and
        	// link options are wrapped in a horizontal LinearLayout.
        	RadioGroup rg = new RadioGroup(getContext());
            for (int i = 0; i < questionAnsList.size(); i++) {
                final RadioButton radio = new RadioButton(getContext());
                // RadioGroup manages only its direct RadioButton children, so this listener
                // unchecks every sibling itself, reaching inside wrapper layouts. In answering
                // mode it also records the pick.
                radio.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if ( isChecked ) {
                        	RadioGroup rGroup ;
                        	// Wrapped radios sit one level deeper, so the group is the
                        	// grandparent; otherwise it is the parent.
                        	if("Y".equals(paperBody.getIsAnswerImg()) || "Y".equals(paperBody.getIsAnswerLink()) ){
                        		rGroup = (RadioGroup)buttonView.getParent().getParent();
                        	}else{
                        		rGroup = (RadioGroup)buttonView.getParent();
                        	}
                        	 // Unchecking a sibling calls this listener again with isChecked
                        	 // false, which the outer test ignores. Setting the clicked button to
                        	 // true changes nothing because it is already checked.
                        	 for (int i = 0; i < rGroup.getChildCount(); i++) {
                             	if(rGroup.getChildAt(i) instanceof LinearLayout){
                             		RadioButton ra = ( RadioButton ) ( ( LinearLayout ) rGroup.getChildAt(i)).getChildAt(0);
                             		if( ra.equals( buttonView )){
                             			ra.setChecked( true );
                             		}else{
                             			ra.setChecked( false );
                             		}
                             	}else{
	                            	RadioButton radio = (RadioButton) rGroup.getChildAt(i);
	                                if ( radio.equals( buttonView ) ) {
	                                    radio.setChecked( true );
	                                } else {
	                                    radio.setChecked( false );
	                                }
                             	}
                            }
                        	RadioButton rb = (RadioButton)buttonView;
                    		if(rb != null && rb.isChecked()  && rb.getTag() != null && !rb.getTag().toString().isEmpty()){
                    			// Example: picking B builds {paperBodyId, ansB: "Y"}. The object
                    			// starts empty, so any letter picked earlier for this question is
                    			// dropped.
                    			if("N".equals(mIsJoined)){
                    				final PaperAnsBody pa = new PaperAnsBody();
                                    pa.setPaperBodyId(paperBody.getPaperBodyId());
                                    final JSONObject jsonObjAns = JSONObject.parseObject(JSON.toJSONString(pa));
		                			jsonObjAns.put("ans" + rb.getTag().toString(), "Y");
                                	// The option labelled 其它^ shows the free-text field (tag
                                	// "other") under the group's parent. Typing replaces the
                                	// letter's "Y" with the text and saves it through saveAnswer.
                                	// Picking any other option hides the field.
                                	if("其它^".equals(rb.getText())){
                                		View view = ((LinearLayout)rGroup.getParent()).findViewWithTag("other");
                                		if(view != null){
                                			view.setVisibility(View.VISIBLE);
                                			EditText tempEt = ( EditText )view;
                                    		// A new watcher is added each time this option is
                                    		// picked, and each watcher is bound to the answer
                                    		// object built at that moment.
                                    		tempEt.addTextChangedListener(new TextWatcher() {
				            					@Override
				            					public void onTextChanged(CharSequence s, int start, int before, int count) {
				            						jsonObjAns.put("ans" + rb.getTag().toString(), s.toString());
				            						saveAnswer(paperBody, jsonObjAns);
                                                }

				            					@Override
				            					public void beforeTextChanged(CharSequence s, int start, int count, int after) {

				            					}

				            					@Override
				            					public void afterTextChanged(Editable s) {

				            					}
				            				});
                                		}
                                	}else{
                                		View view = ((LinearLayout)rGroup.getParent()).findViewWithTag("other");
                                		if(view != null){
                                			view.setVisibility(View.GONE);
                                		}
                                	}
                                	
		                            //先判断mPaperAnsBodies中是否存在当前paperBodyId的答案，如果有，删除它，然后添加新答案
		            				if(mPaperAnsBodies.size() > 0){
		            					// Removes the last record for this question id before
		            					// adding the new one, so the list holds one entry per
		            					// question.
		            					PaperAnsBody temp = new PaperAnsBody();
		            					for(PaperAnsBody ansInfo:mPaperAnsBodies){
		            						if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
		            							temp = ansInfo;
		            						}
		            					}
		            					mPaperAnsBodies.remove(temp);
		            				}
		            				mPaperAnsBodies.add(JSONObject.parseObject(jsonObjAns.toJSONString(),PaperAnsBody.class));
                    			}
                        	}
                        }
                    }});
                // The tag is the option letter, which every listener turns into an ansX key.
                radio.setTag(questionAnsList.get(i).getValue());
                //如果需要放入图片
                if ("Y".equals(paperBody.getIsAnswerImg())) {
                	// Image option: the radio and a picture share a row 300 pixels high. The
                	// option text is used as an image path under Urls.baseLoad, so "b.png" loads
                	// the base value + "qss/b.png".
                	LinearLayout rl = new LinearLayout(getContext());
                	rl.setOrientation(LinearLayout.HORIZONTAL);
                	RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 300 );
                	rl.setLayoutParams( params );
                	rl.addView(radio);
                	ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                	Uri uri = Uri.parse(Urls.baseLoad.getValue() + "qss/" + questionAnsList.get(i).getText());
                	item.setUri(uri);
                	rl.addView(getImageItem( item));
                    rg.addView(rl);
                } else if ("Y".equals(paperBody.getIsAnswerLink())) {
                	// Link option: a small button beside the radio opens
                	// PaperQuestionOptionActivity and passes the option's answerXUrl field as an
                	// intent extra.
                	LinearLayout llay = new LinearLayout(getContext());
                	llay.setOrientation(LinearLayout.HORIZONTAL);
                	radio.setText(questionAnsList.get( i ).getText());
                	Button btn = new Button(getContext());
                	RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( 50, 30 );
                	param.setMargins(200, 0 , 0, 0);
                	btn.setGravity(Gravity.BOTTOM);
                	btn.setLayoutParams(param);
                	btn.setBackgroundResource(R.drawable.see_more);
                	// The letter is captured per option so each button reads its own option's URL
                	// when clicked.
                	final String temp = questionAnsList.get(i).getValue();
                	btn.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			JSONObject o =  JSONObject.parseObject(JSONObject.toJSONString(paperBody));
                			String url = o.get("answer"+temp+"Url").toString();
                			Intent intent = new Intent(getContext(), PaperQuestionOptionActivity.class);
                			intent.putExtra("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url", url);
                            getContext().startActivity(intent);
                		}
                	});
                	llay.addView(radio);
                	llay.addView(btn);
                    rg.addView(llay);
                } else {
                	radio.setText(questionAnsList.get( i ).getText());
                    rg.addView(radio);
                }
            }
            // The "other" field is added after the group only when the last kept option is 其它^,
            // and it starts hidden.
            ll.addView(rg);
            //加入其它按钮
            if("其它^".equals(questionAnsList.get(questionAnsList.size() - 1).getText())) {
                EditText et = new EditText(getContext());
                et.setTag("other");
                et.setVisibility(View.GONE);
                ll.addView(et);
            }
            //不可答题时回显答案
            if("Y".equals(mIsJoined) && mPaperAnsBodies != null && mPaperAnsBodies.size() > 0){
                // Read-only: every radio, bare or wrapped, is made non-clickable, and then the
                // first stored letter is checked. The letter index doubles as a child index, so
                // the two line up when the kept options run from A with no gaps.
                rg.setClickable(false);
                for (int i = 0; i < rg.getChildCount(); i++){
                    if(rg.getChildAt(i) instanceof RadioButton){
                        ( (RadioButton)rg.getChildAt(i)).setClickable(false);
                    }else if(rg.getChildAt(i) instanceof LinearLayout ){
                        (( LinearLayout)rg.getChildAt(i)).getChildAt(0).setClickable(false);
                    }
                }
                if(rg.getChildAt(ansPosition.get(0)) instanceof LinearLayout){
                    LinearLayout answerRow = (LinearLayout) rg.getChildAt(ansPosition.get(0));
                    RadioButton answerButton = ( RadioButton )answerRow.getChildAt(0);
                    answerButton.setChecked(true);
                }else{
                    ( ( RadioButton )rg.getChildAt(ansPosition.get(0)) ).setChecked( true );
                }
            }
            
            // Runs when the group itself checks a direct RadioButton child by id. It repeats the
            // sibling clearing and answer capture of the per-button listener, and casts each child
            // it walks to RadioButton.
            rg.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(RadioGroup group, int checkedId) {
                   
                    RadioButton radio;
                    for (int i = 0; i < group.getChildCount(); i++) {
                        radio = (RadioButton) group.getChildAt(i);
                        if(radio.getId() == checkedId){
                            radio.setChecked(true);
                       }else{
                           radio.setChecked(false);
                       }
                   }
                   RadioButton rb = (RadioButton)group.findViewById(checkedId);
                   if(rb != null && rb.isChecked()  && rb.getTag() != null && !rb.getTag().toString().isEmpty()){
                	   // Same capture as above: a new answer holding only the chosen letter
                	   // replaces this question's record.
                	   if("N".equals(mIsJoined)){
                		   final PaperAnsBody pa = new PaperAnsBody();
                		   pa.setPaperBodyId(paperBody.getPaperBodyId());
                		   final JSONObject jsonObjAns = JSONObject.parseObject(JSON.toJSONString(pa));
                		   jsonObjAns.put("ans" + rb.getTag().toString(), "Y");
                		   if("其它^".equals(rb.getText())){
	                		   View view = ((LinearLayout)group.getParent()).findViewWithTag("other");
	                		   if(view != null){
	                			   view.setVisibility(View.VISIBLE);
	                			   EditText tempEt = ( EditText )view;
	                			   tempEt.addTextChangedListener(new TextWatcher() {
			            					@Override
			            					public void onTextChanged(CharSequence s, int start, int before, int count) {
			            						jsonObjAns.put("ans" + rb.getTag().toString(), s.toString());
	                                         }
	
			            					@Override
			            					public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
			            					}
	
			            					@Override
			            					public void afterTextChanged(Editable s) {
	
			            					}
			            				});
	                		   }
        				   }else{
        					   View view = ((LinearLayout)group.getParent()).findViewWithTag("other");
	                		   if(view != null){
	                			   view.setVisibility(View.GONE);
	                		   } 
        				   }
                		   
                		   //先判断mPaperAnsBodies中是否存在当前paperBodyId的答案，如果有，删除它，然后添加新答案
                		   if(mPaperAnsBodies.size() > 0){
         					  PaperAnsBody temp = new PaperAnsBody();
	         				   for(PaperAnsBody ansInfo:mPaperAnsBodies){
	         					   if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
     								   temp = ansInfo;
	         					   }
	         				   }
	         				   mPaperAnsBodies.remove(temp);
                		   }
         				   mPaperAnsBodies.add(JSONObject.parseObject(jsonObjAns.toJSONString(),PaperAnsBody.class));
                	   }
                   }
                }
            } );
            
        }
        //多选题
        else if ("2".equals(itemType)) {
            // Multiple choice starts from an answer holding only the question id. In answering
            // mode it is swapped for the stored record, so a rebuilt row keeps earlier picks.
            PaperAnsBody pa = new PaperAnsBody();
            pa.setPaperBodyId(paperBody.getPaperBodyId());
            if ("N".equals(mIsJoined)) {
                for (PaperAnsBody ansInfo : mPaperAnsBodies) {
                    if (ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())) {
                        pa = ansInfo;
                    }
                }
            }
            // One JSON answer is shared by all boxes of this row. The listeners add and remove
            // ansX keys on it and store a parsed copy after each change.
            final JSONObject jsonObjAns = JSONObject.parseObject(JSON.toJSONString(pa));
            // Each box gets its own LinearLayout inside the item layout, so a box's parent is its
            // own row and never the other boxes.
            for (int i = 0; i < questionAnsList.size(); i++) {
                LinearLayout layout = new LinearLayout(getContext());
                final CheckBox cbox = new CheckBox(getContext());
                cbox.setOnCheckedChangeListener(new CheckBox.OnCheckedChangeListener(){
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if ( isChecked ) {
                        	LinearLayout parentl;
                        	// Wrapped boxes (image or link options) sit one level deeper, so their
                        	// row is the grandparent.
                        	if("Y".equals(paperBody.getIsAnswerImg()) || "Y".equals(paperBody.getIsAnswerLink()) ){
                        		parentl = (LinearLayout)buttonView.getParent().getParent();
                        	}else{
                        		parentl = (LinearLayout)buttonView.getParent();
                        	}
                        	final CheckBox rb = (CheckBox)buttonView;
                        	// Only a checked box with a non-empty letter tag is recorded, and only
                        	// in answering mode.
                        	if(rb != null && rb.isChecked()  && rb.getTag() != null && !rb.getTag().toString().isEmpty()){
                        		if("N".equals(mIsJoined)){
                        			PaperAnsBody pa = new PaperAnsBody();
                        			pa.setPaperBodyId(paperBody.getPaperBodyId());
                        			final JSONObject jsonObjAns = JSONObject.parseObject(JSON.toJSONString(pa));
                        			jsonObjAns.put("ans" + rb.getTag().toString(), "Y");
                        			if("其它^".equals(rb.getText())){
	                                    View view = ((LinearLayout)parentl.getParent()).findViewWithTag("other");
	                                    if(view != null){
	                                        view.setVisibility(View.VISIBLE);
	                                        EditText tempEt = ( EditText )view;
	                                        tempEt.addTextChangedListener(new TextWatcher() {
	                                            @Override
	                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
	                                                jsonObjAns.put("ans" + rb.getTag().toString(), s.toString());
	                                            }
	
	                                            @Override
	                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	
	                                            }
	
	                                            @Override
	                                            public void afterTextChanged(Editable s) {
	
	                                            }
	                                        });
	                                    }
                                    }else{
	                                    View view = ((LinearLayout)parentl.getParent()).findViewWithTag("other");
	                                    if(view != null){
	                                        view.setVisibility(View.GONE);
	                                    }
                                    }
                        			
                                   
		            				//先判断mPaperAnsBodies中是否存在当前paperBodyId的答案，如果有，删除它，然后添加新答案
		            				if(mPaperAnsBodies.size() > 0){
		            					PaperAnsBody temp = new PaperAnsBody();
		            					for(PaperAnsBody ansInfo:mPaperAnsBodies){
		            						if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
		            							temp = ansInfo;
		            						}
		            					}
		            					mPaperAnsBodies.remove(temp);
		            				}
		            				mPaperAnsBodies.add(JSONObject.parseObject(jsonObjAns.toJSONString(),PaperAnsBody.class));
                   			 }
                    	}
                    }
                }});
                // The letter tag names the box's ansX key in the shared answer.
                cbox.setTag(questionAnsList.get(i).getValue());
                // Image option: the box and its picture sit in a RelativeLayout 300 pixels high
                // inside the box's row.
                if ("Y".equals(paperBody.getIsAnswerImg())) {
                	RelativeLayout rl = new RelativeLayout(getContext());
                    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, 300 );
                	rl.setLayoutParams( params );
                	ImageFlow.ImageFlowItem item = new ImageFlow.ImageFlowItem();
                	Uri uri = Uri.parse(Urls.baseLoad.getValue() + "qss/" + questionAnsList.get(i).getText());
                	item.setUri(uri);
                	rl.addView(cbox);
                	rl.addView(getImageItem(item));
                    layout.addView(rl);
                } else if ("Y".equals(paperBody.getIsAnswerLink())) {
                	// Link option: as with radios, a button beside the box opens
                	// PaperQuestionOptionActivity with the option's answerXUrl value.
                	LinearLayout llay = new LinearLayout(getContext());
                	llay.setOrientation(LinearLayout.HORIZONTAL);
                	cbox.setText(questionAnsList.get( i ).getText());
                	Button btn = new Button(getContext());
                	RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams( 50, 30 );
                	param.setMargins(200, 0 , 0, 0);
                	btn.setGravity(Gravity.BOTTOM);
                	btn.setLayoutParams(param);
                	btn.setBackgroundResource(R.drawable.see_more);
                	final String temp = questionAnsList.get(i).getValue();
                	btn.setOnClickListener(new View.OnClickListener() {
                		public void onClick(View v) {
                			JSONObject o = JSONObject.parseObject(JSONObject.toJSONString(paperBody));
                			String url = o.get("answer"+temp+"Url").toString();
                			Intent intent = new Intent(getContext(), PaperQuestionOptionActivity.class);
                			intent.putExtra("com.valnovo.fujinfamily.acitivity.PaperQuestionOptionFragment.option_url", url);
                            getContext().startActivity(intent);
                		}
                	});
                	llay.addView(cbox);
                	llay.addView(btn);
                	layout.addView(llay);
                } else {
                    cbox.setText(questionAnsList.get( i ).getText());
                    layout.addView(cbox);
                    //加入其它按钮
                    if("其它^".equals(questionAnsList.get(questionAnsList.size() - 1).getText())) {
                        // In the plain layout, each row of a question whose last option is 其它^
                        // gets its own hidden "other" field. The field is found later from the
                        // box's parent by tag.
                        EditText et = new EditText(getContext());
                        et.setTag("other");
                        et.setVisibility(View.GONE);
                        layout.addView(et);
                    }

                }
                ll.addView(layout);

                //不可答题时回显答案
                if("Y".equals(mIsJoined) && mPaperAnsBodies != null && mPaperAnsBodies.size() > 0){
                    // Read-only: each box is made non-clickable and checked when its index is one
                    // of the stored letters. As with radios, an index matches its letter only when
                    // no earlier option was skipped.
                    for (Integer integer:ansPosition) {
                        cbox.setClickable(false);
                        if(i == integer){
                            cbox.setChecked(true);
                        }
                    }
                }
                else if("N".equals(mIsJoined)){
                    //可答题
                    cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                        // Syncs the shared answer with this box. The loop walks the box's own
                        // container, which holds only this box, so the keys of the other boxes
                        // stay as their own events left them.
                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            ViewGroup parent = (ViewGroup) buttonView.getParent();
                            //将选中的选项全部保存到ans中
                            for (int j = 0; j < parent.getChildCount(); j++) {
                                View view = parent.getChildAt(j);
                                if (view instanceof CheckBox) {
                                    CheckBox cb = (CheckBox) view;
                                    if (cb.isChecked()) {
                                        // Checked letters are added as "Y" to the shared answer
                                        // unless a value is already held for them, unchecked
                                        // letters are removed, and the whole object is stored
                                        // again as a new PaperAnsBody.
                                        if (!jsonObjAns.containsKey("ans" + cb.getTag().toString())) {
                                            jsonObjAns.put("ans" + cb.getTag().toString(),"Y");
                                        }
                                    } else {
                                        jsonObjAns.remove("ans" + cb.getTag().toString());
                                    }
                                }
                            }
                            // For 其它^ the field follows the box: shown when checked, hidden when
                            // not. Each check adds a watcher that writes the typed text under this
                            // letter and saves it at once.
                            if ("其它^".equals(buttonView.getText())) {
                                View other = parent.findViewWithTag("other");
                                if (other != null) {
                                    other.setVisibility(isChecked ? View.VISIBLE : View.GONE);
                                    if (isChecked) {
                                        final String key = "ans" + buttonView.getTag().toString();
                                        ((EditText) other).addTextChangedListener(new TextWatcher() {
                                            @Override
                                            public void onTextChanged(CharSequence s, int start, int before, int count) {
                                                jsonObjAns.put(key, s.toString());
                                                saveAnswer(paperBody, jsonObjAns);
                                            }

                                            @Override
                                            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                            }

                                            @Override
                                            public void afterTextChanged(Editable s) {

                                            }
                                        });
                                    }
                                }
                            }

                            //先判断PaperBodyAnsBodies中是否存在当前paperBodyId的答案，如果有，删除它，然后添加新答案
                            if(mPaperAnsBodies.size() > 0){
                                // After every toggle, a new parsed copy replaces this question's
                                // previous record.
                                PaperAnsBody temp = new PaperAnsBody();
                                for(PaperAnsBody ansInfo:mPaperAnsBodies){
                                    if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
                                        temp = ansInfo;
                                    }
                                }
                                mPaperAnsBodies.remove(temp);
                            }
                            mPaperAnsBodies.add(JSONObject.parseObject(jsonObjAns.toJSONString(),PaperAnsBody.class));
                        }
                    });
                    // Boxes answered before the row was rebuilt are checked again.
                    cbox.setChecked(jsonObjAns.containsKey("ans" + cbox.getTag().toString()));
                }
            }
        }
        //填空题
        else if ("3".equals(itemType)) {
            // Text entry keeps its answer in the ansA field.
            EditText et = new EditText(getContext());
            ll.addView(et);
            final PaperAnsBody pa = new PaperAnsBody();
            pa.setPaperBodyId(paperBody.getPaperBodyId());
            // Read-only: shows the first stored answer's ansA and removes cursor and focus so the
            // text cannot be edited.
            if("Y".equals(mIsJoined) && mPaperAnsBodies != null && mPaperAnsBodies.size() > 0){
                et.setText(mPaperAnsBodies.get(0).getAnsA());
                et.setCursorVisible(false);
                et.setFocusable(false);
                et.setFocusableInTouchMode(false);
            }else if("N".equals(mIsJoined)){
                // Answering mode: input is capped at 200 characters. Each change writes ansA on
                // the same pa object and puts it in the list in place of the question's previous
                // record.
                et.setFilters(new InputFilter[]{new InputFilter.LengthFilter(200)});
                et.addTextChangedListener(new TextWatcher() {
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    pa.setAnsA(s.toString());

                    //先判断PaperBodyAnsBodies中是否存在当前paperBodyId的答案，如果有，删除它，然后添加新答案
                    if(mPaperAnsBodies.size() > 0){
                        PaperAnsBody temp = new PaperAnsBody();
                        for(PaperAnsBody ansInfo:mPaperAnsBodies){
                            if(ansInfo.getPaperBodyId().equals(paperBody.getPaperBodyId())){
                                temp = ansInfo;
                            }
                        }
                        mPaperAnsBodies.remove(temp);
                    }
                    mPaperAnsBodies.add(pa);
                }

                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
                });
            }
        }

        return itemView;
    }
    
    /**
     * Returns a fit-center ImageView filled by Glide. When Wi-Fi is not connected and
     * AppConfig.getAutoImage is true, only the placeholder loads. Otherwise Glide loads the first
     * non-null source among model, resource id, file and URI, showing the placeholder on error. If
     * none is set, the view is returned empty.
     */
    public ImageView getImageItem(ImageFlow.ImageFlowItem item) {
		ImageView imageView = new ImageView( getContext() );
		
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT );
		imageView.setLayoutParams( lp );
		imageView.setScaleType( ImageView.ScaleType.FIT_CENTER );
		/** 如果不是wifi环境(表示用的数据流量)，且有开启【节约流量】开关
		 *  那么不进行图片缓存读取，只加载默认图片 **/
		if (!SystemUtil.isWifiConnected(getContext()) && AppConfig.getAutoImage(getContext())) {
			Glide.with(getContext())
					.load(R.drawable.emptyimage_m)
					.error( R.drawable.emptyimage_m )
					.into( imageView );
		}
		else if (item.getModal() != null) {
			Glide.with( getContext() )
					.load(item.getModal())
					.error( R.drawable.emptyimage_m )
					.into( imageView );
		} else if (item.getResourceId() != null) {
			Glide.with( getContext() )
					.load(item.getResourceId())
					.error( R.drawable.emptyimage_m )
					.into( imageView );
		} else if (item.getFile() != null) {
			Glide.with( getContext() )
					.load(item.getFile())
					.error( R.drawable.emptyimage_m )
					.into( imageView );
		} else if (item.getUri() != null) {
			Glide.with( getContext() )
				.load(item.getUri())
				.error( R.drawable.emptyimage_m )
				.into( imageView );
		}
		return imageView;
	}
    
    /**
     * Sets the layout's height to the sum of its children's measured heights. For example,
     * children of 40, 60 and 100 pixels give 200. Margins and the layout's own padding are not
     * added.
     */
    public void resetLayoutSize(LinearLayout layout) {
    	int totalHeight = 0;
    	for (int i = 0; i < layout.getChildCount(); i++) {
    		View item = layout.getChildAt(i);
    		// measure(0, 0) passes UNSPECIFIED specs, so each child reports its natural height
    		// with no limit.
    		item.measure(0, 0);
    		totalHeight += item.getMeasuredHeight();
    	}
    	// The layout must already carry layout params, because their height is overwritten and
    	// then applied again.
    	android.view.ViewGroup.LayoutParams params = layout.getLayoutParams();
    	params.height = totalHeight;
    	layout.setLayoutParams(params);
    }
}
