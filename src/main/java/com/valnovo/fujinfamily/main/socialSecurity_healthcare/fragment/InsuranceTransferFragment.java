package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsTransfer;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 功能描述： 養老/醫療保險轉移申請。A new or saved ("0"/"X") record can be saved; a saved one can then
 * be submitted.
 */
public class InsuranceTransferFragment extends BaseToolbarFragment {
    CommonUtil fileHelper = new CommonUtil(getActivity());
    private String formType;
    InsTransfer insTransfer;
    List<String> typeNames = new ArrayList<>();
    Map<String, Object> typeValues = new HashMap<>();

    TextView mUserName;
    TextView idCard;
    TextView mFormState;
    TextView mTransferType;
    EditText mTransferArea;
    TextView mRejectReason;
    LinearLayout mRejectLayout;
    LinearLayout mButtonLayout;
    Button mSaveBtn;
    Button mSubmitBtn;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        formType = arguments.getString("InsuranceTransferFragment.FormType");
        String json = arguments.getString("InsuranceTransferFragment.InsTransfer");
        insTransfer = JSON.parseObject(json, InsTransfer.class);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_insurance_transfer_fragment, container, false);
    }

    @Override
    protected void setupListeners() {
        View root = getRootView();
        mUserName = (TextView) root.findViewById(R.id.user_name);
        idCard = (TextView) root.findViewById(R.id.id_card);
        mFormState = (TextView) root.findViewById(R.id.transfer_form_state);
        mTransferType = (TextView) root.findViewById(R.id.transfer_type);
        mTransferArea = (EditText) root.findViewById(R.id.transfer_area);
        mRejectReason = (TextView) root.findViewById(R.id.transfer_reject_reason);
        mRejectLayout = (LinearLayout) root.findViewById(R.id.transfer_reject_layout);
        mButtonLayout = (LinearLayout) root.findViewById(R.id.transfer_button_layout);
        mSaveBtn = (Button) root.findViewById(R.id.transfer_save_btn);
        mSubmitBtn = (Button) root.findViewById(R.id.transfer_submit_btn);
        mSaveBtn.setText("保存");
        mSubmitBtn.setText("提交");
        mTransferType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new AlertDialog.Builder(getActivity())
                        .setItems(typeNames.toArray(new String[0]), new ItemPickListener(InsuranceTransferFragment.this, mTransferType))
                        .create().show();
            }
        });
        mSaveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
        mSubmitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    @Override
    protected void initViews() {
        fileHelper.queryUserInfo(getActivity(), new TransferEmployeeCallback(this));
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_TRANSFER", "TRANSFER_TYPE_" + formType, new InsuranceTransferTypesCallback(this));
        mSubmitBtn.setEnabled(false);
        refreshView();
    }

    /** Shows insTransfer; only a new record or one in state "0"/"X" stays editable. */
    void refreshView() {
        if (insTransfer == null) {
            mFormState.setText("");
            mRejectLayout.setVisibility(View.GONE);
            return;
        }
        mTransferType.setText(insTransfer.getTransferTypeDesc() != null ? insTransfer.getTransferTypeDesc() : "");
        mTransferArea.setText(insTransfer.getTransferArea() != null ? insTransfer.getTransferArea() : "");
        mFormState.setText(insTransfer.getStatusDesc() != null ? insTransfer.getStatusDesc() : "");
        String reject = insTransfer.getRejectReason();
        if (reject != null && !reject.isEmpty()) {
            mRejectReason.setText(reject);
            mRejectLayout.setVisibility(View.VISIBLE);
        } else {
            mRejectLayout.setVisibility(View.GONE);
        }
        String status = insTransfer.getStatus();
        boolean editable = status == null || "0".equals(status) || "X".equals(status);
        mTransferType.setEnabled(editable);
        mTransferArea.setEnabled(editable);
        if (editable) {
            mButtonLayout.setVisibility(View.VISIBLE);
            mSubmitBtn.setEnabled(insTransfer.getInsTransferId() != null);
        } else {
            mButtonLayout.setVisibility(View.GONE);
        }
    }

    void save() {
        String typeDesc = mTransferType.getText().toString();
        String area = mTransferArea.getText().toString().trim();
        if (typeDesc.isEmpty()) {
            Toast.makeText(getActivity(), "請選擇轉移類別", Toast.LENGTH_SHORT).show();
            return;
        }
        if (area.isEmpty()) {
            Toast.makeText(getActivity(), "請填寫轉入地區", Toast.LENGTH_SHORT).show();
            return;
        }
        InsTransfer transfer = insTransfer != null ? insTransfer : new InsTransfer();
        if (insTransfer == null) {
            transfer.setEmpNo(UserSession.getUserNo2(getActivity()));
            transfer.setApplyDate(Calendar.getInstance().getTime());
        }
        transfer.setInsuranceType(formType);
        transfer.setTransferType((String) typeValues.get(typeDesc));
        transfer.setTransferTypeDesc(typeDesc);
        transfer.setTransferArea(area);
        JSONObject jsonParam = new JSONObject();
        jsonParam.put("insTransfer", JSON.parseObject(JSON.toJSONStringWithDateFormat(transfer, "yyyy-MM-dd'T'HH:mm:ss")));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.saveTransfer.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setJsonData(jsonParam.toJSONString());
        builder.showErrorAlert();
        builder.setCallback(new TransferSaveCallback(this));
        builder.send();
    }

    void submit() {
        if (insTransfer == null || insTransfer.getInsTransferId() == null) {
            new AlertDialog.Builder(getActivity()).setTitle("溫馨提示").setMessage("請先保存再提交")
                    .setNeutralButton("確定", new TransferDismissListener(this)).create().show();
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("id", insTransfer.getInsTransferId());
        map.put("state", "1");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "提交中", true, RequestType.GET,
                Urls.submitTransfer.getValue(), map, null, CommonHttpUtil.getToken(getActivity()), new TransferSubmitCallback(this)));
    }
}
