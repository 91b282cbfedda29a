/*
 * Verifies a phone number with an SMS code before a mobile-number change, then either opens the
 * screen for entering a new number or submits the change itself. The send button requests a code
 * for phoneNum, stores the returned smsCode through AppUtil and starts a countdown. The next
 * button checks the typed code against that stored record and, on a match, runs the Saripaar
 * validator, whose success callback picks the path from phoneChangeType. phoneChangeType is set in
 * onCreateView by comparing phoneNum with the employee's stored mobile number, so onCreate must
 * have parsed the arguments first. An SMS receiver registered in onStart can fill the code box
 * from incoming messages.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.PersonTelephoneInfosDetailToActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonChangeField;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SMSBroadcastReceiver;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonTelephoneInfosDetailFragment extends BaseFragment implements Validator.ValidationListener {

    private TextView phoneTypeView;
    @NotEmpty(message = "請輸入短信驗證碼", sequence = 1, trim = true)
    private EditText verifyCodeInput;
    private Button sendButton;
    private Button nextButton;
    private String empNo;
    private String phoneNum;
    private String employeeStr;
    private Employee employee;
    private Validator validator;
    private SMSBroadcastReceiver smsReceiver;
    /**
     * Starts as "0". onCreateView sets it to "1" when phoneNum is the employee's stored mobile
     * number and to "2" otherwise, and onValidationSucceeded acts only on those two values.
     */
    private String phoneChangeType = "0";
    private String mobilePhone;
    String userType;
    /**
     * Application header id that submitApply sends together with status "1".
     */
    Long personalInfoApplyHId;
    /**
     * Reused list of changed fields, cleared and refilled with one entry on each submission in
     * onValidationSucceeded.
     */
    private List<PersonChangeField> changeFields;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("更換手機號");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<PersonChangeField>();
        Bundle arguments = getArguments();
        // phoneNum is the number being verified and employeeStr is the employee as JSON, which
        // fastjson parses into employee below. A fragment created without an arguments bundle
        // throws here.
        phoneNum = arguments.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.phoneNum");
        employeeStr = arguments.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailFragment.employeeStr");
        employee = JSON.parseObject(employeeStr, Employee.class);
        empNo = employee.getEmpNo();
        // The logged-in user's type later decides whether a change application is filed: only
        // types A and C file one.
        userType =UserSession.loadLoginUser(getActivity()).getUserType();
        mobilePhone = employee.getMobilePhone();
        validator = new Validator(this);
        // BURST mode makes Saripaar run every rule and report all failures together to
        // onValidationFailed.
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_jiaoyanphone, container, false);
        phoneTypeView = (TextView) view.findViewById(R.id.phone_type);
        verifyCodeInput = (EditText) view.findViewById(R.id.userPhoneInput);
        sendButton = (Button) view.findViewById(R.id.sendButton);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        // Verifying the number already on file (type "1", labelled 原手機號) leads on to entering a
        // new number. Any other number (type "2", 現手機號) is itself the new number and is submitted
        // right after verification.
        if(phoneNum.equals(mobilePhone)){
            phoneChangeType = "1";
            CommonUtil.appendAndSetText(CommonUtil.newBuilder("原手機號"), phoneNum, phoneTypeView);
        }else{
            phoneChangeType = "2";
            CommonUtil.appendAndSetText(CommonUtil.newBuilder("現手機號"), phoneNum, phoneTypeView);
        }

        sendButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS request is built only inside the connectivity callback.
                CommonHttpUtil.checkConnectType(getActivity(), new ConnectTypeListener() {
                    @Override
                    public void onConnectTypeChanged(ConnectType connectType) {
                        // GET parameters are the employee number, the number to text, and source
                        // type "C".
                        HashMap<String, Object> props = new HashMap<>();
                        props.put("userNo", empNo);
                        props.put("telphone", phoneNum);
                        props.put("smsSourceType", "C");
                        String accessToken = CommonHttpUtil.getToken(getActivity());
                        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.GET,
                                Urls.sendSmsCode.getValue(), props, accessToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean flag, String json, HttpJsonAsyncOptions options) {
                                if (flag) {
                                    JSONObject jsonObject = JSON.parseObject(json);
                                    // Stores the returned smsCode under phoneNum. The next button
                                    // later reads a record for the same phoneNum and compares its
                                    // first element with an MD5 of the typed code.
                                    AppUtil.saveValidCode(getActivity(), phoneNum, jsonObject.getString("smsCode"));
                                    CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                                    builder.setTitle("提示").setMessage("驗證碼將發送至您手機，請盡快使用。")
                                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialogInterface, int i) {
                                                    dialogInterface.dismiss();
                                                }
                                            }).create().show();
                                    // Starts the resend countdown at 100 seconds, with the button
                                    // kept disabled while it runs.
                                    updateSendButton(PersonTelephoneInfosDetailFragment.this, 100);
                                } else {
                                    // On failure the button is restored so the user can ask for a
                                    // code again.
                                    sendButton.setEnabled(true);
                                    sendButton.setText("獲取驗證碼");
                                }
                            }
                        }));
                    }
                });
                // This runs outside the callback, so repeat taps are blocked while the
                // connectivity check and the request are still pending.
                sendButton.setEnabled(false);
                sendButton.setText("獲取中...");
            }
        });

        nextButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // A null Editable is treated as empty, so the pattern test below rejects it.
                String code = verifyCodeInput.getText() == null ? "" : verifyCodeInput.getText().toString();
                // The code must be four or more digits and nothing else. "1234" and "123456" pass,
                // while "123" or "12a4" show the toast and stop before any network check.
                if (!code.matches("^\\d{4,}$")) {
                    Toast.makeText(getContext(), "請輸入完整驗證碼", Toast.LENGTH_SHORT).show();
                    return;
                }

                final String code2 = code;
                CommonHttpUtil.checkConnectType(getContext(), new ConnectTypeListener() {
                    @Override
                    public void onConnectTypeChanged(ConnectType connectType) {
                        // The callback can arrive after the fragment is detached; without a
                        // context there is nothing to toast or validate.
                        if (getContext() == null)
                            return;
                        // This is the record saved when the code was sent. Element 0 is compared
                        // with the 32-character MD5 of the typed code, and element 1 is parsed as
                        // a send time in epoch milliseconds. null means no code was requested for
                        // this number.
                        String[] smsCodeRecord = AppUtil.getValidCode(getContext(), phoneNum);
                        if (smsCodeRecord == null) {
                            Toast.makeText(getContext(), "請獲取驗證碼", Toast.LENGTH_SHORT).show();
                        } else if (System.currentTimeMillis() - Long.valueOf(smsCodeRecord[1]) > 1000 * 60 * 5) {
                            Toast.makeText(getContext(), "請重新獲取驗證碼", Toast.LENGTH_SHORT).show();
                        } else if (smsCodeRecord[0].equals(AppUtil.md5(code2, 32))) {
                            nextButton.setEnabled(true);
                            validator.validate();
                        } else {
                            Toast.makeText(getContext(), "驗證碼不正確", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }

        });

        validator.setValidationListener(this);
        return view;
    }

    /**
     * Drives the resend countdown on the send button. A non-negative count disables the button,
     * shows the count (for example "100秒") and posts PersonTelephoneDeleteTask with the same
     * fragment and count one second later. A negative count restores the 獲取驗證碼 label and
     * re-enables the button. It touches fragment.sendButton directly and creates a Handler on the
     * calling thread, so it must run on the main thread while the view exists.
     */
    static void updateSendButton(PersonTelephoneInfosDetailFragment fragment, int seconds) {
        if (seconds >= 0) {
            if (fragment.sendButton.isEnabled()) {
                fragment.sendButton.setEnabled(false);
            }
            fragment.sendButton.setText(seconds + "秒");
            new Handler().postDelayed(new PersonTelephoneDeleteTask(fragment, seconds), 1000);
        } else {
            fragment.sendButton.setText("獲取驗證碼");
            fragment.sendButton.setEnabled(true);
        }
    }


    @Override
    public void onDestroy() {
        // Unregisters, from the same activity, the receiver that onStart registered.
        getActivity().unregisterReceiver(smsReceiver);
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Drops the receiver from any earlier start, so each start leaves exactly one receiver
        // registered.
        if (smsReceiver != null) {
            getActivity().unregisterReceiver(smsReceiver);
        }
        smsReceiver = new SMSBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
        // Maximum priority means this receiver is offered the ordered SMS_RECEIVED broadcast ahead
        // of lower-priority receivers.
        intentFilter.setPriority(Integer.MAX_VALUE);
        Activity parentActivity = getActivity();
        parentActivity.registerReceiver(smsReceiver, intentFilter);
        smsReceiver.setListener(new SMSBroadcastReceiver.CodeListener() {

            @Override
            public void onCodeReceived(String message) {
                // The last four characters of the message become the code, so a message ending in
                // "5829" fills in 5829. This relies on the code ending the message.
                verifyCodeInput.setText(message.substring(message.length() - 4));
            }

        });

    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Each EditText error is shown inline, and the first error in the list also takes focus.
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                EditText editText = (EditText) error.getView();
                editText.setError(message);
                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
        // With type "1" the verified number is the old one. This opens the new-number screen,
        // passing the employee JSON and the old number under the keys
        // PersonTelephoneInfosDetailToFragment reads. Request code 1 is matched in
        // onActivityResult.
        if ("1".equals(phoneChangeType)) {
            Intent intent = new Intent(getActivity(), PersonTelephoneInfosDetailToActivity.class);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr", employeeStr);
            intent.putExtra("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum", mobilePhone);
            startActivityForResult(intent, 1);
        }else if ("2".equals(phoneChangeType)) {
            // Users of type A or C also file a change application with apply type "E", holding one
            // MOBILE_PHONE field that goes from the stored number to phoneNum.
            if("A".equals(userType)||"C".equals(userType)){
                String url  = Urls.savePersonalApplys.getValue();
                String accessToken = CommonHttpUtil.getToken(getActivity());
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                PersonalInfoApplyB applyB = new PersonalInfoApplyB();
                applyB.setEmpNo(employee.getEmpNo());
                applyB.setApplyType("E");
                List<PersonChangeField> changeFields1 = changeFields;
                // The list is handed to applyB here and filled just below, before applyB is
                // serialized. Clearing it first keeps a repeated submission to a single field
                // entry.
                applyB.setChangeFields(changeFields1);
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("MOBILE_PHONE");//联系电话
                changeField.setChangedFieldName("手機號");
                changeField.setCurrentValue(phoneNum);
                changeField.setPreviousValue(employee.getMobilePhone());
                changeFields.clear();
                changeFields.add(changeField);
                HashMap<String, Object> params = new HashMap<>();
                params.put("deptNo", employee.getDeptNo());
                params.put("empNo", employee.getEmpNo());
                JSONObject object = new JSONObject();
                // Gson, using the yyyy-MM-dd'T'HH:mm:ss date format, turns applyB into JSON, which
                // fastjson re-parses and sends under personApplyB. deptNo and empNo go as
                // parameters.
                object.put("personApplyB", JSON.parse(gson.toJsonTree(applyB).getAsJsonObject().toString()));
                HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, object, accessToken, new SavePersonalApplyCallback(this)));
            }
           // This runs for every user type in the "2" path and updates the MOBILE_PHONE_NO column
           // to phoneNum. It is launched independently of the application request and does not
           // wait for it.
           String url  = Urls.updateUserInfo.getValue();
            String accessToken = CommonHttpUtil.getToken(getActivity());
           HashMap<String, Object> params = CommonUtil.mapOf("columnName", "MOBILE_PHONE_NO");
            params.put("columnValue", phoneNum);
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, null, accessToken, new UpdateFieldCallback(this)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a RESULT_OK return from the new-number screen with request code 1 closes this
        // screen.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // After a 50 ms delay this sets RESULT_OK on the host activity and finishes it.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                }
            }, 50);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Marks application personalInfoApplyHId with status "1" through a GET request that shows a
     * 正在提交中 progress message. Success goes to showSubmitSuccess, and failure shows a retry toast.
     */
    public void submitApply() {

        String url = Urls.updateInfoEditApplyState.getValue();
        String accessToken = CommonHttpUtil.getToken(getActivity());

        HashMap<String, Object> props = new HashMap<>();
        props.put("personalInfoApplyHId", personalInfoApplyHId);
        props.put("status", "1");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, RequestType.GET, url,
                props, accessToken, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean flag, String json, HttpJsonAsyncOptions options) {
                if (flag) {
                    PersonTelephoneInfosDetailFragment.showSubmitSuccess(PersonTelephoneInfosDetailFragment.this);
                } else {
                    Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);

    }
    /**
     * Posts ApplySuccessRunnable on the current thread's Handler and shows the success dialog,
     * whose button uses FinishDialogListener. It then disables nextButton so the form cannot be
     * submitted again from this screen.
     */
    static void showSubmitSuccess(PersonTelephoneInfosDetailFragment fragment) {
        new Handler().post(new ApplySuccessRunnable(fragment));
        CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
        builder.setTitle("成功").setMessage("手機號碼信息變更申請單提交成功！")
                .setNegativeButton("確定", new FinishDialogListener(fragment)).create().show();
        fragment.nextButton.setEnabled(false);

    }
}
