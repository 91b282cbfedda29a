/*
 * Lets an employee request changes to four contact fields (emergency contact name, emergency
 * contact phone, QQ number and WeChat number), save the request, then submit it. onCreate starts
 * the employee lookup and reads any existing request from the arguments. onCreateView binds the
 * views and starts refreshEmployeeViews, which polls until employee is set, then shows the current
 * values and, through fillViews, the requested ones. Each field callback updates a per-field state
 * and calls updateSaveButton, which rebuilds the change list with buildApplyB and compares it with
 * the saved request. Save POSTs the built request and replaces applyB with the server's copy.
 * Submit, refused while unsaved changes differ, sends the header id with status "1" and closes the
 * activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonChangeField;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ChangeInfoView;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Registered as the OnCallback of all four ChangeInfoViews, so their text and button events all
 * arrive here and are told apart by the view's label text.
 */
public class PersonContactInfosFragment extends BaseFragment implements ChangeInfoView.OnCallback{
    private TextView formNoView;
    private TextView userView;
    private ChangeInfoView emergencyNameView;
    private ChangeInfoView emergencyTelView;
    private ChangeInfoView qqView;
    private ChangeInfoView wechatView;
    private TextView statusView;
    private TextView empNoView;
    private Button saveButton;
    private Button signButton;
    /**
     * Package-visible and not assigned anywhere in this class. save, buildApplyB and
     * refreshEmployeeViews read it, and refreshEmployeeViews keeps polling while it is null.
     */
    Employee employee;
    /**
     * The request as loaded from the arguments or as returned by the last successful save. Null
     * means no request exists yet, which sends save and updateSaveButton down their new-request
     * paths.
     */
    private PersonalInfoApplyB applyB;
    /**
     * Snapshot made by buildApplyB whenever applyB is non-null: a new list holding the same
     * PersonChangeField objects as applyB's list. It stays null until a request exists, and once
     * set it is never cleared.
     */
    private PersonalInfoApplyB originalApplyB;
    /**
     * The change list being edited. It is reused by every buildApplyB call and handed by reference
     * to each request that method builds. buildApplyB keeps at most one entry per field code.
     */
    private List<PersonChangeField> changeFields;
    private Long applyHId;
    private Long applyBId;
    /**
     * Status code read once in onCreate. onCreateView and fillViews both read it, and nothing here
     * updates it after a save or a submit.
     */
    private String applyStatus;
    private String applyBStr;
    // per-field state: "0" empty, "1" valid input, "2" opened for editing or holding invalid input
    private String emergencyNameState;
    private String emergencyTelState;
    private String qqState;
    private String wechatState;
    /**
     * Gates the POST in save. Nothing in this class sets it to false; when it is false, save only
     * re-enables the button.
     */
    private boolean sendEnabled = true;
    /**
     * Written by buildApplyB: false when any field is open for editing but its text is null or
     * empty.
     */
    private boolean hasInput = true;
    /**
     * Created lazily by refreshEmployeeViews for its polling; onDestroyView drops its pending
     * posts.
     */
    private Handler refreshHandler;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("聯繫方式修改");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<>();
        // The employee lookup runs asynchronously with the fragment passed to
        // EmployeeInfoCallback. The view code waits for employee to become non-null instead of
        // waiting for this call.
        RequestType method = RequestType.GET;
        String url = Urls.queryPersonalInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, method, url, token, new EmployeeInfoCallback(this));
        HttpJsonAsyncTask.launch(this.getActivity(), options);

        Bundle bundle = getArguments();
        // The argument carries the request as a JSON string. When it parses to null, applyB stays
        // null and the screen works as a new request.
        applyBStr = bundle.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosFourFragment.PersonalInfoApplyBstr");
        applyB = JSON.parseObject(applyBStr, PersonalInfoApplyB.class);
        if(applyB != null){
            applyB.getPersonalInfoFormNo();
            applyStatus = applyB.getPersonalInfoApplStatus();
            applyHId = applyB.getPersonalInfoApplyHId();
            applyBId = applyB.getPersonalInfoApplyBId();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_infos_four, container, false);
        formNoView = (TextView) view.findViewById(R.id.detail_danhao);
        userView = (TextView) view.findViewById(R.id.detail_yonghu);
        emergencyNameView = (ChangeInfoView) view.findViewById(R.id.info_jinjipeople_list);
        emergencyTelView = (ChangeInfoView) view.findViewById(R.id.info_jinjipeopletel_list);
        qqView = (ChangeInfoView) view.findViewById(R.id.info_qqnum_list);
        wechatView = (ChangeInfoView) view.findViewById(R.id.info_wxnum_list);
        statusView = (TextView) view.findViewById(R.id.detail_type);
        empNoView = (TextView) view.findViewById(R.id.detail_gonghao);
        saveButton = (Button) view.findViewById(R.id.save_btn);
        signButton = (Button) view.findViewById(R.id.detail_qianshou);


        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null edit text is not equal to "", so the prompt appears only when all four
                // texts are empty strings.
                if("".equals(emergencyNameView.getEdittwo()) &&
                        "".equals(emergencyTelView.getEdittwo()) &&
                        "".equals(qqView.getEdittwo()) &&
                        "".equals(wechatView.getEdittwo())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請您輸入修改信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }else {
                    // Save is disabled before sending so repeated taps cannot post twice. Every
                    // failure path and every prompt in save turns it back on.
                    saveButton.setEnabled(false);
                    save();
                }
            }
        });

        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // buildApplyB must run first because it also refreshes originalApplyB and
                // hasInput, which the checks below read.
                PersonalInfoApplyB tempApplyB = buildApplyB();
                if (!hasInput) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請輸入修改信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog,int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }else {
                    // Submission is refused while the built list differs from the saved snapshot.
                    // Example: the saved QQ is 123456 and the field now holds 1234567; no pair
                    // matches, c stays 0, and the save-first prompt shows.
                    if (!isUnchanged(originalApplyB, tempApplyB)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("          請保存后再提交！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        submit();
                    }
                }
            }
        });

        emergencyNameView.setOnCallbackListener(this);
        emergencyTelView.setOnCallbackListener(this);
        qqView.setOnCallbackListener(this);
        wechatView.setOnCallbackListener(this);

        // Status 0 and status X can still be submitted, so only the sign button starts enabled for
        // them. Every other status, including no request at all, starts with both buttons
        // disabled. updateSaveButton enables save later as fields change.
        if (("0".equals(applyStatus)) || ("X".equals(applyStatus))) {
            saveButton.setEnabled(false);
            signButton.setEnabled(true);
        }else if("1".equals(applyStatus) ||("V".equals(applyStatus)) || ("4".equals(applyStatus)) || ("3".equals(applyStatus))){
            saveButton.setEnabled(false);
            signButton.setEnabled(false);
        }else {
            saveButton.setEnabled(false);
            signButton.setEnabled(false);
        }
        // Called after the views are bound because it writes into them. While employee is still
        // null, it only schedules a retry.
        refreshEmployeeViews();
        return view;
    }

    @Override
    public void onDestroyView() {
        if (refreshHandler != null) {
            // Without this, queued polls would keep rescheduling themselves and later write into
            // the views of a destroyed layout.
            refreshHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroyView();
    }


    @Override
    public void onTextChangedListener(ChangeInfoView changeInfoView, CharSequence s) {
        // Each view is identified by its label text, so these strings must match the labels the
        // ChangeInfoViews carry. The name field only has to be non-empty; the other three are
        // checked against patterns.
        if (CommonUtil.hasLabel(changeInfoView, "緊急聯繫人：")) {
            if (s != null && !"".equals(s)) {
                emergencyNameState = "1";
                updateSaveButton();
            } else  {
                emergencyNameState = "0";
                updateSaveButton();
            }

        } else if(CommonUtil.hasLabel(changeInfoView, "緊急聯繫電話：")) {
            // matches() tests the whole text: 11 digits, starting with 1 and then 3, 5 or 8.
            // 13812345678 passes and sets state 1. 12812345678 fails, shows the hint and sets
            // state 2. An empty field also shows the hint but sets state 0.
            if(changeInfoView.getEdittwo().matches("[1][358]\\d{9}")){
                emergencyTelState= "1";
                updateSaveButton();
                changeInfoView.getYanTextView().setVisibility(View.GONE);
            }else{
                changeInfoView.getYanTextView().setVisibility(View.VISIBLE);
                emergencyTelState= "".equals(changeInfoView.getEdittwo()) ? "0" : "2";
                updateSaveButton();
            }
        } else if(CommonUtil.hasLabel(changeInfoView, "QQ號碼：")) {
            // Six to ten digits with no leading zero: 123456 passes, while 012345 and 12345 fail.
            if(changeInfoView.getEdittwo().matches("[1-9][0-9]{5,9}")){
                qqState = "1";
                changeInfoView.getYanTextView().setVisibility(View.GONE);
                updateSaveButton();
            }else{
                changeInfoView.getYanTextView().setVisibility(View.VISIBLE);
                qqState = "".equals(changeInfoView.getEdittwo()) ? "0" : "2";
                updateSaveButton();
            }
        } else if (CommonUtil.hasLabel(changeInfoView, "微信號碼：")) {
            // One or more ASCII letters, digits or underscores: wx_01 passes, and text with a
            // hyphen or a space fails.
            if(changeInfoView.getEdittwo().matches("^[a-zA-Z0-9_]+$")){
                wechatState = "1";
                changeInfoView.getYanTextView().setVisibility(View.GONE);
                updateSaveButton();
            }else{
                changeInfoView.getYanTextView().setVisibility(View.VISIBLE);
                wechatState = "".equals(changeInfoView.getEdittwo()) ? "0" : "2";
                updateSaveButton();
            }
        }
    }

    @Override
    public void onUpdateClickListener(ChangeInfoView changeInfoView) {
        // State "2" marks a field opened for editing but not yet validated, which keeps save
        // disabled until valid text is typed.
        if (CommonUtil.hasButtonText(changeInfoView, "修改")) {
            // buildApplyB treats a field whose button reads 取消 as open for editing and one reading
            // 修改 as closed, so this button text decides whether the field enters the change list.
            changeInfoView.changeButtonText();
            // The name field is matched by comparing getTextone directly, while the other fields
            // go through CommonUtil.hasLabel. Both rely on the same label strings.
            if ("緊急聯繫人：".equals(changeInfoView.getTextone().toString())) {
                emergencyNameState = "2";
                updateSaveButton();

            } else if (CommonUtil.hasLabel(changeInfoView, "緊急聯繫電話：")) {
                emergencyTelState = "2";
                updateSaveButton();

            } else if (CommonUtil.hasLabel(changeInfoView, "QQ號碼：")) {
                qqState = "2";
                updateSaveButton();

            } else if (CommonUtil.hasLabel(changeInfoView, "微信號碼：")) {
                wechatState = "2";
                updateSaveButton();

            }

        } else if (CommonUtil.hasButtonText(changeInfoView, "取消")) {
            // Cancelling clears the typed text and returns the field to state 0, so the next
            // buildApplyB drops that field's change entry.
            changeInfoView.changeButtonText();
            changeInfoView.setEdittwo("");
            if ("緊急聯繫人：".equals(changeInfoView.getTextone().toString())) {
                emergencyNameState = "0" ;
                updateSaveButton();
            } else if (CommonUtil.hasLabel(changeInfoView, "緊急聯繫電話：")) {
                emergencyTelState = "0" ;
                updateSaveButton();
            } else if (CommonUtil.hasLabel(changeInfoView, "QQ號碼：")) {
                qqState = "0" ;
                updateSaveButton();
            }  else if (CommonUtil.hasLabel(changeInfoView, "微信號碼：")) {
                wechatState = "0" ;
                updateSaveButton();
            }
        }
    }

    /**
     * Required by ChangeInfoView.OnCallback; clicks on the edit text need no handling here.
     */
    @Override
    public void onEditTextClickListener(ChangeInfoView changeInfoView) {

    }

    @Override
    public void onEditTextGoneClickListener(ChangeInfoView changeInfoView) {

    }

    // true when both change lists hold the same non-empty current values
    public boolean isUnchanged(PersonalInfoApplyB applyB, PersonalInfoApplyB updatedApplyB) {
        int c = 0;
        // Lists of different sizes mean a field was added or dropped. Two empty lists count as
        // unchanged: the loops run zero times and the method returns true.
        if(applyB.getChangeFields().size() != updatedApplyB.getChangeFields().size()){
            return false;
        }
        if(applyB.getChangeFields().size() > 0 && updatedApplyB.getChangeFields().size() > 0){
            if(applyB.getChangeFields().size() != updatedApplyB.getChangeFields().size()){
                return false;
            }
            for (int i=0;i<applyB.getChangeFields().size();i++) {
                for(int j=0;j<updatedApplyB.getChangeFields().size();j++){
                    // Every pair is compared, so the count reaches the list size when each saved
                    // entry finds an entry with the same name and value. Example: saved
                    // [QQ號=123456, 微信號=wx_01] against built [微信號=wx_01, QQ號=123456] gives c = 2,
                    // equal to the size, so order does not matter. A saved entry with an empty
                    // value is never counted, so those lists always differ.
                    if(!"".equals(applyB.getChangeFields().get(i).getCurrentValue()) &&
                            !"".equals(updatedApplyB.getChangeFields().get(j).getCurrentValue()) &&
                            applyB.getChangeFields().get(i).getChangedFieldName().equals(updatedApplyB.getChangeFields().get(j).getChangedFieldName()) &&
                            applyB.getChangeFields().get(i).getCurrentValue().equals(updatedApplyB.getChangeFields().get(j).getCurrentValue())){
                        c++;
                    }
                }
            }

            if(c!= applyB.getChangeFields().size()){
                return false;
            }
        }
        return true;
    }

    public void save() {
        String url = Urls.savePersonalApplys.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // Gson writes the request with this date pattern. Its output is re-parsed with fastjson so
        // it can be nested inside the fastjson body object.
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

        // The employee supplies deptNo and empNo for the URL. Without it nothing can be sent, so
        // the button is restored.
        if (employee == null) {
            saveButton.setEnabled(true);
            Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
            return;
        }

        // Building the request also refreshes originalApplyB from applyB, which the null test
        // below relies on.
        PersonalInfoApplyB updatedApplyB = buildApplyB();

        if (!hasInput) {
            new CustomDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("          請輸入修改信息！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog,int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    }).create().show();
            return;
        }

        // originalApplyB is null only while no request has been loaded or saved, so the first save
        // posts without comparing. Later saves post only when the list differs from the saved one.
        if (originalApplyB == null) {
            Map<String, Object> urlParams = new HashMap<>();
            urlParams.put("deptNo", employee.getDeptNo());
            urlParams.put("empNo", employee.getEmpNo());
            JSONObject sendObject = new JSONObject();
            sendObject.put("personApplyB", JSON.parse(gson.toJsonTree(updatedApplyB).getAsJsonObject().toString()));
            if (sendEnabled) {
                HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false,
                        null, true, RequestType.POST, url, urlParams, sendObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            // The server's copy replaces applyB, so later comparisons and builds
                            // use what was saved. Its ids are kept for submit.
                            JSONObject returnObject = JSON.parseObject(result);
                            String personApplyB = returnObject.getString("personApplyB");
                            applyB = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
                            statusView.setText("開立");
                            // fillViews rewrites the status text from applyStatus, which this
                            // callback leaves unchanged. The 開立 text set just above stays only
                            // when applyStatus matches none of fillViews' codes.
                            fillViews();
                            applyHId = applyB.getPersonalInfoApplyHId();
                            applyBId = applyB.getPersonalInfoApplyBId();
                            Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                            getActivity().setResult(Activity.RESULT_OK);
                            // Save is turned off and sign on, because the saved request now
                            // matches the fields, which is what the sign button checks before
                            // submitting.
                            saveButton.setEnabled(false);
                            signButton.setEnabled(true);
                        } else {
                            saveButton.setEnabled(true);
                            Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                        }
                    }
                }));
            } else {
                saveButton.setEnabled(true);
            }
        } else {
            // With an existing request, an identical change list is not posted again. The dialog
            // asks for a change and re-enables save when it is dismissed.
            if (!isUnchanged(originalApplyB, updatedApplyB)) {
                Map<String, Object> urlParams = new HashMap<>();
                urlParams.put("deptNo", employee.getDeptNo());
                urlParams.put("empNo", employee.getEmpNo());
                JSONObject sendObject = new JSONObject();
                sendObject.put("personApplyB", JSON.parse(gson.toJsonTree(updatedApplyB).getAsJsonObject().toString()));
                if (sendEnabled) {
                    HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false,
                            null, true, RequestType.POST, url, urlParams, sendObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                // Handled the same way as in the first-save callback above.
                                JSONObject returnObject = JSON.parseObject(result);
                                String personApplyB = returnObject.getString("personApplyB");
                                applyB = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
                                statusView.setText("開立");
                                fillViews();
                                applyHId = applyB.getPersonalInfoApplyHId();
                                applyBId = applyB.getPersonalInfoApplyBId();
                                Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                getActivity().setResult(Activity.RESULT_OK);
                                saveButton.setEnabled(false);
                                signButton.setEnabled(true);
                            } else {
                                saveButton.setEnabled(true);
                                Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
                } else {
                    saveButton.setEnabled(true);
                }
            }else {
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("          請修改信息后再保存！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
    }

    public void submit() {
        RequestType method = RequestType.GET;
        String url = Urls.updateInfoEditApplyState.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Map<String, Object> param = new HashMap<>();
        // applyHId comes from the arguments or from the last successful save. Only the header id
        // and status 1 are sent, not the change list, so edits that have not been saved are not
        // part of the submission.
        param.put("personalInfoApplyHId", applyHId);
        param.put("status", "1");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, method, url, param, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject object = JSON.parseObject(result);
                    String message = object.getString("msg");
                    boolean hasMessage = message != null;
                    boolean isEmpty = "".equals(message);
                    // A successful call with a null or empty msg changes nothing on screen. Only a
                    // non-empty msg is shown, and only then does the screen close.
                    if (hasMessage && !isEmpty) {
                        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
                        statusView.setText("確認");
                        getActivity().setResult(Activity.RESULT_OK);
                        // finish only schedules the activity's end, so the views below still exist
                        // to be locked and disabled.
                        getActivity().finish();
                        lockEditFields();
                        signButton.setEnabled(false);
                        saveButton.setEnabled(false);
                    }
                } else {
                    Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    public PersonalInfoApplyB buildApplyB() {
        PersonalInfoApplyB result = new PersonalInfoApplyB();
        // hasInput starts true on every build and is cleared by any field that is open but empty.
        hasInput = true;
        // An open field with non-empty text becomes a change entry. Example: QQ open with 123456
        // while the employee's QQ is 555555 gives QQ_NO / QQ號 / current 123456 / previous 555555.
        if (CommonUtil.hasButtonText(emergencyNameView, "取消")) {
            if (!(emergencyNameView.getEdittwo() == null | "".equals(emergencyNameView.getEdittwo()))) {
                PersonChangeField field = new PersonChangeField();
                field.setChangedFieldNo("EMERGENCY_PERSON_NAM");
                field.setChangedFieldName("緊急聯繫人姓名");
                field.setCurrentValue(emergencyNameView.getEdittwo());
                // A missing employee, or a missing value, gives an empty previous value instead of
                // null.
                String previousValue = employee == null || employee.getEmergencyPersonName() == null ? "" : employee.getEmergencyPersonName();
                field.setPreviousValue(previousValue);
                // Removing the old entry for this code before adding the new one keeps one entry
                // per field. The re-added entry moves to the end of the list.
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {
                        if ("EMERGENCY_PERSON_NAM".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(field);
            } else  {
                hasInput = false;
            }
        } else if (CommonUtil.hasButtonText(emergencyNameView, "修改") && changeFields.size() > 0) {
            for (int i = 0; i < changeFields.size(); i++) {
                if ("EMERGENCY_PERSON_NAM".equals(changeFields.get(i).getChangedFieldNo())) {
                    changeFields.remove(i);
                }
            }
        }


        // Same steps as the name field, using code EMERGENCY_PERSON_TEL and the employee's
        // emergency phone as the previous value.
        if (CommonUtil.hasButtonText(emergencyTelView, "取消")) {
            if (!(emergencyTelView.getEdittwo() == null | "".equals(emergencyTelView.getEdittwo()))) {
                PersonChangeField field = new PersonChangeField();
                field.setChangedFieldNo("EMERGENCY_PERSON_TEL");
                field.setChangedFieldName("緊急聯繫人電話");
                field.setCurrentValue(emergencyTelView.getEdittwo());
                String previousValue = employee == null || employee.getEmergencyPersonTel() == null ? "" : employee.getEmergencyPersonTel();
                field.setPreviousValue(previousValue);
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {
                        if ("EMERGENCY_PERSON_TEL".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(field);
            } else  {
                hasInput = false;
            }
        } else if (CommonUtil.hasButtonText(emergencyTelView, "修改") && changeFields.size() > 0) {
            for (int i = 0; i < changeFields.size(); i++) {
                if ("EMERGENCY_PERSON_TEL".equals(changeFields.get(i).getChangedFieldNo())) {
                    changeFields.remove(i);
                }
            }
        }

        // Same steps, using code QQ_NO and the employee's QQ number.
        if (CommonUtil.hasButtonText(qqView, "取消")) {
            if (!(qqView.getEdittwo() == null | "".equals(qqView.getEdittwo()))) {
                PersonChangeField field = new PersonChangeField();
                field.setChangedFieldNo("QQ_NO");
                field.setChangedFieldName("QQ號");
                field.setCurrentValue(qqView.getEdittwo());
                String previousValue = employee == null || employee.getQqNo() == null ? "" : employee.getQqNo();
                field.setPreviousValue(previousValue);
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {
                        if ("QQ_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(field);
            } else  {
                hasInput = false;
            }
        } else if (CommonUtil.hasButtonText(qqView, "修改") && changeFields.size() > 0) {
            for (int i = 0; i < changeFields.size(); i++) {
                if ("QQ_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                    changeFields.remove(i);
                }
            }
        }

        // Same steps, using code WE_CHAT_NO and the employee's WeChat number.
        if (CommonUtil.hasButtonText(wechatView, "取消")) {
            if (!(wechatView.getEdittwo() == null | "".equals(wechatView.getEdittwo()))) {
                PersonChangeField field = new PersonChangeField();
                field.setChangedFieldNo("WE_CHAT_NO");
                field.setChangedFieldName("微信號");
                field.setCurrentValue(wechatView.getEdittwo());
                String previousValue = employee == null || employee.getWeChatNo() == null ? "" : employee.getWeChatNo();
                field.setPreviousValue(previousValue);
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {
                        if ("WE_CHAT_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(field);
            } else  {
                hasInput = false;
            }
        } else if (CommonUtil.hasButtonText(wechatView, "修改") && changeFields.size() > 0) {
            for (int i = 0; i < changeFields.size(); i++) {
                if ("WE_CHAT_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                    changeFields.remove(i);
                }
            }
        }


        // Each build refreshes the snapshot from applyB, copying the list but not its entries. The
        // result takes the request's ids and form number so that a save refers to the same
        // request.
        if (applyB != null) {
            originalApplyB = new PersonalInfoApplyB();
            List<PersonChangeField> originalChangeFields = applyB.getChangeFields();
            List<PersonChangeField> copiedFields = new ArrayList<PersonChangeField>();
            copiedFields.addAll(originalChangeFields);
            originalApplyB.setChangeFields(copiedFields);
            result.setPersonalInfoApplyBId(applyBId);
            result.setPersonalInfoApplyHId(applyHId);
            result.setPersonalInfoFormNo(applyB.getPersonalInfoFormNo());
            // The result holds changeFields itself, not a copy, so a later build also changes any
            // request returned earlier.
            result.setChangeFields(changeFields);
        } else {
           result.setChangeFields(changeFields);
        }
        result.setEmpNo(employee != null ? employee.getEmpNo() : "");
        result.setEmpName(employee != null ? employee.getEmpName() : "");
        result.setApplyType("B");
        return result;
    }

    /**
     * Handler() binds to the calling thread's looper, so this must be called on the UI thread. It
     * polls every 100 ms, with no limit, until employee is set or the view is destroyed.
     */
    public void refreshEmployeeViews() {
        if (employee == null) {
            // employee info is loaded asynchronously; retry until it arrives
            if (refreshHandler == null) {
                refreshHandler = new Handler();
            }
            refreshHandler.postDelayed(this::refreshEmployeeViews, 100L);
            return;
        }
        // Employee values fill the current-value side of each field, then fillViews lays the
        // request's requested values over them.
        String empName = employee.getEmpName();
        String empNo = employee.getEmpNo();
        userView.setText(empNo + " - " + empName);
        empNoView.setText(empNo);
        emergencyNameView.setTexttwo(employee.getEmergencyPersonName());
        emergencyTelView.setTexttwo(employee.getEmergencyPersonTel());
        qqView.setTexttwo(employee.getQqNo());
        wechatView.setTexttwo(employee.getWeChatNo());
        if (applyB != null) {
            fillViews();
            boolean confirmed = "1".equals(applyB.getPersonalInfoApplStatus());
            boolean closed = "4".equals(applyB.getPersonalInfoApplStatus());
            boolean accepted = "3".equals(applyB.getPersonalInfoApplStatus());
            boolean pendingVerify = "V".equals(applyB.getPersonalInfoApplStatus());
            // Statuses 1, 4, 3 and V can no longer be edited here, so the fields are locked and
            // both buttons hidden. lockEditFields runs after fillViews so that its read-only setup
            // is what remains.
            if (confirmed | closed | accepted | pendingVerify) {
                lockEditFields();
                saveButton.setVisibility(View.GONE);
                signButton.setVisibility(View.GONE);
            }
        }
    }


    private void lockEditFields() {
        emergencyNameView.cancelTiJiaoEdit();
        emergencyTelView.cancelTiJiaoEdit();
        qqView.cancelTiJiaoEdit();
        wechatView.cancelTiJiaoEdit();
        // Only fields named in applyB's change list are made read-only and show their requested
        // value. The names must match those buildApplyB writes, and applyB must be non-null.
        List<PersonChangeField> personChangeFields = applyB.getChangeFields();
        for(int i = 0; i < personChangeFields.size(); i++){
            if(personChangeFields.get(i).getChangedFieldName().equals("緊急聯繫人姓名")){
                emergencyNameView.setcantEdit();
                emergencyNameView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("緊急聯繫人電話")){
                emergencyTelView.setcantEdit();
                emergencyTelView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("QQ號")){
                qqView.setcantEdit();
                qqView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("微信號")){
                wechatView.setcantEdit();
                wechatView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }
        }
    }


    private void fillViews() {
        String formNo = applyB.getPersonalInfoFormNo();
        formNoView.setText((formNo == null) ? "" : formNo);
        userView.setText(applyB.getEmpNo() + "-" + applyB.getCreaterName());
        // The status text comes from applyStatus, the code loaded with the arguments, not from
        // applyB. A null or unknown code leaves the current text unchanged. A rejected request
        // shows its reason in brackets, as in 駁回 (reason).
        if ("0".equals(applyStatus)) {
            statusView.setText("開立");
        } else if ("1".equals(applyStatus)) {
            statusView.setText("確認");
        } else if ("V".equals(applyStatus)) {
            statusView.setText("待驗證");
        } else if ("4".equals(applyStatus)) {
            statusView.setText("結案");
        } else if ("3".equals(applyStatus)) {
            statusView.setText("已接單");
        } else if ("X".equals(applyStatus)) {
            if(applyB.getRejectReason() != null){
                statusView.setText(CommonUtil.newBuilder("駁回 (")
                        .append(applyB.getRejectReason()).append(")").toString());
            }else{
                statusView.setText("駁回");
            }
        }
        // A run of spaces is shown when the request has no employee number.
        empNoView.setText(((applyB.getEmpNo() == null) ? "         " : applyB.getEmpNo()));
        // All four fields are reset first, then only those with a change entry are reopened with
        // the requested value. Example: a list holding only QQ號=123456 leaves the other three
        // closed and shows 123456 in the QQ field.
        emergencyNameView.cancelEdit();
        emergencyTelView.cancelEdit();
        qqView.cancelEdit();
        wechatView.cancelEdit();

        List<PersonChangeField> personChangeFields = applyB.getChangeFields();
        for(int i = 0; i < personChangeFields.size(); i++){
            if(personChangeFields.get(i).getChangedFieldName().equals("緊急聯繫人姓名")){
                emergencyNameView.setEdit();
                emergencyNameView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("緊急聯繫人電話")){
                emergencyTelView.setEdit();
                emergencyTelView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("QQ號")){
                qqView.setEdit();
                qqView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }else if(personChangeFields.get(i).getChangedFieldName().equals("微信號")){
                wechatView.setEdit();
                wechatView.setEdittwo(personChangeFields.get(i).getCurrentValue());
            }
        }
    }

    /**
     * With an existing request, save is enabled only when the built request differs from applyB
     * and no field is open without valid text (state "2"). With no request, at least one field must
     * be valid ("1") and none may be in state "2". It calls buildApplyB, so every keystroke also
     * rebuilds changeFields.
     */
    private void updateSaveButton() {
        // applyB is compared directly here, while the sign button compares against originalApplyB;
        // after a build, both hold the same entries.
        if(applyB != null) {
            PersonalInfoApplyB currentApplyB = buildApplyB();
            // Example: applyB has no change entries and QQ is opened with 123456. The built list
            // has one entry, the sizes differ, and with qqState at 1 save turns on. Opening
            // another field without typing sets its state to 2 and turns save off.
            if (isUnchanged(applyB, currentApplyB)) {
                saveButton.setEnabled(false);
            } else {
                if("2".equals(emergencyNameState) || "2".equals(emergencyTelState) || "2".equals(wechatState) || "2".equals(qqState)){
                    saveButton.setEnabled(false);
                }else{
                    saveButton.setEnabled(true);
                }
            }
        }
        else{

            // Without a request, one valid field is enough as long as no field is open with
            // invalid text. Name at 1 and phone at 2 keeps save off; name at 1 with the rest at 0
            // turns it on.
            if(( "1".equals(emergencyNameState) | "1".equals(emergencyTelState) | "1".equals(qqState) | "1".equals(wechatState))
                    && !("2".equals(emergencyNameState) || "2".equals(emergencyTelState) || "2".equals(wechatState) || "2".equals(qqState) )){
                    saveButton.setEnabled(true);
                }else{
                    saveButton.setEnabled(false);
                }

        }

    }
}
