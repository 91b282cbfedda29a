package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    Menu menu;

    private static final int REQUEST_CODE_PHOTO = 233;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    private static final int REQUEST_CODE_ADD_PHOTO = 4;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.detail_tijiao)
    Button mTiJiao;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.leave_apply_layout)
    LinearLayout mLeaveApplyLayout;

    private List<LeaveApplyBB> leaveApplyBBList;
    private LeaveApplyAdapter listAdapter;

    private List<String> reasonOptions;
    private List<TableColumnDesc> columnDescs2;
    private Unbinder unbinder;
    private String agentEmpNo;
    private List<String> leaveTypeOptions;
    double annualLeaveRemain;
    double pastAnnualLeaveRemain;
    double otherLeaveRemain;
    private List<String> jiaBieOptions;
    List<String> attachmentNames;
    WheelView dayWheel;
    boolean editMode;
    // P/T 工号的 CAA 人员使用专用请假类别
    private boolean isLoaded;
    private int pendingRequestCode;
    String defaultDateText;
    private LinearLayout containerLayout;
    Employee employee;
    LeaveApplyB leaveApply;
    LeaveApplyB leaveApplyCopy;
    boolean hasChanged = false;

    @Override
    protected void initData() {
        // isLoaded only becomes true for CAA users whose employee number passes the prefix test;
        // it must be decided before the leave type query below, which reads it.
        if (UserSession.getEmpNo(getActivity()) != null && "Y".equals(UserSession.getUser(getActivity()).getIsCaa()) && ("P".equals(UserSession.getEmpNo(getActivity()).substring(0, 1)) || "T".equals(UserSession.getEmpNo(getActivity()).substring(0, 2)))) {
            isLoaded = true;
        }
        // 请假剩余天数查询
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "\u8acb\u5047\u5269\u9918\u5929\u6578\u67e5\u8a62\u4e2d", false, RequestType.GET, Urls.queryHoliday.getValue(), CommonHttpUtil.getToken(getActivity()), new QueryHolidayCallback(this)));
        // 个人信息查询
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "\u500b\u4eba\u4fe1\u606f\u52a0\u8f09\u4e2d...", true, RequestType.POST, Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()), new QueryPersonalInfoCallback(this)));
        //加载页面提示
        HashMap<String, String> pageHintParams = new HashMap<>();
        pageHintParams.put("appKeyPath", "M0013");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "加载中", false, RequestType.GET, Urls.queryPageHintByAppKeyPath.getValue(), pageHintParams, new QueryPageHintCallback(this)));
        //就诊日期
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET, Urls.queryMedicalRecord.getValue(), null, CommonHttpUtil.getToken(getActivity()), new QueryMedicalRecordCallback(this)));
        // 请假类别查询
        if (isLoaded) {
            // The column set for leave types depends on isLoaded, so these two branches fill the
            // same picker with different option lists.
            loadColumnDescs("5", "HR_LEAVE_APPLY_B", "LEAVE_TYPE_P");
        } else {
            loadColumnDescs("5", "HR_LEAVE_APPLY_B", "LEAVE_TYPE");
        }
        loadColumnDescs("1", "HR_LEAVE_APPLY_B", "XIAOCHAN");
        loadColumnDescs("2", "HR_LEAVE_APPLY_B", "JIE_JIA");
        //丧假查询
        loadColumnDescs("3", "HR_LEAVE_APPLY_B", "SANG_JIA");
        //请假原因查询
        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            // The reason list key is built from the current leave type, e.g. type "A" queries
            // "REASON_A"; nothing is loaded until a leave type is known.
            loadColumnDescs("4", "HR_LEAVE_APPLY_B", new StringBuilder("REASON_").append(leaveApply.getLeaveType()).toString());
        }
        // 代理人工号
        if (agentEmpNo != null) {
            mDaiGong.setText(agentEmpNo);
            leaveApply.setAgentEmpNo(agentEmpNo);
            updateSaveButton();
            loadEmpName(agentEmpNo);
        }
        showLeaveDetail();
    }

    @Override
    protected void initView() {
        unbinder = ButterKnife.bind(this, getRootView());
        mUploadImage.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);

        //点击其他区域EditText失去焦点
        mLeaveApplyLayout.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                mLeaveApplyLayout.setFocusable(true);
                mLeaveApplyLayout.setFocusableInTouchMode(true);
                mLeaveApplyLayout.requestFocus();
                return false;
            }
        });
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setAffixType("applyleave");
        adapter.setIsCaa("Y");
        adapter.setControlKey("N");
        adapter.setImageFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        // At most 15 attachments per leave form.
        adapter.setMaxCount(15);
        adapter.setResultLauncher(new FileAdapter.ResultLauncher() {
            @Override
            public void launch(Intent intent, Integer requestCode) {
                // Remember the request code so onActivityResult can route this launcher's result
                // to the scan branch.
                pendingRequestCode = requestCode;
                startActivityForResult(intent, requestCode);
            }
        });
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                // Only the first file change assigns the attachment group number; later changes
                // keep the existing one.
                if (leaveApply.getAffixGroupNo() == null) {
                    leaveApply.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());
                    //上传附件后相当于保存，保存按钮可点
                    mBaoCun.setEnabled(true);
                    // The tag is reset to false every time the options menu is created.
                    mBaoCun.setTag(true);
                }
            }
        });
        adapter.loadAffix();
        mUploadImage.setAdapter(adapter);

        mDaiMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    mDaiMing.setGravity(Gravity.LEFT);
                } else {
                    mDaiMing.setGravity(Gravity.RIGHT);
                    String empName = mDaiMing.getText().toString();
                    // An empty name clears both the agent number and the agent name in the view
                    // and in leaveApply.
                    if (empName == null || "".equals(empName)) {
                        mDaiGong.setText("");
                        leaveApply.setAgentEmpNo("");
                        mDaiMing.setText("");
                        leaveApply.setAgentEmpName("");
                        updateSaveButton();
                    } else {
                        // The self-check is skipped while employee is still null, before personal
                        // info has loaded.
                        if (employee != null && empName.equals(employee.getEmpName())) {
                            CustomDialog dialog = new CustomDialog.Builder(getActivity())//
                                    .setTitle("提示")//
                                    .setMessage("   代理人不能是自己，请重新输入！")//
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialogInterface, int i) {
                                            mDaiMing.setText("");
                                            mDaiGong.setHint("将由姓名获得");
                                            dialogInterface.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                        } else {
                            if (leaveApply != null) {
                                leaveApply.setAgentEmpName(empName);
                                // The agent number is filled in from the name lookup, not typed by
                                // the user.
                                queryEmployeesByName(empName);
                            }
                        }
                    }
                }
            }
        });

        mYuanYin.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    mYuanYin.setGravity(Gravity.RIGHT);
                } else {
                    mYuanYin.setGravity(Gravity.LEFT);
                }
            }
        });

        mYuanYin.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A single character is never copied into leaveReason, and clearing the field
                // leaves the previous reason in leaveApply.
                if (s.length() > 1) {
                    leaveApply.setLeaveReason(mYuanYin.getText().toString());
                    updateSaveButton();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_qingjiadetailnew, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result other than RESULT_OK returns here, so super.onActivityResult is only reached
        // for successful results.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PHOTO) {
            if (data != null) {
                // 获取返回结果
                List<String> uriLists = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                // The selected photo list is read without a null check, so the picker must always
                // return SELECTED_PHOTOS.
                int size = uriLists.size();
                File[] files = new File[size];
                for (int i = 0; i < uriLists.size(); i++) {
                    String uriStr = uriLists.get(i);
                    File file = new File(uriStr);
                    files[i] = file;
                }
                // An empty selection uploads nothing.
                if (size > 0) {
                    FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
                    adapter.uploadFiles(files);
                }
            }
        } else if (requestCode == pendingRequestCode) {   //扫一扫返回结果
            File[] files = new File[1];
            if (data != null) {
                String sanyisaoUrl = data.getStringExtra("scan");
                File file = new File(sanyisaoUrl);
                files[0] = file;
                FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
                adapter.uploadFiles(files);
            }
        } else if (requestCode == REQUEST_CODE_ADD_PHOTO) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 19) {
            // The camera capture is expected at temp.jpg in the external storage root.
            File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.uploadFiles(new File[]{f});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.detail_addqingjia)
    void onAddLeaveDayClick() {
        LeaveApplyBB leaveApplyBB = new LeaveApplyBB();
        // A placeholder row with no data; the list is rebound so the new row is drawn.
        leaveApplyBB.setNull(true);
        leaveApplyBBList.add(leaveApplyBB);
        listAdapter.notifyDataSetChanged();
        mBeanListview.bindLinearLayout();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater inflater2 = new MenuInflater(getActivity());
        inflater2.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;
        // A form number means a saved form; without one this is a new form and opens in edit mode.
        if (leaveApply.getLeaveFormNo() != null) {
            // The snapshot is taken before any editing so later changes can be compared against
            // it.
            copyLeaveApply();
            // Only status "0" and "X" can still be edited and submitted.
            if ("0".equals(leaveApply.getLeaveApplyStatus()) || "X".equals(leaveApply.getLeaveApplyStatus())) {
                menu.getItem(0).setTitle("\u7de8\u8f2f");// 存草稿状态可编辑
                mBaoCun.setEnabled(false); // 未点编辑无需保存
                mTiJiao.setEnabled(true);
            } else {
                menu.getItem(0).setTitle(""); // 单据提交后隐藏编辑按钮
                mBaoTi.setVisibility(View.GONE); // 非0/X状态隐藏底部提交栏
            }
            disableEditing();
            editMode = false;
            // listAdapter is only created here, so adding a leave day before the options menu
            // exists fails on a null adapter.
            listAdapter = new LeaveApplyAdapter(getActivity(), leaveApplyBBList);
            mBeanListview.setAdapter(listAdapter);
            mBeanListview.bindLinearLayout();
        } else {
            menu.getItem(0).setTitle("取消");// 新建时显示取消
            hasChanged = true;
            enableFormFields();
            editMode = true;
            listAdapter = new LeaveApplyAdapter(getActivity(), leaveApplyBBList);
            mBeanListview.setAdapter(listAdapter);
            mBeanListview.bindLinearLayout();
        }
        // Progress is hidden only for status "0"; "X" still shows it.
        if ("0".equals(leaveApply.getLeaveApplyStatus())) {
            mJinDu.setVisibility(View.GONE);//进度隐藏
        } else {
            mJinDu.setVisibility(View.VISIBLE);//进度显示
        }

        // 更新可编辑状态
        updateEditableState();

        mBaoCun.setTag(false);
        // The menu was inflated with inflater2, so the same inflater is passed on.
        super.onCreateOptionsMenu(menu, inflater2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // unbinder is null if initView never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnClick(R.id.detail_jiabie)
    void onJiaBieClick() {
        try {
            // A null option list, i.e. one not loaded yet, ends up in the catch and shows a toast
            // instead of crashing.
            showOptionPicker("2", jiaBieOptions.toArray(new String[0]), "W", null, null);
            // The reset applies whenever the label is no longer the "please select" text.
            if (!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())) {
                mYuanYin.setText("");// 假别修改原因重置
                mYuanYin.setHint(getResources().getString(R.string.yuanyin_hint));
                // The diagnosis date is reset only when it currently has text.
                if (!"".equals(mZhenDan.getText().toString())) {
                    mZhenDan.setText(defaultDateText);// 诊断日期重置
                    // 隐藏就诊日期
                    mJiuZhenDetailLinear.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            Toast.makeText(getActivity(), "\u5047\u5225\u5f02\u5e38\uff0c\u8bf7\u91cd\u65b0\u6253\u5f00\u6b64\u9875\u9762\u67e5\u770b\uff01", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.detail_jindu)
    void onJinDuClick() {
        String employeeStr = JSON.toJSONString(employee);
        Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        // Needs a saved form: getLeaveApplyHId() must be non-null here.
        intent.putExtra("HId", leaveApply.getLeaveApplyHId().toString());
        intent.putExtra("leaveType", leaveApply.getLeaveType());
        intent.putExtra("status", leaveApply.getLeaveApplyStatus());
        startActivity(intent);
    }

    @OnClick(R.id.detail_jiuzhenrq)
    void onJiuZhenClick() {
        // attachmentNames must already be loaded; unlike the leave type picker, a null list is not
        // caught here.
        showOptionPicker("4", attachmentNames.toArray(new String[0]), null, null, null);
    }
}
