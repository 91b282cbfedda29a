/*
 * Shows a club join application and submits it: initData parses the club from the
 * "CommunityJoinFragment.communityStr" argument, and initViews fills the form when an application
 * already has a form number and then requests the user's personal information. The application
 * status decides whether the form is editable and whether the submit and progress buttons show.
 * Submitting builds an application from the employee record and the two text boxes and posts it;
 * the progress button opens the workflow screen for the same form.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.UnionApply;
import com.valnovo.fujinfamily.bean.UnionInfo;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

/**
 * CommunityJoinFragment 加入社团(详情)
 *
 */
public class CommunityJoinFragment extends BaseToolbarFragment {

    @BindView(R.id.detail_yonghu)
    TextView mEmpNo;
    @BindView(R.id.apply_dept)
    TextView mPlace;
    @BindView(R.id.apply_telephone)
    TextView mPhone;
    @BindView(R.id.apply_phone)
    TextView mCall;
    @BindView(R.id.relative_jingli)
    EditText mJingLi;
    @BindView(R.id.relative_rongyu)
    EditText mRongYu;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.now_sommit)
    TextView mTiJiao;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;

    private Unbinder unbinder;
    /**
     * The club and any earlier application data, parsed in initData and read by every later step.
     */
    UnionInfo unionInfo;
    /**
     * Read by onClick for the employee number and phones; this class's own code does not assign
     * it.
     */
    Employee employee;

    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        String communityStr = arguments.getString("CommunityJoinFragment.communityStr");
        unionInfo = JSON.parseObject(communityStr, UnionInfo.class);
        getActivity().setTitle("加入社團");
    }

    @Override
    protected void initViews() {
        // Only an existing application, one whose form number is non-null and non-empty, fills the
        // form; otherwise the fields keep their layout defaults.
        if (unionInfo.getFormNo() != null && !"".equals(unionInfo.getFormNo())) {
            mDanHao.setText(unionInfo.getFormNo());
            mStatus.setText(unionInfo.getStatus() != null ? com.bumptech.glide.load.AppUtil.describeApplyStatus(unionInfo.getStatus()) : "");
            // Status "0" or null shows submit without progress; "X" shows both; every other status
            // locks both text boxes and shows only progress.
            if ("0".equals(unionInfo.getStatus()) | unionInfo.getStatus() == null) {
                mTiJiao.setVisibility(View.VISIBLE);
                mJinDu.setVisibility(View.GONE);
            } else if ("X".equals(unionInfo.getStatus())) {
                mTiJiao.setVisibility(View.VISIBLE);
                mJinDu.setVisibility(View.VISIBLE);
            } else {
                mJingLi.setEnabled(false);
                mRongYu.setEnabled(false);
                mTiJiao.setVisibility(View.GONE);
                mJinDu.setVisibility(View.VISIBLE);
            }
            // The placeholder "無" is shown as an empty box, the reverse of onClick, which sends
            // "無" for an empty box.
            if (unionInfo.getExperience() != null && !"無".equals(unionInfo.getExperience())) {
                mJingLi.setText(unionInfo.getExperience());
            } else {
                mJingLi.setText("");
            }
            if (unionInfo.getHonor() != null && !"無".equals(unionInfo.getHonor())) {
                mRongYu.setText(unionInfo.getHonor());
            } else {
                mRongYu.setText("");
            }
        }
        RequestType method2 = RequestType.POST;
        String uriStr2 = Urls.queryPersonalInfo.getValue();
        String token2 = CommonHttpUtil.getToken(getActivity());
        // The request runs on every initViews call, shows a loading message, and hands the
        // response to ProfileLoadCallback with this fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "個人信息加載中", true, method2,
                uriStr2, token2,
                new ProfileLoadCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    protected void setupListeners() {
        // The views must be bound before the progress listener is attached, since mJinDu is a
        // bound field.
        unbinder = ButterKnife.bind(this, getRootView());
        mJinDu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 跳转进度详情页面
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", unionInfo.getFormNo());
                intent.putExtra("FormNo", "UNION-FJZJ");
                // getUnionEnterId is dereferenced here, so the progress button needs an
                // application that has an enter id.
                intent.putExtra("HId", unionInfo.getUnionEnterId().toString());
                intent.putExtra("status", unionInfo.getStatus());
                if (unionInfo != null) {
                    if (unionInfo.getUnionManagerEmpNo() != null) {
                        // The manager extra has the form "empNo-empName,mail" and is added only
                        // when a manager number exists.
                        intent.putExtra("communityer"
                            , unionInfo.getUnionManagerEmpNo() + "-" + unionInfo.getUnionManagerEmpName()+","+unionInfo.getUnionManagerMail());
                    }
                }

                startActivity(intent);
            }
        });

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_community_detail, container, false);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Results that are not RESULT_OK are ignored.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // For request code 0x6c (108) the host activity reports success to its caller and closes.
        if (requestCode == 0x6c) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
    }

    @OnClick(R.id.now_sommit)
    void onClick(View view) {
        RequestType post = RequestType.POST;
        String urlStr = Urls.submitUnionApply.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        UnionApply unionApply = new UnionApply();
        unionApply.setEmpNo(employee.getEmpNo());
        // Form number and enter id are sent only for an application that already has a form
        // number, so a first submission sends neither.
        if (unionInfo.getFormNo() != null){
            unionApply.setFormNo(unionInfo.getFormNo());
            unionApply.setUnionEnterId(unionInfo.getUnionEnterId());
        }
        unionApply.setUnionInfoId(unionInfo.getUnionInfoId());
        unionApply.setMobilePhone(employee.getMobilePhone());
        unionApply.setTelephone(employee.getTelephone());
        // An empty box is sent as "無", e.g. an empty honor box submits honor "無".
        unionApply.setExperience(mJingLi.getText().toString().equals("") ?
                "無" : mJingLi.getText().toString());
        unionApply.setHonor((mRongYu.getText().toString().equals("")) ? "無" : mRongYu.getText().toString());

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject jsonValue = new JSONObject();
        // Gson serializes the application with the fixed date pattern, then fastjson reparses that
        // text so it nests under the "unionApply" key.
        jsonValue.put("unionApply", JSON.parse(gson.toJsonTree(unionApply).getAsJsonObject().toString()));
        // The loading text, POST method, URL, a null argument, the JSON body and the token go into
        // the options; UnionApplyCallback receives the response with this fragment.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...", true, post, urlStr,
                null, jsonValue, token, new UnionApplyCallback(this));
        com.valnovo.fujinfamily.util.HttpJsonAsyncTask.launch(getActivity(), options);
    }
}
