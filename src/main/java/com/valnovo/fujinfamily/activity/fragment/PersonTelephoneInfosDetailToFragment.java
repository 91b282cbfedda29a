/*
 * Collects a new mobile number after the old one has been verified, and submits it. The arguments
 * give the employee JSON and the previous number, which the header shows. The next button runs the
 * Saripaar validator. On success, users of type A or C file a change application, every user sends
 * an update of MOBILE_PHONE_NO, and the host activity's result is then set to RESULT_OK.
 * showSubmitSuccess shows the confirmation dialog and locks the button.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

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
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class PersonTelephoneInfosDetailToFragment extends BaseFragment implements Validator.ValidationListener {

    private TextView headPhoneInfoView;
    /**
     * Both rules share sequence 1 and run together in BURST mode. An empty box fails both,
     * "1380013800" (10 characters) fails only the length rule, and any 11-character entry passes,
     * since the length rule counts characters rather than digits.
     */
    @Length(min = 11, max = 11, message = "手機號碼為11位", sequence = 1)
    @NotEmpty(message = "請輸入手機號", sequence = 1, trim = true)
    private EditText newPhoneInput;
    private Button nextButton;
    private Validator validator;
    private String employeeStr;
    private String pastPhoneNum;
    private Employee employee;
    String userType;
    private List<PersonChangeField> changeFields;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("更換手機號");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<PersonChangeField>();
        Bundle arguments = getArguments();
        // These keys match the extras the verification screen puts on its intent. pastPhoneNum may
        // be null, and the header then leaves it out.
        employeeStr = arguments.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.employeeStr");
        employee = JSON.parseObject(employeeStr, Employee.class);
        userType = UserSession.loadLoginUser(getActivity()).getUserType();
        pastPhoneNum = arguments.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosTwoDetailToFragment.pastphoneNum");
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.BURST);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonedetail, container, false);
        headPhoneInfoView = (TextView) view.findViewById(R.id.headphoneinfo);
        newPhoneInput = (EditText) view.findViewById(R.id.newPhone);
        nextButton = (Button) view.findViewById(R.id.nextButton);
        // Without a previous number, the header shows only the label.
        if(pastPhoneNum!=null){
            CommonUtil.appendAndSetText(CommonUtil.newBuilder("當前手機號："), pastPhoneNum, headPhoneInfoView);
        }
        else{
            headPhoneInfoView.setText("當前手機號：");
        }
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results arrive at onValidationFailed or onValidationSucceeded, with this
                // fragment set as the listener below.
                validator.validate();
            }
        });
        validator.setValidationListener(this);
        return view;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                EditText editText = (EditText) error.getView();
                editText.setError(message);
                // Only the first error in the list takes focus, but every invalid field still
                // shows its message.
                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            }
        }
    }
    @Override
    public void onValidationSucceeded() {
        // Users of type A or C file a change application with apply type "E" before the direct
        // update.
        if ("A".equals(userType)|"C".equals(userType)) {
            String url = Urls.savePersonalApplys.getValue();
            String accessToken = CommonHttpUtil.getToken(getActivity());
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            PersonalInfoApplyB applyB = new PersonalInfoApplyB();
            applyB.setEmpNo(employee.getEmpNo());
            applyB.setApplyType("E");
            // Clearing first keeps repeated taps to one MOBILE_PHONE entry, going from the stored
            // number to the typed one. The list is filled after being set on applyB and before
            // serialization.
            changeFields.clear();
            List<PersonChangeField> changeFields1 = changeFields;
            applyB.setChangeFields(changeFields1);
            PersonChangeField changeField = new PersonChangeField();
            changeField.setChangedFieldNo("MOBILE_PHONE");//联系电话
            changeField.setChangedFieldName("手機號");
            changeField.setCurrentValue(newPhoneInput.getText().toString());
            changeField.setPreviousValue(employee.getMobilePhone());
            changeFields.add(changeField);
            HashMap<String, Object> params = new HashMap<>();
            params.put("deptNo", employee.getDeptNo());
            params.put("empNo", employee.getEmpNo());
            JSONObject object = new JSONObject();
            // applyB passes through Gson, using the yyyy-MM-dd'T'HH:mm:ss date format, and then
            // fastjson to become the personApplyB body. deptNo and empNo go as parameters.
            object.put("personApplyB", JSON.parse(gson.toJsonTree(applyB).getAsJsonObject().toString()));
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, object, accessToken, new PersonTelephoneApplyCallback(this)));
        }
        // Every user type updates the MOBILE_PHONE_NO column to the typed number, and this request
        // does not wait for the application request.
        String url  = Urls.updateUserInfo.getValue();
        String accessToken = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> params = CommonUtil.mapOf("columnName", "MOBILE_PHONE_NO");
        params.put("columnValue", newPhoneInput.getText().toString());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, null, accessToken, new PersonTelephoneUpdateCallback(this)));
     // RESULT_OK is set as soon as the requests are launched, not when they succeed. The
     // verification screen acts on it for request code 1 once this activity returns.
     getActivity().setResult(Activity.RESULT_OK);
    }
    /**
     * Shows the success dialog, whose button uses PersonTelephoneDismissListener, and disables
     * nextButton so the form cannot be sent again from this screen.
     */
    static void showSubmitSuccess(PersonTelephoneInfosDetailToFragment  fragment) {
        CustomDialog.Builder builder = new CustomDialog.Builder(fragment.getActivity());
        builder.setTitle("成功").setMessage("手機號碼信息變更申請單提交成功！")
                .setNegativeButton("確定", new PersonTelephoneDismissListener(fragment)).create().show();
        fragment.nextButton.setEnabled(false);

    }
}
