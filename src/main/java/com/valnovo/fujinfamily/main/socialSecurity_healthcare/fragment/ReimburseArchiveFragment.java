/*
 * Drives a two-variant insurance filing form, chosen by a form-type argument: "B" files a
 * maternity record and "E" reports a work injury. initData reads the form type and any existing
 * report JSON and builds the wheel option lists. setupListeners binds the views and shows the
 * layouts for the variant. initViews starts the lookups for prior reports, user info, option lists
 * and attachment rules, and wires the attachment list. An existing report is loaded by fillForm
 * and its status decides whether the form can be edited. Save posts the whole report as JSON,
 * while submit sends only the stored report's id with a new state.
 */
package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.socialSecurity_healthcare.bean.InsSetlReport;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.pubModel.fragment.SelectedFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.gson.GsonBuilder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;

/**
* 功能描述： 生育备案/报伤
*/
public class ReimburseArchiveFragment extends BaseToolbarFragment {
    //必备变量
    CommonUtil fileHelper = new CommonUtil(getActivity());
    /**
     * Created by ButterKnife.bind in setupListeners and released in onDestroyView; it stays null
     * if binding never ran, hence the null check there.
     */
    private Unbinder unbinder;
    /**
     * formType selects the "B" or "E" variant in nearly every method, and reimburseJson holds the
     * raw report passed in the arguments.
     */
    private String formType,reimburseJson;
    /**
     * Static, so the arrays are shared by every instance, and each initData call rebuilds them;
     * the wheel adapters in the time picker read them directly.
     */
    public static String[] yearOptions,monthOptions,dayOptions,hourOptions,minuteOptions;
    /**
     * The report being viewed or edited, parsed from the arguments; when it is null, initViews
     * treats the form as a new filing.
     */
    InsSetlReport setlReport;
    int counter;
    List<String> reportTypeNames = new ArrayList<>();
    List<String> injuredPartNames = new ArrayList<>();
    List<String> hospitalNames = new ArrayList<>();
    /**
     * Maps each report type name shown in mReiReportTypes to its code; a name with no entry gives
     * a null code, both in the watchers and on save.
     */
    Map<String,Object> reportTypeCodes = new HashMap<>();
    /**
     * Passed to SelectedFragment as the hospital choices for the "B" variant, while the "E"
     * variant picks from hospitalNames.
     */
    TreeMap<String,Object> hospitalCodes = new TreeMap<>();
    /**
     * Kept as fields rather than locals so that the wheels built in selectReportType outlive that
     * method and can be read after the picker closes.
     */
    WheelView yearWheel,monthWheel,dayWheel,hourWheel,minuteWheel;
    /**
     * Built on the first tap of the injured-part button and then reused, so the checked items
     * persist between openings.
     */
    AlertDialog.Builder injuredPartDialog;
    /**
     * Handed to setMultiChoiceItems as the initial checked state of the injured-part list; its
     * length must match injuredPartNames.
     */
    boolean[] checkedInjuredParts;
    /**
     * Attachment group number. It comes from the loaded report or, on save, from the file adapter,
     * and onDestroy uses it to remove files that belong to no stored report.
     */
    private String affixGroupNo;
    /**
     * Prior reports returned by the request in initViews; only the first entry is read, for its
     * report number, when type "C" is chosen.
     */
    List<InsSetlReport> archiveReports;

    //表单变量
    @BindView(R.id.user_name)
    TextView mUserName;
    @BindView(R.id.id_card) TextView mIdCard;
    @BindView(R.id.rei_form_no) TextView mReiFormNo;
    @BindView(R.id.rei_report_types) TextView mReiReportTypes;
    @BindView(R.id.injured_time) TextView mInjuredTime;
    @BindView(R.id.injured_part) EditText mInjuredPart;
    @BindView(R.id.report_hospital_text) TextView mReportHospitalText;
    @BindView(R.id.report_hospital) EditText mReportHospital;
    @BindView(R.id.select_report_hospital) Button mSelectReportHospitalBtn;
    @BindView(R.id.select_injured_part) Button mSelectInjuredPartBtn;
    @BindView(R.id.rei_form_state) TextView mReiFormState;
    @BindView(R.id.valid_date) TextView mReiValidDate;
    @BindView(R.id.rei_reject_reason) TextView mReiRejectReason;
    @BindView(R.id.rei_upload_image) RecyclerView mUploadImage;
    @BindView(R.id.rei_save_btn) Button mSaveBtn;
    @BindView(R.id.rei_submit_btn) Button mReiSubmitBtn;
    @BindView(R.id.rei_reject_layout) LinearLayout mReiRejectLayout;
    @BindView(R.id.rei_button_layout) LinearLayout mReiButtonLayout;
    @BindView(R.id.valid_date_layout) LinearLayout mValidDateLayout;
    @BindView(R.id.inj_time_layout) LinearLayout mInjTimeLayout;
    @BindView(R.id.inj_part_layout) LinearLayout mInjPartLayout;
    @BindView(R.id.hospital_layout) LinearLayout mHospitalLayout;
    @BindView(R.id.liuchengtxt) TextView mLiuChengTxt;
    @BindView(R.id.rei_remark_txt) TextView mRemarkTxt;
    //生育备案编号
    @BindView(R.id.archive_no) TextView mArchiveNo;
    /**
     * Shown only for report type "C", when the filing refers to an earlier maternity record
     * number.
     */
    @BindView(R.id.archive_no_layout) LinearLayout mArchiveNoLayout;

    /**
     * Needs formType from initData and bound views from setupListeners. It fires the asynchronous
     * lookups, whose callbacks fill the option lists and maps, then configures the attachment list
     * and either fills the form or attaches the type watcher for a new one.
     */
    @Override
    protected void initViews() {
        // Asks for the user's earlier reports of this insurance type; the result is what the type
        // "C" branch reads from archiveReports.
        String queryInsuReimburseOverSettle = Urls.queryInsuReimburseOverSettle.getValue();
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.get2();
        builder.setUrl(queryInsuReimburseOverSettle);
        builder.addParam("insuranceType",formType);
        builder.addToken(CommonHttpUtil.getToken(getActivity()));
        builder.setCallback(new ReimburseArchiveReportsCallback(this));
        builder.send();

        fileHelper.queryUserInfo(getActivity(), new ReimburseArchiveEmployeeCallback(this));
        // The report type options are keyed per variant, e.g. "REPORT_TYPE_B" for maternity and
        // "REPORT_TYPE_E" for injury.
        CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETL_REPORT", "REPORT_TYPE_" + formType, new ReimburseItemsCallback(this));
        // Hospital choices come from different columns per variant: area-grouped hospitals for "B"
        // and a plain hospital list for "E".
        if ("B".equals(formType)) {
            CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETL_REPORT", "REPORT_HOSPITAL_AREA", new ReimburseHospitalAreaCallback(this));
        } else if ("E".equals(formType)) {
            CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETL_REPORT", "REPORT_HOSPITAL", new ReimburseTypesCallback(this));
        }
        // The attachment key follows the same per-variant pattern as the report types, and the
        // result feeds both the upload list and the remark text.
        CommonUtil.loadAffixDemand(getActivity(), "HR_INS_SETL_REPORT_" + formType, mUploadImage, mRemarkTxt, true);

        /* 读取受伤部位 */
        if ("E".equals(formType)) {
            CommonUtil.queryColumnTypes(getContext(), "HR_INS_SETL_REPORT", "INJURED_PART", new ReimburseInjuredPartCallback(this));
        }
        // A horizontal list with reverseLayout set to true, so items are laid out starting from
        // the end of the row.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        // Starts empty. The group number is set in fillForm for an existing report, and for a new
        // one it is read back from the adapter on save.
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        String queryurls = Urls.queryAffix.getValue();
        fileAdapter.setQueryUrl(queryurls);
        String removeFileJsonApi = Urls.removeFileByGroupIdDefault.getValue();
        fileAdapter.setRemoveUrl(removeFileJsonApi);
        fileAdapter.setDir("insurance");
        fileAdapter.setGroupFlag("Y");
        fileAdapter.setStoreFjfFlag("N");
        fileAdapter.setHaveMsImgFlag("N");
        fileAdapter.setPickMode("photo");
        // Enabled here for every form; setFormEditable hides the add button again when the loaded
        // report can no longer be edited.
        fileAdapter.enableAddButton();
        mUploadImage.setAdapter(fileAdapter);

        //数据带入
        if (setlReport != null) {
            // fillForm attaches its own copy of the type watcher, so both paths end with exactly
            // one watcher on the report type field.
            fillForm();
        } else {//没有数据
            // For a new form the watcher is attached at once, since no programmatic setText has to
            // run first.
            mReiReportTypes.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Clearing the field returns early, so the label and the archive-number row
                    // keep their last state.
                    if (s.toString().isEmpty()) return;
                    String code = (String) reportTypeCodes.get(s.toString());
                    // The label is reset before the branch, so moving from type "C" to another
                    // type restores the filing-hospital label.
                    mReportHospitalText.setText("備案醫院：");
                    if ("C".equals(code)) {
                        // Type "C" needs an earlier maternity record: the first prior report
                        // supplies the number, and the hospital becomes free text for the hospital
                        // the patient is transferring to.
                        if (archiveReports != null && archiveReports.size()>0) {
                            InsSetlReport  report = archiveReports.get(0);
                            mArchiveNo.setText(report.getReportNo());
                            mArchiveNoLayout.setVisibility(View.VISIBLE);
                            mHospitalLayout.setVisibility(View.VISIBLE);//备案入院
                            mReportHospitalText.setText("擬轉入醫院：");
                            mSelectReportHospitalBtn.setVisibility(View.GONE);
                            mReportHospital.setEnabled(true);//填写入院
                        }else{//未建立档案，提示先进行生育备案。
                            // With no prior record, the dialog's button listener receives this
                            // fragment so that it can act on the form.
                            showNoArchiveDialog(ReimburseArchiveFragment.this);
                        }
                    }else{
                        mArchiveNoLayout.setVisibility(View.GONE);
                    }
                }
            });
        }
    }
    /**
     * Runs before the views are used, since initViews and setupListeners both branch on formType.
     */
    @Override
    protected void initData() {
        Bundle arguments = getArguments();
        formType = arguments.getString("ReimburseArchiveFragment.FormType");
        reimburseJson = arguments.getString("ReimburseArchiveFragment.Reimburse");
        // A null setlReport here is what later marks the form as new in initViews, onDestroy and
        // saveOrSubmit.
        setlReport = JSON.parseObject(reimburseJson,InsSetlReport.class);

        // Ten years starting at 2022, so index = year − 2022; for example 2025 sits at index 3,
        // which the time picker relies on.
        yearOptions = new String[10];
        for(int i=0; i<yearOptions.length; i++){
            yearOptions[i] = String.valueOf(2022 + i);
        }

        monthOptions = new String[12];
        for(int i=0; i<monthOptions.length; i++){
            monthOptions[i] = String.valueOf(1 + i);
            // Months and days are 1-based and zero-padded, so index 0 holds "01"; hours and
            // minutes below start at "00", so their index equals the value.
            if(monthOptions[i].length() < 2) monthOptions[i] = "0" + monthOptions[i];
        }

        dayOptions = new String[31];
        for(int i=0; i<dayOptions.length; i++){
            dayOptions[i] = String.valueOf(1 + i);
            if(dayOptions[i].length() < 2) dayOptions[i] = "0" + dayOptions[i];
        }

        hourOptions = new String[24];
        for(int i=0; i<hourOptions.length; i++){
            hourOptions[i] = String.valueOf(i);
            if(hourOptions[i].length() < 2) hourOptions[i] = "0" + hourOptions[i];
        }

        minuteOptions = new String[60];
        for(int i=0; i<minuteOptions.length; i++){
            minuteOptions[i] = String.valueOf(i);
            if(minuteOptions[i].length() < 2) minuteOptions[i] = "0" + minuteOptions[i];
        }
    }
    /**
     * Binds the views first, because every later line and both initViews and fillForm touch bound
     * fields.
     */
    @Override
    protected void setupListeners() {
        unbinder = ButterKnife.bind(this, getRootView());
        // Both rows start hidden: the valid date appears only for status "4" and the archive
        // number only for type "C".
        mValidDateLayout.setVisibility(View.GONE);
        mArchiveNoLayout.setVisibility(View.GONE);

        if ("B".equals(formType)) {//生育
            this.mHospitalLayout.setVisibility(View.VISIBLE);
            this.mInjTimeLayout.setVisibility(View.GONE);
            this.mInjPartLayout.setVisibility(View.GONE);
            this.mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--外部審核作業--人資結果告知(APP)");
        } else if ("E".equals(formType)) {//工伤
            this.mHospitalLayout.setVisibility(View.VISIBLE);
            this.mInjTimeLayout.setVisibility(View.VISIBLE);
            this.mInjPartLayout.setVisibility(View.VISIBLE);
            this.mLiuChengTxt.setText("辦理流程：員工提出申請--人資初審接單--外部審核作業--外部結果反饋--人資結果告知(APP)");
        }
    }
    /**
     * attachToRoot is false, so the container only supplies layout parameters and the caller adds
     * the returned view.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.ssh_reimburse_archive_fragment, container, false);
    }
    /**
     * Only RESULT_OK is forwarded, with its request code, to the photo handler, which adds the
     * result to the upload list; cancelled picks are ignored.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case Activity.RESULT_OK:
                this.fileHelper.handlePhotoResult(requestCode, mUploadImage, data);
                break;
        }
    }
    /**
     * Files uploaded under a group that no stored report owns are deleted when the fragment dies.
     * A group already recorded on setlReport is kept.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(affixGroupNo!=null && !"".equals(affixGroupNo)){
            if(setlReport == null || setlReport.getAffixGroupNo() == null || "".equals(setlReport.getAffixGroupNo())){
                CommonUtil.removeAllFilesByGroup(getActivity(),affixGroupNo);
            }
        }
    }
    /**
     * Unbinding clears the ButterKnife view references when the view hierarchy goes away.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Copies the loaded report into the views and sets the editable state from the status code;
     * any field that is null is shown as an empty string.
     */
    final void fillForm(){
        if(setlReport!=null){
            // Injury time is shown to the minute, e.g. "2024-03-05 14:30", and the valid date is
            // shown to the day only.
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
            SimpleDateFormat formatter2 = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
            String reportNo = setlReport.getReportNo() != null ? setlReport.getReportNo() : "";
            String reportType = setlReport.getReportTypeDesc() != null ? setlReport.getReportTypeDesc() : "";
            String injuredTime = setlReport.getInjuredTime() != null ? formatter.format(setlReport.getInjuredTime()) : "";
            String injuredPart = setlReport.getInjuredPart() != null ? setlReport.getInjuredPart() : "";
            String reportHospital = setlReport.getReportHospital() != null ? setlReport.getReportHospital() : "";
            Date validDate = setlReport.getValidDate();
            String status = setlReport.getStatusDesc() != null ? setlReport.getStatusDesc() : "";
            String statusCode = setlReport.getStatus() != null ? setlReport.getStatus() : "";
            String rejectReason = setlReport.getRejectReason() != null ? setlReport.getRejectReason() : "";

            if (validDate != null) {
                mReiValidDate.setText(formatter2.format(validDate));
            } else {
                mReiValidDate.setText("暫無數據");
            }

            mReiFormNo.setText(reportNo);
            // These setText calls run before the watcher is attached at the end of this method, so
            // loading a type "C" report neither re-reads archiveReports nor opens the
            // missing-record dialog.
            mReiReportTypes.setText(reportType);
            mReiFormState.setText(status);
            if ("E".equals(formType)) {
                mInjuredTime.setText(injuredTime);
                mInjuredPart.setText(injuredPart);
            } else if ("B".equals(formType)) {//生育备案
                // A loaded "B" report of type "C" keeps its linked record number in the remark
                // field, which is the same field save writes it to.
                if("C".equals(setlReport.getReportType())){//关联已有的生育备案编号
                    mSelectReportHospitalBtn.setVisibility(View.GONE);
                    mArchiveNoLayout.setVisibility(View.VISIBLE);
                    String archiveReportNo = setlReport.getRemark()!=null? setlReport.getRemark() :"";
                    mArchiveNo.setText(archiveReportNo);
                }
            }
            // Left untouched when empty, so the field keeps whatever it already holds.
            if(!"".equals(reportHospital)) mReportHospital.setText(reportHospital);
            // A group number from the stored report takes precedence, and it is passed to the
            // adapter so that its existing files can be listed.
            if(setlReport.getAffixGroupNo() != null && !"".equals(setlReport.getAffixGroupNo())){
                this.affixGroupNo = setlReport.getAffixGroupNo();
            }
            if(affixGroupNo != null && !"".equals(affixGroupNo)){
                ((FileAdapter)mUploadImage.getAdapter()).setAffixGroupNo(affixGroupNo);
            }
            // Status "X" shows the reject reason; every other status hides it.
            if ("X".equals(statusCode)) {
                mReiRejectLayout.setVisibility(View.VISIBLE);
                mReiRejectReason.setText(rejectReason);
            } else {
                mReiRejectLayout.setVisibility(View.GONE);
            }
            // Status "0" or "X" leaves the form editable, and any other status locks it and hides
            // the buttons.
            if ("0".equals(statusCode) || "X".equals(statusCode)) {
                setFormEditable(true);
                // Must follow the setText calls above: they fire the @OnTextChanged handlers,
                // which enable save, so this turns save off until the user changes something.
                mSaveBtn.setEnabled(false);
                mReiSubmitBtn.setEnabled(true);
            }else {
                setFormEditable(false);
            }
            // The valid-date row appears only for status "4"; otherwise it stays hidden as
            // setupListeners left it.
            if ("4".equals(setlReport.getStatus())) {
                mValidDateLayout.setVisibility(View.VISIBLE);
            }
        }
        // Mirrors the new-form watcher, so a loaded report behaves the same way once the user
        // picks another type.
        this.mReiReportTypes.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.toString().isEmpty()) return;
                String code = (String) ReimburseArchiveFragment.this.reportTypeCodes.get(s.toString());
                mReportHospitalText.setText("備案醫院：");
                if ("C".equals(code)) {
                    if (ReimburseArchiveFragment.this.archiveReports != null && archiveReports.size()>0) {
                        InsSetlReport  report = archiveReports.get(0);
                        mArchiveNo.setText(report.getReportNo());
                        mArchiveNoLayout.setVisibility(View.VISIBLE);
                        mHospitalLayout.setVisibility(View.VISIBLE);//备案入院
                        mReportHospitalText.setText("擬轉入醫院：");
                        mSelectReportHospitalBtn.setVisibility(View.GONE);
                        mReportHospital.setEnabled(true);//填写入院
                    }else{//未建立档案，提示先进行生育备案。
                        showNoArchiveDialog(ReimburseArchiveFragment.this);
                    }
                }else{
                    mArchiveNoLayout.setVisibility(View.GONE);
                }
            }
        });
    }
    /**
     * Toggles the inputs together. The add-photo button is only ever hidden here, never
     * re-enabled, so an editable form keeps the state set in initViews.
     */
    private void setFormEditable(boolean editable){
        mReiReportTypes.setEnabled(editable);
        mInjuredTime.setEnabled(editable);
        mInjuredPart.setEnabled(editable);
        mReportHospital.setEnabled(editable);
        mSelectReportHospitalBtn.setEnabled(editable);
        mSelectInjuredPartBtn.setEnabled(editable);
        if (editable) {
            mReiButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mReiButtonLayout.setVisibility(View.GONE);
            FileAdapter fileAdapter = (FileAdapter) (this.mUploadImage.getAdapter());
            fileAdapter.hideAddButton();
        }
    }
    /**
     * Single-choice list whose chosen entry is written straight into the given TextView; for the
     * report type field that text change then fires both the watchers and the save-enabling
     * handler.
     */
    private void showOptionDialog(List<String> options, final TextView tv) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The chosen text is read back from the dialog's own list adapter at index which,
                // which is the same order as the options list.
                Object item = ((AlertDialog)dialog).getListView().getAdapter().getItem(which);
                tv.setText((String) item);
                dialog.dismiss();
            }
        });
        AlertDialog optionDialog = builder.create();
        optionDialog.show();
    }
    //档案未建立的提示框
    static void showNoArchiveDialog(ReimburseArchiveFragment reimFragment){
        // Offers a single neutral button, and its listener receives the fragment so that it can
        // reach the form's views.
        AlertDialog.Builder builder = new AlertDialog.Builder(reimFragment.getActivity());
        builder.setIcon(R.drawable.alert)
                .setTitle("溫馨提示")
                .setMessage("   還未進行生育備案，請及時進行生育備案！")
                .setNeutralButton("確定", new ReimburseTypeClearListener(reimFragment));
        builder.create().show();
    }

    /**
     * Save builds and validates a full report and posts it as JSON. Submit sends only the stored
     * report's id with state "1", so it relies on setlReport being set, which holds after fillForm
     * has loaded a report.
     */
    @OnClick({R.id.rei_save_btn,R.id.rei_submit_btn})
    void saveOrSubmit(View v) {
        switch (v.getId()) {
            case R.id.rei_save_btn://保存
                boolean validData = true;
                new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                InsSetlReport report = new InsSetlReport();
                // An existing report is copied with the InsSetlReport copy constructor, so fields
                // the form does not show are carried over. A new one gets the user's employee
                // number and today's date as the apply date.
                if(setlReport!=null){
                    report = new InsSetlReport(setlReport);
                }else{
                    Calendar calendar = Calendar.getInstance();
                    report.setEmpNo(UserSession.getUserNo2(getActivity()));
                    report.setApplyDate(calendar.getTime());
                }
                report.setInsuranceType(formType);
                // The shown name is turned back into its code; a name missing from reportTypeCodes
                // stores a null type.
                String reportCode = (String) reportTypeCodes.get(mReiReportTypes.getText().toString());
                report.setReportType(reportCode);
                if ("B".equals(formType)) {//生育
                    // For a maternity type "C" filing, the linked record number travels in the
                    // remark field, which fillForm reads back.
                    if("C".equals(report.getReportType())){
                        report.setRemark(mArchiveNo.getText().toString());//填写关联的生育备案编号
                    }
                }
                report.setReportHospital(mReportHospital.getText().toString());
                if ("E".equals(formType)) { //工伤
                    report.setInjuredTime(DateUtil.parseDateTime(mInjuredTime.getText().toString()));
                    report.setInjuredPart(mInjuredPart.getText().toString());
                }

                // A group number that is already set is kept; otherwise the adapter's group,
                // created while uploading, is adopted and later guarded by onDestroy.
                String newAfGroupNo = ((FileAdapter) (mUploadImage.getAdapter())).getAffixGroupNo();
                if(affixGroupNo==null || "".equals(affixGroupNo)) affixGroupNo =  newAfGroupNo;
                report.setAffixGroupNo(affixGroupNo);//附件号

                //验证字段（报备类型、报伤医院（或备案入院）、受伤时间、受伤部位、附件不能为空）
                if (mReiReportTypes.getText().toString() == null || mReiReportTypes.getText().toString().equals("")) {
                    validData = false;
                    Toast.makeText(getActivity(), "請選擇備案類型", Toast.LENGTH_SHORT).show();
                } else if (mReportHospital.getText().toString() == null || mReportHospital.getText().toString().equals("")) {
                    validData = false;
                    // The message reuses the current hospital label with its full-width colon
                    // removed, e.g. "擬轉入醫院：" gives "請填寫擬轉入醫院".
                    Toast.makeText(getActivity(), "請填寫"+mReportHospitalText.getText().toString().replace("：",""), Toast.LENGTH_SHORT).show();
                } else if ("E".equals(formType)){
                    if (mInjuredTime.getText().toString()==null || mInjuredTime.getText().toString().equals("")) {
                        validData = false;
                        Toast.makeText(getActivity(), "請選擇受傷時間", Toast.LENGTH_SHORT).show();
                    } else if (mInjuredPart.getText().toString()==null || mInjuredPart.getText().toString().equals("")) {
                        validData = false;
                        Toast.makeText(getActivity(), "請填寫受傷部位", Toast.LENGTH_SHORT).show();
                    }
                }
                if(validData) {
                    // One is taken from the adapter's item count, so an adapter holding a single
                    // item counts as no attachments and blocks the save.
                    int fileCount = ((FileAdapter) (mUploadImage.getAdapter())).getItemCount() - 1;
                    if (fileCount == 0) {
                        validData = false;
                        Toast.makeText(getActivity(), "附件不能為空", Toast.LENGTH_SHORT).show();
                    }
                }
                if(validData){
                    JSONObject jsonParam = new JSONObject();
                    // Dates are written as e.g. "2024-03-05T14:30:00", then parsed back so that
                    // the report is nested as a JSON object rather than a quoted string.
                    jsonParam.put("insSetlReport", JSON.parseObject(JSON.toJSONStringWithDateFormat(report, "yyyy-MM-dd'T'HH:mm:ss")));
                    String url = Urls.saveReport.getValue();
                    HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(this.getActivity());
                    builder.post();
                    builder.setUrl(url);
                    builder.addToken(CommonHttpUtil.getToken(getActivity()));
                    builder.setJsonData(jsonParam.toJSONString());
                    builder.showErrorAlert();
                    builder.setCallback(new ArchiveSaveCallback(this));
                    builder.send();
                }
            break;
            case  R.id.rei_submit_btn://提交
                // A raw map holding only the id and the target state, sent as a GET with a "提交中"
                // progress message; the edited field values are not sent here.
                Map map = new HashMap();
                InsSetlReport report2 = setlReport;
                map.put("id", report2.getInsSetlReportId());
                map.put("state", "1");
                String url = Urls.submitReport.getValue();
                final HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中", true, RequestType.GET, url, map, null, CommonHttpUtil.getToken(getActivity()), new ArchiveSubmitCallback(this));
                HttpJsonAsyncTask.launch(getActivity(), options);
            break;
        }
    }
    /**
     * One handler for all four pickers, dispatched on the tapped view's id.
     */
    @OnClick({R.id.rei_report_types,R.id.select_report_hospital,R.id.select_injured_part,R.id.injured_time})
    void selectReportType(View v) {
        switch (v.getId()){
            case R.id.rei_report_types://备案类型
                showOptionDialog(reportTypeNames,mReiReportTypes);
                break;
            case R.id.select_report_hospital://选择医院
                if ("B".equals(formType)) {
                    FragmentManager fragmentManager = getActivity().getSupportFragmentManager();
                    // For "B", the hospital is picked through SelectedFragment from the
                    // hospitalCodes map and written into mReportHospital; for "E", a plain list is
                    // shown.
                    SelectedFragment aSelectedFragment = SelectedFragment.newInstance(hospitalCodes,mReportHospital, 2, 2);
                    aSelectedFragment.show(fragmentManager, "Dialog");
                }else{
                    showOptionDialog(hospitalNames,mReportHospital);
                }
                break;
            case R.id.select_injured_part://选择受伤部位
                // The item list and checked array are captured when the dialog is first built;
                // later changes to injuredPartNames do not reach the cached dialog.
                if (injuredPartDialog == null) {
                    injuredPartDialog = new AlertDialog.Builder(getActivity());
                    this.injuredPartDialog.setTitle("受傷部位選擇（最多十條）");
                    this.injuredPartDialog.setMultiChoiceItems(injuredPartNames.toArray(new String[0]), checkedInjuredParts, new ReimburseInjuredPartChoiceListener(this));
                    this.injuredPartDialog.setPositiveButton("确定", new InjuredPartClickListener(this));
                    this.injuredPartDialog.setNegativeButton("取消", new ArchiveDismissListener(this));
                    this.injuredPartDialog.show();
                } else {
                    this.injuredPartDialog.show();
                }
            break;
            case R.id.injured_time://时间选择器
                // 提示框布局
                LayoutInflater inflaterTime =
                        (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                View timepickerview = inflaterTime.inflate(R.layout.day_timepicker, null);
                Calendar.getInstance();
                // The current field text is parsed so that the wheels open at the time already
                // entered.
                Calendar tarTime = DateUtil.parseCalendar(mInjuredTime.getText().toString());

                int targetYear = tarTime.get(Calendar.YEAR);
                int targetMonth = tarTime.get(Calendar.MONTH) + 1;
                int targetDay = tarTime.get(Calendar.DATE);
                int targetHour = tarTime.get(Calendar.HOUR_OF_DAY);
                int targetMinute = tarTime.get(Calendar.MINUTE);

                yearWheel = (WheelView) timepickerview.findViewById(R.id.yearwheel);
                monthWheel = (WheelView) timepickerview.findViewById(R.id.monthwheel);
                dayWheel = (WheelView) timepickerview.findViewById(R.id.daywheel);
                hourWheel = (WheelView) timepickerview.findViewById(R.id.hourwheel);
                minuteWheel = (WheelView) timepickerview.findViewById(R.id.minutewheel);

                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setView(timepickerview);

                yearWheel.setAdapter(new ArrayWheelAdapter(yearOptions));
                // The index is the offset from 2022, matching how yearOptions was built; for
                // example 2023 selects index 1.
                yearWheel.setCurrentItem(targetYear - 2022);
                yearWheel.setCyclic(true);
                yearWheel.setInterpolator(new AnticipateOvershootInterpolator());


                monthWheel.setAdapter(new ArrayWheelAdapter(monthOptions));
                monthWheel.setCurrentItem(targetMonth-1);
                monthWheel.setCyclic(true);
                monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

                dayWheel.setAdapter(new ArrayWheelAdapter(dayOptions));
                dayWheel.setCurrentItem(targetDay-1);
                dayWheel.setCyclic(true);
                dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

                hourWheel.setAdapter(new ArrayWheelAdapter(hourOptions));
                // Hours and minutes need no offset, since their option arrays start at "00".
                hourWheel.setCurrentItem(targetHour);
                hourWheel.setCyclic(true);
                hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

                minuteWheel.setAdapter(new ArrayWheelAdapter(minuteOptions));
                minuteWheel.setCurrentItem(targetMinute);
                minuteWheel.setCyclic(true);
                minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
                builder.setTitle("時間選擇器");
                // The confirm listener receives the fragment to build the chosen time from the
                // wheel fields; there is no cancel button, so the picker closes only by back or an
                // outside tap.
                builder.setPositiveButton("確定", new InjuredTimeClickListener(this));
                builder.show();
                break;
        }
    }
    /**
     * These handlers turn save back on after any change to the fields or button texts, which
     * undoes the disabled state fillForm sets for editable reports.
     */
    @OnTextChanged(R.id.rei_report_types)
    void reportTypeTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
    @OnTextChanged(R.id.injured_time)
    void injuredTimeTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
    @OnTextChanged(R.id.injured_part)
    void injuredPartTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
    @OnTextChanged(R.id.report_hospital)
    void reportHospitalTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
    @OnTextChanged(R.id.select_report_hospital)
    void selectReportHospitalTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
    @OnTextChanged(R.id.select_injured_part)
    void selectInjuredPartTextChange(){
        this.mSaveBtn.setEnabled(true);
    }
}
