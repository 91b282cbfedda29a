/*
 * Lets the user choose which phone number receives a verification code: the previous number or a
 * newly typed one. The chosen number and the employee, as JSON, are then passed to
 * PersonTelephoneInfosDetailActivity. onCreate starts an asynchronous GET whose callback holds
 * this fragment, and parses a PersonalInfoApplyB from the arguments. onCreateView uses that object
 * to label the radio buttons and, by its status, to enable or hide the controls. The new-number
 * path runs through the Saripaar validator, whose success callback rejects a number equal to the
 * employee's own; an OK result for request 1 finishes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PersonTelephoneInfosDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.util.List;

public class PersonalTelephoneInfosFragment extends BaseFragment implements Validator.ValidationListener {


    private RadioGroup telSelectGroup;

    RadioButton pastTelRadio;

    private RadioButton newTelRadio;

    private LinearLayout hintLayout;


    /**
     * The field must be non-empty after trimming and exactly 11 characters long; both rules share
     * sequence 1, so they are checked together.
     */
    @Length(min = 11,max = 11,message = "手機號碼為11位",sequence = 1)
    @NotEmpty(message = "新手機號不能為空",trim = true,sequence = 1)
    private EditText newPhoneInput;

    private Button nextButton;

    private Validator validator;

    private String personalInfoStr;

    private PersonalInfoApplyB personalInfoApply;

    String phoneNumber;

    private String newPhone;

    /**
     * Read by the old-number path and by onValidationSucceeded; while it is null the old-number
     * button does nothing, and validation success swaps in a blank Employee.
     */
    Employee employee;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results return here without reaching super.onActivityResult.
        if(resultCode != Activity.RESULT_OK){
            return;
        }
        if(requestCode == 1){
            // Request code 1 is the detail activity started from either path; on success the host
            // activity is finished 50 ms later through the current thread's looper rather than
            // inline.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().finish();
                }
            },50);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("接收驗證碼手機號");
        setHasOptionsMenu(false);

        // The request runs asynchronously, so onCreate reads its arguments without waiting for the
        // response.
        HttpJsonAsyncOptions httpOptions = new HttpJsonAsyncOptions(false,null,true,
                RequestType.GET,
                Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()),
                new PersonalTelephoneCallback(this));

        HttpJsonAsyncTask.launch(getActivity(),httpOptions);

        Bundle bundle = getArguments();
        // If the key is absent, personalInfoApply can end up null; onCreateView then leaves the
        // radio labels, enabled state and button visibility at their layout defaults.
        personalInfoStr = bundle.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoFragment.PersonalInfoApplyBstr");

        personalInfoApply = JSON.parseObject(personalInfoStr,PersonalInfoApplyB.class);

        validator = new Validator(this);
        // BURST mode collects every failing rule into one onValidationFailed call instead of
        // stopping at the first.
        validator.setValidationMode(Validator.Mode.BURST);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_phonechange,container,false);

        telSelectGroup = view.findViewById(R.id.tel_select);
        pastTelRadio = view.findViewById(R.id.pasttel);
        newTelRadio = view.findViewById(R.id.newtel);
        hintLayout = view.findViewById(R.id.hint_Linea);
        newPhoneInput = view.findViewById(R.id.newPhoneInput);
        nextButton = view.findViewById(R.id.nextButton);

        telSelectGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if(checkedId == pastTelRadio.getId()){
                    hintLayout.setVisibility(View.GONE);
                }else if(checkedId == newTelRadio.getId()){
                    hintLayout.setVisibility(View.VISIBLE);
                }
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The old-number path skips validation and starts the detail activity only when
                // employee has a non-empty mobile phone.
                if(pastTelRadio.isChecked()){
                    if (employee != null && employee.getMobilePhone() != null && !"".equals(employee.getMobilePhone())) {
                        newPhone = employee.getMobilePhone();
                        Intent intent = new Intent(getActivity(), PersonTelephoneInfosDetailActivity.class);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum", newPhone);
                        intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr", JSON.toJSONString(employee));
                        startActivityForResult(intent,1);
                    }
                }else if(newTelRadio.isChecked()){
                    // newPhone must be captured before validate(), because onValidationSucceeded
                    // compares and sends this value.
                    newPhone = newPhoneInput.getText().toString();
                    validator.validate();
                }
            }
        });
        validator.setValidationListener(this);
        if(personalInfoApply != null){
            // Assumes getChangeFields() has at least one entry; entry 0's previous value labels
            // the old option and its current value labels the new one.
            pastTelRadio.setText(new StringBuilder("原手機號碼 : ").append(personalInfoApply.getChangeFields().get(0).getPreviousValue()).toString());
            newTelRadio.setText(new StringBuilder("新手機號碼 : ").append(personalInfoApply.getChangeFields().get(0).getCurrentValue()).toString());

            // A null status becomes "", which falls to the else branch; for example, status "1" or
            // null hides the button and disables both options, while "0" or "X" enables them.
            String personalInfoApplStatus = personalInfoApply.getPersonalInfoApplStatus() != null ? personalInfoApply.getPersonalInfoApplStatus() : "";
            if ("0".equals(personalInfoApplStatus) || "X".equals(personalInfoApplStatus)) {
                nextButton.setVisibility(View.VISIBLE);
                pastTelRadio.setEnabled(true);
                newTelRadio.setEnabled(true);
            }else{
                nextButton.setVisibility(View.GONE);
                pastTelRadio.setEnabled(false);
                newTelRadio.setEnabled(false);
            }
        }

        return view;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {

        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                // Display error messages
                EditText editText = ((EditText) error.getView());
                editText.setError(message);
                // Only the first error in the list takes focus, so the cursor lands on the
                // earliest failing field.
                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }

            }
        }


    }

    @Override
    public void onValidationSucceeded() {

        if(employee == null){
            employee = new Employee();
        }

        // newPhone is never null here because it comes from getText().toString(); a blank
        // Employee's phone therefore never matches a non-empty input.
        if (newPhone.equals(employee.getMobilePhone())){
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("          新手機號不能與原手機號相同！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }else {
            Intent intent = new Intent(getActivity(), PersonTelephoneInfosDetailActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum", newPhone);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr", JSON.toJSONString(employee));
            startActivityForResult(intent,1);
        }


    }

}
