/*
 * Builds one questionnaire row per target property: a label, then a spinner for field type "1" or
 * a radio group for field type "2", listing the property's allowed values after an empty-valued
 * "請選擇" entry. In mode "N" the user answers, and selection listeners replace this property's entry
 * in the shared answers list with the newly chosen value. In any other mode, answers is taken from
 * each row's own item, and in mode "Y" the first stored answer is shown and the control is locked.
 * The list given to the constructor, kept as originalAnswers, preselects the matching value in
 * every mode.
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
import java.util.Iterator;
import java.util.List;

/**
 * 问卷维护item适配器
 */
public class EmpPropAdapter extends ArrayAdapter<TargetEmpProp> {

    private List<TargetEmpProp> items;
    /**
     * In mode "N" this is the list that collects the user's choices and is returned by getAnswers.
     * In other modes it is reassigned on each getView, so afterwards it holds the answers of the
     * last row that was bound.
     */
    private List<AnsEmpInfo> answers;
    /**
     * Starts as the same object as answers. In mode "N" with a non-null list, both fields keep
     * pointing at that list, so choices added by the listeners also drive preselection when a row
     * is rebuilt.
     */
    private List<AnsEmpInfo> originalAnswers;
    private String mode;//查询或填写问卷

    public EmpPropAdapter(Context context, List<TargetEmpProp> items, List<AnsEmpInfo>answers, String mode) {
        super(context, 0, items);
        this.items = items;
        this.mode = mode;
        this.answers = answers;
        this.originalAnswers = answers;
    }

    public List<AnsEmpInfo> getAnswers() {
        return answers;
    }

    public View getView(final int position, View convertView, ViewGroup parent){
        // A new row is inflated on every call and convertView is not used. Controls are added to
        // propItemLayout with addView, so reusing a row would leave the earlier row's controls in
        // place.
        View view= LayoutInflater.from(getContext()).inflate(R.layout.list_paper_item_emp_prop,parent,false);
        TextView empPropName=(TextView)view.findViewById(R.id.empPropName);

        LinearLayout propItemLayout = (LinearLayout)view.findViewById(R.id.propItemLayout);

        // Only mode "N" creates an empty list when none was given, because only that mode's
        // listeners add to it.
        if("N".equals(mode)){
            if(answers == null){
                answers = new ArrayList<>();
            }
        }else{
            answers = items.get(position).getAnsEmpInfos();
        }

        final TargetEmpProp prop = items.get(position);
        empPropName.setText(prop.getPropName()+":");

        String fieldTyp=prop.getFieldTyp();
        // k is the control position of the preselected value: the value's index in empProperities
        // plus one, since position 0 is the placeholder. It stays -1 when nothing matches. For
        // example, with values A, B, C and a stored answer of B, i is 1 and k becomes 2.
        int k = -1;
        //下拉菜单
        ArrayList<SpinnerData> spinnerdatas = new ArrayList<>();
        spinnerdatas.clear();
        spinnerdatas.add(new SpinnerData("","請選擇"));
        for (int i=0; i < prop.getEmpProperities().size(); i++) {
            EmpProperity e = prop.getEmpProperities().get(i);
            spinnerdatas.add(new SpinnerData(e.getPropertyValue(), e.getPropertyDesc()));
            if("Y".equals(mode)){
                // In mode "Y", only the first answer of this row's list is compared with each
                // value.
                if(answers!= null&&answers.size()>0) {
                    if(answers.get(0).getPropVal().equals(e.getPropertyValue())) {
                        k = i + 1;
                    }
                }
            }

        }

        // After that, any constructor answer whose property id matches this row sets k again. When
        // several values match, the last match wins.
        if(originalAnswers!=null && originalAnswers.size()>0){
            for(AnsEmpInfo a:originalAnswers){
                if(a.getTargetEmpPropId().equals(items.get(position).getTargetEmpPropId())){
                    for (int i=0; i < prop.getEmpProperities().size(); i++){
                        EmpProperity e = prop.getEmpProperities().get(i);
                        if(a.getPropVal().equals(e.getPropertyValue())){
                            k = i + 1;
                        }
                    }
                }
            }
        }

        if("1".equals(fieldTyp)){
            final Spinner spinner = new Spinner(getContext());
            ArrayAdapter<SpinnerData> adapter = new ArrayAdapter<SpinnerData>(getContext(),
                    android.R.layout.simple_spinner_item, spinnerdatas);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);

            // A row that already has answers in mode "Y" is shown read-only.
            if("Y".equals(mode) && answers!= null && answers.size()>0){
                    spinner.setSelection(k);
                    spinner.setEnabled(false);
            }

            // Applied in every mode, so a saved answer reappears whenever the row is rebuilt.
            if(originalAnswers!=null && originalAnswers.size()>0){
                spinner.setSelection(k);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                public void onItemSelected(AdapterView<?> a, View v, int i, long k) {
                    // Selections change answers only in mode "N". The loop finds the last entry
                    // for this property and removes it. The new value is then added unless the
                    // empty placeholder was picked, so choosing "請選擇" clears the answer.
                    if ("N".equals(mode)) {
                        //先清除同一属性的答案
                        if (answers.size() > 0) {
                            Iterator<AnsEmpInfo> ite = answers.iterator();
                            //使个变量存一下方便remove
                            AnsEmpInfo del = new AnsEmpInfo();
                            while (ite.hasNext()) {
                                AnsEmpInfo a1 = ite.next();
                                if (a1.getTargetEmpPropId().equals(prop.getTargetEmpPropId())) {
                                    del = a1;
                                }
                            }
                            answers.remove(del);
                        }
                        //添加答案
                        if (!"".equals(((SpinnerData)a.getSelectedItem()).getValue())) {
                            AnsEmpInfo n = new AnsEmpInfo();
                            n.setPropVal(((SpinnerData)a.getSelectedItem()).getValue());
                            n.setTargetEmpPropId(prop.getTargetEmpPropId());
                            answers.add(n);
                        }
                    }
                }
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });

            propItemLayout.addView(spinner);
        }else if("2".equals(fieldTyp)){
            final RadioGroup rg = new RadioGroup(getContext());

            // Starts at 1 to skip the placeholder, so radio button index equals k minus 1. The tag
            // holds the value that the listener stores.
            for (int i=1;i<spinnerdatas.size();i++){

                RadioButton r = new RadioButton(getContext());
                r.setText(spinnerdatas.get(i).getText());
                r.setTag(spinnerdatas.get(i).getValue());
                rg.addView(r);
            }
            propItemLayout.addView(rg);

            if("Y".equals(mode) && answers!= null && answers.size()>0){
                    // The k>0 guard skips preselection when no stored value matched.
                    if(k>0){
                        RadioButton rb = (RadioButton)rg.getChildAt(k-1);
                        rb.setChecked(true);
                    }
                    for (int i=0;i<rg.getChildCount();i++){
                        RadioButton rb2 = (RadioButton)rg.getChildAt(i);
                        rb2.setClickable(false);
                    }
            } else {
                rg.setSelected(false);
            }

            // Checks the button at k minus 1 when a constructor answer exists for this row's
            // property.
            if(originalAnswers!=null && originalAnswers.size()>0 && k>=0){
                for(AnsEmpInfo b:originalAnswers){
                    if(b.getTargetEmpPropId().equals(items.get(position).getTargetEmpPropId())){
                        RadioButton rb = (RadioButton)rg.getChildAt(k-1);
                            rb.setChecked(true);
                    }
                }
            }

            rg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
                public void onCheckedChanged(RadioGroup radioGroup, int i) {
                    // The checked button's tag supplies the value, and the same remove-then-add
                    // step as the spinner keeps one answer per property.
                    RadioButton rb = (RadioButton) radioGroup.findViewById(i);
                    String s = rb.getTag().toString();
                    if ("N".equals(mode)) {
                        //先清除同一属性的答案
                        if (answers.size() > 0) {
                            Iterator<AnsEmpInfo> ite = answers.iterator();
                            //使个变量存一下方便remove
                            AnsEmpInfo del = new AnsEmpInfo();
                            while (ite.hasNext()) {
                                AnsEmpInfo a1 = ite.next();
                                if (a1.getTargetEmpPropId().equals(prop.getTargetEmpPropId())) {
                                    del = a1;
                                }
                            }
                            answers.remove(del);
                        }
                        //添加答案
                        if (!"".equals(s)) {
                            AnsEmpInfo n = new AnsEmpInfo();
                            n.setPropVal(s);
                            n.setTargetEmpPropId(prop.getTargetEmpPropId());
                            answers.add(n);
                        }
                    }
                }
            });
        }
        return view;
    }
}
