/*
 * Shows one job application form and lets the user edit, save and submit it. The form is either an
 * existing HrJobRecommend passed as JSON in the intent or a new one started from an HrJobInfo.
 * onCreate fills the widgets, starts the attachment-demand and education-option requests and
 * snapshots the work-history list; onCreateOptionsMenu then sets edit mode from the record's
 * status and attaches WorkHisAdapter. The saveButton tag records whether edits are saved; text
 * watchers, pickers and updateSaveState flip it, and submit is refused while it is false.
 * Work-history rows are cached by position, so each removal shifts later keys down and posts
 * message 21 to rebind the list.
 */
package com.valnovo.fujinfamily.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.RecycleBaseToolbarActivity;
import com.valnovo.fujinfamily.bean.HrJobInfo;
import com.valnovo.fujinfamily.bean.HrJobRecommend;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.JobExperience;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import com.valnovo.fujinfamily.view.YearMonthPickerDialog;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 內部招聘申請頁
 */
public class InReApplyJobActivity extends RecycleBaseToolbarActivity implements Validator.ValidationListener {

    public static final int DEFAULT_STATE = 0;

    /**
     * Order ranks these eight annotated fields for the validator's ordered checks, such as
     * validateTill in onFoucuseChanged; NotEmpty trims first, so text made only of spaces fails.
     */
    @NotEmpty(message = "被推薦人關係不能為空", emptyText = "請輸入與被推薦人關係", sequence = 1, trim = true)
    @Order(1)
    private TextView relationshipTxt;

    @NotEmpty(message = "姓名不能為空", emptyText = "請輸入姓名", sequence = 1, trim = true)
    @Order(2)
    private EditText applicantNameEdit;

    /**
     * Holds the graduation date as display text; buildRecommend and the save path treat any text
     * containing 請選擇 as a date not yet chosen.
     */
    @BindView(R.id.graduation_date)
    TextView graduationDatetv;

    @NotEmpty(message = "聯繫方式不能為空", emptyText = "請輸入聯繫方式", sequence = 1, trim = true)
    @Order(3)
    private EditText telephoneEdit;

    /**
     * NotEmpty (sequence 1) is checked before Pattern (sequence 2). The pattern accepts exactly 15
     * digits, exactly 18 digits, or 17 digits followed by X or x.
     */
    @NotEmpty(message = "身份證號不能為空", emptyText = "請輸入身份證號", sequence = 1, trim = true)
    @Order(4)
    @Pattern(regex = "(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))", message = "身份證格式不正確", sequence = 2)
    private EditText idCardEdit;

    @NotEmpty(message = "畢業院校不能為空", emptyText = "請輸入畢業院校", sequence = 1, trim = true)
    @Order(5)
    private EditText collegeEdit;

    @NotEmpty(message = "專業不能為空", emptyText = "請輸入專業", sequence = 1, trim = true)
    @Order(6)
    private EditText majorEdit;

    @NotEmpty(message = "地址不能為空", emptyText = "請輸入地址", sequence = 1, trim = true)
    @Order(7)
    private EditText addressEdit;

    @NotEmpty(message = "專業特長不能為空", emptyText = "請輸入專業特長", sequence = 1, trim = true)
    @Order(8)
    private EditText specialityEdit;

    @BindView(R.id.rei_remark_txt)
    TextView mReiRemarkTxt;
    /**
     * Hosts the attachment FileAdapter; several methods cast its adapter back to FileAdapter, so
     * the adapter set on it must keep that type.
     */
    @BindView(R.id.rei_upload_image)
    RecyclerView mReiUploadImage;

    private TextView formNoTxt, applyJobNameTxt;

    private RadioGroup sexGroup;
    private RadioButton sexManRadio;
    private RadioButton sexWomanRadio;
    private RadioGroup hasStayFoxGroup;
    private RadioButton hasStayFoxYesRadio;
    private RadioButton hasStayFoxNoRadio;
    private Spinner educationSpinner;

    /**
     * Shows the record's status description, set in onCreateOptionsMenu for existing records only.
     */
    @BindView(R.id.inre_status)
    TextView states;

    private TextView addWorkHisTxt;

    LinerLayoutForListView workHisList;

    private Unbinder unbinder;

    private Validator validator;

    private View rootView;

    /**
     * Row views of the work-history list, keyed by position. getView reuses a cached view and
     * wires its listeners only on first inflate, so after a removal every later key must move down
     * by one to stay aligned with experienceList.
     */
    Map<Integer, View> viewCache = new HashMap<>();
    WorkHisAdapter workHisAdapter;
    /**
     * True when no record came in the intent. New records skip the save-button marking in the row
     * watchers and pickers and use the completeness check in updateSaveState instead.
     */
    boolean isNewRecord = false;

    /**
     * 0 means no choice yet, 1 maps to Y and 2 to N for isWorkedInFox; fillForm sets it from the
     * record, and the save path stops on 0 for non-base employees.
     */
    int hasStayFoxState = 0;
    /**
     * Spinner labels for education. selectSpinnerValue indexes educationOptions by spinner
     * position, so both lists must be in the same order and educationOptions at least as long as
     * the labels.
     */
    List<String> educationLabels = new ArrayList<>();

    /**
     * Scratch record rebuilt from the widgets on every buildRecommend call.
     */
    private HrJobRecommend formRecommend;

    int scanRequestCode;

    private Menu optionsMenu;

    /**
     * Work-history entries shown by WorkHisAdapter, taken from the record's getExperienceList for
     * an existing record, or created empty and passed to setExperienceList for a new one.
     */
    List<JobExperience> experienceList;
    /**
     * Shallow copy of experienceList taken at the end of onCreate; the cancel menu action restores
     * the list's entries from it, and a successful server delete removes the entry from both
     * lists.
     */
    private List<JobExperience> experienceBackup;

    /**
     * Attachment group number from the record; when it is null or empty, the save path takes the
     * one the FileAdapter holds.
     */
    private String affixGroupNo;

    /**
     * Estimated row height, computed once in the delete dialogs as the list's height divided by
     * the number of entries.
     */
    int itemHeight;
    /**
     * Whether the form is in edit mode; onCreateOptionsMenu and the menu actions set it, and
     * getView and the menu handler enable the row widgets from it.
     */
    private boolean editing;

    @BindView(R.id.graduation_layout)
    LinearLayout mGraduationLayout;
    @BindView(R.id.school_layout)
    LinearLayout mSchoolLayout;
    @BindView(R.id.formNo_layout)
    LinearLayout mFormNoLayout;
    @BindView(R.id.formState_layout)
    LinearLayout mFormStateLayout;
    @BindView(R.id.hasStayFox_layout)
    LinearLayout mHasStayFoxLayout;
    @BindView(R.id.workHis_layout)
    LinearLayout mWorkHisLayout;
    @BindView(R.id.address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.speciality_layout)
    LinearLayout mSpecialityLayout;

    @BindView(R.id.affix_desc)
    TextView mAffixDescTxt;

    /**
     * True when the record's or job info's isBaseEmp is Y. It hides several sections, switches the
     * default education index in case 23, limits focus validation to name and telephone, and skips
     * the graduation-date and hasStayFox checks on save.
     */
    boolean isBaseEmp;

    /**
     * Main-thread handler dispatched on message.what; the list-removal paths post 21 so the
     * work-history layout is rebound after the adapter has been notified.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Rebuilds the LinearLayout-based work-history list from its adapter.
                case 21:
                    workHisList.bindLinearLayout();
                    break;
                // msg.obj becomes the shown form number; because of the string concatenation, a
                // null obj is shown as the text null.
                case 22:
                    formNoTxt.setText(msg.obj + "");
                    Toast.makeText(InReApplyJobActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
                    break;
                // Builds the education spinner from educationLabels. When the record already has
                // an education value, the option with that value is selected; otherwise a fixed
                // index is chosen, 8 for base employees and 2 for others, which needs at least
                // that many options.
                case 23:
                    ArrayAdapter<String> eduAdapter = new ArrayAdapter<>(
                            InReApplyJobActivity.this,
                            android.R.layout.simple_spinner_item,
                            educationLabels);
                    // 指定下拉列表的显示格式，此处选择列表的格式
                    eduAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    // 将adapter 添加到spinner中
                    educationSpinner.setAdapter(eduAdapter);
                    if (jobRecommend.getEducation() != null) {
                        // Raised again before the programmatic selection, so any updateSaveState
                        // call made during it returns early.
                        initializing = true;
                        selectSpinnerValue(educationSpinner, jobRecommend.getEducation());
                    } else {
                        if (isBaseEmp) {
                            educationSpinner.setSelection(8, true);
                        } else {
                            educationSpinner.setSelection(2, true);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Status sent back on save: 0 by default for new records, replaced by the record's status in
     * onCreate.
     */
    private String status = "0";
    /**
     * While true, updateSaveState returns false without touching the save button. It starts true,
     * and fillForm clears it at its end.
     */
    boolean initializing = true;

    /**
     * Copies jobRecommend into the widgets, showing null strings and a null graduation date as
     * empty text. It runs from onCreate and again from the cancel menu action, where it discards
     * edits.
     */
    private void fillForm() {
        formNoTxt.setText(jobRecommend.getFormNo() == null ? "系統生成" : jobRecommend.getFormNo());
        // Leaves a job name already on screen alone, so the name from jobInfo or from an earlier
        // fill is not replaced on refill.
        if (applyJobNameTxt.getText().toString().equals("")) {

            applyJobNameTxt.setText(jobRecommend.getRecommendJobName() == null ? "" : jobRecommend.getRecommendJobName());
        }
        relationshipTxt.setText(jobRecommend.getRelationship() == null ? "" : jobRecommend.getRelationship());
        applicantNameEdit.setText(jobRecommend.getApplicantName() == null ? "" : jobRecommend.getApplicantName());
        graduationDatetv.setText(jobRecommend.getGraduateDate() == null ? "" : DateUtil.formatDay(jobRecommend.getGraduateDate()));
        // The education value is kept in a field; the spinner is set to it later, in the handler's
        // case 23.
        education = jobRecommend.getEducation();
        // Sex 1 checks the man button and any other non-null value checks the woman button; null
        // leaves the group unchanged.
        if (jobRecommend.getSex() != null)
            sexGroup.check(jobRecommend.getSex().equals("1") ? R.id.sex_man : R.id.sex_woman);
        telephoneEdit.setText(jobRecommend.getTelephone() == null ? "" : jobRecommend.getTelephone());
        collegeEdit.setText(jobRecommend.getCollege() == null ? "" : jobRecommend.getCollege());
        majorEdit.setText(jobRecommend. getMajor() == null ? "" : jobRecommend. getMajor());
        idCardEdit.setText(jobRecommend.getIdCardNo() == null ? "" : jobRecommend.getIdCardNo());
        addressEdit.setText(jobRecommend. getAddress() == null ? "" : jobRecommend. getAddress());
        specialityEdit.setText(jobRecommend.getSpeciality() == null ? "" : jobRecommend.getSpeciality());

        // Y maps to state 1 and N to state 2; any other value leaves hasStayFoxState and the radio
        // group as they were.
        if ("Y".equals(jobRecommend.getIsWorkedInFox())) {
            hasStayFoxState = 1;
            hasStayFoxGroup.check(R.id.hasStayFoxForYes);
        } else if ("N".equals(jobRecommend.getIsWorkedInFox())) {
            hasStayFoxState = 2;
            hasStayFoxGroup.check(R.id.hasStayFoxForNo);
        }

        // A non-empty group number from the record replaces the field, and a non-empty field is
        // then pushed to the FileAdapter; empty values leave both alone.
        if (jobRecommend.getAffixGroupNo() != null && !"".equals(jobRecommend.getAffixGroupNo())) {
            affixGroupNo = jobRecommend.getAffixGroupNo();
        }
        if (affixGroupNo != null && !"".equals(affixGroupNo)) {
            ((FileAdapter) mReiUploadImage.getAdapter()).setAffixGroupNo(affixGroupNo);
        }
        // The setText calls above fire onTextChanged and so updateSaveState, which returns early
        // while initializing is true; clearing it only here keeps the load from counting as an
        // edit.
        initializing = false;
    }

    /**
     * Order matters here. Views are bound and looked up before fillForm reads them, and the
     * FileAdapter is set on mReiUploadImage before fillForm casts it. isBaseEmp is decided in both
     * branches before sections are hidden, and the backup of experienceList is taken last.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        View view = getLayoutInflater().inflate(R.layout.activity_in_re_apply_job, null, false);
        rootView = view;
        setContentView(view);
        setTitle("崗位申請信息表");

        unbinder = ButterKnife.bind(this, view);

        // IMMEDIATE mode stops at the first failing rule, so each validate call reports one error;
        // onFoucuseChanged later switches the mode to BURST.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);

        // Asks the server for the attachment requirements of HR_JOB_RECOMMEND forms;
        // AffixDemandCallback handles the reply.
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(this);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.queryAffixDemand.getValue());
        requestBuilder.addParam("formNo", "HR_JOB_RECOMMEND");
        requestBuilder.addToken(CommonHttpUtil.getToken(this));
        requestBuilder.setCallback(new AffixDemandCallback(this));
        requestBuilder.send();

        // Horizontal, reversed layout for the strip of attachments.
        mReiUploadImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mReiUploadImage.setHasFixedSize(false);

        // The adapter starts empty, picks photos, shows its add button and loads existing files
        // through the queryAffix URL; setFormEnabled later shows or hides its add button.
        FileAdapter fileAdapter = new FileAdapter(this, this, new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "innerrecruit", "Y", "N");

        fileAdapter.setPickMode("photo");
        fileAdapter.enableAddButton();
        fileAdapter.setResultLauncher(new InReApplyFileResultListener(this));
        fileAdapter.refreshItems();

        mReiUploadImage.setAdapter(fileAdapter);

        // Fields without BindView are looked up here; they must be set before fillForm,
        // setFormEnabled and the listeners use them.
        applyJobNameTxt = findViewById(R.id.apply_job_name);
        formNoTxt = findViewById(R.id.form_no);
        relationshipTxt = findViewById(R.id.relation_ship);
        applicantNameEdit = findViewById(R.id.personName);
        sexGroup = findViewById(R.id.sex_group);
        sexManRadio = findViewById(R.id.sex_man);
        sexWomanRadio = findViewById(R.id.sex_woman);
        sexGroup.setOnCheckedChangeListener(new InReApplyGenderListener(this));
        hasStayFoxGroup = findViewById(R.id.hasStayFox_group);
        hasStayFoxYesRadio = findViewById(R.id.hasStayFoxForYes);
        hasStayFoxNoRadio = findViewById(R.id.hasStayFoxForNo);
        hasStayFoxGroup.setOnCheckedChangeListener(new InReApplyStayFoxListener(this));
        educationSpinner = findViewById(R.id.personEduspinner);
        educationSpinner.setOnItemSelectedListener(new InReApplyItemSelectedListener(this));
        telephoneEdit = findViewById(R.id.personTel);
        collegeEdit = findViewById(R.id.personUni);
        majorEdit = findViewById(R.id.personMajor);
        idCardEdit = findViewById(R.id.personIdNum);
        addressEdit = findViewById(R.id.personAddress);
        specialityEdit = findViewById(R.id.personSpecia);
        addWorkHisTxt = findViewById(R.id.addMoreWorkHis);
        workHisList = findViewById(R.id.workHisList);
        saveButton = findViewById(R.id.save_applyjob);
        submitButton = findViewById(R.id.submit_applyjob);

        // A JSON record in this extra means an existing application; when JSON.parseObject returns
        // null, a new record is built from the HrJobInfo extra instead.
        String recommendStr = getIntent().getStringExtra("InReApplyJobActivity.beanStr");
        jobRecommend = JSON.parseObject(recommendStr, HrJobRecommend.class);
        if (jobRecommend != null) {
            experienceList = jobRecommend.getExperienceList();
            status = jobRecommend.getStatus();

            fillForm();

            // Tag true means there are no unsaved edits, which submit requires.
            saveButton.setTag(true);
            // The form-number and status rows are shown only for existing records.
            mFormNoLayout.setVisibility(View.VISIBLE);
            mFormStateLayout.setVisibility(View.VISIBLE);

            isBaseEmp = "Y".equals(jobRecommend.getIsBaseEmp());
        } else {
            // 新建
            jobRecommend = new HrJobRecommend();
            // A new application needs the HrJobInfo extra; its job name, id and isBaseEmp seed the
            // form.
            jobInfo = JSON.parseObject(
                    getIntent().getStringExtra("InReJobsDetailsActivity.HrJobInfo"),
                    HrJobInfo.class);
            applyJobNameTxt.setText(jobInfo.getJobName());
            jobRecommend.setJobInfoId(jobInfo.getJobInfoId());
            jobRecommend.setStatus("0");
            // New records start in edit mode.
            setFormEnabled(true);

            experienceList = new ArrayList<>();
            jobRecommend.setExperienceList(experienceList);
            isNewRecord = true;
            saveButton.setTag(true);

            isBaseEmp = "Y".equals(jobInfo.getIsBaseEmp());
        }

        // Base-employee forms drop the school, graduation, address, speciality, hasStayFox and
        // work-history sections, and change the attachment hint.
        if (isBaseEmp) {
            mSchoolLayout.setVisibility(View.GONE);
            mGraduationLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mSpecialityLayout.setVisibility(View.GONE);
            mHasStayFoxLayout.setVisibility(View.GONE);
            mWorkHisLayout.setVisibility(View.GONE);
            mAffixDescTxt.setText("附件上傳身份證、學歷證等");
        }

        // Loads the EDUCATION column options of HR_JOB_INFO; EducationColumnCallback handles the
        // reply, and the handler's case 23 reads educationLabels and educationOptions to fill the
        // spinner.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(this);
        builder.post();
        builder.setUrl(Urls.queryColumnDesc.getValue());
        builder.addParam("tableName", "HR_JOB_INFO");
        builder.addParam("columnName", "EDUCATION");
        builder.addToken(CommonHttpUtil.getToken(this));
        builder.setCallback(new EducationColumnCallback(this));
        builder.send();

        // Taken after either branch, so the cancel action can restore the list as it was loaded.
        experienceBackup = new ArrayList<>();
        experienceBackup.addAll(experienceList);
    }

    HrJobInfo jobInfo;
    HrJobRecommend jobRecommend;
    String education;
    String sex;

    /**
     * Each edit in these eight text fields rechecks whether the save button should turn active.
     */
    @OnTextChanged({R.id.relation_ship,
            R.id.personName,
            R.id.personTel,
            R.id.personIdNum,
            R.id.personUni,
            R.id.personMajor,
            R.id.personAddress,
            R.id.personSpecia})
    void onTextChanged() {
        updateSaveState();
    }

    /**
     * Walks the spinner's positions and selects the first one whose educationOptions entry has a
     * columnValue string equal to value. With options valued A, B, C and value B, index 1 is
     * selected; with no match the selection is left unchanged. value must not be null.
     */
    public void selectSpinnerValue(Spinner sp, String value) {
        int spinnerCount = sp.getAdapter().getCount();
        for (int index = 0; index < spinnerCount; index++) {
            if (value.equals(educationOptions.get(index).getColumnValue().toString())) {
                sp.setSelection(index, true);
                break;
            }
        }
    }

    List<TableColumnDesc> educationOptions;

    /**
     * Switches every input, the add-work-history link with its colour, and the attachment add
     * button together; the work-history rows are switched separately from editing.
     */
    public void setFormEnabled(boolean enabled) {
        applicantNameEdit.setEnabled(enabled);
        graduationDatetv.setEnabled(enabled);
        relationshipTxt.setEnabled(enabled);
        educationSpinner.setEnabled(enabled);
        sexWomanRadio.setEnabled(enabled);
        sexManRadio.setEnabled(enabled);
        telephoneEdit.setEnabled(enabled);
        collegeEdit.setEnabled(enabled);
        majorEdit.setEnabled(enabled);
        idCardEdit.setEnabled(enabled);
        addressEdit.setEnabled(enabled);
        specialityEdit.setEnabled(enabled);
        hasStayFoxYesRadio.setEnabled(enabled);
        hasStayFoxNoRadio.setEnabled(enabled);

        addWorkHisTxt.setEnabled(enabled);
        if (enabled)
            addWorkHisTxt.setTextColor(ContextCompat.getColor(this, R.color.blue));
        else
            addWorkHisTxt.setTextColor(Color.GRAY);

        FileAdapter fileAdapter = (FileAdapter) mReiUploadImage.getAdapter();
        fileAdapter.setShowAddButton(enabled);
    }

    TextView saveButton, submitButton;

    /**
     * Snapshot of the editable fields as an HrJobRecommend, which updateSaveState compares with
     * the stored record or checks for completeness. It carries no form number, status, attachments
     * or experience entries.
     */
    public HrJobRecommend buildRecommend() {
        formRecommend = new HrJobRecommend();
        formRecommend.setRelationship(relationshipTxt.getText().toString());
        formRecommend.setApplicantName(applicantNameEdit.getText().toString());
        if (!graduationDatetv.getText().toString().contains("請選擇"))
            formRecommend.setGraduateDate(DateUtil.parseDateTime(graduationDatetv.getText().toString()));
        formRecommend.setSex(sex);
        formRecommend.setEducation(education);
        formRecommend.setTelephone(telephoneEdit.getText().toString());
        formRecommend.setCollege(collegeEdit.getText().toString());
        formRecommend.setMajor(majorEdit.getText().toString());
        formRecommend.setIdCardNo(idCardEdit.getText().toString());
        formRecommend.setAddress(addressEdit.getText().toString());
        formRecommend.setSpeciality(specialityEdit.getText().toString());
        String mainValue = "";

        // State 0 gives an empty string, which updateSaveState treats as missing for new records.
        switch (hasStayFoxState) {
            case 1:
                mainValue = "Y";
                break;
            case 2:
                mainValue = "N";
                break;
        }
        formRecommend.setIsWorkedInFox(mainValue);
        return formRecommend;
    }

    /**
     * Returns true and activates the save button (tag false, blue text) when there is something to
     * save. An existing record counts as changed when its snapshot is not equal to jobRecommend; a
     * new one counts only when every required field is non-empty. Otherwise the tag becomes true
     * and false is returned, without disabling the button.
     */
    public boolean updateSaveState() {
        if (initializing)
            return false;
        if (!isNewRecord) {
            // The result depends on HrJobRecommend.equals between the fresh snapshot and the
            // stored record.
            if (buildRecommend().equals(jobRecommend)) {
                saveButton.setTag(true);
                return false;
            }
        } else {
            // 新建申請單
            HrJobRecommend formRecommend = buildRecommend();
            // For a new record, every required field, including sex, education and isWorkedInFox,
            // must be non-empty before save is activated.
            if (formRecommend.getRelationship() == null || "".equals(formRecommend.getRelationship())
                    || formRecommend.getApplicantName() == null || "".equals(formRecommend.getApplicantName())
                    || formRecommend.getSex() == null || "".equals(formRecommend.getSex())
                    || formRecommend.getEducation() == null || "".equals(formRecommend.getEducation())
                    || formRecommend.getTelephone() == null || "".equals(formRecommend.getTelephone())
                    || formRecommend.getCollege() == null || "".equals(formRecommend.getCollege())
                    || formRecommend.getMajor() == null || "".equals(formRecommend.getMajor())
                    || formRecommend.getIdCardNo() == null || "".equals(formRecommend.getIdCardNo())
                    || formRecommend.getAddress() == null || "".equals(formRecommend.getAddress())
                    || formRecommend.getSpeciality() == null || "".equals(formRecommend.getSpeciality())
                    || formRecommend.getIsWorkedInFox() == null || "".equals(formRecommend.getIsWorkedInFox())) {
                saveButton.setTag(true);
                return false;
            }
        }
        saveButton.setEnabled(true);
        saveButton.setTag(false);
        saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
        return true;
    }

    /**
     * Deletes a saved work-history entry on the server by its jobExperienceId. Only on success is
     * the entry removed locally, from both experienceList and experienceBackup, and the row cache
     * shifted; on failure the list is untouched and a failure toast is shown.
     */
    public void deleteWorkHis(int position) {
        // 删除该申请单的某项工作经验
        RequestType type = RequestType.POST;
        String token = CommonHttpUtil.getToken(this);
        HashMap<String, Object> params = new HashMap<>();
        String url = Urls.delJobExperienceInfo.getValue();
        params.put("jobExperienceId", experienceList.get(position).getJobExperienceId());

        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(type, url, params, null, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        if (isSuccess) {
                            // 通知列表界面修改成功
                            setResult(RESULT_OK);
                            Toast.makeText(InReApplyJobActivity.this, "刪除成功！", Toast.LENGTH_SHORT).show();
                            // List.remove(int) returns the removed entry, which is then removed
                            // from the backup as well, so cancelling does not bring it back.
                            experienceBackup.remove(experienceList.remove(position));
                            viewCache.remove(position);
                            // 後面的行緩存依次前移一位
                            for (int index = position + 1; index < viewCache.size() + 1; index++) {
                                View view = viewCache.get(index);
                                viewCache.remove(index);
                                viewCache.put(index - 1, view);
                            }
                            workHisAdapter.notifyDataSetChanged();
                            // Rebinding goes through the handler, so bindLinearLayout runs after
                            // notifyDataSetChanged.
                            Message messageLD = new Message();
                            messageLD.what = 21;
                            handler.sendMessage(messageLD);
                        } else
                            Toast.makeText(InReApplyJobActivity.this, "刪除失敗！", Toast.LENGTH_SHORT).show();
                    }
                }));
    }

    /**
     * Returns the current index of the given entry in experienceList, or -1 when it is gone.
     */
    private int indexOfExperience(JobExperience experience) {
        // Compares references, not equals, so two entries with the same content are told apart;
        // the rows use it because the position they captured can be stale after earlier removals.
        for (int i = 0; i < experienceList.size(); i++) {
            if (experienceList.get(i) == experience) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Uploads files returned by pickers through the attachment FileAdapter, and only when the
     * result is RESULT_OK. Three request codes are handled: 233 with a list of photo paths,
     * scanRequestCode with one scanned path, and 19 with a fixed temp.jpg file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // Each path in SELECTED_PHOTOS becomes a File; an empty list uploads nothing.
            if (requestCode == 233) {
                if (data != null) {
                    ArrayList<String> selectedPhotos = data.getStringArrayListExtra(
                            "SELECTED_PHOTOS");
                    String tag = data.getStringExtra("tag");

                    int count = selectedPhotos.size();
                    File[] files = new File[count];

                    for (int i = 0; i < selectedPhotos.size(); i++) {
                        String imgPath = selectedPhotos.get(i);
                        files[i] = new File(imgPath);
                    }

                    if (count > 0) {
                        ((FileAdapter) mReiUploadImage.getAdapter()).uploadFiles(files);
                    }
                }
            } else if (requestCode == scanRequestCode) {
                // The scanned file's path comes in the scan extra; without data nothing is
                // uploaded.
                File[] file = new File[1];
                if (data != null) {
                    String path = data.getStringExtra("scan");
                    file[0] = new File(path);
                    ((FileAdapter) mReiUploadImage.getAdapter()).uploadFiles(file);
                }
            } else if (requestCode == 19) {
                // For code 19 the file is read from temp.jpg in external storage rather than from
                // the intent.
                File mCapturedImageFile = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
                ((FileAdapter) mReiUploadImage.getAdapter()).uploadFiles(new File[]{mCapturedImageFile});
            }
        }
    }

    /**
     * Acts only for base employees, and only on the name and telephone fields. Leaving the field
     * aligns its text right and validates the annotated fields up to it; entering it aligns the
     * text left. Validation is skipped while the activity is finishing.
     */
    @OnFocusChange({R.id.relation_ship,
            R.id.personName,
            R.id.personTel,
            R.id.personIdNum,
            R.id.personUni,
            R.id.personMajor,
            R.id.personAddress,
            R.id.personSpecia
    })
    void onFoucuseChanged(View view, boolean hasFocus) {
        if (isBaseEmp && (view.getId() == R.id.personName || view.getId() == R.id.personTel)) {
            if (!hasFocus) {
                ((EditText) view).setGravity(Gravity.RIGHT);
                if (!isFinishing()) {
                    // The switch to BURST persists, so later validate calls on save run in BURST
                    // mode too, collecting every failing rule instead of stopping at the first.
                    validator.setValidationMode(Validator.Mode.BURST);
                    validator.validateTill(view, true);
                }
            } else {
                ((EditText) view).setGravity(Gravity.LEFT);
            }
        }
    }

    /**
     * Sets edit mode once the menu exists, then creates WorkHisAdapter, so rows are built only
     * after editing is set. Existing records start read-only with their status shown; only status
     * 0 titles the edit item 編輯, and any other status blanks the item and greys out save and
     * submit. New records start editable, with the item titled 取消 and submit disabled.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = new MenuInflater(getApplicationContext());
        inflater.inflate(R.menu.inside_re_edit, menu);
        optionsMenu = menu;
        // Existing records always open read-only; editing starts from the menu item.
        if (!isNewRecord) {
            setFormEnabled(false);
            editing = false;
            states.setText(jobRecommend.getStatusValueDesc());
            switch (jobRecommend.getStatus()) {
                case "0":
                    menu.getItem(0).setTitle("編輯");
                    break;
                case "1":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "4":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "X":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "S":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                case "W":
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
                    break;
                default:
                    menu.getItem(0).setTitle("");
                    setFormEnabled(false);
                    saveButton.setEnabled(false);
                    saveButton.setTextColor(Color.GRAY);
                    submitButton.setEnabled(false);
                    submitButton.setTextColor(Color.GRAY);
            }
        } else {
            setFormEnabled(true);
            editing = true;
            menu.getItem(0).setTitle("取消");
            submitButton.setEnabled(false);
            submitButton.setTextColor(Color.GRAY);
        }
        // The work-history adapter exists only from here on; getView reads editing, which the
        // branches above have just set.
        workHisAdapter = new WorkHisAdapter();
        workHisList.setAdapter(workHisAdapter);
        workHisList.bindLinearLayout();
        return super.onCreateOptionsMenu(menu);
    }

    /**
     * The edit item's title drives its state: 編輯 enters edit mode, 取消 discards edits, and a blank
     * title only shows a toast. Afterwards every cached row is enabled or disabled to match
     * editing, with the dates and the delete link greyed out when read-only.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            case R.id.inside_re_edit:
                // 編輯 switches to edit mode and retitles the item 取消 for the next tap.
                if (item.getTitle().equals("編輯")) {
                    item.setTitle("取消");
                    editing = true;
                    setFormEnabled(true);
                } else if (item.getTitle().equals("取消")) {
                    // Restores the entry list from the backup, rebinds the rows and refills the
                    // widgets from jobRecommend, then leaves edit mode.
                    experienceList.clear();
                    experienceList.addAll(experienceBackup);
                    workHisAdapter.notifyDataSetChanged();
                    workHisList.bindLinearLayout();
                    fillForm();
                    editing = false;
                    item.setTitle("編輯");
                    setFormEnabled(false);
                } else {
                    // A blank title, set for every status other than 0, leaves the form read-only.
                    Toast.makeText(this, "非開立和駁回狀態不可編輯", Toast.LENGTH_SHORT).show();
                }
                if (viewCache != null) {
                    for (View view : viewCache.values()) {
                        view.findViewById(R.id.startDate).setEnabled(editing);
                        view.findViewById(R.id.endDate).setEnabled(editing);
                        view.findViewById(R.id.companyName).setEnabled(editing);
                        view.findViewById(R.id.jobName).setEnabled(editing);
                        view.findViewById(R.id.jobContent).setEnabled(editing);
                        view.findViewById(R.id.jobAchievement).setEnabled(editing);
                        view.findViewById(R.id.shanchutxt).setEnabled(editing);
                        if (!editing) {
                            ((TextView) view.findViewById(R.id.startDate)).setTextColor(Color.GRAY);
                            ((TextView) view.findViewById(R.id.endDate)).setTextColor(Color.GRAY);
                            ((TextView) view.findViewById(R.id.shanchutxt)).setTextColor(Color.GRAY);
                        } else {
                            ((TextView) view.findViewById(R.id.startDate)).setTextColor(Color.BLACK);
                            ((TextView) view.findViewById(R.id.endDate)).setTextColor(Color.BLACK);
                            ((TextView) view.findViewById(R.id.shanchutxt)).setTextColor(Color.RED);
                        }
                    }
                }
                break;
        }
        // Reports every item as handled, including ids not listed above.
        return true;
    }

    /**
     * Handles the add-work-history link, save, the remark link and submit, chosen by view id.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.addMoreWorkHis:
                // A new entry is flagged setNull(true) as not yet saved, so deleting it removes it
                // locally instead of calling the server.
                JobExperience experience = new JobExperience();
                experience.setNull(true);
                experienceList.add(experience);
                workHisAdapter.notifyDataSetChanged();
                workHisList.bindLinearLayout();
                break;
            case R.id.save_applyjob:
                // validate runs synchronously here and sets validationFailed through the listener
                // methods before the checks below read it.
                validator.validate();
                // Each entry needs start and end dates plus a non-empty company, job name, content
                // and achievement. The first incomplete entry stops the save and is reported by
                // its 1-based number, so index 2 is reported as entry 3.
                for (int i = 0; i < experienceList.size(); i++) {
                    if (experienceList.get(i).getStartDate() == null
                            || experienceList.get(i).getEndDate() == null
                            || experienceList.get(i).getCompany() == null || experienceList.get(i).getCompany().equals("")
                            || experienceList.get(i).getJobContent() == null || experienceList.get(i).getJobContent().equals("")
                            || experienceList.get(i).getJobAchievement() == null || experienceList.get(i).getJobAchievement().equals("")
                            || experienceList.get(i).getJobName() == null || experienceList.get(i).getJobName().equals("")) {
                        Snackbar.make(view, CommonUtil.newBuilder("第").append(i + 1).append("筆工作經驗未填完整")
                                .toString(), Snackbar.LENGTH_SHORT).show();
                        return;
                    }
                }
                // At least one attachment is required before anything is sent.
                if (((FileAdapter) mReiUploadImage.getAdapter()).isFileListEmpty()) {
                    Snackbar.make(view, "必須上傳附件", Snackbar.LENGTH_SHORT).show();
                } else {
                    // The form is copied into jobRecommend only when the last validate found no
                    // error.
                    if (!validationFailed) {
                        jobRecommend.setRelationship(relationshipTxt.getText().toString());
                        jobRecommend.setApplicantName(applicantNameEdit.getText().toString());
                        if (!isBaseEmp) {
                            // These breaks leave the switch and end the save without a request.
                            if (graduationDatetv.getText().toString().contains("請選擇")) {
                                Snackbar.make(rootView, "請選擇畢業日期", Snackbar.LENGTH_SHORT).show();
                                break;
                            } else {
                                jobRecommend.setGraduateDate(DateUtil.parseDate(graduationDatetv.getText().toString()));
                            }

                            if (hasStayFoxState == 0) {
                                Snackbar.make(rootView, "請選擇有無富士康工作經驗", Snackbar.LENGTH_SHORT).show();
                                break;
                            }
                        }
                        // Sex, education and major are checked in this order, and only the first
                        // missing one is reported.
                        if (sex == null) {
                            Snackbar.make(rootView, "請選擇性別", Snackbar.LENGTH_SHORT).show();
                        } else if (education == null) {
                            Snackbar.make(rootView, "學歷不能為空", Snackbar.LENGTH_SHORT).show();
                        } else if (CommonUtil.textEquals(majorEdit, "")) {
                            Snackbar.make(rootView, "專業不能為空", Snackbar.LENGTH_SHORT).show();
                        } else {
                            // Values are written into jobRecommend itself before the request is
                            // sent.
                            jobRecommend.setSex(sex);
                            jobRecommend.setStatus(status);
                            jobRecommend.setEducation(education);
                            jobRecommend.setTelephone(telephoneEdit.getText().toString());
                            jobRecommend.setCollege(collegeEdit.getText().toString());
                            jobRecommend.setMajor(majorEdit.getText().toString());
                            jobRecommend.setIdCardNo(idCardEdit.getText().toString());
                            jobRecommend.setAddress(addressEdit.getText().toString());
                            jobRecommend.setSpeciality(specialityEdit.getText().toString());
                            String mainValue = "";
                            switch (hasStayFoxState) {
                                case 1:
                                    mainValue = "Y";
                                    break;
                                case 2:
                                    mainValue = "N";
                                    break;
                            }
                            jobRecommend.setIsWorkedInFox(mainValue);
                            // The record's group number takes precedence; the adapter's is used
                            // only when none was set.
                            String groupNo = ((FileAdapter) mReiUploadImage.getAdapter()).getAffixGroupNo();
                            if (affixGroupNo == null || "".equals(affixGroupNo))
                                affixGroupNo = groupNo;
                            jobRecommend.setAffixGroupNo(affixGroupNo);
                            RequestType type = RequestType.POST;
                            String url = Urls.saveRecommendInfo.getValue();
                            String token = CommonHttpUtil.getToken(this);

                            // Gson with this date pattern serialises the record, and fastjson
                            // re-parses the result so it nests as an object under recommend, next
                            // to empNo and deptNo.
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSONObject parmasObj = new JSONObject();

                            parmasObj.put("empNo", UserSession.getUserNo2(this));
                            parmasObj.put("deptNo", UserSession.getDeptNo(this));
                            parmasObj.put("recommend", JSON.parse(gson.toJsonTree(jobRecommend).getAsJsonObject().toString()));

                            // The save button stays disabled while the request runs;
                            // SaveRecommendCallback handles the reply.
                            saveButton.setEnabled(false);
                            HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(type, url, null, parmasObj, token,
                                    new SaveRecommendCallback(this, gson)));
                        }
                    }
                }
                break;
            case R.id.remark_link:
                Intent intent = new Intent(this, InReMattersActivity.class);
                intent.putExtra("flag", "InReApplyJobActivity");
                intent.putExtra("MainActivity.pos", "推薦");
                startActivity(intent);
                break;
            case R.id.submit_applyjob:
                // Tag true means there are no pending edits, so submit sends the stored record's
                // id; with pending edits the user is told to save first and the save button is
                // activated.
                if ((boolean) saveButton.getTag()) {
                    if (!((FileAdapter) mReiUploadImage.getAdapter()).isFileListEmpty()) {
                        RequestType type = RequestType.POST;
                        String url = Urls.submitRecommendInfo.getValue();
                        String token = CommonHttpUtil.getToken(this);
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("recommendId", String.valueOf(jobRecommend.getJobRecommendId()));
                        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(true,
                                "提交中...", true, type, url, params, null, token, new SubmitRecommendCallback(this)));
                    } else
                        Snackbar.make(view, "必須上傳附件", Snackbar.LENGTH_SHORT).show();
                } else {
                    Snackbar.make(view, "請保存後提交", Snackbar.LENGTH_SHORT).show();
                    saveButton.setEnabled(true);
                    saveButton.setTag(false);
                    saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                }
                break;
        }
    }

    /**
     * Result of the last validate call, read by the save path.
     */
    private boolean validationFailed = false;

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    /**
     * Shows one snackbar per error, each with that error's collated message.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        validationFailed = true;
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(this);
            Snackbar.make(rootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback for DateUtil.showDatePicker; selectDate ignores the result value.
     */
    public interface DateCallback {
        void onResult(boolean result);
    }

    /**
     * Opens the date picker on the graduation field; afterwards existing records get the save
     * button activated, while new records wait for updateSaveState.
     */
    @OnClick({R.id.graduation_date})
    public void selectDate(View view) {
        DateUtil.showDatePicker(this, (TextView) view, new DateCallback() {
            @Override
            public void onResult(boolean result) {
                if (!isNewRecord) {
                    saveButton.setEnabled(true);
                    saveButton.setTag(false);
                    saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                }
            }
        });
    }

    /**
     * Releases the ButterKnife bindings after the super call.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Adapter over experienceList. It builds each row once, caches it in viewCache by position and
     * wires its pickers, text watchers and delete actions to that row's entry.
     */
    class WorkHisAdapter extends BaseAdapter {

        private YearMonthPickerDialog endPicker;
        private YearMonthPickerDialog startPicker;

        /**
         * Opens a year-month picker for the start date, limited to the end of the previous month.
         * Picking writes the month into calendar and the entry, shows it as yyyyMM text and clears
         * the end date, so the end must be chosen again after the start.
         */
        public void showStartPicker(TextView startDateView, TextView endDateView,
                                    Calendar calendar, JobExperience experience) {
            startPicker = new YearMonthPickerDialog(
                    InReApplyJobActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            DecimalFormat df = new DecimalFormat("00");
                            calendar.set(year, monthOfYear, dayOfMonth);
                            // Example: year 2021 with monthOfYear 4 gives 2021 followed by 05,
                            // which is 202105, parsed back as 1 May 2021.
                            String insr_end = year + df.format(monthOfYear + 1);
                            try {
                                experience.setStartDate(new SimpleDateFormat("yyyyMM").parse(insr_end));
                                startDateView.setText(insr_end);
                                endDateView.setText("");
                                experience.setEndDate(null);
                                if (!isNewRecord) {
                                    saveButton.setEnabled(true);
                                    saveButton.setTag(false);
                                    saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                                }
                            } catch (ParseException e) {
                                // If parsing fails, the stack trace is printed and the entry and
                                // both texts stay as they were.
                                e.printStackTrace();
                            }
                        }
                    },
                    calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), 1);

            // The limit is the last day of the month before the current one. In March that is the
            // last day of February; in January the month index -1 rolls back to December of the
            // previous year, since Calendar is lenient.
            Calendar now = Calendar.getInstance();

            int currentYear = now.get(Calendar.YEAR);
            int currentMonth = now.get(Calendar.MONTH);

            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.set(currentYear, currentMonth - 1, 1);
            maxCalendar.set(Calendar.DAY_OF_MONTH, maxCalendar.getActualMaximum(Calendar.DAY_OF_MONTH));
            Date max = maxCalendar.getTime();
            startPicker.getDatePicker().setMaxDate(max.getTime());

            // updateDate runs after show, so the dialog opens on the month held in calendar, day
            // 1.
            startPicker.show();
            startPicker.updateDate(calendar.get(Calendar.YEAR),
                    calendar.get(Calendar.MONTH), 1);
        }

        /**
         * Opens a year-month picker for the end date, bounded from the last day of the start month
         * up to the last day of the current month. Picking writes into endCalendar and the entry
         * and shows yyyyMM text.
         */
        public void showEndPicker(TextView endDateView,
                                  Calendar beginCalendar, Calendar endCalendar, JobExperience experience) {
            endPicker = new YearMonthPickerDialog(
                    InReApplyJobActivity.this,
                    new DatePickerDialog.OnDateSetListener() {
                        @Override
                        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                            DecimalFormat df = new DecimalFormat("00");
                            endCalendar.set(year, monthOfYear, dayOfMonth);
                            String insr_end = year + df.format(monthOfYear + 1);
                            try {
                                experience.setEndDate(new SimpleDateFormat("yyyyMM").parse(insr_end));
                                endDateView.setText(insr_end);
                                if (!isNewRecord) {
                                    saveButton.setEnabled(true);
                                    saveButton.setTag(false);
                                    saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                                }
                            } catch (ParseException e) {
                                e.printStackTrace();
                            }
                        }
                    },
                    beginCalendar.get(Calendar.YEAR),
                    beginCalendar.get(Calendar.MONTH), 1);

            // The maximum is today's year and month, with the day set to that month's length.
            Calendar maxCalendar = Calendar.getInstance();
            maxCalendar.add(Calendar.MONTH, 0);
            maxCalendar.set(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH), maxDayOfMonth(maxCalendar.get(Calendar.YEAR), maxCalendar.get(Calendar.MONTH)));
            Date max = maxCalendar.getTime();

            endPicker.getDatePicker().setMaxDate(max.getTime());

            // The minimum is the start month with its last day, so an end in the same month as the
            // start is still allowed.
            Calendar minCalendar = Calendar.getInstance();
            minCalendar.set(beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH),
                    maxDayOfMonth(beginCalendar.get(Calendar.YEAR), beginCalendar.get(Calendar.MONTH)));
            Date min = minCalendar.getTime();

            endPicker.getDatePicker().setMinDate(min.getTime());

            endPicker.show();
            endPicker.updateDate(endCalendar.get(Calendar.YEAR),
                    endCalendar.get(Calendar.MONTH), 1);
        }

        /**
         * Returns getActualMaximum of the day of month for year and a 0-based month, on a Calendar
         * whose other fields start from the current time.
         */
        public int maxDayOfMonth(int year, int month) {
            Calendar calendar = Calendar.getInstance();
            calendar.set(Calendar.YEAR, year);
            calendar.set(Calendar.MONTH, month);
            return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        }

        @Override
        public int getCount() {
            return experienceList.size();
        }

        @Override
        public Object getItem(int position) {
            return experienceList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Positions double as ids.
            return position;
        }

        /**
         * Ignores convertView and returns the cached row for the position. A row is inflated,
         * filled and wired only the first time; later calls return it as it is.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            View view = viewCache.get(position);
            if (view == null) {
                view = getLayoutInflater().inflate(
                        R.layout.item_inside_recom_workhis, null, false);
                // The view is cached before its listeners are wired; the listeners capture this
                // row's entry, not its position.
                viewCache.put(position, view);
                TextView startDate = view.findViewById(R.id.startDate);
                TextView endDate = view.findViewById(R.id.endDate);
                EditText companyName = view.findViewById(R.id.companyName);
                EditText jobName = view.findViewById(R.id.jobName);
                EditText jobContent = view.findViewById(R.id.jobContent);
                EditText jobAchieve = view.findViewById(R.id.jobAchievement);
                TextView shanchu = view.findViewById(R.id.shanchutxt);

                final JobExperience experience = experienceList.get(position);
                // Entries loaded from the server show their dates as yyyy-MM-dd along with their
                // text fields; a blank entry added in the form stays empty.
                if (!experience.isNull()) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                    startDate.setText(sdf.format(experience.getStartDate()));
                    endDate.setText(sdf.format(experience.getEndDate()));
                    companyName.setText(experience.getCompany() + "");
                    jobName.setText(experience.getJobName() + "");
                    jobContent.setText(experience.getJobContent() + "");
                    jobAchieve.setText(experience.getJobAchievement() + "");
                }

                // The initial enabled state and colours follow editing; the menu handler updates
                // cached rows when editing changes.
                startDate.setEnabled(editing);
                endDate.setEnabled(editing);
                companyName.setEnabled(editing);
                jobName.setEnabled(editing);
                jobContent.setEnabled(editing);
                jobAchieve.setEnabled(editing);
                shanchu.setEnabled(editing);

                if (!editing) {
                    startDate.setTextColor(Color.GRAY);
                    endDate.setTextColor(Color.GRAY);
                    shanchu.setTextColor(Color.GRAY);
                } else {
                    startDate.setTextColor(Color.BLACK);
                    endDate.setTextColor(Color.BLACK);
                    shanchu.setTextColor(Color.RED);
                }

                // The start picker opens one month back from today, unless an existing record
                // already shows a start date.
                final Calendar startCalendar = Calendar.getInstance(); //當前日期
                startCalendar.add(Calendar.MONTH, -1);
                if (!isNewRecord) {
                    if (!startDate.getText().toString().equals("")) {
                        // Example: 2019-07-01 splits into 2019, 07 and 01, and sets year 2019,
                        // month index 6, day 1.
                        String[] str = startDate.getText().toString().split("-");
                        // 顯示的月份從 1 開始，Calendar 的月份從 0 開始
                        startCalendar.set(Integer.parseInt(str[0]), Integer.parseInt(str[1]) - 1, Integer.parseInt(str[2]));
                    }
                }
                // The end picker always opens one month back from today; its allowed range comes
                // from startCalendar.
                final Calendar endCalendar = Calendar.getInstance(); //當前日期
                endCalendar.add(Calendar.MONTH, -1);

                startDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        showStartPicker(startDate, endDate, startCalendar, experience);
                    }
                });

                endDate.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // An end date needs a start date first, since showEndPicker takes its
                        // minimum from startCalendar.
                        if (!CommonUtil.textEquals(startDate, "")) {
                            showEndPicker(endDate, startCalendar, endCalendar, experience);
                        } else {
                            Snackbar.make(v, "請先選擇開始日期", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });

                // Each text field is left-aligned while focused and right-aligned otherwise.
                companyName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            companyName.setGravity(Gravity.RIGHT);
                        } else {
                            companyName.setGravity(Gravity.LEFT);
                        }
                    }
                });

                // Each watcher writes the field into the row's entry as the user types; for
                // existing records it also marks the edit as unsaved by activating the save
                // button.
                companyName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setCompany(companyName.getText().toString());
                        if (!isNewRecord) {
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                jobName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            jobName.setGravity(Gravity.RIGHT);
                        } else {
                            jobName.setGravity(Gravity.LEFT);
                        }
                    }
                });

                jobName.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobName(jobName.getText().toString());
                        if (!isNewRecord) {
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                jobContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            jobContent.setGravity(Gravity.RIGHT);
                        } else {
                            jobContent.setGravity(Gravity.LEFT);
                        }
                    }
                });

                jobContent.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobContent(jobContent.getText().toString());
                        if (!isNewRecord) {
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                jobAchieve.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (!hasFocus) {
                            jobAchieve.setGravity(Gravity.RIGHT);
                        } else {
                            jobAchieve.setGravity(Gravity.LEFT);
                        }
                    }
                });

                jobAchieve.addTextChangedListener(new TextWatcher() {
                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        experience.setJobAchievement(jobAchieve.getText().toString());
                        if (!isNewRecord) {
                            saveButton.setEnabled(true);
                            saveButton.setTag(false);
                            saveButton.setTextColor(ContextCompat.getColor(InReApplyJobActivity.this, R.color.blue));
                        }
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

                // Asks for confirmation, then deletes this row's entry: a saved entry through
                // deleteWorkHis, a blank one locally.
                shanchu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(final View v) {
                        new AlertDialog.Builder(InReApplyJobActivity.this)
                                .setTitle("溫馨提示")
                                .setMessage("是否要刪除？")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        // The entry's current index; rows may have moved since this row was built.
                                        final int position = indexOfExperience(experience);
                                        int height = workHisList.getHeight();
                                        // itemHeight is computed from the list's height only on
                                        // the first delete with a non-empty list.
                                        if (itemHeight == 0 && experienceList.size() > 0) {
                                            itemHeight = height / experienceList.size();
                                        }
                                        int size = experienceList.size();
                                        // The row's entry can be gone once it has been deleted.
                                        // The user is then asked to save or reload first.
                                        if (position >= 0 && size > position) {
                                            // Saved entries go to the server and the dialog closes
                                            // here; the local removal then waits for the success
                                            // callback in deleteWorkHis.
                                            if(!experienceList.get(position).isNull()){
                                                deleteWorkHis(position);
                                                dialogInterface.dismiss();
                                                return ;
                                            }
                                            // Local removal: the adapter is notified, the row
                                            // cache is shifted down one key from position, and
                                            // message 21 rebinds the layout.
                                            experienceList.remove(position);
                                            workHisAdapter.notifyDataSetChanged();
                                            viewCache.remove(position);
                                            for(int index = position + 1; index < viewCache.size()+1; index++){
                                                View view = viewCache.get(index);
                                                viewCache.remove(index);
                                                viewCache.put(index - 1, view);
                                            }
                                            Message message = new Message();
                                            message.what = 21;
                                            handler.sendMessage(message);
                                        } else {
                                            Toast.makeText(InReApplyJobActivity.this,
                                                    "刪除數據異常，請保存或者更新后再進行刪除", Toast.LENGTH_SHORT).show();
                                        }
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .create()
                                .show();
                    }
                });

                // A long press on a row offers the same delete as the delete link.
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        new AlertDialog.Builder(InReApplyJobActivity.this)
                                .setTitle("溫馨提示")
                                .setMessage("是否要刪除？")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialogInterface, int i) {
                                        final int position = indexOfExperience(experience);
                                        int height = workHisList.getHeight();
                                        if (itemHeight == 0 && experienceList.size() > 0) {
                                            itemHeight = height / experienceList.size();
                                        }
                                        // On long press, a saved entry is removed through the
                                        // server. An unsaved entry is removed from the list and the
                                        // rows are rebound.
                                        if(!experienceList.get(position).isNull()){
                                            deleteWorkHis(position);
                                        }else{
                                            experienceList.remove(position);
                                            workHisAdapter.notifyDataSetChanged();
                                            viewCache.remove(position);
                                            for(int index = position + 1; index < viewCache.size()+1; index++){
                                                View view = viewCache.get(index);
                                                viewCache.remove(index);
                                                viewCache.put(index - 1, view);
                                            }
                                            Message message = new Message();
                                            message.what = 21;
                                            handler.sendMessage(message);
                                        }
                                        dialogInterface.dismiss();
                                    }
                                })
                                .setNegativeButton("取消",null)
                                .create()
                                .show();
                        // Returns false, so the long click is reported as not consumed.
                        return false;
                    }
                });
            }
            return view;
        }

    }
}
