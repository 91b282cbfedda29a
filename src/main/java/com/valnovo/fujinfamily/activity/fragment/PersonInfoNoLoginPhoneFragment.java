/*
 * Lets an employee who is not logged in apply to change their mobile number, with photos attached
 * as supporting evidence. onCreateView builds the screen, sets up a horizontal FileAdapter for the
 * photos and POSTs the empNo from the arguments to load personal info through PhoneInfoCallback.
 * Photos picked in another screen come back through onActivityResult and are handed to the adapter
 * for upload. Tapping next runs Saripaar validation. onValidationSucceeded then checks that the
 * number changed, that photos exist and that employee is set, and POSTs the change application.
 * submitPhoneChangeApply sends a status update for applyHeadId and, on success, finishes the host
 * activity with RESULT_OK.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonChangeField;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.valnovo.fujinfamily.util.CommonUtil;

public class PersonInfoNoLoginPhoneFragment extends BaseFragment implements Validator.ValidationListener {

    /**
     * Both rules share sequence 1, so in BURST mode they are checked together; trim makes an
     * all-space entry count as empty, and a 10-character entry such as "1380013800" fails the
     * length rule.
     */
    @NotEmpty(trim = true, sequence = 1, message = "新手機號不能為空")
    @Length(min = 11, max = 11, sequence = 1, message = "手機號碼為11位")
    private EditText newPhoneInput;
    /**
     * Package-visible and never assigned in this class; until something sets it with a non-null
     * deptNo, onValidationSucceeded sends nothing.
     */
    Employee employee;
    private Button nextButton;
    private Validator validator;
    /**
     * Reused across taps: onValidationSucceeded clears it and adds one MOBILE_PHONE entry, so
     * repeated submissions never pile up entries.
     */
    private List<PersonChangeField> changeFields;
    private String empNo;
    TextView headPhoneInfo;
    /**
     * Previous number from the arguments; it is shown in the header and sent as previousValue, and
     * it may be null.
     */
    String phone;
    private RecyclerView uploadImageList;
    /**
     * Identifies the application whose status submitPhoneChangeApply updates; this class reads it
     * but never assigns it.
     */
    Long applyHeadId;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 233 is the photo picker's request code; resultCode is not checked, and a null data
        // Intent (for example after a cancel) skips the upload.
        if (requestCode == 233 && data != null) {
            List<String> selectedImage = data.getStringArrayListExtra("SELECTED_PHOTOS");
            data.getStringExtra("tag");
            // Paths become File objects in the same order as the picker returned them.
            int length = selectedImage.size();
            File[] files = new File[length];
            for (int i = 0; i < selectedImage.size(); i++) {
                String url = selectedImage.get(i);
                files[i] = new File(url);
            }
            // Uploads only when at least one photo came back; the cast relies on the FileAdapter
            // installed in onCreateView.
            if (length > 0) {
                ((FileAdapter) uploadImageList.getAdapter()).uploadFiles(files);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("更換手機號");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<>();
        // These keys must match the ones the creator put in the arguments; getArguments() must be
        // non-null here.
        empNo = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.empNo");
        phone = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.PersonInfoNoLoginPhoneFragment.PHONE");
        validator = new Validator(this);
        // BURST reports every failing rule in one pass instead of stopping at the first one, so
        // onValidationFailed can mark all bad fields.
        validator.setValidationMode(Validator.Mode.BURST);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_phonedetailtwo, container, false);
        headPhoneInfo = view.findViewById(R.id.headphoneinfo);
        newPhoneInput = view.findViewById(R.id.newPhoneInput);
        nextButton = view.findViewById(R.id.nextButton);

        uploadImageList = view.findViewById(R.id.upload_image);
        // reverseLayout true lays the thumbnails out from the right edge.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true);
        uploadImageList.setLayoutManager(linearLayoutManager);
        uploadImageList.setHasFixedSize(false);

        FileAdapter fileAdapter = new FileAdapter(getActivity(), getActivity(), new ArrayList<>());
        Urls.uploadImgsnau.getValue();
        fileAdapter.setQueryUrl(Urls.queryAffixnau.getValue());
        // Gives the adapter its removal URL and the "telephone" category, next to the query URL
        // set above.
        CommonUtil.configureFileAdapter(Urls.removeFilenau, fileAdapter, "telephone", "Y", "N");

        fileAdapter.setHaveMsImgFlag("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.enableAddButton();
        // Caps the attachment list at 15 photos.
        fileAdapter.setMaxCount(15);
        uploadImageList.setAdapter(fileAdapter);

        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Results arrive in onValidationSucceeded or onValidationFailed through the
                // listener registered below, before any tap can happen.
                validator.validate();
            }
        });
        validator.setValidationListener(this);
        // With no phone argument, the header keeps its layout text, and the same-number check
        // later compares against that text.
        if(phone != null){
            CommonUtil.appendAndSetText(CommonUtil.newBuilder("當前手機號："),phone,headPhoneInfo);
        }
        HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = new PhoneInfoCallback(this);

        HashMap<String, Object> params = new HashMap<>();
        params.put("empNo", empNo);
        // Shows a loading mask and sends empNo with the user token; what happens with the response
        // is left to PhoneInfoCallback.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,"正在加載個人信息", true,
                RequestType.POST, Urls.queryPersonalInfoByEmpNo.getValue(), params, CommonHttpUtil.getToken(getActivity()), callback);
        HttpJsonAsyncTask.launch(getActivity(), options);
        return view;
    }

    public void submitPhoneChangeApply(){
        HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = (success, msgBody, options) -> {
            if (success) {
                // Disabling next stops a second submission while the dialog is open.
                nextButton.setEnabled(false);

                new CustomDialog.Builder(getActivity())
                        .setTitle("成功")
                        .setMessage("手機號碼變更申請單提交成功,請耐心等待！")
                        .setNegativeButton("確定", (DialogInterface.OnClickListener) (dialog, which) -> {
                            dialog.dismiss();
                            // RESULT_OK tells the calling activity that the application was filed
                            // before this screen closes.
                            getActivity().setResult(Activity.RESULT_OK);
                            getActivity().finish();
                        }).create().show();
            } else {
                Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
            }
        };

        HashMap<String, Object> params = new HashMap<>();
        params.put("personalInfoApplyHId", applyHeadId);
        params.put("status", "1");
        // Unlike the other requests here, this one is a GET, so applyHeadId and status travel as
        // query parameters.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,"正在提交中", true,
                RequestType.GET, Urls.updateInfoEditApplyStateWhenNoLogin.getValue(), params, CommonHttpUtil.getToken(getActivity()), callback);
        HttpJsonAsyncTask.launch(getActivity(), options);

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    @Override
    public void onValidationSucceeded() {
        // Strips the label prefix from the header to get the old number; for example, a header
        // holding the prefix and "13800138000" yields "13800138000", and typing that same number
        // shows the warning.
        if (CommonUtil.textOf(newPhoneInput).equals(headPhoneInfo.getText().toString().replace("當前手機號：", "").trim())) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("          新手機號不能與原手機號相同！")
                    .setNegativeButton("確定", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss()).create().show();
        } else if (Boolean.FALSE == ((FileAdapter) uploadImageList.getAdapter()).isFileListEmpty()) {
            if (employee != null && employee.getDeptNo() != null) {
                String url = Urls.savePhoneWhenNoLogin.getValue();
                // Dates in the applicant object are serialized in ISO-like form, for example
                // 2020-01-31T08:00:00.
                Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

                PersonalInfoApplyB personalInfoApply = new PersonalInfoApplyB();
                personalInfoApply.setEmpNo(empNo);
                personalInfoApply.setApplyType("E");
                personalInfoApply.setChangeFields(changeFields);
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("MOBILE_PHONE");
                changeField.setChangedFieldName("手機號");
                changeField.setCurrentValue(newPhoneInput.getText().toString());
                changeField.setPreviousValue(phone);
                changeFields.clear();
                changeFields.add(changeField);
                // The attachment group number is set only once the adapter has one, linking the
                // uploaded photos to this application.
                if (((FileAdapter) uploadImageList.getAdapter()).getAffixGroupNo() != null) {
                    personalInfoApply.setAffixGroupNo(((FileAdapter) uploadImageList.getAdapter()).getAffixGroupNo());
                }

                HashMap<String, Object> params = new HashMap<>();
                params.put("deptNo", employee.getDeptNo());
                params.put("empNo", employee.getEmpNo());
                JSONObject jsonBody = new JSONObject();
                // Gson serializes the apply object, and fastjson parses that string back so it
                // nests as a JSON object under "personApplyB" instead of as a quoted string.
                jsonBody.put("personApplyB", JSON.parse(gson.toJsonTree(personalInfoApply).getAsJsonObject().toString()));

                HttpJsonAsyncOptions.HttpJsonOptionsCallback callback = new PhoneChangeSubmitCallback(this);
                // No loading mask is shown here; deptNo and empNo go as parameters next to the
                // JSON body.
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                        RequestType.POST, url, params, jsonBody, callback);
                HttpJsonAsyncTask.launch(getActivity(), options);
            }
        } else {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("          請上傳身份證和廠牌照片！")
                    .setNegativeButton("確定", (DialogInterface.OnClickListener) (dialog, which) -> dialog.dismiss()).create().show();
        }
    }


    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // Puts each rule message on its EditText and focuses only the field of the first error in
        // the list.
        for (ValidationError error : errors) {
            View view = error.getView();
            if (view instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                ((EditText) view).setError(message);
                if (errors.indexOf(error) == 0) {
                    ((EditText) view).requestFocus();
                }
            }
        }
    }

}
