/*
 * Shows a form for one insurance reimbursement record, where the employee fills it in, saves it to
 * the server and submits it. The form's layout and rules change with the insurance type code
 * passed in ("B", "D", "E" or "G"). initData parses the passed record and builds the wheel option
 * arrays. setupListeners binds the views, hides layouts by type and adds text watchers. initViews
 * starts the lookup queries, sets up the attachment list and fills the form from an existing
 * record. Dialogs chosen in onClick write into TextViews, and their watchers fill related fields
 * and enable the buttons. Saving turns display texts back into codes through `dictionary`.
 * Submitting first saves a form that has no id, then submits again from the save callback.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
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
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LoginUser;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsuReimburse;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.pubModel.fragment.SecondSelectedFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One fragment serves every insurance type. `insuranceType` is read in nearly every method, so it
 * must be set (in initData) before the view setup runs.
 */
public class InsuReimburseFragment extends BaseToolbarFragment implements View.OnClickListener {

    @BindView(R.id.form_no)
    TextView mFormNo;
    @BindView(R.id.treat_reason)
    TextView mTreatReason;
    @BindView(R.id.treat_hospital)
    TextView mTreatHospital;
    @BindView(R.id.report_no)
    TextView mReportNo;
    @BindView(R.id.injured_time)
    TextView mInjuredTime;
    @BindView(R.id.injured_part)
    TextView mInjuredPart;
    @BindView(R.id.injured_level)
    TextView mInjuredLevel;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    @BindView(R.id.treat_date)
    TextView mTreatDate;
    @BindView(R.id.pay_month)
    TextView mPayMonth;
    @BindView(R.id.valid_date)
    TextView mValidDate;
    @BindView(R.id.settle_upper_limit)
    TextView mSettleUpperLimit;
    @BindView(R.id.form_state)
    TextView mFormState;
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card)
    TextView idCard;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.liuchengtxt)
    TextView mLiuChengTxt;
    @BindView(R.id.select_treat_hospital)
    Button mSelectTreatHospitalBtn;
    @BindView(R.id.upload_image_star)
    TextView mUploadImageStar;
    @BindView(R.id.treat_reason_star)
    TextView mTreatReasonStar;
    @BindView(R.id.treat_hospital_star)
    TextView mTreatHospitalStar;
    @BindView(R.id.report_no_star)
    TextView mReportNoStar;
    @BindView(R.id.report_no_layout)
    LinearLayout mReportNoLayout;
    @BindView(R.id.settle_amount)
    TextView mSettleAmount;
    @BindView(R.id.injured_time_layout)
    LinearLayout mInjuredTimeLayout;
    @BindView(R.id.injured_part_layout)
    LinearLayout mInjuredPartLayout;
    @BindView(R.id.injured_level_layout)
    LinearLayout mInjuredLevelLayout;
    @BindView(R.id.button_layout)
    LinearLayout mButtonLayout;
    @BindView(R.id.valid_date_layout)
    LinearLayout mValidDateLayout;
    @BindView(R.id.pay_month_layout)
    LinearLayout mPayMonthLayout;
    @BindView(R.id.settle_amount_layout)
    LinearLayout mSettleAmountLayout;
    @BindView(R.id.settle_upper_limit_layout)
    LinearLayout mSettleUpperLimitLayout;
    @BindView(R.id.reject_layout)
    LinearLayout mRejectLayout;
    @BindView(R.id.affix_layout)
    LinearLayout mAffixLayout;
    @BindView(R.id.treat_date_layout)
    LinearLayout mTreatDateLayout;

    private Unbinder unbinder;
    /**
     * Carries the delayed button-state runnables posted in initViews; onDestroyView clears it so
     * they cannot fire on unbound views.
     */
    private final Handler uiHandler = new Handler();

    /**
     * Raw JSON of the record passed in the "jsonStr" argument; it is kept only to be parsed into
     * insuReimburse.
     */
    private String jsonStr;
    /**
     * Attachment group number sent with the record. It starts empty and takes the file adapter's
     * group number on the first save. onDestroy uses it to remove the uploaded files when the
     * record never got a group number of its own.
     */
    private String affixGroupNo;
    String insuranceType;
    @BindView(R.id.injured_level_star)
    TextView mInjuredLevelLayoutStar;

    /**
     * The record being edited. It is null or has no id for a new form, and it is replaced by the
     * server's copy after each successful save.
     */
    InsuReimburse insuReimburse;

    /**
     * Shared "yyyy-MM-dd HH:mm" format for the injured time. The report-number watcher formats
     * with it, and saveSettlement parses the field back with the same pattern, so both must match.
     */
    private SimpleDateFormat dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    /**
     * The plain option lists (treat reason, injured level, hospital, report number) are only read
     * here, by showOptionDialog. The query callbacks receive this fragment.
     */
    List<String> treatReasonOptions = new ArrayList<>();
    List<String> injuredLevelOptions = new ArrayList<>();
    List<String> treatHospitalOptions = new ArrayList<>();
    private List<String> reportNoOptions = new ArrayList<>();
    /**
     * Maps the text shown in a field to the code stored on the record, e.g. treat-reason text to
     * its code. For type G it also holds limit strings under keys like "A_" plus currentTreatCode,
     * with the value "daily,yearly" split on the comma.
     */
    Map<String, Object> dictionary = new HashMap<>();
    /**
     * Two-level reason data handed to SecondSelectedFragment when the type is "D", in place of the
     * flat treatReasonOptions list.
     */
    Map<String, Object> reasonDictionary = new HashMap<>();
    /**
     * Report number text to its report. The mReportNo watcher uses it to copy injury details into
     * the form when a report number is picked.
     */
    private Map<String, InsSetlReport> reportMap = new HashMap<>();
    /**
     * Built on the first tap on the injured-part selector and then shown again as is. Its item
     * list and checkedItems are fixed when it is built, so later changes to injuredPartOptions do
     * not reach it.
     */
    AlertDialog.Builder multiChoiceDialog;
    /**
     * Checked state per injured-part option. It is passed to the multi-choice dialog and shared
     * with the choice listeners built with this fragment.
     */
    boolean[] checkedItems; //多选框选中状态
    int selectedIndex;
    CommonUtil attachmentHelper = new CommonUtil(this.getActivity());
    /**
     * Treatment code used to build the limit key in the treat-reason watcher. While it is empty
     * the upper-limit row is never filled or shown. Nothing in this class assigns it.
     */
    String currentTreatCode = "";
    /**
     * Wheel labels, rebuilt in every initData. Because they are static, all instances share the
     * same arrays.
     */
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    public static String[] minuteOptions;
    /**
     * Wheels of the injured-time dialog. They are reassigned each time the dialog opens, and
     * InjuredTimeConfirmListener receives this fragment.
     */
    WheelView yearWheel ;
    WheelView monthWheel ;
    WheelView dayWheel ;
    WheelView hourWheel;
    WheelView minuteWheel;
    /**
     * Labels for the injured-part multi-choice dialog, turned into an array when that dialog is
     * first built.
     */
    List<String> injuredPartOptions = new ArrayList<>();

    @Override
    protected void initData() {
        jsonStr = getArguments().getString("jsonStr");
        insuranceType = getArguments().getString("pType");
        // A missing or empty JSON string gives a null record, which sends initViews down the
        // new-form path.
        insuReimburse = JSON.parseObject(jsonStr, InsuReimburse.class);
        affixGroupNo = "";
        // The year wheel lists ten years from a fixed base year. The injured-time dialog finds the
        // wheel index as year minus that same base, so both places must change together.
        yearOptions = new String[10];
        for(int a =0;a<10;a++) {
            yearOptions[a] = String.valueOf(2022+a);
        }
        // Labels are zero-padded to two digits so they match the "MM", "dd", "HH" and "mm" form,
        // e.g. month 3 becomes "03" at index 2. Months and days start from 1, hours and minutes
        // from 0.
        monthOptions = new String[12];
        for(int a =0;a<12;a++) {
            monthOptions[a] = String.valueOf(a+1);
            if(monthOptions[a].length()<2){
                monthOptions[a] = "0" + monthOptions[a];
            }
        }
        dayOptions = new String[31];
        for(int a =0;a<31;a++) {
            dayOptions[a] = String.valueOf(a+1);
            if(dayOptions[a].length()<2){
                dayOptions[a] = "0" + dayOptions[a];
            }
        }
        hourOptions = new String[24];
        for(int a =0;a<24;a++) {
            hourOptions[a] = String.valueOf(a);
            if(hourOptions[a].length()<2){
                hourOptions[a] = "0" + hourOptions[a];
            }
        }
        minuteOptions = new String[60];
        for(int a =0;a<60;a++){
            minuteOptions[a] = String.valueOf(a);
            if(minuteOptions[a].length()<2){
                minuteOptions[a] = "0" + minuteOptions[a];
            }
        }
    }

    @Override
    protected void initViews() {
        // The employee info and column lookups below run asynchronously through callbacks that
        // receive this fragment, so the option lists and dictionary fill in after this method
        // returns.
        attachmentHelper.queryUserInfo(getActivity(), new EmployeeInfoCallback(this));

        // The first two queries fetch the clinic and hospital settlement amount columns. The
        // treat-reason query is keyed by the insurance type, e.g. "TREAT_REASON_G".
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "CLINIC_SETL_AMOUNT", new PrefixedAMapCallback(this));
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "HOSPT_SETL_AMOUNT", new PrefixedBMapCallback(this));
        //理赔原因
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "TREAT_REASON_" + insuranceType, new InsuReimburseTreatReasonCallback(this));
        //受伤等级
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "INJURED_LEVEL", new DescValueCallback(this));
        //受伤部位
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETL_REPORT", "INJURED_PART", new InjuredPartLoadCallback(this));
        // Only types "E" and "G" load hospital options. They are also the only types whose
        // hospital button opens a list in onClick.
        if (insuranceType.equals("E")) {
            CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "TREAT_HOSPITAL", new TypeValueCallback(this));
        } else {
            if (insuranceType.equals("G")) {
                //就诊医院
                CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETTLEMENT", "TREAT_HOSPITAL", new TypeValueCallback(this));
            }
        }

        // Loads the attachment requirements for this insurance type into the upload list and the
        // remark text.
        CommonUtil.loadAffixDemand(
              getActivity(), "HR_INS_SETTLEMENT_" + insuranceType, mUploadImage, mRemarkTxt,true);

        // Horizontal list with reverse layout, so items run from the right.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true)); // 设置布局管理器
        mUploadImage.setHasFixedSize(false);
        // Starts with an empty file list. Files of an existing record are loaded further down,
        // once its group number is known.
        FileAdapter mAdapter = new FileAdapter(InsuReimburseFragment.this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        mAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, mAdapter, "fundFile",
                "Y", "N");
        mAdapter.setHaveMsImgFlag("N");
        mAdapter.setPickMode("photo");
        mAdapter.enableAddButton();
        // Any added or removed file enables both buttons, so attachment changes alone count as an
        // edit worth saving.
        mAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }
        });

        mUploadImage.setAdapter(mAdapter);

        // Only a record with a positive id is treated as existing. Anything else leaves the form
        // empty, with both buttons disabled after the delay below.
        if (insuReimburse != null && insuReimburse.getInsSettlementId() > 0) {
            mFormNo.setText(insuReimburse.getFormNo());

            try {
                //就诊原因
                if (insuReimburse.getTreatReasonDesc() != null) {

                    mTreatReason.setText(insuReimburse.getTreatReasonDesc());

                }
                //就诊医院
                if (insuReimburse.getTreatHospital() != null) {
                    mTreatHospital.setText(insuReimburse.getTreatHospital());
                }
                //报案号码
                Object o = dictionary.get(insuReimburse.getReportNo());
                if (insuranceType.equals("B") && o != null) {
                    mReportNo.setText(o.toString());
                } else if (insuranceType.equals("E")) {
                    mReportNo.setText(insuReimburse.getReportNo());
                    //受伤时间
                    if (insuReimburse.getInjuredTime() != null) {
                        mInjuredTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(insuReimburse.getInjuredTime()));
                    }
                    //受伤部位
                    if (insuReimburse.getInjuredPart() != null) {
                        mInjuredPart.setText(insuReimburse.getInjuredPart());
                    }
                    //受伤等级
                    if (insuReimburse.getInjuredLevelDesc() != null) {
                        mInjuredLevel.setText(insuReimburse.getInjuredLevelDesc());
                    }
                } else {
                    mReportNo.setText(insuReimburse.getReportNo());

                }
                //有效日期
                if (insuReimburse.getValidDate() != null) {
                    String working_date = new SimpleDateFormat("yyyy-MM-dd").format(insuReimburse.getValidDate());
                    mValidDate.setText(working_date);
                }
                if (insuReimburse.getTreatDate() != null) {
                    String working_date = new SimpleDateFormat("yyyy-MM-dd").format(insuReimburse.getTreatDate());
                    mTreatDate.setText(working_date);
                }
                if (insuReimburse.getPayMonth() != null) {
                    mPayMonth.setText(insuReimburse.getPayMonth());
                }
                if (insuReimburse.getRejectReason() != null) {
                    mRejectReason.setText(insuReimburse.getRejectReason());
                }

                // The creator's name is fetched asynchronously. UserNameCallback gets the creator
                // id along with this fragment.
                if (insuReimburse.getCreater() != null) {
                    String creater = insuReimburse.getCreater();
                    attachmentHelper.queryEmployeeInfo(getActivity(), creater, new UserNameCallback(this, creater));
                }
                if (insuReimburse.getSettleAmount() != null) {
                    mSettleAmount.setText(insuReimburse.getSettleAmount() + "元");
                }

                // Status code to display text. The checks below then use the raw code: "4" reveals
                // the amount, pay-month and valid-date rows, "X" reveals the reject reason.
                mFormState.setText(CommonUtil.describeStatus(insuReimburse.getStatus()));

                // Binding the record's group number to the adapter before loading shows its saved
                // attachments.
                if (insuReimburse.getAffixGroupNo() != null) {
                    mAdapter.setAffixGroupNo(insuReimburse.getAffixGroupNo());
                    mAdapter.loadAffixFiles();
                }
                if ("4".equals(insuReimburse.getStatus())) {
                    //完成时显示结算金额，和结算日期
                    mSettleAmountLayout.setVisibility(View.VISIBLE);
                    mPayMonthLayout.setVisibility(View.VISIBLE);
                    mValidDateLayout.setVisibility(View.VISIBLE);

                }
                if ("X".equals(insuReimburse.getStatus())) {

                    mRejectLayout.setVisibility(View.VISIBLE);
                }
                // Only status "0" or "X" keep the form editable. Any other code, "4" included,
                // locks the fields and hides the buttons.
                if (!"0".equals(insuReimburse.getStatus()) && !"X".equals(insuReimburse.getStatus())) {
                    lockFields();
                }

                // After one second this overrides any button states that watchers set while the
                // fields were filling: submit is enabled and save disabled until something
                // changes.
                uiHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSubmitBtn.setEnabled(true);
                        mSaveBtn.setEnabled(false);
                    }
                }, 1000);
                // Added only for existing records, so choosing a new treatment date re-enables
                // saving.
                mTreatDate.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {

                    }

                    @Override
                    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                    }

                    @Override
                    public void afterTextChanged(Editable editable) {
                        mSaveBtn.setEnabled(true);
                    }
                });
            } catch (Exception e) {
                Toast.makeText(getActivity(),e.toString(),Toast.LENGTH_SHORT).show();
            }
        } else {
            // A new form starts with both buttons disabled after the delay. Picking values enables
            // them through the watchers.
            uiHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        }
    }

    @Override
    protected void setupListeners() {
        // Binds the @BindView fields and the @OnClick handler to this fragment's root view. Every
        // view access below depends on this line.
        unbinder = ButterKnife.bind(this, getRootView());
        // The result rows start hidden. initViews shows them only for the matching record
        // statuses.
        mRejectLayout.setVisibility(View.GONE);
        mValidDateLayout.setVisibility(View.GONE);
        mSettleUpperLimitLayout.setVisibility(View.GONE);
        mSettleAmountLayout.setVisibility(View.GONE);
        mPayMonthLayout.setVisibility(View.GONE);


        // Runs whenever the report number text changes, including selections from
        // showOptionDialog, because setText fires TextWatchers. Text with no entry in reportMap
        // changes nothing.
        mReportNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                InsSetlReport insSetlReport = reportMap.get(s.toString());
                if (insSetlReport != null) {
                    // For type "E" the picked report fills injury time, part, treat reason and
                    // hospital. Setting mTreatReason here also runs the treat-reason watcher.
                    if (insuranceType.equals("E")) {
                        if (insSetlReport.getInjuredTime() != null) {
                            mInjuredTime.setText(dateTimeFormat.format(insSetlReport.getInjuredTime()));
                        }
                        mInjuredPart.setText(insSetlReport.getInjuredPart());
                        mTreatReason.setText(insSetlReport.getReportTypeDesc());
                        mTreatHospital.setText(insSetlReport.getReportHospital());
                    }
                    mSubmitBtn.setEnabled(true);
                    mSaveBtn.setEnabled(true);
                }
            }
        });

        // Shows the settlement upper limit for type "G" only. The chosen reason text maps to a
        // category code, and the category plus treatment code give a "daily,yearly" string.
        mTreatReason.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    if ("G".equals(insuranceType)) {
                        String colValue = (String) dictionary.get(s.toString());
                        if (colValue != null && !currentTreatCode.equals("")) {
                            if (colValue.equals("A")) {
                                // Example: category "A" with value "100,3000" shows "100元/天   :
                                // 3000元/年", while category "B" shows only the yearly part,
                                // "3000/年". A missing key or a value without a comma throws, and
                                // the exception is reported.
                                String[] split = ((String) dictionary.get(colValue + "_" + currentTreatCode)).split(",");
                                mSettleUpperLimit.setText(split[0] + "元/天   :   " + split[1] + "元/年");
                            } else if (colValue.equals("B")) {
                                String[] split = ((String) dictionary.get(colValue + "_" + currentTreatCode)).split(",");
                                mSettleUpperLimit.setText(split[1] + "/年");
                            }
                            mSettleUpperLimitLayout.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                    SystemUtil.reportException(getActivity(), e);
                }
            }
        });

        // Text changes in these three fields enable save and submit.
        ArrayList<View> list = new ArrayList<>();
        list.add(mTreatHospital);
        list.add(mInjuredLevel);
        list.add(mTreatReason);
        CommonUtil.enableOnTextChange(list, mSaveBtn, mSubmitBtn);

        // Sets which rows show for each type and the process text. A type outside these four keeps
        // the layout's default visibility.
        switch (insuranceType) {

            // Types "B" and "D" hide the report number, hospital button, injury, attachment and
            // treatment-date rows. Their rules also skip the attachment check in validateForm and
            // submitSettlement.
            case "B":
                //父容器隐藏
                mReportNoLayout.setVisibility(View.GONE);
                mSelectTreatHospitalBtn.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.GONE);
                //【流程】业务流程：员工提出申请--人资初审接单--外部审核作业--人资进度跟进--外部结果反馈--人资结果告知(APP)--人资入薪作业--员工薪资查询

                mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--外部審核作業--人資進度跟進--外部結果反饋--人資結果告知(APP)--人資入薪作業--員工薪資查詢");

                break;
            case "D":
                //父容器隐藏
                mReportNoLayout.setVisibility(View.GONE);
                mSelectTreatHospitalBtn.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.GONE);
                //【流程】业务流程：员工提出申请--人资初审接单--外部审核作业--人资进度跟进--外部结果反馈--人资结果告知(APP)--员工查询确认
                mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--外部審核作業--人資進度跟進--外部結果反饋--人資結果告知(APP)--員工查詢確認");
                break;
            // Type "E" keeps the injury rows and the hospital button, and it marks the treat
            // reason as optional by hiding its star. validateForm still requires a treat reason
            // for every type.
            case "E":
                mReportNoLayout.setVisibility(View.GONE);
                mTreatReasonStar.setVisibility(View.GONE);
                mAffixLayout.setVisibility(View.VISIBLE);
                //【流程】业务流程：员工提出申请--人资初审接单--外部审核作业--人资进度跟进--外部结果反馈--人资结果告知(APP)--人资入薪作业
                mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--外部審核作業--人資進度跟進--外部結果反饋--人資結果告知(APP)--人資入薪作業");

                break;
            // Type "G" needs a treatment date and a hospital chosen from the list, and it has no
            // injury rows.
            case "G":
                mReportNoLayout.setVisibility(View.GONE);
                mInjuredTimeLayout.setVisibility(View.GONE);
                mInjuredPartLayout.setVisibility(View.GONE);
                mInjuredLevelLayout.setVisibility(View.GONE);
                mTreatDateLayout.setVisibility(View.VISIBLE);
                mSelectTreatHospitalBtn.setVisibility(View.VISIBLE);
                mAffixLayout.setVisibility(View.VISIBLE);
                //【流程】业务流程：员工提出申请--人资初审接单--集团中央卫生部审核给付--人资结果告知（APP)--人资入薪作业--员工薪资查询
                mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--集團中央衛生部審核給付--人資結果告知（APP)--人資入薪作業--員工薪資查詢");
                break;
        }
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_insu_reimburse_fragment, container, false);
    }

    /**
     * Handles incoming intents
     *
     * @param intent The intent to handle
     */
    @Override
    public void onActivityResult(int requestCode, final int resultCode, final Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // Cancelled or failed results are ignored. Only a successful result is handed to the photo
        // handler, which adds the picked image to the upload list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        attachmentHelper.handlePhotoResult(requestCode, mUploadImage, intent);

    }

    @Override
    @OnClick({R.id.injured_level, R.id.report_no, R.id.select_treat_hospital, R.id.treat_reason, R.id.select_injured_part, R.id.treat_date, R.id.injured_time, R.id.save_btn, R.id.submit_btn})
    public void onClick(View v) {
        // Each picker writes into its TextView, so the watchers on that view run after the pick.
        switch (v.getId()) {
            case R.id.treat_reason:
                // Type "D" picks the reason from the two-level reasonDictionary dialog. Every
                // other type gets the flat list.
                if ("D".equals(insuranceType)) {
                    FragmentManager fm = getActivity().getSupportFragmentManager();
                    SecondSelectedFragment.newInstance(reasonDictionary, mTreatReason, 2).show(fm, "Dialog");

                } else {
                    showOptionDialog(treatReasonOptions, mTreatReason);
                }
                break;
            case R.id.injured_level:
                showOptionDialog(injuredLevelOptions, mInjuredLevel);
                break;
            case R.id.report_no:
                showOptionDialog(reportNoOptions, mReportNo);
                break;
            case R.id.select_treat_hospital:
                if (insuranceType.equals("G") || insuranceType.equals("E")) {
                    showOptionDialog(treatHospitalOptions, mTreatHospital);
                }
                break;
            // Submit on a record without an id saves first, and the save callback submits again.
            case R.id.submit_btn:
                submitSettlement();
                break;
            case R.id.treat_date:
                // The treatment date picker writes into the tapped view, and the watcher added in
                // initViews then enables save.
                attachmentHelper.showDatePicker(getContext(), v);
                break;
            case R.id.save_btn:
                saveSettlement(false);
                break;
            case R.id.select_injured_part:
                // The dialog builder is created once and shown again on later taps, so earlier
                // selections in checkedItems stay checked.
                if(null==multiChoiceDialog){
                    multiChoiceDialog = new AlertDialog.Builder(getActivity());
                    multiChoiceDialog.setTitle("受傷部位選擇（最多十條）");

                    multiChoiceDialog.setMultiChoiceItems(injuredPartOptions.toArray(new String[0]), checkedItems,new InjuredPartChoiceListener(this));

                    multiChoiceDialog.setPositiveButton("确定", new InjuredPartConfirmListener(this));

                    multiChoiceDialog.setNegativeButton("取消", new InsuDismissListener(this));

                    multiChoiceDialog.show();
                } else {
                    multiChoiceDialog.show();
                }
                break;
            case R.id.injured_time: {
                LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View layout = inflater.inflate(R.layout.day_timepicker, null);


                Calendar c = Calendar.getInstance();

                // The dialog starts at the current injured time parsed from the field. Example:
                // 07-15 09:05 gives month index 6 ("07"), day index 14 ("15"), hour index 9 ("09")
                // and minute index 5 ("05").
                Calendar time = DateUtil.parseCalendar(mInjuredTime.getText().toString());

                int year = time.get(Calendar.YEAR);
                int month = time.get(Calendar.MONTH) + 1;
                int day = time.get(Calendar.DAY_OF_MONTH);
                int hour = time.get(Calendar.HOUR_OF_DAY);
                int minute = time.get(Calendar.MINUTE);

                yearWheel = (WheelView)layout.findViewById(R.id.yearwheel);
                monthWheel = (WheelView)layout.findViewById(R.id.monthwheel);
                dayWheel = (WheelView)layout.findViewById(R.id.daywheel);
                hourWheel = (WheelView)layout.findViewById(R.id.hourwheel);
                minuteWheel = (WheelView)layout.findViewById(R.id.minutewheel);


                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(layout);
                yearWheel.setAdapter(new ArrayWheelAdapter(yearOptions));
                // The year index is the year minus the base year used in initData. A year before
                // that base gives a negative index.
                yearWheel.setCurrentItem(year-2022);
                // All five wheels wrap around. The day wheel always offers 31 days whatever the
                // month is.
                yearWheel.setCyclic(true);
                yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

                monthWheel.setAdapter(new ArrayWheelAdapter(monthOptions));
                monthWheel.setCurrentItem(month-1);
                monthWheel.setCyclic(true);
                monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

                dayWheel.setAdapter(new ArrayWheelAdapter(dayOptions));
                dayWheel.setCurrentItem(day-1);
                dayWheel.setCyclic(true);
                dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

                hourWheel.setAdapter(new ArrayWheelAdapter(hourOptions));
                hourWheel.setCurrentItem(hour);
                hourWheel.setCyclic(true);
                hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

                minuteWheel.setAdapter(new ArrayWheelAdapter(minuteOptions));
                minuteWheel.setCurrentItem(minute);
                minuteWheel.setCyclic(true);
                // 设置弹出
                minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());

                builder.setTitle("時間選擇器");
                // The confirm listener reads the five wheel fields set above, so the wheels must
                // be assigned before the dialog is shown.
                builder.setPositiveButton("確定", new InjuredTimeConfirmListener(this));
                builder.show();
                break;
            }

        }
    }


    /**
     * Copies the form into insuReimburse, POSTs it and replaces it with the server's copy. When
     * submit is true, a successful save goes straight on to submitSettlement.
     */
    private void saveSettlement(boolean submit) {
        new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        if (!validateForm()) {
            return;
        }

        try {
            LoginUser loginUser = UserSession.loadLoginUser(getActivity());
            // A new form gets a fresh record. Applicant, apply date and type are set again on
            // every save.
            if (insuReimburse == null) {
                insuReimburse = new InsuReimburse();
            }

            insuReimburse.setEmpNo(loginUser.getEmpNo());
            insuReimburse.setApplyDate(new Date());
            insuReimburse.setInsuranceType(insuranceType);
            // Reason, report number and injured level are stored as codes looked up from the
            // displayed text, so a text missing from dictionary is saved as null. Hospital and
            // injured part are stored as the shown text.
            insuReimburse.setTreatReason((String) dictionary.get(mTreatReason.getText().toString()));
            insuReimburse.setTreatHospital(mTreatHospital.getText().toString());
            insuReimburse.setReportNo((String) dictionary.get(mReportNo.getText().toString()));
            // Empty date fields leave the record's earlier dates unchanged.
            if(!mInjuredTime.getText().toString().equals("")){
                insuReimburse.setInjuredTime(dateTimeFormat.parse(mInjuredTime.getText().toString()));

            }
            if(!mTreatDate.getText().toString().equals("")){
                insuReimburse.setTreatDate(new SimpleDateFormat("yyyy-MM-dd").parse(mTreatDate.getText().toString()));
            }
            insuReimburse.setInjuredPart(mInjuredPart.getText().toString());
            insuReimburse.setInjuredLevel((String) dictionary.get(mInjuredLevel.getText().toString()));
        } catch (Exception e) {
            SystemUtil.reportException(getActivity(), e);
        }

        // Example: on a new form affixGroupNo is "", so it takes the adapter's group number, e.g.
        // "G123". Later saves keep that first value.
        String groupNo = ((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo();
        // 尚无文件组编号时使用附件列表的编号
        if (affixGroupNo == null || "".equals(affixGroupNo)) {
            affixGroupNo = groupNo;
        }
        insuReimburse.setAffixGroupNo(affixGroupNo);

        final InsuReimburse insuPax = insuReimburse;
        if (!validateForm()) {
            return;
        }

        JSONObject jsonData = new JSONObject();
        // Dates go out as "yyyy-MM-dd'T'HH:mm:ss". The record is wrapped under the "insSettlement"
        // key, the same key the response is read from.
        Object json = JSON.parseObject(JSON.toJSONStringWithDateFormat(insuPax, "yyyy-MM-dd'T'HH:mm:ss"));
        jsonData.put("insSettlement", json);
        // Save stays disabled after the request and is re-enabled only by a later edit.
        mSaveBtn.setEnabled(false);
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.saveInsuReimburse.getValue());
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setJsonData(jsonData.toJSONString());
        builder.showErrorAlert();

        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject jo = JSON.parseObject(json);
                    JSONObject o = jo.getJSONObject("insSettlement");
                    // The server's copy replaces the local record, so it carries the new id and
                    // the following submitSettlement takes its submit branch.
                    insuReimburse = JSON.parseObject(JSON.toJSONString(o), InsuReimburse.class);

                    if (insuReimburse != null) {
                        // RESULT_OK tells the launching activity that data changed, even if the
                        // user leaves without submitting.
                        getActivity().setResult(Activity.RESULT_OK);
                        Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                        if (submit) {
                            submitSettlement();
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
     * Makes the form read-only for records under processing or finished: pickers are disabled, the
     * save/submit bar and required-field stars are hidden, and no more files can be added.
     */
    private void lockFields() {
        mTreatReason.setEnabled(false);
        mReportNo.setEnabled(false);
        mTreatHospital.setEnabled(false);
        mInjuredTime.setEnabled(false);
        mInjuredPart.setEnabled(false);
        mInjuredLevel.setEnabled(false);
        mButtonLayout.setVisibility(View.GONE);
        mTreatReasonStar.setVisibility(View.GONE);
        mTreatHospitalStar.setVisibility(View.GONE);
        mReportNoStar.setVisibility(View.GONE);
        mUploadImageStar.setVisibility(View.GONE);
        mInjuredLevelLayoutStar.setVisibility(View.GONE);
        mTreatReason.setCompoundDrawables(null, null, null, null);

        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
        fileAdapter.hideAddButton();
    }

    /**
     * Single-choice list dialog. The tapped text is written into target, so any TextWatcher on
     * target runs, e.g. the report-number autofill.
     */
    private void showOptionDialog(List<String> options, TextView target) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(final DialogInterface dialogInterface, int i) {
                AlertDialog o = (AlertDialog) dialogInterface;
                // The chosen text is read back from the dialog's list adapter at position i, which
                // holds the same strings as options.
                Object selectedItem = o.getListView().getAdapter().getItem(i);
                target.setText((String) selectedItem);

                dialogInterface.dismiss();
            }
        });
        AlertDialog show = builder.create();
        show.show();
    }

    /**
     * A record with an id is validated and then submitted with state "1" in a GET request.
     * Otherwise it is saved first, and the save callback calls this method again.
     */
    private void submitSettlement() {
        if (insuReimburse != null && insuReimburse.getInsSettlementId() != null) {
            if (!validateForm()) {
                return;
            }
            // Types other than "B" and "D" need a group number on the saved record and a non-empty
            // file list before they can be submitted.
            if (!"B".equals(insuranceType)&&!"D".equals(insuranceType)) {
                if (insuReimburse.getAffixGroupNo() == null || ((FileAdapter) mUploadImage.getAdapter()).isFileListEmpty()) {
                    new AlertDialog.Builder(getActivity()).setIcon(android.R.drawable.ic_dialog_info)
                            .setTitle("溫馨提示")
                            .setMessage("附件不能為空，請上傳附件后再點擊提交。")
                            .setNeutralButton("確定", null).create().show();
                    return;
                }
            }
            RequestType requestType;
            String url;
            String token;
            Map params;
            requestType = RequestType.GET;
            url = Urls.submitInsuReimburse.getValue();
            token = CommonHttpUtil.getToken(getActivity());
            params = new HashMap();
            params.put("state", "1");
            params.put("id", insuReimburse.getInsSettlementId());
            // Submit stays disabled if the request fails, since the callback re-enables it only on
            // success, just before the activity closes.
            mSubmitBtn.setEnabled(false);
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中", true, requestType, url, params, null, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean success, String json, HttpJsonAsyncOptions options) {
                    if (success) {
                        Toast.makeText(getActivity(), "支取申請已提交！", Toast.LENGTH_SHORT).show();
                        mSubmitBtn.setEnabled(true);
                        getActivity().finish();

                    }
                }
            });

            HttpJsonAsyncTask.launch(getActivity(), options);
        } else {

            saveSettlement(true);
        }
    }


    /**
     * Collects every problem into one message, one CRLF-ended line per empty required field, and
     * shows it in a single dialog. It returns false for any error or exception.
     */
    private boolean validateForm() {
        try {
            String err = "";
            if(mTreatReason.getText().toString().equals("")){
                err += "就診原因不能為空" + "\r\n";
            }
            if (mTreatHospital.getText().toString().equals("")) {
                err += "就診醫院不能為空" + "\r\n";
            }
            // Type "E" also needs the three injury fields, and type "G" needs a treatment date.
            // Types "B" and "D" only need reason and hospital.
            if (insuranceType.equals("E")) {
                if (mInjuredTime.getText().toString().equals("")) {
                    err += "受傷時間不能為空" + "\r\n";
                }
                if (mInjuredPart.getText().toString().equals("")) {
                    err += "受傷部位不能為空" + "\r\n";
                }
                if (mInjuredLevel.getText().toString().equals("")) {
                    err += "傷殘等級不能為空" + "\r\n";
                }
            } else if (insuranceType.equals("B")) {

            }else if(insuranceType.equals("G")){
                if(mTreatDate.getText().toString().equals("")) {
                    err += "請選擇就診日期" + "\r\n";
                }
            }
            // An adapter count of exactly one is reported as a missing attachment, except for
            // types "B" and "D".
            if(((FileAdapter)mUploadImage.getAdapter()).getItemCount() == 1 && !"B".equals(insuranceType)
                    && !"D".equals(insuranceType)
            ){
                err += "附件不能為空" + "\r\n";
            }
            if (!err.equals("")) {
                new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage(err).setNegativeButton("確定", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create().show();
                return false;
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "數據異常", Toast.LENGTH_SHORT).show();
            return false;
        }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes uploaded files when the record still has no group number of its own, for example
        // a form that was never saved.
        if (affixGroupNo != null && insuReimburse != null && insuReimburse.getAffixGroupNo() == null) {
            CommonUtil.removeAllFilesByGroup(getActivity(), affixGroupNo);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clears pending button-state runnables before the views are unbound below.
        uiHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
