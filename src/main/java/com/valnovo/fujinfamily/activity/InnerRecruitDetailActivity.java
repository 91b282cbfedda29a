package com.valnovo.fujinfamily.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseActivity;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HrJobInfo;
import com.valnovo.fujinfamily.bean.HrJobRecruit;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.JobExperience;
import com.valnovo.fujinfamily.bean.SkillTraining;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 內部招募應聘單 (form HRM117): a new application for a position (extra
 * "InReJobsDetailsActivity.HrJobInfo") or a saved one (extra "InReJobsDetailsActivity.InnerJobInfoBean").
 * The applicant fills performance, days and self-evaluation, job experiences, skill trainings and
 * attachments; the application is saved, then submitted to the HRM117 sign-off flow.
 */
public class InnerRecruitDetailActivity extends BaseActivity implements Validator.ValidationListener {

    HrJobRecruit jobRecruit;
    Employee employee;
    Employee employeeInfo;
    List<JobExperience> jobExperienceList = new ArrayList<>();
    List<SkillTraining> skillTrainingList = new ArrayList<>();
    List<TableColumnDesc> performanceTypes = new ArrayList<>();
    List<String> typeOptions = new ArrayList<>();
    List<String> jiXiaoList = typeOptions;
    Validator validator;
    Menu menu;
    boolean editMode;
    boolean isSaving;
    int fileRequestCode;

    TextView mApplyer;
    TextView mJobName;
    TextView mFormNo;
    TextView mFormState;
    TextView mJiXiao;
    @NotEmpty(message = "天數不能為空", sequence = 1, trim = true)
    EditText mTianshu;
    @NotEmpty(message = "自我評價不能為空", sequence = 1, trim = true)
    EditText mPingJia;
    LinearLayout mExperienceLayout;
    LinearLayout mTrainingLayout;
    TextView mAddExperience;
    TextView mAddTraining;
    RecyclerView mUploadImage;
    Button mBaoCun;
    Button mSubmit;
    Button mWorkflow;
    private View rootView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_inner_recruit_detail);
        setTitle("內部招募應聘");
        rootView = findViewById(R.id.inner_recruit_root);
        mApplyer = (TextView) findViewById(R.id.inner_recruit_applyer);
        mJobName = (TextView) findViewById(R.id.inner_recruit_job_name);
        mFormNo = (TextView) findViewById(R.id.inner_recruit_form_no);
        mFormState = (TextView) findViewById(R.id.inner_recruit_form_state);
        mJiXiao = (TextView) findViewById(R.id.inner_recruit_jixiao);
        mTianshu = (EditText) findViewById(R.id.inner_recruit_tianshu);
        mPingJia = (EditText) findViewById(R.id.inner_recruit_pingjia);
        mExperienceLayout = (LinearLayout) findViewById(R.id.inner_recruit_experience_layout);
        mTrainingLayout = (LinearLayout) findViewById(R.id.inner_recruit_training_layout);
        mAddExperience = (TextView) findViewById(R.id.inner_recruit_add_experience);
        mAddTraining = (TextView) findViewById(R.id.inner_recruit_add_training);
        mUploadImage = (RecyclerView) findViewById(R.id.inner_recruit_upload_image);
        mBaoCun = (Button) findViewById(R.id.inner_recruit_save);
        mSubmit = (Button) findViewById(R.id.inner_recruit_submit);
        mWorkflow = (Button) findViewById(R.id.inner_recruit_workflow);
        TextView mattersLink = (TextView) findViewById(R.id.inner_recruit_matters);
        TextView evaluationLink = (TextView) findViewById(R.id.inner_recruit_evaluation_choice);
        TextView auditLink = (TextView) findViewById(R.id.inner_recruit_audit);
        mJiXiao.setHint("請選擇績效");
        mTianshu.setHint("請輸入天數");
        mPingJia.setHint("請輸入自我評價");
        mAddExperience.setText("新增工作經驗");
        mAddTraining.setText("新增技能培訓");
        mBaoCun.setText("保存");
        mSubmit.setText("提交");
        mWorkflow.setText("簽核進度");
        mattersLink.setText("注意事項");
        evaluationLink.setText("選擇評價");
        auditLink.setText("送審");

        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
        validator.setValidationListener(this);

        mUploadImage.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(this, this, new ArrayList<>());
        fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "innerrecruit", "Y", "N");
        fileAdapter.setPickMode("photo");
        fileAdapter.setResultLauncher(new InnerRecruitFileResultListener(this));
        fileAdapter.enableAddButton();
        mUploadImage.setAdapter(fileAdapter);

        String recruitStr = getIntent().getStringExtra("InReJobsDetailsActivity.InnerJobInfoBean");
        jobRecruit = JSON.parseObject(recruitStr, HrJobRecruit.class);
        if (jobRecruit == null) {
            HrJobInfo jobInfo = JSON.parseObject(getIntent().getStringExtra("InReJobsDetailsActivity.HrJobInfo"), HrJobInfo.class);
            jobRecruit = new HrJobRecruit();
            jobRecruit.setStatus("0");
            if (jobInfo != null) {
                jobRecruit.setJobInfoId(jobInfo.getJobInfoId());
                jobRecruit.setJobName(jobInfo.getJobName());
            }
            editMode = true;
            mBaoCun.setTag(false);
        } else {
            editMode = false;
            mBaoCun.setTag(true);
        }
        if (jobRecruit.getExperienceList() != null) {
            jobExperienceList.addAll(jobRecruit.getExperienceList());
        }
        if (jobRecruit.getSkillTrainingList() != null) {
            skillTrainingList.addAll(jobRecruit.getSkillTrainingList());
        }
        fillForm();

        mJiXiao.setOnClickListener(new JiXiaoChoiceClickListener(this));
        mTianshu.setOnFocusChangeListener(new InnerRecruitTianshuFocusListener(this));
        mPingJia.setOnFocusChangeListener(new InnerRecruitPingJiaFocusListener(this));
        mTianshu.addTextChangedListener(new InnerRecruitTextWatcher(this));
        mPingJia.addTextChangedListener(new InnerRecruitTextWatcher(this));
        mattersLink.setOnClickListener(new InnerRecruitMattersClickListener(this));
        evaluationLink.setOnClickListener(new InnerRecruitCClickListener(this));
        auditLink.setOnClickListener(new InnerRecruitClickListener(this));
        mBaoCun.setOnClickListener(new RecruitSubmitClickListener(this));
        mSubmit.setOnClickListener(new SaveRecruitClickListener(this));
        mWorkflow.setOnClickListener(new StartWorkflowClickListener(this));
        mAddExperience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showExperienceDialog();
            }
        });
        mAddTraining.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTrainingDialog();
            }
        });

        HttpJsonAsyncTask.RequestBuilder demand = new HttpJsonAsyncTask.RequestBuilder(this);
        demand.post();
        demand.setUrl(Urls.queryAffixDemand.getValue());
        demand.addParam("formNo", "HR_JOB_RECRUIT");
        demand.addToken(CommonHttpUtil.getToken(this));
        demand.setCallback(new InnerRecruitDemandCallback(this));
        demand.send();

        HttpJsonAsyncTask.RequestBuilder types = new HttpJsonAsyncTask.RequestBuilder(this);
        types.post();
        types.setUrl(Urls.queryColumnDesc.getValue());
        types.addParam("tableName", "HR_JOB_RECRUIT");
        types.addParam("columnName", "PERFORMANCE");
        types.addToken(CommonHttpUtil.getToken(this));
        types.setCallback(new InnerRecruitTypesCallback(this));
        types.send();

        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(false, null, true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(this), new EmployeeInfoCallback(this)));
        updateEditState();
    }

    private void fillForm() {
        mJobName.setText(jobRecruit.getJobName() == null ? "" : jobRecruit.getJobName());
        mFormNo.setText(jobRecruit.getFormNo() == null ? "系統生成" : jobRecruit.getFormNo());
        mFormState.setText(describeStatus(jobRecruit.getStatus()));
        if (jobRecruit.getEmpNo() != null) {
            mApplyer.setText(jobRecruit.getEmpNo() + " - " + (jobRecruit.getEmpName() == null ? "" : jobRecruit.getEmpName()));
        }
        mJiXiao.setText(jobRecruit.getPerformance() == null ? "" : jobRecruit.getPerformance());
        mTianshu.setText(jobRecruit.getWorkDays() == null ? "" : jobRecruit.getWorkDays());
        mPingJia.setText(jobRecruit.getEvaluation() == null ? "" : jobRecruit.getEvaluation());
        if (jobRecruit.getAffixGroupNo() != null && !jobRecruit.getAffixGroupNo().isEmpty()) {
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.setAffixGroupNo(jobRecruit.getAffixGroupNo());
            adapter.loadAffixFiles();
        }
        showLists();
    }

    private static String describeStatus(String status) {
        if (status == null || "0".equals(status)) return "開立";
        switch (status) {
            case "1": return "確認";
            case "2": return "核准";
            case "4": return "結案";
            case "X": return "駁回";
            default: return status;
        }
    }

    private void showLists() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        mExperienceLayout.removeAllViews();
        for (int i = 0; i < jobExperienceList.size(); i++) {
            final JobExperience e = jobExperienceList.get(i);
            TextView row = new TextView(this);
            row.setPadding(20, 10, 20, 10);
            row.setText((i + 1) + ". " + format(sdf, e.getStartDate()) + " ~ " + format(sdf, e.getEndDate()) + "  "
                    + nonNull(e.getCompany()) + "  " + nonNull(e.getJobName()) + "\n" + nonNull(e.getJobContent())
                    + "\n" + nonNull(e.getJobAchievement()));
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (editMode) {
                        jobExperienceList.remove(e);
                        showLists();
                        checkChanged();
                    }
                    return true;
                }
            });
            mExperienceLayout.addView(row);
        }
        mTrainingLayout.removeAllViews();
        for (int i = 0; i < skillTrainingList.size(); i++) {
            final SkillTraining t = skillTrainingList.get(i);
            TextView row = new TextView(this);
            row.setPadding(20, 10, 20, 10);
            row.setText((i + 1) + ". " + format(sdf, t.getStartDate()) + " ~ " + format(sdf, t.getEndDate()) + "  "
                    + nonNull(t.getTrainingDept()) + "\n" + nonNull(t.getTrainingContent()));
            row.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (editMode) {
                        skillTrainingList.remove(t);
                        showLists();
                        checkChanged();
                    }
                    return true;
                }
            });
            mTrainingLayout.addView(row);
        }
    }

    private static String format(SimpleDateFormat sdf, Date date) {
        return date == null ? "" : sdf.format(date);
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private EditText addField(LinearLayout form, String hint) {
        EditText edit = new EditText(this);
        edit.setHint(hint);
        form.addView(edit);
        return edit;
    }

    void showExperienceDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText start = addField(form, "開始日期 (yyyy-MM-dd)");
        final EditText end = addField(form, "結束日期 (yyyy-MM-dd)");
        final EditText company = addField(form, "公司");
        final EditText jobName = addField(form, "職位");
        final EditText content = addField(form, "工作內容");
        final EditText achievement = addField(form, "工作業績");
        new AlertDialog.Builder(this).setTitle("新增工作經驗").setView(form)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        JobExperience e = new JobExperience();
                        e.setStartDate(DateUtil.parseDate(start.getText().toString().trim()));
                        e.setEndDate(DateUtil.parseDate(end.getText().toString().trim()));
                        e.setCompany(company.getText().toString().trim());
                        e.setJobName(jobName.getText().toString().trim());
                        e.setJobContent(content.getText().toString().trim());
                        e.setJobAchievement(achievement.getText().toString().trim());
                        jobExperienceList.add(e);
                        showLists();
                        checkChanged();
                    }
                })
                .setNegativeButton("取消", new InnerRecruitDismissListener(this)).create().show();
    }

    void showTrainingDialog() {
        LinearLayout form = new LinearLayout(this);
        form.setOrientation(LinearLayout.VERTICAL);
        final EditText start = addField(form, "開始日期 (yyyy-MM-dd)");
        final EditText end = addField(form, "結束日期 (yyyy-MM-dd)");
        final EditText dept = addField(form, "培訓單位");
        final EditText content = addField(form, "培訓內容");
        new AlertDialog.Builder(this).setTitle("新增技能培訓").setView(form)
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        SkillTraining t = new SkillTraining();
                        t.setStartDate(DateUtil.parseDate(start.getText().toString().trim()));
                        t.setEndDate(DateUtil.parseDate(end.getText().toString().trim()));
                        t.setTrainingDept(dept.getText().toString().trim());
                        t.setTrainingContent(content.getText().toString().trim());
                        skillTrainingList.add(t);
                        showLists();
                        checkChanged();
                    }
                })
                .setNegativeButton("取消", new InnerRecruitNoopDismissListener(this)).create().show();
    }

    /** Copies the inputs into a new record; the form counts as changed when it differs from jobRecruit. */
    private HrJobRecruit buildRecruit() {
        HrJobRecruit r = JSON.parseObject(JSON.toJSONString(jobRecruit), HrJobRecruit.class);
        r.setPerformance(mJiXiao.getText().toString());
        r.setWorkDays(mTianshu.getText().toString().trim());
        r.setEvaluation(mPingJia.getText().toString().trim());
        r.setExperienceList(new ArrayList<>(jobExperienceList));
        r.setSkillTrainingList(new ArrayList<>(skillTrainingList));
        return r;
    }

    /** True while the inputs hold changes not saved yet; the save button is then enabled. */
    boolean checkChanged() {
        boolean changed = !JSON.toJSONString(buildRecruit()).equals(JSON.toJSONString(jobRecruit))
                || jobRecruit.getJobRecruitId() == null;
        if (changed) {
            mBaoCun.setTag(false);
            mBaoCun.setEnabled(editMode);
        }
        return changed;
    }

    void onInputChanged() {
        checkChanged();
    }

    /** Enables the inputs only in edit mode of an application in state "0" or "X". */
    void updateEditState() {
        String status = jobRecruit.getStatus();
        boolean editable = editMode && (status == null || "0".equals(status) || "X".equals(status));
        mJiXiao.setEnabled(editable);
        mTianshu.setEnabled(editable);
        mPingJia.setEnabled(editable);
        mAddExperience.setVisibility(editable ? View.VISIBLE : View.GONE);
        mAddTraining.setVisibility(editable ? View.VISIBLE : View.GONE);
        mBaoCun.setVisibility(editable ? View.VISIBLE : View.GONE);
        mSubmit.setVisibility(status == null || "0".equals(status) || "X".equals(status) ? View.VISIBLE : View.GONE);
        mWorkflow.setVisibility(jobRecruit.getJobRecruitId() != null && !"0".equals(status) ? View.VISIBLE : View.GONE);
        ((FileAdapter) mUploadImage.getAdapter()).setShowAddButton(editable);
    }

    /** Saves the application; the reply's record replaces jobRecruit. */
    void saveRecruitInfo() {
        if (mTianshu.getText().toString().trim().isEmpty() || mPingJia.getText().toString().trim().isEmpty()) {
            Snackbar.make(rootView, "天數與自我評價不能為空", Snackbar.LENGTH_SHORT).show();
            return;
        }
        HrJobRecruit recruit = buildRecruit();
        if (recruit.getEmpNo() == null) {
            recruit.setEmpNo(UserSession.getUserNo2(this));
            recruit.setApplyDate(new Date());
        }
        recruit.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());
        postRecruit(recruit, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                isSaving = false;
                if (!success) {
                    Toast.makeText(InnerRecruitDetailActivity.this, "保存失敗", Toast.LENGTH_SHORT).show();
                    return;
                }
                takeSavedRecruit(result);
                mBaoCun.setTag(true);
                mBaoCun.setEnabled(false);
                setResult(RESULT_OK);
                Toast.makeText(InnerRecruitDetailActivity.this, "保存成功", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private void postRecruit(HrJobRecruit recruit, HttpJsonAsyncOptions.HttpJsonOptionsCallback callback) {
        isSaving = true;
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        JSONObject body = new JSONObject();
        body.put("empNo", UserSession.getUserNo2(this));
        body.put("deptNo", UserSession.getDeptNo(this));
        body.put("recruit", JSON.parse(gson.toJsonTree(recruit).getAsJsonObject().toString()));
        HttpJsonAsyncTask.launch(this, new HttpJsonAsyncOptions(RequestType.POST, Urls.saveRecruitInfo.getValue(), null, body,
                CommonHttpUtil.getToken(this), callback));
    }

    private void takeSavedRecruit(String result) {
        JSONObject saved = JSON.parseObject(result).getJSONObject("recruit");
        if (saved != null) {
            jobRecruit = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss").fromJson(saved.toJSONString(), HrJobRecruit.class);
        }
        mFormNo.setText(jobRecruit.getFormNo() == null ? "系統生成" : jobRecruit.getFormNo());
        mFormState.setText(describeStatus(jobRecruit.getStatus()));
    }

    /** Marks the saved application submitted, then opens the HRM117 sign-off flow. */
    static void submitRecruit(InnerRecruitDetailActivity activity) {
        activity.employeeInfo = activity.employee;
        HrJobRecruit recruit = JSON.parseObject(JSON.toJSONString(activity.jobRecruit), HrJobRecruit.class);
        recruit.setStatus("1");
        final InnerRecruitWorkflowCallback workflow = new InnerRecruitWorkflowCallback(activity);
        activity.postRecruit(recruit, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                activity.isSaving = false;
                if (success) {
                    activity.takeSavedRecruit(result);
                    activity.setResult(RESULT_OK);
                }
                workflow.callback(success, result, options);
            }
        });
    }

    /** 送審: asks before the saved application goes to sign-off. */
    static void handleAuditClick(final InnerRecruitDetailActivity activity) {
        if (!(Boolean) activity.mBaoCun.getTag() || activity.jobRecruit.getJobRecruitId() == null) {
            Snackbar.make(activity.rootView, "請保存後提交", Snackbar.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(activity).setTitle("溫馨提示").setMessage("確定提交應聘申請？")
                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        submitRecruit(activity);
                    }
                })
                .setNegativeButton("取消", new InnerRecruitDismissListener(activity)).create().show();
    }

    /** 選擇評價: fills the self-evaluation from the performance categories. */
    static void handleEvaluationClick(final InnerRecruitDetailActivity activity) {
        if (!activity.mPingJia.isEnabled() || activity.typeOptions.isEmpty()) {
            return;
        }
        new AlertDialog.Builder(activity)
                .setItems(activity.typeOptions.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.mPingJia.setText(activity.typeOptions.get(which));
                        activity.checkChanged();
                    }
                }).create().show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        menu.add(editMode ? "取消" : "編輯");
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        if ("編輯".equals(item.getTitle())) {
            String status = jobRecruit.getStatus();
            if (status == null || "0".equals(status) || "X".equals(status)) {
                editMode = true;
                item.setTitle("取消");
                updateEditState();
            } else {
                Toast.makeText(this, "非開立和駁回狀態不可編輯", Toast.LENGTH_SHORT).show();
            }
            return true;
        }
        if ("取消".equals(item.getTitle())) {
            if (checkChanged() && jobRecruit.getJobRecruitId() != null) {
                new AlertDialog.Builder(this).setTitle("溫馨提示").setMessage("修改尚未保存，確定放棄？")
                        .setPositiveButton("確定", new InnerRecruitFinishListener(this))
                        .setNegativeButton("取消", new InnerRecruitEditListener(this)).create().show();
            } else {
                editMode = false;
                item.setTitle("編輯");
                updateEditState();
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == 67) {
            setResult(RESULT_OK);
            finish();
        } else if (requestCode == fileRequestCode && data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null && !photos.isEmpty()) {
                File[] files = new File[photos.size()];
                for (int i = 0; i < photos.size(); i++) {
                    files[i] = new File(photos.get(i));
                }
                ((FileAdapter) mUploadImage.getAdapter()).uploadFiles(files);
                checkChanged();
            }
        }
    }

    @Override
    public void onValidationSucceeded() {
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            Snackbar.make(rootView, error.getCollatedErrorMessage(this), Snackbar.LENGTH_SHORT).show();
        }
    }
}
