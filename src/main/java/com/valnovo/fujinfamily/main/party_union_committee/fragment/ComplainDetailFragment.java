package com.valnovo.fujinfamily.main.party_union_committee.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.party_union_committee.bean.ComplaintRec;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 投訴維權 form for a canteen complaint (target type "C"): the applicant, complaint or report,
 * the scope, the restaurant complained about, the content and photos. A record passed in as JSON
 * is shown read-only.
 */
public class ComplainDetailFragment extends BaseToolbarFragment {

    TextView mDanHao;
    TextView mApplyer;
    TextView mTelephone;
    TextView mComplainType;
    TextView mTargetScope;
    TextView mTarget;
    EditText mComplainContent;
    RecyclerView mUploadImage;
    Button mSubmit;
    LinearLayout mFormNoLinear;

    ComplaintRec complaintRec;
    List<String> targetTypeItems;
    List<String> scopeItemsA;
    private List<String> complainTypeItems;

    @Override
    protected void initData() {
        getActivity().setTitle("投訴維權");
        String complaintStr = getArguments() != null ? getArguments().getString("ComplainDetailFragment.complaintStr") : null;
        complaintRec = complaintStr != null ? JSON.parseObject(complaintStr, ComplaintRec.class) : null;
        targetTypeItems = new ArrayList<>();
        scopeItemsA = new ArrayList<>();
        complainTypeItems = new ArrayList<>();
        complainTypeItems.add("投訴");
        complainTypeItems.add("舉報");
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.fragment_complain_detail, container, false);
        mFormNoLinear = (LinearLayout) view.findViewById(R.id.form_no_layout);
        mDanHao = (TextView) view.findViewById(R.id.detail_danhao);
        mApplyer = (TextView) view.findViewById(R.id.detail_applyer);
        mTelephone = (TextView) view.findViewById(R.id.detail_telephone);
        mComplainType = (TextView) view.findViewById(R.id.detail_complaintype);
        mTargetScope = (TextView) view.findViewById(R.id.detail_bu_type);
        mTarget = (TextView) view.findViewById(R.id.detail_targetselect);
        mComplainContent = (EditText) view.findViewById(R.id.complain_content);
        mUploadImage = (RecyclerView) view.findViewById(R.id.upload_image);
        mSubmit = (Button) view.findViewById(R.id.submit_btn);
        mComplainContent.setHint("請輸入投訴/舉報內容");
        mSubmit.setText("提交");
        return view;
    }

    @Override
    protected void setupListeners() {
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, adapter, "complain", "Y", "N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        mUploadImage.setAdapter(adapter);

        mComplainType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(complainTypeItems, mComplainType);
            }
        });
        mTargetScope.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(targetTypeItems, mTargetScope);
            }
        });
        mTarget.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(scopeItemsA, mTarget);
            }
        });
        mSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        fillDetails();
    }

    @Override
    protected void initViews() {
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                Urls.queryPersonalInfo.getValue(), token, new ApplyerInfoCallback(this)));
        Map<String, String> params = new HashMap<>();
        params.put("tableName", "FF_COMPLAINT_REC");
        params.put("columnName", "TARGETSCOPE");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryColumnDesc.getValue(), params, token, new ComplainDetailTypesCallback(this)));
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, false, RequestType.POST,
                Urls.queryRestaurants.getValue(), token, new RestaurantListCallback(this)));
    }

    private void showOptionDialog(final List<String> options, final TextView target) {
        new AlertDialog.Builder(getActivity())
                .setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        target.setText(options.get(which));
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Shows the record read-only, or opens an empty form when there is none.
     */
    final void fillDetails() {
        if (complaintRec != null) {
            mFormNoLinear.setVisibility(View.VISIBLE);
            mDanHao.setText(complaintRec.getFormNo());
            if ("A".equals(complaintRec.getComplainType())) {
                mComplainType.setText("投訴");
            } else if ("B".equals(complaintRec.getComplainType())) {
                mComplainType.setText("舉報");
            }
            mTargetScope.setText(complaintRec.getTargetScope());
            mTarget.setText(complaintRec.getTarget());
            mComplainContent.setText(complaintRec.getComplainContent());
            if (complaintRec.getAffixGroupNo() != null) {
                ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(complaintRec.getAffixGroupNo());
            }
            mComplainType.setEnabled(false);
            mTargetScope.setEnabled(false);
            mTarget.setEnabled(false);
            mComplainContent.setEnabled(false);
            mSubmit.setVisibility(View.GONE);
            ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();
        } else {
            mFormNoLinear.setVisibility(View.GONE);
            mComplainType.setText(getResources().getText(R.string.pleaselect));
            mTargetScope.setText(getResources().getText(R.string.pleaselect));
            mTarget.setText(getResources().getText(R.string.pleaselect));
            ((FileAdapter) mUploadImage.getAdapter()).enableAddButton();
        }
    }

    /**
     * A saved record or an untouched new form has nothing to lose on leaving.
     */
    public boolean isContentSaved() {
        if (complaintRec != null) {
            return true;
        }
        return mComplainContent.getText().toString().trim().isEmpty()
                && ((FileAdapter) mUploadImage.getAdapter()).isFileListEmpty();
    }

    private void submit() {
        String pleaseSelect = getResources().getText(R.string.pleaselect).toString();
        ComplaintRec record = new ComplaintRec();
        if ("投訴".equals(mComplainType.getText().toString())) {
            record.setComplainType("A");
        } else if ("舉報".equals(mComplainType.getText().toString())) {
            record.setComplainType("B");
        }
        record.setTargetType("C");
        record.setIsRealName("Y");
        record.setTargetScope(pleaseSelect.equals(mTargetScope.getText().toString()) ? "" : mTargetScope.getText().toString());
        record.setTarget(pleaseSelect.equals(mTarget.getText().toString()) ? "" : mTarget.getText().toString());
        record.setComplainContent(mComplainContent.getText().toString().trim());
        record.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());

        if (record.getComplainType() == null) {
            Toast.makeText(getActivity(), "請先選擇投訴類型！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(record.getTargetScope())) {
            Toast.makeText(getActivity(), "請先選擇投訴範圍！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(record.getTarget())) {
            Toast.makeText(getActivity(), "請先選擇投訴對象！", Toast.LENGTH_SHORT).show();
        } else if ("".equals(record.getComplainContent())) {
            Toast.makeText(getActivity(), "請輸入投訴/舉報內容！", Toast.LENGTH_SHORT).show();
        } else {
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            JSONObject body = new JSONObject();
            body.put("complain", JSON.parse(gson.toJsonTree(record).getAsJsonObject().toString()));
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "保存中...", true, RequestType.POST,
                    Urls.saveComplaint.getValue(), null, body, CommonHttpUtil.getToken(getActivity()),
                    new ComplainDetailSaveCallback(this)));
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != android.app.Activity.RESULT_OK) {
            return;
        }
        FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
        if (requestCode == 233 && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && photos.size() > 0) {
                File[] files = new File[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    files[i] = new File(photos.get(i));
                }
                adapter.uploadFiles(files);
            }
        } else if (requestCode == 19) {
            adapter.uploadFiles(new File[]{new File(Environment.getExternalStorageDirectory(), "temp.jpg")});
        }
    }
}
