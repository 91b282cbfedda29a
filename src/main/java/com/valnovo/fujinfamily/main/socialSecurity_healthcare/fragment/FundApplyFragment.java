/*
 * Builds the housing-fund withdrawal application form: it shows an existing application passed in
 * as JSON through the fragment arguments, or starts a blank one, and fills the pick lists and
 * employee data through asynchronous callbacks. setupListeners binds the views and creates
 * fundHelper, and initViews uses both, so setupListeners must run first. Saving copies the form
 * into the shared fundWithdraw record, validates it and posts it to the server. Submitting saves
 * first when the record has no id and requires attachments. For reasons D and B it also collects a
 * signature through SignNameActivity and uploads it with the submit request.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.FundWithdraw;
import com.valnovo.fujinfamily.pubModel.activity.SignNameActivity;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.FileUploadUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UploadRequest;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 公积金支取申请Fragment
 **/
public class FundApplyFragment extends BaseToolbarFragment implements View.OnClickListener{
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card)
    TextView mIdCard;
    @BindView(R.id.drew_reason)
    TextView mDrewReason;
    @BindView(R.id.drew_reason_star)
    TextView mDrewReasonStar;
    @BindView(R.id.rent_contract_date)
    TextView mRentContractDate;
    @BindView(R.id.rent_contract_date_star)
    TextView mRentContractDateStar;
    @BindView(R.id.rent_start_date)
    TextView mRentStartDate;
    @BindView(R.id.rent_start_date_star)
    TextView mRentStartDateStar;
    @BindView(R.id.rent_end_date)
    TextView mRentEndDate;
    @BindView(R.id.rent_end_date_star)
    TextView mRentEndDateStar;
    @BindView(R.id.rent_amount)
    TextView mRentAmount;
    @BindView(R.id.rent_amount_star)
    TextView mRentAmountStar;
    @BindView(R.id.bank_name)
    TextView mBankName;
    @BindView(R.id.bank_name_star)
    TextView mBankNameStar;
    @BindView(R.id.bank_card_no)
    TextView mBankCardNo;
    @BindView(R.id.bank_card_no_star)
    TextView mBankCardNoStar;
    @BindView(R.id.bank_card_owner)
    TextView mBankCardOwner;
    @BindView(R.id.bank_card_owner_star)
    TextView mBankCardOwnerStar;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.upload_image_star)
    TextView mUploadImageStar;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.public_houses_layout)
    LinearLayout mPublicHousesLayout;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.drew_amount_layout)
    LinearLayout mDrewAmountLayout;
    @BindView(R.id.drew_amount)
    TextView mDrewAmount;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.valid_date)
    TextView mValidDate;
    @BindView(R.id.form_no)
    TextView mFormNo;
    @BindView(R.id.form_state)
    TextView mFormState;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.reject_layout)
    LinearLayout mRejectLayout;
    @BindView(R.id.detail_hunyinqingkuang)
    TextView mMarrySituation;
    @BindView(R.id.hunyin_linear)
    LinearLayout mMarryLinear;
    @BindView(R.id.detail_peiouname)
    EditText mPeiOuName;
    @BindView(R.id.detail_peiouid)
    EditText mPeiOuId;
    @BindView(R.id.detail_marrylinear)
    LinearLayout mMarryDetailLinear;


    /**
     * Raw JSON from the "jsonStr" argument, kept only so initData can parse it into fundWithdraw.
     */
    private String jsonArg;
    /**
     * The record being edited: initViews reads it, save() writes the form into it, and the save
     * callback replaces it with the server's copy, which gives submit() the id it needs.
     */
    FundWithdraw fundWithdraw;
    /**
     * Read in save() and showOptionDialog() for the spouse name and ID number, so it must be
     * loaded before "已婚" is chosen or saved.
     */
    Employee employee;
    /**
     * Used both to show dates and to parse them back in save(), so a date field's text must stay
     * in yyyy-MM-dd form or saving fails with a reported exception.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd");
    private CommonUtil fundHelper;
    /**
     * Marital-status rows that save() searches by their description to find the code stored in
     * isMarried.
     */
    List<TableColumnDesc> columnDescs;
    /**
     * Options offered by the marital-status picker (mode 1 of showOptionDialog).
     */
    List<String> maritalStatusItems;
    //所有支取原因
    List<String> drewReasonItems = new ArrayList<>();
    //二级单位支取原因
    List<String> drewReasonItemsSecondary = new ArrayList<>();
    //银行
    List<String> bankItems = new ArrayList<>();
    //现值对应，便于提交后台。
    Map<String, String> labelToValue = new HashMap<>();
    /**
     * Attachment group number. It starts as "" and save() takes it from the adapter the first time
     * it is still empty. onDestroy uses it to delete files from an application that never got a
     * group number.
     */
    private String affixGroupNo;

    private Unbinder unbinder;
    /**
     * Runs the one-second button resets in initViews; onDestroyView clears it so no pending reset
     * touches views after they are unbound.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Parses the passed-in record. initViews treats a null result, or one without a positive id,
     * as a new application.
     */
    @Override
    protected void initData() {
        jsonArg = getArguments().getString("jsonStr");
        fundWithdraw = JSON.parseObject(jsonArg, FundWithdraw.class);
        affixGroupNo = "";
        maritalStatusItems = new ArrayList<>();
    }

    /**
     * Starts the lookups for employee data, withdrawal reasons, marital status and banks, sets up
     * the attachment list, then fills the form from an existing record or shows the eligibility
     * notice for a new one. fundHelper and the bound views must already exist, which
     * setupListeners provides.
     */
    @Override
    protected void initViews() {
        //获取员工信息
        fundHelper.queryUserInfo(getActivity(),new FundApplyEmployeeCallback(this));
        //获取支取原因
        CommonUtil.queryColumnTypes(getContext(), "HR_FUND_WITHDRAWAL", "DREW_REASON", new FundApplyDrewReasonCallback(this));
        //取得婚姻情况信息
        HashMap<String,Object> map =new HashMap<String, Object>();
        // The marital-status options are read from column descriptions of the same
        // HR_FUND_WITHDRAWAL table, by a POST with the session token.
        map.put("tableName","HR_FUND_WITHDRAWAL");
        map.put("columnName","IS_MARRIED");
        HttpJsonAsyncTask.launch(getActivity(),new HttpJsonAsyncOptions(true,"加載中...", true,
                RequestType.POST, Urls.queryColumnDesc.getValue(), map,
                CommonHttpUtil.getToken(getActivity()), new MarriageStatusCallback(this)));
        //获取开户行
        CommonUtil.queryColumnTypes(getContext(), "HR_FUND_WITHDRAWAL", "BANK_NAME", new FundApplyBankNameCallback(this));
        //加载附件信息
        CommonUtil.loadAffixDemand(getActivity(), "HR_FUND_WITHDRAWAL", mUploadImage, mRemarkTxt, true);

        //图片上传
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // The adapter starts empty. For an existing record, loadAffixFiles below fills it from the
        // record's group.
        FileAdapter fileAdapter = new FileAdapter(this,getActivity(), new ArrayList<>());
        fileAdapter.setDir("fundFile");
        fileAdapter.setPickMode("photo");
        // Any added or removed file counts as an edit and enables both buttons, like the text
        // watchers do.
        fileAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                //用户改变图片后方可点击保存或提交按钮。
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });
        mUploadImage.setAdapter(fileAdapter);

        //已经有提交记录
        if (fundWithdraw != null && fundWithdraw.getFundRrovidentId() > 0) {
            mFormNo.setText(fundWithdraw.getFormNo());
            // Reason code "A" is the only one that shows and fills the rental block, matching the
            // check in the mDrewReason watcher and in validateInput.
            if ("A".equals(fundWithdraw.getDrewReason())) {
                mPublicHousesLayout.setVisibility(View.VISIBLE);
                if (fundWithdraw.getRentContractDate() != null) {
                    mRentContractDate.setText(dateFormat.format(fundWithdraw.getRentContractDate()));
                }
                if (fundWithdraw.getRentStartDate() != null) {
                    mRentStartDate.setText(dateFormat.format(fundWithdraw.getRentStartDate()));
                }
                if (fundWithdraw.getRentEndDate() != null) {
                    mRentEndDate.setText(dateFormat.format(fundWithdraw.getRentEndDate()));
                }
                if (fundWithdraw.getRentAmount() != null) {
                    mRentAmount.setText("" + fundWithdraw.getRentAmount());
                }
            }
            mBankName.setText(fundWithdraw.getBankName());
            mBankCardNo.setText(fundWithdraw.getBankCardNo());
            mBankCardOwner.setText(fundWithdraw.getBankCardOwner());

            if (fundWithdraw.getDrewAmount() != null) {
                mDrewAmount.setText(fundWithdraw.getDrewAmount() + "元");
            }
            if (fundWithdraw.getValidDate() != null) {
                mValidDate.setText(dateFormat.format(fundWithdraw.getValidDate()));
            }
            if (fundWithdraw.getRejectReason() != null) {
                mRejectReason.setText(fundWithdraw.getRejectReason());
            }
            //获取员工姓名
            if (fundWithdraw.getCreater() != null) {
                String empNo = fundWithdraw.getCreater();
                // The creator's employee number is used to look up the name that is shown, instead
                // of taking it from the record.
                fundHelper.queryEmployeeInfo(getActivity(), empNo, new FundApplyUserNameCallback(this, empNo));
            }
            //状态（已提交：1，已通过：4 ，被驳回：X）
            mFormState.setText(CommonUtil.describeStatus(fundWithdraw.getStatus()));

            // Linking the adapter to the saved group lets it list the files already uploaded for
            // this application.
            if (fundWithdraw.getAffixGroupNo() != null) {
                ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(fundWithdraw.getAffixGroupNo());
                ((FileAdapter) mUploadImage.getAdapter()).loadAffixFiles();
            }
            //支取金额，生效时间
            if ("4".equals(fundWithdraw.getStatus())) {
                mDrewAmountLayout.setVisibility(View.VISIBLE);
                mValidDateLayout.setVisibility(View.VISIBLE);
            }
            if ("X".equals(fundWithdraw.getStatus())) {
                mRejectLayout.setVisibility(View.VISIBLE);
            }
            // Only status "0" or "X" keeps the form editable, and those cases show the same notice
            // as a new application. Every other status falls into the read-only branch.
            if ("0".equals(fundWithdraw.getStatus()) || "X".equals(fundWithdraw.getStatus())) { //未提交或被驳回，可编辑
                //声明需要的提示
                new CustomDialog.Builder(getActivity())
                        .setTitle("溫馨提示").setMessage("        需本人或夫妻雙方名下無房產、無公積金擔保、無公積金貸款、無異地貸款，近一年內無支取記錄方可申請。")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
            } else {
                // Read-only mode disables every input, hides the button row and the required-field
                // stars, and removes the adapter's add button, so the shown record cannot be
                // changed.
                mDrewReason.setEnabled(false);
                mRentContractDate.setEnabled(false);
                mRentStartDate.setEnabled(false);
                mRentEndDate.setEnabled(false);
                mRentAmount.setEnabled(false);
                mBankName.setEnabled(false);
                mBankCardNo.setEnabled(false);
                mBankCardOwner.setEnabled(false);
                mButtonLayout.setVisibility(View.GONE);
                mDrewReasonStar.setVisibility(View.GONE);
                mRentContractDateStar.setVisibility(View.GONE);
                mRentStartDateStar.setVisibility(View.GONE);
                mRentEndDateStar.setVisibility(View.GONE);
                mRentAmountStar.setVisibility(View.GONE);
                mBankNameStar.setVisibility(View.GONE);
                mBankCardNoStar.setVisibility(View.GONE);
                mBankCardOwnerStar.setVisibility(View.GONE);

                mUploadImageStar.setVisibility(View.GONE);
                ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();
            }
            // Filling the form above fires the text watchers, and those enable both buttons. After
            // one second this resets them so Submit is usable but Save waits for a real edit.
            uiHandler.postDelayed(new Runnable(){
                public void run() {
                    mSubmitBtn.setEnabled(true);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        }
        //从未有过申请记录
        else {
            //一秒后禁用提交和保存按钮，待用户修改内容后再放开。
            uiHandler.postDelayed(new Runnable(){
                public void run() {
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);

            new CustomDialog.Builder(getActivity())
                    .setTitle("溫馨提示").setMessage("        需本人或夫妻雙方名下無房產、無公積金擔保、無公積金貸款、無異地貸款，近一年內無支取記錄方可申請。")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    @Override
    protected void setupListeners() {
        // Views are bound here, so everything that touches a bound view, initViews included, has
        // to run after this.
        unbinder = ButterKnife.bind(this, getRootView());
        mRejectLayout.setVisibility(View.GONE);
        mValidDateLayout.setVisibility(View.GONE);
        mDrewAmountLayout.setVisibility(View.GONE);
        mPublicHousesLayout.setVisibility(View.GONE);

        mDrewReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // The label shown is mapped back to its code, so a label with no entry in
                // labelToValue counts as not "A" and hides the rental block. The watcher also
                // fires when the text is set by code, not only by the user.
                if ("A".equals(labelToValue.get(s.toString()))) {
                    mPublicHousesLayout.setVisibility(View.VISIBLE);
                } else {
                    mPublicHousesLayout.setVisibility(View.GONE);
                }
                //用户改变支取原因后方可点击保存或提交按钮。
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });

        //监听TextView.输入变化
        ArrayList<View> views = new ArrayList<>();
        views.add(mBankName);
        views.add(mBankCardNo);
        views.add(mBankCardOwner);
        views.add(mRentContractDate);
        views.add(mRentStartDate);
        views.add(mRentEndDate);
        views.add(mRentAmount);
        // Created here rather than in initViews because initViews calls it right away.
        fundHelper = new CommonUtil(this.getActivity());
        CommonUtil.enableOnTextChange(views, mSaveBtn, mSubmitBtn);
    }


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_fund_withdraw_fragment, container, false);
    }

    /**
     * Handles both the signature screen and photo picking. Any result other than RESULT_OK is
     * dropped before either is checked.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != Activity.RESULT_OK)
            return;
        // Request code 1235 is the one submit() uses to start SignNameActivity. The returned
        // signature file is fed straight back into submit(), which then uploads it.
        if (requestCode == 1235) {
            File signFile = (File) data.getSerializableExtra("SignNameFile");
            submit(signFile);
        }
        // Called for every OK result, 1235 included, so the helper itself has to tell photo
        // results apart by request code.
        fundHelper.handlePhotoResult(requestCode, mUploadImage, data);
    }

    /**
     * Collects every problem into one message and shows it in one dialog, returning false. The
     * rental and marriage checks use fundWithdraw's stored reason code, not the text on screen, so
     * they are right only after save() has copied the form into the record.
     */
    private boolean validateInput() {
        try {
            String validateInfo = "";
            if (mDrewReason.getText().toString().equals("")) {
                validateInfo += "支取原因不能為空\r\n";
            } else {
                // Rental rules for reason "A". Empty text fields are checked on screen, while the
                // amount and dates are checked on the record that save() parsed.
                if ("A".equals(fundWithdraw.getDrewReason())) {
                    if (mRentStartDate.getText().toString().equals("")) {
                        validateInfo += "合同開始日期不能為空\r\n";
                    }
                    if (mRentEndDate.getText().toString().equals("")) {
                        validateInfo += "合同結束日期不能為空\r\n";
                    }
                    if (mRentAmount.getText().toString().equals("")) {
                        validateInfo += "合同租金不能為空\r\n";
                    }
                    // A null amount or one below 1 is rejected. Since the amount is a whole number
                    // from Long.parseLong, 0 and any negative value fail.
                    if (fundWithdraw.getRentAmount() == null ||  fundWithdraw.getRentAmount() < 1) {
                        validateInfo += "合同租金必須大于0\r\n";
                    }
                    // compareTo greater than -1 means the start is on or after the end, so equal
                    // dates are rejected too.
                    if (fundWithdraw.getRentStartDate() != null && fundWithdraw.getRentEndDate() != null &&
                            fundWithdraw.getRentStartDate().compareTo(fundWithdraw.getRentEndDate())>-1) {
                        validateInfo += "合同開始日期必須小于結束日期\r\n";
                    }
                    // Elapsed whole days are found by integer division of the millisecond
                    // difference. A start 100 days ago gives 100, which is below 180 and is
                    // rejected. A start 200 days ago passes.
                    if (fundWithdraw.getRentStartDate() != null &&
                            ((new Date().getTime() - fundWithdraw.getRentStartDate().getTime())/1000/60/60/24) < 180) {
                        validateInfo += "合同開始日期距當前日期必須大于6個月\r\n";
                    }
                }
                else if("D".equals(fundWithdraw.getDrewReason())) {
                    // For reason "D", the marital-status field still showing the "please select"
                    // placeholder counts as no choice.
                    if (getResources().getString(R.string.pleaselect).equals(mMarrySituation.getText().toString())) {
                        validateInfo += "請選擇婚姻情況\r\n";
                    }
                }
            }
            if (mBankName.getText().toString().equals("")) {
                validateInfo += "入帳銀行不能為空\r\n";
            }
            if (mBankCardNo.getText().toString().equals("")) {
                validateInfo += "銀行卡號不能為空\r\n";
            }
            // The check is length 20 or more, so a 19-character number passes and a 20-character
            // one is rejected.
            if (mBankCardNo.getText().toString().length()>=20) {
                validateInfo += "銀行卡號不能超過20位\r\n";
            }
            if (mBankCardOwner.getText().toString().equals("")) {
                validateInfo += "開戶人不能為空\r\n";
            }
            // An adapter item count of exactly one is treated as having no attachment.
            if (((FileAdapter) mUploadImage.getAdapter()).getItemCount() == 1) {
                validateInfo += "附件不能為空\r\n";
            }
            // The message is built from every failed check, each ending in a line break, so all
            // problems appear at once.
            if (!validateInfo.equals("")) {
                CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
                builder.setTitle("提示");
                builder.setMessage(validateInfo);
                builder.setNegativeButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                builder.create().show();
                return false;
            }
        } catch (Exception e) {
            // If anything throws, the exception is reported and control falls through to return
            // true, so the input counts as valid.
            SystemUtil.reportException(getActivity(), e);
        }
        return true;
    }

    /**
     * Copies the form into the record, validates it and posts it. isTip true means it was called
     * from submit(), so a successful save goes straight on to submit.
     */
    private void save(boolean isTip) {
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // The local copy is set only once all fields have been copied. If parsing fails, the catch
        // returns before any request is sent.
        FundWithdraw fundWithdraw = null;
        try {
            LoginUser user = UserSession.getLoginUser(getActivity());
            // A blank form has no record yet, so one is created here and kept in the field for
            // submit().
            if (this.fundWithdraw == null) this.fundWithdraw = new FundWithdraw();
            this.fundWithdraw.setEmpNo(user.getEmpNo());
            // Reason and bank are stored as codes looked up by their shown labels. An unknown
            // label stores null.
            this.fundWithdraw.setDrewReason(labelToValue.get(mDrewReason.getText().toString()));
            this.fundWithdraw.setBankName(labelToValue.get(mBankName.getText().toString()));
            this.fundWithdraw.setBankCardNo(mBankCardNo.getText().toString());
            this.fundWithdraw.setBankCardOwner(mBankCardOwner.getText().toString());
            this.fundWithdraw.setApplyDate(new Date());
            if (!mRentContractDate.getText().toString().equals(""))
                this.fundWithdraw.setRentContractDate(dateFormat.parse(mRentContractDate.getText().toString()));
            if (!mRentStartDate.getText().toString().equals(""))
                this.fundWithdraw.setRentStartDate(dateFormat.parse(mRentStartDate.getText().toString()));
            if (!mRentEndDate.getText().toString().equals(""))
                this.fundWithdraw.setRentEndDate(dateFormat.parse(mRentEndDate.getText().toString()));
            // The rent amount must be a whole number. Text such as "12.5" makes Long.parseLong
            // throw, which is reported and stops the save.
            if (!mRentAmount.getText().toString().equals(""))
                this.fundWithdraw.setRentAmount(Long.parseLong(mRentAmount.getText().toString()));
            String group = ((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo();
            // The group number is taken from the adapter only while it is still empty, so later
            // saves keep the first group.
            if (affixGroupNo == null || "".equals(affixGroupNo)) {
                affixGroupNo = group;
            }
            this.fundWithdraw.setAffixGroupNo(affixGroupNo);

            // Marriage details are stored only for reason "D". Other reasons leave isMarried and
            // the partner fields as they were.
            if("D".equals(this.fundWithdraw.getDrewReason())){
                // For "已婚", the code comes from the first column row described as "已婚", and the
                // partner's name and ID come from the loaded employee, not from the two edit
                // boxes.
                if("已婚".equals(mMarrySituation.getText().toString())){
                    if (this.fundWithdraw != null && columnDescs.size()>0) {
                        for (int i = 0; i < columnDescs.size(); i++) {
                            if("已婚".equals(columnDescs.get(i).getValueDesc())){
                                this.fundWithdraw.setIsMarried(columnDescs.get(i).getColumnValue());
                                break;
                            }
                        }
                        this.fundWithdraw.setPartnerName(employee.getPartnerName());
                        this.fundWithdraw.setPartnerIdNumber(employee.getPartnerIdNumber());
                    }
                }else{
                    // For any other status, the code comes from the row whose description matches
                    // the shown text. If none matches, isMarried is left unchanged, and the
                    // partner fields are always cleared.
                    if (this.fundWithdraw != null) {
                        if (columnDescs.size() > 0) {
                            for (int i = 0; i < columnDescs.size(); i++) {
                                if (mMarrySituation.getText().toString().equals(columnDescs.get(i).getValueDesc())) {
                                    this.fundWithdraw.setIsMarried(columnDescs.get(i).getColumnValue());
                                    break;
                                }
                            }
                        }
                        this.fundWithdraw.setPartnerName(null);// 未婚清空对偶姓名
                        this.fundWithdraw.setPartnerIdNumber(null);// 未婚清空对偶身份证
                    }
                }
            }
            // The field and the local now refer to the same record, and the local is what gets
            // sent.
            fundWithdraw = this.fundWithdraw;
        } catch (Exception e) {
            // Covers a missing session user, a bad date or amount, and null employee or
            // columnDescs. The save is abandoned without a request.
            SystemUtil.reportException(getActivity(), e);
            return;
        }
        // Validation runs after the copy because several checks read the record's fields.
        if (!validateInput()) {
            return;
        }
        JSONObject input = new JSONObject();
        // The record goes through fastjson with an ISO-like date pattern and is then parsed back,
        // so the request body holds it under "fundWithdrawal" with dates as yyyy-MM-dd'T'HH:mm:ss
        // strings.
        input.put("fundWithdrawal", JSON.parseObject(JSON.toJSONStringWithDateFormat(fundWithdraw, "yyyy-MM-dd'T'HH:mm:ss")));
        // Save is turned off while the request runs and is not turned back on here; a later edit
        // re-enables it.
        mSaveBtn.setEnabled(false);

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.saveFundWithdraw.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setJsonData(input.toJSONString());
        builder.showErrorAlert();
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The server's "fundWithdrawal" object replaces the record, which is how it
                    // gets the id that submit() checks.
                    JSONObject res = JSON.parseObject(result);
                    JSONObject json = res.getJSONObject("fundWithdrawal");
                    FundApplyFragment.this.fundWithdraw = JSON.parseObject(JSON.toJSONString(json),
                            FundWithdraw.class);
                    if (FundApplyFragment.this.fundWithdraw != null) {
                        // RESULT_OK tells the hosting activity's caller that the application
                        // changed, even if the user then leaves without submitting.
                        getActivity().setResult(Activity.RESULT_OK);
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        if (isTip) {
                            // submit(null) runs its checks again on the returned record, so a
                            // record that still has no id would lead into save(true) once more.
                            submit(null);
                        }
                    } else {
                        Toast.makeText(getActivity(), "保存返回結果異常！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                }
            }
        });
        builder.send();
    }

    /**
     * file is null on a button press and holds the signature after SignNameActivity returns.
     * Without an id the record is saved first, and the save callback calls back in here.
     */
    private void submit(File file) {
        if (fundWithdraw == null || fundWithdraw.getFundRrovidentId() == null) {
            save(true);
            return;
        }
        if (!validateInput()) return;
        // Submitting needs both a group number on the record and at least one file in the adapter.
        // Either missing shows a notice and stops.
        if (fundWithdraw.getAffixGroupNo() == null || ((FileAdapter) mUploadImage.getAdapter()).isFileListEmpty()) {
            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setIcon(android.R.drawable.ic_dialog_info)
                    .setTitle("溫馨提示")
                    .setMessage("附件不能為空，請上傳附件后再點擊提交。")
                    .setNeutralButton("確定", null)
                    .create().show();
            return;
        }

        //支取原因D、B需先签名再提交
        if ("D".equals(fundWithdraw.getDrewReason()) || "B".equals(fundWithdraw.getDrewReason())) {

            // The first pass for reasons D and B only opens the signature screen. onActivityResult
            // calls back with the file, and that second pass does the upload.
            if (file == null) {
                Intent intent = new Intent(getHostContext(), SignNameActivity.class);
                startActivityForResult(intent, 1235);
            } else {
                // The signature goes as a multipart upload in the "fileInfo" part, with state "1"
                // and the record id as extra fields.
                String url = Urls.submitFundWithdrawSignName.getValue();
                String token = CommonHttpUtil.getToken(getActivity());
                HashMap<String,Object> params = new HashMap<>();
                params.put("state","1");
                params.put("id",fundWithdraw.getFundRrovidentId());
                mSubmitBtn.setEnabled(false);
                FileUploadUtil.startUpload(getActivity(), new UploadRequest(url, file,
                        params, "fileInfo", token, new UploadRequest.UploadCallback() {
                    @Override
                    public void onResult(boolean b, String result, UploadRequest uploadRequest) {
                        if (b) {
                            Toast.makeText(getActivity(),"支取申請已提交！",Toast.LENGTH_SHORT).show();
                            getActivity().finish();
                        }
                        // Submit is re-enabled whether the upload worked or not. On success the
                        // activity is already finishing.
                        mSubmitBtn.setEnabled(true);
                    }
                }));
            }
        } else {
            // Other reasons submit without a signature: a GET carrying state "1" and the record
            // id.
            String url = Urls.submitFundWithdraw.getValue();
            String token = CommonHttpUtil.getToken(getActivity());
            HashMap<String,Object> map = new HashMap<>();
            map.put("state","1");
            map.put("id",fundWithdraw.getFundRrovidentId());
            mSubmitBtn.setEnabled(false);
            HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "提交中", true,
                    RequestType.GET, url, map, null,
                    token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean b, String s, HttpJsonAsyncOptions httpJsonAsyncOptions) {
                    if (b) {
                        Toast.makeText(getActivity(),"支取申請已提交！",Toast.LENGTH_SHORT).show();
                        getActivity().finish();
                    }
                    mSubmitBtn.setEnabled(true);
                }
            }));
        }
    }

    /**
     * One handler for the pickers, date fields and both buttons. The view is final so the date
     * callback can write into whichever field was clicked.
     */
    @Override
    @OnClick({R.id.drew_reason, R.id.rent_start_date, R.id.save_btn, R.id.submit_btn,R.id.bank_name,R.id.detail_hunyinqingkuang,R.id.rent_contract_date,R.id.rent_end_date})
    public void onClick(final View view) {
        switch (view.getId()) {
            case R.id.drew_reason:
                // Secondary-unit users get their own shorter list of reasons. The label picked
                // sets mDrewReason, and its watcher does the rest.
                if(!UserSession.isSecondaryUnit(getActivity()))
                    showOptionDialog(drewReasonItems,mDrewReason,0);
                else
                    showOptionDialog(drewReasonItemsSecondary,mDrewReason,0);
                break;
            case R.id.detail_hunyinqingkuang:
                showOptionDialog(maritalStatusItems,mMarrySituation,1);
                break;
            case R.id.bank_name:
                showOptionDialog(bankItems,mBankName,0);
                break;
            case R.id.rent_start_date:
                if (getActivity() == null) return;
                Calendar calendar = Calendar.getInstance();
                int y = calendar.get(Calendar.YEAR);
                int m = calendar.get(Calendar.MONTH);
                int d = calendar.get(Calendar.DAY_OF_MONTH);
                // The dialog is built with 1 January 1970 and then moved to today. The max date is
                // set to six months back, so picks stay in line with the 180-day rule in
                // validateInput.
                DatePickerDialog dialog = new CustomerDaterPickerDialog(this.getActivity(),
                        new RentDateSetListener(FundApplyFragment.this, 1), 1970, 0, 1);
                DatePicker datePicker = dialog.getDatePicker();
                Calendar calendarBegin = Calendar.getInstance();
                calendarBegin.add(Calendar.MONTH,-6);
                datePicker.setMaxDate(calendarBegin.getTimeInMillis());
                dialog.getDatePicker().updateDate(y, m, d);
                dialog.show();
                break;
            case R.id.rent_contract_date:
            case R.id.rent_end_date:
                // The contract and end dates share one plain picker that starts at today with no
                // limits and writes the result as yyyy-MM-dd into the clicked field.
                if (getActivity() == null) return;
                Calendar today = Calendar.getInstance();
                new DatePickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker picker, int year, int month, int dayOfMonth) {
                        Calendar picked = Calendar.getInstance();
                        picked.set(year, month, dayOfMonth);
                        ((TextView) view).setText(dateFormat.format(picked.getTime()));
                    }
                }, today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH)).show();
                break;
            case R.id.save_btn:
                save(false);
                break;
            case R.id.submit_btn:
                submit(null);
                break;
        }
    }

    /**
     * Shows items as a list and writes the chosen text into target. mode 0 is for the reason and
     * bank lists and mode 1 for marital status, and each mode also shows or hides extra parts of
     * the form.
     */
    private void showOptionDialog(List<String> items, final TextView target,final int mode) {
        String[] strings = new String[items.size()];
        items.toArray(strings);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(strings, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ListView lv = ((AlertDialog) dialog).getListView();
                String item = (String) lv.getAdapter().getItem(which);
                target.setText(item) ;
                // In mode 0, only the label "租房支取" shows the marriage detail block. Since the bank
                // list also uses mode 0, picking a bank hides it.
                if(mode == 0){
                    if("租房支取".equals(item)) mMarryDetailLinear.setVisibility(View.VISIBLE);
                    else mMarryDetailLinear.setVisibility(View.GONE);
                }
                // "已婚" shows the partner fields filled from employee, which must already be
                // loaded. Any other choice hides and clears them.
                if(mode == 1){
                    if("已婚".equals(item)){
                        mMarryLinear.setVisibility(View.VISIBLE);
                        mPeiOuName.setText(employee.getPartnerName());
                        mPeiOuId.setText(employee.getPartnerIdNumber());
                    }else{
                        mMarryLinear.setVisibility(View.GONE);
                        mPeiOuName.setText("");
                        mPeiOuId.setText("");
                    }
                }
                dialog.dismiss();
            }
        });

        builder.create().show();
    }

    /**
     * Deletes uploaded files that were never linked to a saved application. This happens only when
     * the record exists but carries no group number.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        /*
         * 如果未提交，那么删除已上传文附件。
         */
        if (affixGroupNo != null) {
            if (fundWithdraw != null && fundWithdraw.getAffixGroupNo() == null) {
                CommonUtil.removeAllFilesByGroup(getActivity(), affixGroupNo);
            }
        }
    }

    /**
     * Pending delayed resets are removed before unbinding, so none can run against views that are
     * already unbound.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        uiHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
