/*
 * Edits one leave application and its list of detail rows on one screen, then saves it to the
 * server or starts its approval workflow. initData parses the form passed in the arguments, or
 * builds an empty draft with one blank row, and fills the picker item arrays. initViews binds the
 * views, wires the attachment adapter and the text listeners, and starts the server queries for
 * balances, personal data, hints, medical records and option lists. onCreateOptionsMenu then
 * creates the row adapter and chooses between read-only and edit mode. Each row's kind, dates and
 * times are picked in dialogs. A picked date runs refreshWorkClassByDate, which reads that day's
 * shift and fills times and day counts, sometimes through calculateLeaveDays. checkLeaveBalance
 * warns when a count exceeds the remaining balance. The save button's enabled state and Boolean
 * tag carry the "unsaved edits" signal that saving, submitting and cancelling read.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.BaseAdapter;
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
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.AppUtil;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.EmpMedicalRecord;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.KeyboardUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.NumberFormat;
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
 * Detail screen of a leave application. It edits leaveApply and its detail rows through option
 * dialogs.
 * Leave-application detail screen. It fills leave times and day counts from the employee's shift
 * on the picked date.
 * Shows the detail rows of a leave application, lets each row's type, dates and times be edited
 * through pickers, and deletes rows either on the server or locally.
 * 信息录入的详细信息界面
 */
//请假单明细界面 小时假只能请1/2/3小时
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    /**
     * Minute wheel items, rebuilt by initData as the sixty two-digit strings 00 to 59, so index 0
     * is 00, where showTimePicker always starts the wheel. Being static, the arrays are shared by
     * every instance of the fragment, and the latest initData call overwrites them.
     */
    public static String[] leaveTypeCodesE;
    /**
     * Month wheel items 01 to 12. showTimePicker selects index month minus 1, so Calendar month 2,
     * shown as 3, lands on index 2, the item 03.
     */
    public static String[] leaveTypeCodesB;
    /**
     * Year wheel items: ten strings starting at 2022. showTimePicker selects index year minus
     * 2022, so that subtraction must change together with the start value used in initData; the
     * base year plus 3 gives index 3.
     */
    public static String[] leaveTypeCodesA;
    /**
     * Day wheel items 01 to 31. The list has 31 items whatever the month, and showTimePicker picks
     * index day of month minus 1.
     */
    public static String[] dayItems;
    /**
     * Hour wheel items 00 to 23. The index equals HOUR_OF_DAY, so 14 o'clock selects index 14, the
     * item 14.
     */
    public static String[] hourItems;
    /**
     * Reason descriptions for the current leave type, refilled by the tag "4" response of
     * loadColumnDescs for the column REASON_ plus the type code. The list is cleared before each
     * refill, so reasons of an earlier type don't linger. onReasonClick offers them in a type "5"
     * dialog.
     */
    private List<String> leaveTypeNames;
    private List<String> approverNames;
    /**
     * Code of the option picked in the sub-option dialog coded "X", looked up in columnDescs1.
     * calculateLeaveDays reads it for category C4: XIAOCHAN1 gives 15 days, XIAOCHAN2 gives 30,
     * XIAOCHAN3 gives 42 and XIAOCHAN4 gives 98. Any other value leaves 0.
     */
    private String leaveSubType;
    /**
     * Code picked in the sub-option dialog coded "J", taken from columnDescs2.
     * refreshWorkClassByDate turns JIE2, JIE3 and JIE4 into fixed spans of 14, 2 and 1 days, and
     * sends JIE1 to calculateLeaveDays.
     */
    private String festivalCode;
    /**
     * Code picked in the sub-option dialog coded "S", taken from columnDescs3.
     * refreshWorkClassByDate maps SANG1, SANG2 and SANG3 to fixed spans of 8, 5 and 3 days counted
     * from the start date.
     */
    private String funeralCode;
    /**
     * Set from the sub-option dialog coded "D": 1 for the first of categoryOptions through 4 for
     * the last. calculateLeaveDays multiplies it by 15 for category C7, so the second option gives
     * 2 × 15 = 30 days. Until a choice is made it stays 0, which leaves 0 days before the
     * remainder is subtracted.
     */
    private int selectedDuration;
    private String[] optionItems;
    /**
     * Replaced with a new dialog each time showStartDatePicker runs; only the latest instance is
     * referenced.
     */
    private CustomerDaterPickerDialog datePickerDialog;
    /**
     * Assigned only in onCreateOptionsMenu, in both of its branches. Code that calls
     * notifyDataSetChanged on it, such as onAddLeaveDayClick or a leave-category change, depends
     * on the options menu having been built first.
     */
    private LeaveApplyAdapter listAdapter;
    /**
     * Detail rows shown in the list. initData either takes this list from leaveApply or creates it
     * and hands it to leaveApply. The adapter is built over this same list object, so rows added
     * or removed here are what the adapter displays.
     */
    private List<LeaveApplyBB> leaveApplyBBList;
    /**
     * Row list as it stood at the end of initData. restoreLeaveForm clears leaveApplyBBList and
     * refills it from here, which undoes rows added or deleted during editing.
     */
    private List<LeaveApplyBB> leaveApplyBBListCopy;
    /**
     * Decides whether rows are editable. From this value, updateEditableState either enables the
     * four row fields of each cached row view and turns them black, or disables them and turns
     * them grey.
     */
    boolean editMode;
    /**
     * Options menu kept from onCreateOptionsMenu. The title of its first item doubles as screen
     * state: "編輯" for a saved form shown read-only, "取消" for a new form, and empty for a form past
     * draft or rejected status. onEditCancelClick branches on this title.
     */
    Menu menu;
    /**
     * Computed once, as the list height divided by the row count, the first time a deletion is
     * confirmed while it is still 0.
     */
    private int currentPosition;
    // P/T 工号的 CAA 人员使用专用请假类别
    private boolean isLoaded;
    /**
     * Remaining balances compared in checkLeaveBalance: J uses annualLeaveRemain, J1
     * pastAnnualLeaveRemain, Y personalLeaveRemain, X remainDaysX, K compensatoryLeaveRemain, C3
     * maternityLeaveRemain, C11 childcareLeaveRemain and C12 childcareBusLeaveRemain.
     * maternityLeaveVisible is not read there.
     * Remaining balance per leave type, shown in the balance dialog. On save, the one matching the
     * chosen type code is copied into the record.
     * pastAnnualLeaveRemain: when positive, picking annual leave is redirected to the previous
     * year's remainder.
     * maternityLeaveVisible: used only as a flag, where a value above 0 shows the maternity row.
     */
    double annualLeaveRemain, pastAnnualLeaveRemain, personalLeaveRemain, remainDaysX,
            maternityLeaveVisible, maternityLeaveRemain, compensatoryLeaveRemain,
            childcareLeaveRemain, childcareBusLeaveRemain;
    // 年
    WheelView yearWheel;
    // 月
    WheelView monthWheel;
    // 日
    WheelView dayWheel;
    // 时
    WheelView hourWheel;
    private int openMode;
    // 分
    WheelView minuteWheel;
    /**
     * Result of ButterKnife.bind in initViews; onDestroy releases the bindings through it.
     */
    private Unbinder unbinder;
    /**
     * Text written into the date fields whenever a row's leave kind changes.
     * Text written back into a date or time field when a picked date is rejected or a time is left
     * for the user to pick.
     */
    String defaultDateText;
    private LinearLayout contentLayout;
    private LinearLayout footerLayout;
    Employee employee;
    private String currentValue;
    private String previousValue;
    LeaveApplyB leaveApply;
    LeaveApplyB originalLeaveApply;

    /**
     * Views bound by ButterKnife.bind in initViews. They stay null before that, so any method that
     * touches them needs initViews to have run.
     */
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    /**
     * Save button. Besides its enabled state, its tag holds a Boolean that is true when there are
     * edits not yet saved. onCancelClick, canDiscardForm and onSummitClick unbox that tag, and
     * onCreateOptionsMenu sets it to false.
     */
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.detail_yonghu)
    TextView mCreater;
    /**
     * Agent employee number, filled from the name lookup or from the arguments. Whenever an
     * options dialog is dismissed and this field is empty, the agent name is cleared too.
     */
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    /**
     * Agent name input. When it loses focus, the focus listener in initViews decides whether to
     * clear, refuse or search the name.
     */
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.hint_message)
    TextView mHintMessage;
    @BindView(R.id.isgonghao)
    LinearLayout mIsGroupLinear;
    @BindView(R.id.iscompanyclient)
    TextView mIscompanyClient;
    /**
     * Header leave category. Row pickers compare its text with defaultDateText to tell whether a
     * category has been chosen. refreshWorkClassByDate and onSummitClick compare it with category
     * labels.
     */
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_jindu)
    TextView mJinDu;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.leave_apply_layout)
    LinearLayout mLeaveApplyLayout;
    @BindView(R.id.peiouid)
    TextView mPeiOuId;
    @BindView(R.id.peiouinfo)
    LinearLayout mPeiOuInfoLinear;
    @BindView(R.id.peiouname)
    TextView mPeiOuName;
    @BindView(R.id.peiouno)
    TextView mPeiOuNo;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;
    @BindView(R.id.rejectlinear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.detail_tijiao)
    Button mTiJiao;
    /**
     * Attachment strip. Its adapter is the FileAdapter created in initViews, and it is cast back
     * to FileAdapter wherever files are checked, queried or uploaded.
     */
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.select_reason)
    Button mYuanYiSelect;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.menzhen_content)
    TextView mZhenDanContent;
    @BindView(R.id.jiuzhen_date)
    TextView mZhenDanDate;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    @BindView(R.id.detail_zhuangtai)
    TextView mZhuangTai;

    /**
     * Entries of the column XIAOCHAN (tag "1"). The sub-option dialog coded "X" matches its choice
     * against their descriptions to get leaveSubType.
     */
    private List<TableColumnDesc> columnDescs1;
    /**
     * Entries of the column JIE_JIA (tag "2"), matched by the dialog coded "J" to set
     * festivalCode.
     */
    private List<TableColumnDesc> columnDescs2;
    //医疗记录
    List<EmpMedicalRecord> medicalRecords;
    /**
     * Entries of the column SANG_JIA (tag "3"), matched by the dialog coded "S" to set
     * funeralCode.
     */
    private List<TableColumnDesc> columnDescs3;
    /**
     * Entries of the REASON_ column for the current leave type (tag "4"), replaced on every
     * reload.
     */
    private List<TableColumnDesc> columnDescs4;
    /**
     * Entries of the leave-category column (tag "5"), either LEAVE_TYPE or LEAVE_TYPE_P. A
     * category picked in the type "2" dialog is turned into its code through these entries. When
     * the response arrives, a saved form's code is turned back into its label the same way.
     */
    private List<TableColumnDesc> columnDescs5;
    private List<TableColumnDesc> columnDescs6;
    /**
     * Rebuilt empty on each name search. When the search finds more than one employee, it holds
     * empNo-name-department strings for the type "6" dialog.
     */
    private List<String> agentNameList;
    /**
     * Category labels offered by the header category dialog (type "2").
     */
    private List<String> jiaBieOptions;
    /**
     * Funeral sub-options shown in the dialog coded "S".
     */
    List<String> column3Values;
    /**
     * Sub-options from the column JIE_JIA, shown in the dialog coded "J".
     */
    private List<String> leaveTypeOptions;
    /**
     * Row kinds for the current leave type, from the APPLY_TYPE_ column (tag "9"). The list is
     * cleared before each refill, and each row's kind picker offers it.
     */
    private List<String> reasonOptions;
    private List<String> column7Values;
    /**
     * Set to true only for a new form, in onCreateOptionsMenu. While it is false, choosing a row
     * kind enables save and marks the form unsaved. For a new form that step is skipped and
     * updateSaveButton governs the button.
     */
    boolean hasChanged = false;

    /**
     * Request code whose result carries a SELECTED_PHOTOS list of file paths; each path is
     * uploaded through the attachment adapter.
     */
    private static final int REQUEST_CODE_PHOTO = 233;
    /**
     * Equals the request code 4 used by startLeaveWorkflow. When the workflow screen returns
     * RESULT_OK, onActivityResult passes RESULT_OK on and closes this screen.
     */
    private static final int REQUEST_CODE_ADD_PHOTO = 4;
    /**
     * Four options for the dialog coded "D". An exact label comparison maps each one to a
     * selectedDuration from 1 to 4.
     */
    private String[] categoryOptions;
    /**
     * Options of the dialog coded "X", read from the column XIAOCHAN.
     */
    private List<String> column1Values;
    /**
     * Entries of the APPLY_TYPE_ column for the current leave type (tag "9"). A row kind picked by
     * label becomes its applyType code through the first entry whose description matches.
     */
    private List<TableColumnDesc> columnDescs;
    double remainDays;
    /**
     * Agent employee number from the fragment arguments. For a loaded form, initData replaces it
     * with the record's own agent. restoreLeaveForm writes it back into the agent field of a new
     * form.
     */
    private String agentEmpNo;
    /**
     * Snapshot of the header fields taken by copyLeaveApply when the options menu is built for a
     * saved form. It stays null for a new form, which switches updateSaveButton to its
     * completeness rule.
     */
    LeaveApplyB editedLeaveApply;
    double leaveDays;
    private List<String> selectedItems;
    /**
     * Labels offered in the type "4" dialog; the part before " -" is taken as a medical form
     * number.
     */
    List<String> attachmentNames;
    private String leaveApplyStr;
    double remainValue;
    double otherLeaveRemain;
    /**
     * Request code of the latest launch through the attachment adapter. onActivityResult tests it
     * after 233 and before 4 and 19. A matching result is read as a scan, with a file path in the
     * "scan" extra.
     */
    private int pendingRequestCode;
    private LinearLayout containerLayout;
    LeaveApplyB leaveApplyCopy;
    double applyDaysTotal;
    double serialDaysTotal;
    WheelView wheelView;
    private String selectedValue;
    private LinearLayout allDayLeaveLinear;
    private LinearLayout leaveDateLinear;
    // 存储所有item视图
    /**
     * Only the values of this map are read, in updateEditableState, so the integer keys just
     * separate one row view from another. It starts empty, and with no rows registered the
     * editable-state update does nothing.
     * Cleared together with leaveApplyBBList, so that no cached view outlives its row.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    // 544：重新綁定明細列表
    // Rebinds the leave list view when message 544 arrives
    /**
     * Bound to the looper of the thread that creates the fragment, so handleMessage runs on that
     * thread. Message 544 (0x220) is the only one handled; it re-lays out the list rows from the
     * adapter.
     */
    private Handler refreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            if (message.what == 544) {
                mBeanListview.bindLinearLayout();
            }
        }
    };

    public ApplyLeaveDetailFragmentNew() {
        new Handler() {
            @Override
            public void handleMessage(Message message) {
                int what = message.what;
            }
        };
    }

    /**
     * Opens the approval workflow screen for the saved form. It passes the order number, a fixed
     * form code, the employee as JSON, the state-update URL, the id field name and value, the
     * leave type, and moreDay. checkLeaveDays supplies moreDay as the server's moreOrEqual14 value
     * or "N". Because the request code is 4, a RESULT_OK from that screen closes this one through
     * onActivityResult.
     */
    static void startLeaveWorkflow(ApplyLeaveDetailFragmentNew fragment, String moreDay){
        String employee = JSON.toJSONString(fragment.employee);
        Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", fragment.leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employee);
        intent.putExtra("Url", Urls.updateLeaveHState.getValue());
        intent.putExtra("IdName", "leaveApplyHId");
        intent.putExtra("HId", "" + fragment.leaveApply.getLeaveApplyHId());
        intent.putExtra("leaveType",fragment.leaveApply.getLeaveType());
        intent.putExtra("isMoreday", moreDay);
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * Warns when a request exceeds the remaining balance of its type and returns days unchanged.
     * Eight codes are checked: J, J1, Y, X, K, C3, C11 and C12; any other code passes silently. On
     * a shortfall the header category text is reset to defaultDateText and a dialog opens. The
     * test is !(remain − days ≥ 0), so equal values pass. For example, 0.25 left and 0.25 asked
     * gives 0 and no warning, while 0.25 left and 0.375 asked gives −0.125 and warns.
     */
    final float checkLeaveBalance(float days, String leaveType) {
        if("J".equals(leaveType)) {
            if (!((float) annualLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出年休假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Save is disabled only when this button is tapped; the header
                                // text was already reset before the dialog appeared.
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("J1".equals(leaveType)) {
            if (!((float) pastAnnualLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出上年度剩餘年假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("Y".equals(leaveType)) {
            if (!((float) personalLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出事假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("X".equals(leaveType)) {
            if (!((float) remainDaysX - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出病假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("K".equals(leaveType)) {
            if (!((float) compensatoryLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出本月可彈性調班剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("C3".equals(leaveType)) {
            if (!((float) maternityLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出產檢假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("C11".equals(leaveType)) {
            if (!((float) childcareLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出育兒假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }else if("C12".equals(leaveType)) {
            if (!((float) childcareBusLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出育兒假(補)剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                mBaoCun.setEnabled(false);
                                dialog.dismiss();
                            }
                        }).create().show();
            }
        }
        return days;
    }


    /**
     * Applies editMode to the kind, start, end and single-date fields of each row view held in
     * viewCache: enabled in black, or disabled in grey_8. A row reaches the cache only when the
     * adapter's getView builds it, so this acts on rows already laid out. Callers run it right
     * after changing editMode.
     */
    private void updateEditableState() {
        Map<Integer, View> views = viewCache;
        if (views != null) {
            for(View view : views.values()){
                view.findViewById(R.id.detail_jiabie).setEnabled(editMode);
                view.findViewById(R.id.detail_kaishi).setEnabled(editMode);
                view.findViewById(R.id.detail_jieshu).setEnabled(editMode);
                view.findViewById(R.id.detail_date).setEnabled(editMode);
                if (!editMode) {
                    ((TextView) view.findViewById(R.id.detail_jiabie)).setTextColor(getResources().getColor(R.color.grey_8));
                    ((TextView) view.findViewById(R.id.detail_kaishi)).setTextColor(getResources().getColor(R.color.grey_8));
                    ((TextView) view.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
                    ((TextView) view.findViewById(R.id.detail_date)).setTextColor(getResources().getColor(R.color.grey_8));
                } else {
                    ((TextView) view.findViewById(R.id.detail_jiabie)).setTextColor(Color.BLACK);
                    ((TextView) view.findViewById(R.id.detail_kaishi)).setTextColor(Color.BLACK);
                    ((TextView) view.findViewById(R.id.detail_jieshu)).setTextColor(Color.BLACK);
                    ((TextView) view.findViewById(R.id.detail_date)).setTextColor(Color.BLACK);
                }
            }
        }
    }

    /**
     * Shows a plain list dialog and applies the chosen label according to type. "1" sets a row's
     * kind and resets its dates and times; "2" sets the leave category of the whole form; "3"
     * records a sub-option chosen by code X, S, J or D; "4" picks a medical record; "5" sets the
     * reason; "6" sets the agent from search results. view and bean are read only for type "1" and
     * may be null otherwise. For every type, the dismiss listener clears the agent name when the
     * agent number field is empty.
     */
    private void showOptionsDialog(final String type, final String[] options, final String code, final View view,
                                   final LeaveApplyBB bean) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The label is read back from the dialog's own list adapter at the tapped index,
                // so it is the same string as options[which].
                String selectedItem = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                dialog.dismiss();

                if ("1".equals(type)) { //假别
                    TextView mLeaveType = (TextView) view.findViewById(R.id.detail_jiabie);
                    mLeaveType.setText(selectedItem);
                    bean.setApplyTypeValueDesc(selectedItem);

                    // The code is the first columnDescs entry whose description equals the label.
                    // With no match, or an empty list, applyType keeps its previous value.
                    if (columnDescs != null && columnDescs.size() > 0) {
                        for (int i = 0; i < columnDescs.size(); i++) {
                            if (selectedItem.equals(columnDescs.get(i).getValueDesc())) {
                                bean.setApplyType(columnDescs.get(i).getColumnValue());
                                break;
                            }
                        }
                    }

                    // The label "全天假" switches the row to a start/end date pair and hides the
                    // single date; any other kind does the reverse. Either way the start and end
                    // times are emptied, disabled and given the hint, because they are filled only
                    // from the shift lookup after a date is picked. The day counts below are
                    // cleared as well.
                    if ("全天假".equals(selectedItem)) {
                        ((LinearLayout) view.findViewById(R.id.allday_leave_linear)).setVisibility(View.VISIBLE);

                        ((TextView) view.findViewById(R.id.detail_kaishi)).setText(defaultDateText);
                        ((TextView) view.findViewById(R.id.detail_jieshu)).setText(defaultDateText);
                        ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                        ((TextView) view.findViewById(R.id.leave_start_time)).setHint("將由系統算出");
                        ((TextView) view.findViewById(R.id.leave_end_time)).setHint("將由系統算出");
                        ((TextView) view.findViewById(R.id.leave_start_time)).setEnabled(false);
                        ((TextView) view.findViewById(R.id.leave_end_time)).setEnabled(false);
                        ((TextView) view.findViewById(R.id.leave_end_time)).setText("");
                        ((LinearLayout) view.findViewById(R.id.leave_date_linear)).setVisibility(View.GONE);
                    } else {
                        ((LinearLayout) view.findViewById(R.id.allday_leave_linear)).setVisibility(View.GONE);
                        ((LinearLayout) view.findViewById(R.id.leave_date_linear)).setVisibility(View.VISIBLE);

                        ((TextView) view.findViewById(R.id.detail_date)).setText(defaultDateText);
                        ((TextView) view.findViewById(R.id.leave_start_time)).setText("");
                        ((TextView) view.findViewById(R.id.leave_start_time)).setHint("將由系統算出");
                        ((TextView) view.findViewById(R.id.leave_end_time)).setHint("將由系統算出");
                        ((TextView) view.findViewById(R.id.leave_start_time)).setEnabled(false);
                        ((TextView) view.findViewById(R.id.leave_end_time)).setEnabled(false);
                        ((TextView) view.findViewById(R.id.leave_end_time)).setText("");
                    }

                    ((TextView) view.findViewById(R.id.detail_tianshu)).setText("");

                    ((TextView) view.findViewById(R.id.detail_liantianshu)).setText("");

                    // hasChanged is true only for a new form, so this marks unsaved edits only
                    // while editing a saved form. The TRUE tag then makes submit ask for a save
                    // first.
                    if (!hasChanged) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(Boolean.TRUE);
                    }
                } else if ("2".equals(type)) {
                    // When last year's remainder is positive, picking annual leave shows a
                    // reminder and swaps the label for "上年度剩餘年假". The category lookup below then
                    // records that category instead.
                    if ("年休假".equals(selectedItem)) {
                        if (pastAnnualLeaveRemain > 0) {
                            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("   " +
                                    "請先請上年度剩餘年假！").setNegativeButton("確定",
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                            selectedItem = "上年度剩餘年假";
                        }
                        mAddLeaveTxt.setVisibility(View.VISIBLE);
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                    } else if ("婚假".equals(selectedItem)) {
                        mPeiOuInfoLinear.setVisibility(View.VISIBLE);
                        if (employee != null) {
                            // A partner number that is null, empty or "無" counts as no partner in
                            // the company: the number row is hidden and the flag shows "否". Name
                            // and ID number are shown either way.
                            if (employee.getPartnerEmpNo() != null && !"無".equals(employee.getPartnerEmpNo()) && !"".equals(employee.getPartnerEmpNo())) {
                                mIsGroupLinear.setVisibility(View.VISIBLE);
                                mIscompanyClient.setText("是");
                                mPeiOuName.setText(employee.getPartnerName());
                                mPeiOuId.setText(employee.getPartnerIdNumber());
                                mPeiOuNo.setText(employee.getPartnerEmpNo());
                            } else {
                                mIsGroupLinear.setVisibility(View.GONE);
                                mPeiOuName.setText(employee.getPartnerName());
                                mPeiOuId.setText(employee.getPartnerIdNumber());
                                mIscompanyClient.setText("否");
                            }
                        }

                        mAddLeaveTxt.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                    } else {
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        // These categories open a second list dialog of type "3", whose code
                        // decides which field the choice lands in. That dialog only appears; the
                        // rest of this branch runs at once, before the sub-option is picked.
                        if ("喪假".equals(selectedItem)) {
                            showOptionsDialog("3", column3Values.toArray(new String[0]), "S", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("節育假".equals(selectedItem)) {
                            showOptionsDialog("3", leaveTypeOptions.toArray(new String[0]), "J", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("小產假".equals(selectedItem)) {
                            showOptionsDialog("3", column1Values.toArray(new String[0]), "X", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("產假(多胞胎生育)".equals(selectedItem)) {
                            showOptionsDialog("3", categoryOptions, "D", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("產檢假".equals(selectedItem)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("產假".equals(selectedItem)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("看護假".equals(selectedItem)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("產假(難產)".equals(selectedItem)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("產假(生育獎勵假)".equals(selectedItem)) {
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else {
                            // For sick leave, the medical record section appears only when the
                            // medical record list has entries.
                            if ("病假".equals(selectedItem)) {
                                if (medicalRecords != null && medicalRecords.size() > 0) {
                                    mJiuZhenLinear.setVisibility(View.VISIBLE);
                                } else {
                                    mJiuZhenLinear.setVisibility(View.GONE);
                                }
                            } else {
                                mJiuZhenLinear.setVisibility(View.GONE);
                            }
                            mAddLeaveTxt.setVisibility(View.VISIBLE);
                        }
                    }

                    // Turns the label into a category code through columnDescs5 and re-evaluates
                    // save. If no entry matches, leaveApply keeps its previous type and
                    // description, and the header then shows that previous description.
                    for (int i = 0; i < columnDescs5.size(); i++) {
                        if (selectedItem.equals(columnDescs5.get(i).getValueDesc())) {
                            leaveApply.setLeaveType(columnDescs5.get(i).getColumnValue());
                            leaveApply.setLeaveTypeValueDesc(columnDescs5.get(i).getValueDesc());
                            updateSaveButton();
                            break;
                        }
                    }

                    mJiaBie.setText(leaveApply.getLeaveTypeValueDesc());

                    // Fetches the reasons for the new category. The request is asynchronous, so
                    // leaveTypeNames still holds the old reasons until it answers.
                    loadColumnDescs("4", "HR_LEAVE_APPLY_B", new StringBuilder("REASON_").append(leaveApply.getLeaveType()).toString());

                    // A new category discards every existing row and leaves one blank row, because
                    // row kinds and dates depend on the category. viewCache is cleared with the
                    // rows so no old row view is reused.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        leaveApplyBBList.clear();
                        viewCache.clear();
                        leaveApplyBBList.add(new LeaveApplyBB());
                        listAdapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }

                    // Fetches the row kinds (tag "9") for the new category into columnDescs and
                    // reasonOptions, which the row kind picker reads.
                    loadColumnDescs("9", "HR_LEAVE_APPLY_B", new StringBuilder("APPLY_TYPE_").append(leaveApply.getLeaveType()).toString());


                } else if ("3".equals(type)) {
                    // Sub-option branch: the label is matched against the list named by code. The
                    // loops don't break, so with duplicate descriptions the last match wins; with
                    // no match the previous code stays.
                    if ("X".equals(code)) {
                        if (selectedItem != null) {
                            for (int i = 0; i < columnDescs1.size(); i++) {
                                if (selectedItem.equals(columnDescs1.get(i).getValueDesc())) {
                                    leaveSubType = columnDescs1.get(i).getColumnValue();
                                }
                            }
                        }
                    } else if ("S".equals(code)) {
                        if (selectedItem != null) {
                            for (int i = 0; i < columnDescs3.size(); i++) {
                                if (selectedItem.equals(columnDescs3.get(i).getValueDesc())) {
                                    funeralCode = columnDescs3.get(i).getColumnValue();
                                }
                            }
                        }
                    } else if ("J".equals(code)) {
                        if (selectedItem != null) {
                            for (int i = 0; i < columnDescs2.size(); i++) {
                                if (selectedItem.equals(columnDescs2.get(i).getValueDesc())) {
                                    festivalCode = columnDescs2.get(i).getColumnValue();
                                }
                            }
                        }
                    } else if ("D".equals(code)) {
                        // Labels map to 1 to 4 by comparison with the fixed categoryOptions
                        // strings; calculateLeaveDays multiplies this value by 15.
                        if (selectedItem != null) {
                            if ("雙胞胎".equals(selectedItem)) {
                                selectedDuration = 1;
                            } else if ("三胞胎".equals(selectedItem)) {
                                selectedDuration = 2;
                            } else if ("四胞胎".equals(selectedItem)) {
                                selectedDuration = 3;
                            } else if ("五胞胎".equals(selectedItem)) {
                                selectedDuration = 4;
                            }
                        }
                    }
                } else if ("4".equals(type)) {//就诊单据编号
                    // Medical record branch. The text before the first " -" is the form number:
                    // "F12 - cold" splits into "F12" and " cold". That number is stored on the
                    // form, and the record with the same number fills the diagnosis fields. A
                    // dealType of 1, 2 or 3 maps to its label. An unknown dealType, a null field
                    // or a zero rest-day count shows "暫無".
                    mZhenDan.setText(selectedItem);
                    String grx[] = selectedItem.split(" -");
                    leaveApply.setMedicalFormNo(grx[0]);
                    mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
                    if (medicalRecords != null && medicalRecords.size() > 0) {
                        for (EmpMedicalRecord empMedicalRecord : medicalRecords) {
                            if (grx[0].equals(empMedicalRecord.getFormNo())) {
                                mZhenDanContent.setText(empMedicalRecord.getDiagnoseDetail() != null ? empMedicalRecord.getDiagnoseDetail() : "暫無");
                                mZhenDanDate.setText(empMedicalRecord.getMedicalDate() != null ? DateUtil.formatDay(empMedicalRecord.getMedicalDate()) : "暫無");

                                if ("1".equals(empMedicalRecord.getDealType())) {
                                    mZhenDanDetail.setText("門診治療");
                                } else if ("2".equals(empMedicalRecord.getDealType())) {
                                    mZhenDanDetail.setText("轉診");
                                } else if ("3".equals(empMedicalRecord.getDealType())) {
                                    mZhenDanDetail.setText("其他");
                                } else {
                                    mZhenDanDetail.setText("暫無");
                                }

                                mZhenDanTian.setText(empMedicalRecord.getRestDays() != 0.0 ? AppUtil.format(Double.valueOf(empMedicalRecord.getRestDays()), 3) + "天" : "暫無");
                                mZhenDanZhu.setText(empMedicalRecord.getSuggest() != null ? empMedicalRecord.getSuggest() : "暫無");
                                return;
                            }
                        }
                    }

                } else if ("5".equals(type)) {
                    mYuanYin.setText(selectedItem);//原因

                    leaveApply.setLeaveReason(selectedItem);
                } else if ("6".equals(type)) {
                    // Agent branch: the employee number is the text before the first "-". Each
                    // entry built by queryEmployeesByName has the form empNo-name-department, so
                    // it contains one. An empty number clears the field and restores the hint.
                    String empNo = selectedItem.substring(0, selectedItem.indexOf("-"));
                    if (!empNo.equals("")) {
                        mDaiGong.setText(empNo);
                        leaveApply.setAgentEmpNo(empNo);
                        updateSaveButton();
                    } else {
                        if (mDaiGong.getText().toString() != null && !mDaiGong.getText().toString().equals("")) {
                            mDaiGong.setHint("将由姓名获得");
                            mDaiGong.setText("");
                        }
                    }
                }
            }
        });

        // The dismiss listener is attached after show. It still catches the dismiss that follows
        // any choice or a back press.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                if (mDaiGong.getText().toString() == null || mDaiGong.getText().toString().equals("")) {
                    mDaiMing.setText("");
                    leaveApply.setAgentEmpName("");
                }
            }
        });
    }

    /**
     * Copies reason, agent number, category code, category label and the row list reference from
     * leaveApply into editedLeaveApply. updateSaveButton compares against the first three, and on
     * cancel restoreLeaveForm copies the four header values back.
     */
    final void copyLeaveApply() {
        editedLeaveApply = new LeaveApplyB();
        editedLeaveApply.setLeaveReason(leaveApply.getLeaveReason());
        editedLeaveApply.setAgentEmpNo(leaveApply.getAgentEmpNo());
        editedLeaveApply.setLeaveType(leaveApply.getLeaveType());
        editedLeaveApply.setLeaveTypeValueDesc(leaveApply.getLeaveTypeValueDesc());
        editedLeaveApply.setLeaveApplyBBList(leaveApply.getLeaveApplyBBList());
    }

    /**
     * Writes the loaded form into the header. Number, reason and agent are written only when the
     * form has a number. For category X with both a medical form number and a record, the medical
     * section and its details are shown. The status label and reject reason follow, and a
     * non-empty attachment group number is handed to the attachment adapter.
     */
    final void showLeaveDetail() {
        if (leaveApply.getLeaveFormNo() != null) {
            mDanHao.setText(leaveApply.getLeaveFormNo());
            mYuanYin.setText(leaveApply.getLeaveReason());
            mDaiGong.setText(leaveApply.getAgentEmpNo());
        }
        if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
            if ("X".equals(leaveApply.getLeaveType())) {
                if (leaveApply.getMedicalFormNo() != null && leaveApply.getMedicalRecord() != null) {
                    mJiuZhenLinear.setVisibility(View.VISIBLE);
                    mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
                    mZhenDan.setText(leaveApply.getMedicalRecord().getFormNo() + leaveApply.getMedicalRecord().getDiagnoseDetail());
                    mZhenDanContent.setText(leaveApply.getMedicalRecord().getDiagnoseDetail() != null ? leaveApply.getMedicalRecord().getDiagnoseDetail() : "暫無");
                    mZhenDanDate.setText(leaveApply.getMedicalRecord().getMedicalDate() != null ? DateUtil.formatDay(leaveApply.getMedicalRecord().getMedicalDate()) : "暫無");
                    mZhenDanDetail.setText(leaveApply.getMedicalRecord().getDealTypeDesc() != null ? leaveApply.getMedicalRecord().getDealTypeDesc() : "暫無");
                    mZhenDanTian.setText(leaveApply.getMedicalRecord().getRestDays() != 0 ? com.bumptech.glide.load.AppUtil.format(Double.valueOf(leaveApply.getMedicalRecord().getRestDays()), 3) + "天" : "暫無");
                    mZhenDanZhu.setText(leaveApply.getMedicalRecord().getSuggest() != null ? leaveApply.getMedicalRecord().getSuggest() : "暫無");
                }
            }
        }

        // Each known status code maps to its label; for example, "2" becomes "核准". A null status
        // shows "暫無", and an unknown code is shown as it stands.
        String state = "暫無";
        if (leaveApply.getLeaveApplyStatus() != null) {
            state = leaveApply.getLeaveApplyStatus();
            if (null == state || "0".equals(state)) {
                state = "開立";
            } else if ("X".equals(state)) {
                state = "駁回";
            } else if ("1".equals(state)) {
                state = "確認";
            } else if ("2".equals(state)) {
                state = "核准";
            } else if ("3".equals(state)) {
                state = "作業中";
            } else if ("4".equals(state)) {
                state = "結案";
            } else if ("E".equals(state)) {
                state = "異常結案";
            } else if ("S".equals(state)) {
                state = "審核中";
            } else if ("5".equals(state)) {
                state = "不可結案";
            }
        }
        mZhuangTai.setText(state);
        // The reject reason row is only touched for status X; for any other status it keeps its
        // layout visibility.
        if ("X".equals(leaveApply.getLeaveApplyStatus())) {
            if (leaveApply.getRejectReason() != null) {
                mRejectReasonLinear.setVisibility(View.VISIBLE);
                mRejectReason.setText(leaveApply.getRejectReason());
            } else {
                mRejectReasonLinear.setVisibility(View.GONE);
            }
        }
        String affixGroupNo = leaveApply.getAffixGroupNo();
        if (affixGroupNo != null && !"".equals(affixGroupNo))
            ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(affixGroupNo);
    }

    /**
     * Governs save from the header fields. For a new form, which has no snapshot, save is enabled
     * only when reason, category code and agent number are all non-empty. For a saved form, any
     * difference from the snapshot enables save and sets the tag true; matching it again only sets
     * the tag false and leaves the button as it was. Changing the reason from "A" to "B" enables
     * and tags true, and changing back tags false while the button stays enabled. A null field in
     * the snapshot raises an exception, caught here and shown as a toast.
     */
    private void updateSaveButton() {
        try {
            if (null == editedLeaveApply) {
                if (leaveApply.getLeaveReason() != null && !"".equals(leaveApply.getLeaveReason()) &&
                        leaveApply.getLeaveType() != null && !"".equals(leaveApply.getLeaveType()) &&
                        leaveApply.getAgentEmpNo() != null && !"".equals(leaveApply.getAgentEmpNo())) {
                    mBaoCun.setEnabled(true);
                } else {
                    mBaoCun.setEnabled(false);
                }
            } else {
                if (editedLeaveApply.getLeaveType().equals(leaveApply.getLeaveType()) && editedLeaveApply.getLeaveReason().equals(leaveApply.getLeaveReason())
                        && editedLeaveApply.getAgentEmpNo().equals(leaveApply.getAgentEmpNo())) {
                    mBaoCun.setTag(false);
                } else {
                    mBaoCun.setEnabled(true);
                    mBaoCun.setTag(true);
                }
            }
        } catch (Exception e) {
            CommonUtil.showToast(this, "驗證數據有空", Toast.LENGTH_SHORT);
        }
    }

    /**
     * Makes the header read-only: category, reason, agent name, medical picker and reason button
     * are disabled and greyed, and the add-row link and the attachment add button are hidden. Row
     * fields are handled separately by updateEditableState.
     */
    public void disableEditing() {
        mJiaBie.setEnabled(false);
        mYuanYin.setEnabled(false);
        mDaiMing.setEnabled(false);
        mZhenDan.setEnabled(false);
        mYuanYiSelect.setEnabled(false);
        mZhenDan.setTextColor(getResources().getColor(R.color.grey_8));
        mYuanYin.setTextColor(getResources().getColor(R.color.grey_8));
        mDaiMing.setTextColor(getResources().getColor(R.color.grey_8));
        mJiaBie.setTextColor(getResources().getColor(R.color.grey_8));
        mAddLeaveTxt.setVisibility(View.GONE);
        ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();
    }

    /**
     * Back or cancel handler driven by the first menu item's title. "編輯" (a saved form being
     * viewed) closes at once. "取消" (a new form) asks whether to give up the edits and closes only
     * on "放棄". Any other title, such as the empty one of a submitted form, closes at once.
     */
    public void onEditCancelClick() {
        String menuItemTitle = menu.getItem(0).getTitle().toString();
        if (menuItemTitle.equals("編輯")) {
            getActivity().finish();
        } else if (menuItemTitle.equals("取消")) {
            CustomDialog.Builder builder = new CustomDialog.Builder(getActivity());
            builder.setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            menu.getItem(0).setTitle("編輯");
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }).create().show();
        } else
            getActivity().finish();
    }

    //加减时间
    static String addDaysToDate(ApplyLeaveDetailFragmentNew fragment, String date, int num) {
        Calendar calendar = Calendar.getInstance();
        SimpleDateFormat myFormatter = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date strdate1 = new Date();
        try {
            strdate1 = myFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(strdate1);
        calendar.add(Calendar.DAY_OF_YEAR, num);
        Date days = new Date();
        days = calendar.getTime();
        return DateUtil.formatDay(days);
    }

    //    日期选择器  //小时假日期选择器。选择那天请假一天
    static void showStartDatePicker(final ApplyLeaveDetailFragmentNew fragment, int leaveRuleType, View v, LeaveApplyBB leaveApplyBB) {
        if (fragment.getActivity() == null)
            return;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int monthDay = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        fragment.datePickerDialog = new CustomerDaterPickerDialog(fragment.getActivity(),
                new LeaveDateSetListener(fragment, leaveRuleType, v, leaveApplyBB), 1970, Calendar.JANUARY, 1);
        // Year, month and day were read before this step, so the picker opens on today but allows
        // dates back to 30 days ago. updateDate replaces the 1970 placeholder passed to the
        // constructor.
        calendar.add(Calendar.DATE, -30);
        Date min = calendar.getTime();
        fragment.datePickerDialog.getDatePicker().setMinDate(min.getTime());
        fragment.datePickerDialog.getDatePicker().updateDate(year, monthDay, day);
        fragment.datePickerDialog.show();
    }

    //显示小时请假时间
    static void showTimePicker(final ApplyLeaveDetailFragmentNew fragment, final String flag, final String leaveRuleType, final LeaveApplyBB leaveApplyBB, final View v) {

        View timepickerview = null;
        Calendar calendar = Calendar.getInstance();
        if ("1".equals(leaveRuleType)) {

            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            timepickerview = inflater.inflate(R.layout.day_timepicker, null);
            if ("mKaiShi".equals(flag)) {
                boolean hasSetTime = !CommonUtil.textEquals(((TextView) v.findViewById(R.id.leave_start_time)), fragment.defaultDateText);
                if (hasSetTime)
                    calendar = DateUtil.parseCalendar(((TextView) v.findViewById(R.id.leave_start_time)).getText().toString());
                else
                    calendar.setTime(leaveApplyBB.getScheduleStartDate());
            } else if ("mJieShu".equals(flag)) {
                boolean hasSetTime = !CommonUtil.textEquals(((TextView) v.findViewById(R.id.leave_end_time)), fragment.defaultDateText);
                if (hasSetTime)
                    calendar = DateUtil.parseCalendar(((TextView) v.findViewById(R.id.leave_end_time)).getText().toString());
                else
                    calendar.setTime(leaveApplyBB.getScheduleStartDate());
            }
        }

        int year = calendar.get(Calendar.YEAR);
        int monthOfYear = calendar.get(Calendar.MONTH) + 1; //Calendar.MONTH是从0开始的
        int dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
        int hourOfDay = calendar.get(Calendar.HOUR_OF_DAY);

        fragment.yearWheel = (WheelView) timepickerview.findViewById(R.id.yearwheel);
        fragment.monthWheel = (WheelView) timepickerview.findViewById(R.id.monthwheel);
        fragment.dayWheel = (WheelView) timepickerview.findViewById(R.id.daywheel);
        fragment.hourWheel = (WheelView) timepickerview.findViewById(R.id.hourwheel);
        fragment.minuteWheel = (WheelView) timepickerview.findViewById(R.id.minutewheel);
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(timepickerview);

        //年
        ArrayWheelAdapter<String> yearAdapter = new ArrayWheelAdapter<String>(leaveTypeCodesA);
        fragment.yearWheel.setAdapter(yearAdapter);
        // The index is year minus 2022, to line up with leaveTypeCodesA, whose first item is 2022.
        fragment.yearWheel.setCurrentItem(year - 2022);
        fragment.yearWheel.setCyclic(true);    //循环向下滚动
        CommonUtil.setupWheel(fragment.yearWheel);
        //月
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(leaveTypeCodesB);
        fragment.monthWheel.setAdapter(monthAdapter);
        fragment.monthWheel.setCurrentItem(monthOfYear - 1);
        fragment.monthWheel.setCyclic(true);
        CommonUtil.setupWheel(fragment.monthWheel);
        //日
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayItems);
        fragment.dayWheel.setAdapter(dayAdapter);
        fragment.dayWheel.setCurrentItem(dayOfMonth - 1);
        fragment.dayWheel.setCyclic(true);   //循环向下滚动
        CommonUtil.setupWheel(fragment.dayWheel);
        //时
        ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(hourItems);
        fragment.hourWheel.setAdapter(hourAdapter);
        fragment.hourWheel.setCurrentItem(hourOfDay);
        fragment.hourWheel.setCyclic(true);
        CommonUtil.setupWheel(fragment.hourWheel);
        //分

        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(leaveTypeCodesE); // 时间滚轮
        fragment.minuteWheel.setAdapter(minuteAdapter);
        // Minutes start at 00 whatever the field held; only year through hour follow the starting
        // time.
        fragment.minuteWheel.setCurrentItem(0);
        fragment.minuteWheel.setCyclic(true);

        fragment.minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        builder.setTitle("時間選擇器");
        builder.setPositiveButton("確定", new LeaveTimePickerClickListener(fragment, flag, v, leaveApplyBB));
        builder.show();
    }

    //小时假时间改变时弹出警告
    static void onLeaveTimeChanged(final ApplyLeaveDetailFragmentNew fragment, final String flag, final String StartTime, final String endTime, LeaveApplyBB leaveApplyBB, final View v) {

        Date strtTime = DateUtil.parseDateTime(StartTime);
        Date ensTime = DateUtil.parseDateTime(endTime);
        float daysNum = (ensTime.getTime() - strtTime.getTime()) / (float) (60 * 60 * 8 * 1000);
        if (((double) daysNum) == 0.125 || ((double) daysNum) == 0.25 || ((double) daysNum) == 0.375) {
            ((TextView) v.findViewById(R.id.detail_tianshu)).setText(daysNum + "天");
            ((TextView) v.findViewById(R.id.detail_liantianshu)).setText(daysNum + "天");
            leaveApplyBB.setApplyDays(daysNum);
            leaveApplyBB.setSerialDays(daysNum);
            fragment.checkLeaveBalance(daysNum, fragment.leaveApply.getLeaveType());
        } else {
            if ("xia".equals(flag)) {
                ((TextView) v.findViewById(R.id.leave_end_time)).setText(fragment.defaultDateText);
            } else if ("shang".equals(flag)) {
                ((TextView) v.findViewById(R.id.leave_start_time)).setText(fragment.defaultDateText);
            }
            final CustomDialog.Builder builder3 = new CustomDialog.Builder(fragment.getActivity());
            builder3.setTitle("提示")
                    .setMessage("小時假只能請1小時、2小時、3小時")
                    .setNegativeButton("確定", new LeaveDialogDismissListener(fragment)).create().show();
        }
    }

    /**
     * Copies the balance of the current type into leaveRemainDays, for the same eight codes
     * checkLeaveBalance knows. It then posts the whole form to the check service. On success it
     * starts the workflow with the response's moreOrEqual14 value, or "N" when the parsed response
     * is null. A failed request ends silently here.
     */
    public void checkLeaveDays() {
        if ("J".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(annualLeaveRemain);
        else if ("J1".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(pastAnnualLeaveRemain);
        else if ("Y".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(personalLeaveRemain);
        else if ("K".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(compensatoryLeaveRemain);
        else if ("C3".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(maternityLeaveRemain);
        else if ("C11".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(childcareLeaveRemain);
        else if ("C12".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(childcareBusLeaveRemain);
        else if ("X".equals(leaveApply.getLeaveType()))
            leaveApply.setLeaveRemainDays(remainDaysX);

        String url = Urls.isChecked.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        HashMap<String, Object> headParams = new HashMap<>();
        JSONObject bodyParam = new JSONObject();
        bodyParam.put("leaveApplyB", JSONObject.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "表單驗證中", true,
                RequestType.POST, url, headParams, bodyParam, token,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            String moreOrEqual14 = json != null ? json.getString("moreOrEqual14") : "N";
                            startLeaveWorkflow(ApplyLeaveDetailFragmentNew.this, moreOrEqual14);
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }


    /**
     * Fetches the value list of one column and stores it according to tag: "1" XIAOCHAN options,
     * "2" JIE_JIA, "3" SANG_JIA, "4" reasons, "5" leave categories and "9" row kinds. The
     * response's "types" array becomes TableColumnDesc entries. The empty-bodied loops step
     * through them with CommonUtil.addAndAdvance, which receives each entry, the target list and
     * the index and returns the next index. Requests run in parallel and may answer in any order.
     * A failed request or a missing array leaves the lists untouched.
     */
    public void loadColumnDescs(final String tag, String tableName, String columnName) {

        HashMap params = CommonUtil.mapOf("tableName", tableName, "columnName", columnName);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                false, "查詢中...", false, RequestType.POST, Urls.queryColumnDesc.getValue(), params,
                CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                        if (success) {
                            JSONObject json = JSON.parseObject(result);
                            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                            JSON types = json.getJSONArray("types");
                            if (types != null) {
                                if ("1".equals(tag)) {
                                    columnDescs1 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs1.size(); i = CommonUtil.addAndAdvance(columnDescs1.get(i), column1Values, i, 1)) {
                                    }
                                } else if ("2".equals(tag)) {
                                    columnDescs2 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs2.size(); i = CommonUtil.addAndAdvance(columnDescs2.get(i), leaveTypeOptions, i, 1)) {
                                    }
                                } else if ("3".equals(tag)) {
                                    columnDescs3 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs3.size(); i = CommonUtil.addAndAdvance(columnDescs3.get(i), column3Values, i, 1)) {
                                    }
                                } else if ("4".equals(tag)) {
                                    columnDescs4 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    // Tags "4" and "9" clear their list before refilling, since
                                    // both reload on every category change. The lists of tags 1,
                                    // 2, 3 and 5 are not cleared; initViews loads those once.
                                    if (leaveTypeNames.size() > 0) {
                                        leaveTypeNames.clear();
                                    }
                                    for (int i = 0; i < columnDescs4.size(); i = CommonUtil.addAndAdvance(columnDescs4.get(i), leaveTypeNames, i, 1)) {
                                    }
                                } else if ("5".equals(tag)) {
                                    columnDescs5 = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    for (int i = 0; i < columnDescs5.size(); i = CommonUtil.addAndAdvance(columnDescs5.get(i), jiaBieOptions, i, 1)) {
                                    }
                                    // For a saved form, the header shows the label whose code
                                    // equals the saved category; without a match the header text
                                    // is left as it was.
                                    if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
                                        for (int k = 0; k < columnDescs5.size(); k++) {
                                            if (leaveApply.getLeaveType().equals(columnDescs5.get(k).getColumnValue())) {
                                                mJiaBie.setText(columnDescs5.get(k).getValueDesc());
                                                break;
                                            }
                                        }
                                    }
                                } else if ("9".equals(tag)) {
                                    columnDescs = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                    }.getType());
                                    if (reasonOptions != null && reasonOptions.size() > 0) {
                                        reasonOptions.clear();
                                    }
                                    for (int i = 0; i < columnDescs.size(); i = CommonUtil.addAndAdvance(columnDescs.get(i), reasonOptions, i, 1)) {
                                    }
                                }
                            }
                        }
                    }
                });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Looks up employees by the typed agent name. No match clears the number, restores the hint,
     * shows "查詢無數據！" and returns before updateSaveButton. One match takes the number directly.
     * Several matches fill agentNameList with empNo-name-department strings, open a type "6"
     * choice and hide the keyboard. Every other path ends in updateSaveButton, including a failed
     * request.
     */
    public void queryEmployeesByName(String value) {
        agentNameList = new ArrayList<String>();
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                Urls.queryDepartEmpListByName.getValue(), CommonUtil.mapOf("userName", value),
                CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions t) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSONArray rows = json.getJSONArray("members");
                    if (rows == null || rows.size() == 0) {
                        ArrayList<Employee> myMembers = new ArrayList<Employee>();
                        mDaiGong.setText("");
                        mDaiGong.setHint("将由姓名获得");
                        CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "查詢無數據！", Toast.LENGTH_SHORT);
                        return;
                    } else {
                        List<Employee> emps = gson.fromJson(rows.toJSONString(), new TypeToken<List<Employee>>() {
                        }.getType());

                        if (emps != null && emps.size() > 0) {
                            // A single match needs no choice; if its number is empty, the field is
                            // reset to its hint instead.
                            if (emps.size() == 1) {
                                String empNo = emps.get(0).getEmpNo();
                                if (!empNo.equals("")) {
                                    mDaiGong.setText(empNo);
                                    leaveApply.setAgentEmpNo(empNo);
                                } else if (mDaiGong.getText().toString() != null && !CommonUtil.textEquals(mDaiGong, "")) {
                                    mDaiGong.setHint("將由姓名獲得");
                                    mDaiGong.setText("");
                                }
                            } else {
                                for (int i = 0; i < emps.size(); i++) {
                                    agentNameList.add(emps.get(i).getEmpNo()
                                            + "-" + emps.get(i).getEmpName() + "-"
                                            + emps.get(i).getDeptDesc());
                                }
                                showOptionsDialog("6", agentNameList.toArray(new String[]{}), null, null, null);
                                KeyboardUtil.getInstance(getActivity()).hideKeyboard();
                            }
                        } else {
                            mDaiGong.setHint("將由姓名獲得");
                            mDaiGong.setText("");
                        }
                    }
                }
                updateSaveButton();
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

	// Loads the employee's shift for the given date and fills the leave times from it.
	// pickType: "0" start date, "1" end date, "2" single date.
	public void refreshWorkClassByDate(final String date, final String pickType, final LeaveApplyBB leaveApplyBB, final View getview) {
		// Posts the date under both eclsDate and date and reads the empWorkClass object; if the
		// response has no shift, nothing changes. A shift numbered "OT" counts as a non-working
		// day. The branch is chosen by the row's own kind label, while the category tests read the
		// header label mJiaBie.
		RequestType requestType = RequestType.POST;
		String url = Urls.queryEmpClsInfo.getValue();
		HashMap<String, String> params = CommonUtil.mapOf("eclsDate", date, "date", date);
		String token = CommonHttpUtil.getToken(getActivity());
		HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "加載中", true, requestType, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
			@Override
			public void callback(boolean isSuccessful, String result, HttpJsonAsyncOptions options) {
				if (isSuccessful) {
					JSONObject jsonObject = JSON.parseObject(result);
					Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
					JSON empWorkClassJson = jsonObject.getJSONObject("empWorkClass");
					if (empWorkClassJson != null) {
						WorkClass empWorkClass = gson.fromJson(empWorkClassJson.toJSONString(), new TypeToken<WorkClass>() {
						}.getType());
						// All five shift values are turned into strings up front. Full days use
						// the AM start and PM end; half days use the AM pair or the PM pair.
						String workClassNoText = empWorkClass.getWorkClassNo().toString();
						String startTimeAmText = empWorkClass.getWorkStartTimeAm().toString();
						String endTimeAmText = empWorkClass.getWorkEndTimeAm().toString();
						String startTimePmText = empWorkClass.getWorkStartTimePm().toString();
						String endTimePmText = empWorkClass.getWorkEndTimePm().toString();
						// Full-day row. An OT shift is refused except for the care and maternity
						// categories listed, which may span non-working days. On refusal, the
						// picked start or end date field is reset, that date on the row is set to
						// null, and a warning is shown.
						if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "全天假")) {
							if ("OT".equals(workClassNoText) && !CommonUtil.textEquals(mJiaBie, "看護假") &&
									!CommonUtil.textEquals(mJiaBie, "產檢假") && !CommonUtil.textEquals(mJiaBie, "產假") &&
									!CommonUtil.textEquals(mJiaBie, "產假(生育獎勵假)") && !CommonUtil.textEquals(mJiaBie, "產假(多胞胎生育)") &&
									!CommonUtil.textEquals(mJiaBie, "產假(難產)")) {
								if ("0".equals(pickType)) {
									((TextView) getview.findViewById(R.id.detail_kaishi)).setText(defaultDateText);
									leaveApplyBB.setScheduleStartDate(null);
								} else if ("1".equals(pickType)) {
									((TextView) getview.findViewById(R.id.detail_jieshu)).setText(defaultDateText);
									leaveApplyBB.setScheduleEndDate(null);
								}
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							} else {
								// On a working day the times are filled from the shift and locked:
								// a start date writes the AM start time, an end date the PM end
								// time.
								getview.findViewById(R.id.leave_start_time).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(
										getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(
										getResources().getColor(R.color.grey_8));
								if ("0".equals(pickType)) {
									((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
									leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
									// For these categories the end date is not picked but computed
									// by calculateLeaveDays from the server's remaining-day count.
									if (CommonUtil.textEquals(mJiaBie, "產假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產檢假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(生育獎勵假)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(多胞胎生育)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "產假(難產)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "看護假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "婚假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG1".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(
												addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview.findViewById(R.id.detail_kaishi)).getText().toString(), 7));
										// Fixed-span categories: the end date is start plus an
										// offset, stored on the row, and looked up again as
										// pickType "1" so its shift supplies the end time; the end
										// field is then locked. The day count is offset plus 1:
										// SANG1 +7 gives 8 days, SANG2 +4 gives 5, SANG3 +2 gives
										// 3, JIE3 +1 gives 2, JIE4 +0 gives 1 and JIE2 +13 gives
										// 14. That nested lookup runs on the end date, so an OT
										// shift there resets the end date and warns.
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(
												getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("8天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("8天");
										leaveApplyBB.setApplyDays(8.0f);
										leaveApplyBB.setSerialDays(8.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG2".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(
												addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview.findViewById(R.id.detail_kaishi)).getText().toString(), 4));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().
												getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("5天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("5天");
										leaveApplyBB.setApplyDays(5.0f);
										leaveApplyBB.setSerialDays(5.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "喪假") && "SANG3".equals(funeralCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 2));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("3天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("3天");
										leaveApplyBB.setApplyDays(3.0f);
										leaveApplyBB.setSerialDays(3.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE3".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 1));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("2天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("2天");
										leaveApplyBB.setApplyDays(2.0f);
										leaveApplyBB.setSerialDays(2.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE4".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 0));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("1天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("1天");
										leaveApplyBB.setApplyDays(1.0f);
										leaveApplyBB.setSerialDays(1.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE2".equals(festivalCode)) {
										((TextView) getview.findViewById(R.id.detail_jieshu)).setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) getview
												.findViewById(R.id.detail_kaishi)).getText().toString(), 13));
										leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) getview.findViewById(R.id.detail_jieshu))
												.getText().toString()));
										refreshWorkClassByDate(((TextView) getview.findViewById(R.id.detail_jieshu)).getText().toString(), "1",
												leaveApplyBB, getview);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setEnabled(false);
										((TextView) getview.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
										((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("14天");
										((TextView) getview.findViewById(R.id.detail_tianshu)).setText("14天");
										leaveApplyBB.setApplyDays(14.0f);
										leaveApplyBB.setSerialDays(14.0f);
									} else if (CommonUtil.textEquals(mJiaBie, "節育假") && "JIE1".equals(festivalCode)) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									} else if (CommonUtil.textEquals(mJiaBie, "小產假")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									}
								} else if ("1".equals(pickType)) {
									((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
									// An end-date pick fills the PM end time. Only "育兒假(補)" then
									// recomputes through calculateLeaveDays, which reads the start
									// and end fields as they stand.
									leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
									if (CommonUtil.textEquals(mJiaBie, "育兒假(補)")) {
										calculateLeaveDays(date, leaveApply.getLeaveType(), leaveApplyBB, getview);
									}
								}
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天小时假") || CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天小時假")) {
							// Hourly half-day in the morning: only a single-date pick on a working
							// shift is accepted. The AM start time is fixed, and the end time is
							// opened showing defaultDateText for the user to pick;
							// onLeaveTimeChanged later accepts 1 to 3 hours. Both the simplified
							// and the traditional spelling of the label match.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(true);
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(defaultDateText);
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.black));
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								// Any other pick, or an OT shift, clears the single date and both
								// schedule dates of the row and shows the warning.
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天小时假") || CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天小時假")) {
							// Hourly half-day in the afternoon: the PM end time is fixed and the
							// start time is left for the user to pick.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(true);
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(defaultDateText);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.black));
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "上半天假")) {
							// Half day: both times come from the shift's AM pair, both are locked,
							// and the row counts 0.5 days, which is checked against the balance at
							// once.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimeAmText);
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimeAmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimeAmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("0.5天");
								((TextView) getview.findViewById(R.id.detail_tianshu)).setText("0.5天");
								leaveApplyBB.setApplyDays(0.5f);
								leaveApplyBB.setSerialDays(0.5f);
								// Unlike the fixed-span types, half-days also push 0.5 into the
								// per-type totals, keyed by leave type.
								checkLeaveBalance(0.5f, leaveApply.getLeaveType());
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						} else if (CommonUtil.textEquals((TextView) getview.findViewById(R.id.detail_jiabie), "下半天假")) {
							// Same as the morning half day, using the PM start and end times.
							if ("2".equals(pickType) && !"OT".equals(workClassNoText)) {
								((TextView) getview.findViewById(R.id.leave_start_time)).setText(startTimePmText);
								leaveApplyBB.setLeaveStartTime(DateUtil.parseDateTime(startTimePmText));
								((TextView) getview.findViewById(R.id.leave_end_time)).setText(endTimePmText);
								leaveApplyBB.setLeaveEndTime(DateUtil.parseDateTime(endTimePmText));
								((TextView) getview.findViewById(R.id.leave_start_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_end_time)).setEnabled(false);
								((TextView) getview.findViewById(R.id.leave_start_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.leave_end_time)).setTextColor(getResources().getColor(R.color.grey_8));
								((TextView) getview.findViewById(R.id.detail_liantianshu)).setText("0.5天");
								((TextView) getview.findViewById(R.id.detail_tianshu)).setText("0.5天");
								leaveApplyBB.setApplyDays(0.5f);
								leaveApplyBB.setSerialDays(0.5f);
								checkLeaveBalance(0.5f, leaveApply.getLeaveType());
							} else {
								((TextView) getview.findViewById(R.id.detail_date)).setText(defaultDateText);
								leaveApplyBB.setScheduleStartDate(null);
								leaveApplyBB.setScheduleEndDate(null);
								new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("       輸入日期為不上班班別！").
										setNegativeButton("確定", new DialogInterface.OnClickListener() {
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
											}
										}).create().show();
							}
						}
					}
				}
			}
		});
		HttpJsonAsyncTask.launch(getActivity(), options);
	}

    /**
     * Looks up the name for an agent number with a GET request; ApplyLeaveAgentCallback handles
     * the response.
     */
    public void loadEmpName(String empno) {
        HashMap params = new HashMap();
        params.put("empNo", empno);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET, Urls.queryEmpName.getValue(),
                params, CommonHttpUtil.getToken(getActivity()), new ApplyLeaveAgentCallback(this)));
    }

    /**
     * Works out how many days a category runs from startDate, then sets the row's end date and
     * counts. The server's remainDay is read first. The standard length depends on leaveCategory:
     * C is 98, H 30, C7 selectedDuration × 15, C6 and C1 15, C4 by leaveSubType, C2 21, C10 60, C3
     * 1, and any other code 0. C12 instead counts the calendar days between the row's start and
     * end fields and returns.
     */
    public void calculateLeaveDays(String startDate, String leaveCategory, LeaveApplyBB leaveApplyBB, View parentView) {
        HashMap params = new HashMap();
        params.put("scheduleStartDate", startDate);
        params.put("leaveType", leaveCategory);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST,
                Urls.queryHRLeavesDayByLeaveType.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    float remainDay = json.getFloatValue("remainDay");
                    float leaveDays = 0;

                    // 按假別取得應請天數
                    if ("C".equals(leaveCategory)) {
                        leaveDays = 98f;
                    } else if (!"H".equals(leaveCategory)) {
                        if ("C7".equals(leaveCategory)) {
                            leaveDays = selectedDuration * 15f;
                        } else if ("C6".equals(leaveCategory) || "C1".equals(leaveCategory)) {
                            leaveDays = 15f;
                        } else if (!"C4".equals(leaveCategory)) {
                            if ("C2".equals(leaveCategory)) {
                                leaveDays = 21f;
                            } else if ("C10".equals(leaveCategory)) {
                                leaveDays = 60f;
                            } else if ("C3".equals(leaveCategory)) {
                                leaveDays = 1f;
                            } else if ("C12".equals(leaveCategory)) {
                                // 按起訖日期計算天數
                                Date endDate = DateUtil.parseDate(((TextView) parentView.findViewById(R.id.detail_jieshu)).getText().toString());
                                Date startDateObj = DateUtil.parseDate(((TextView) parentView.findViewById(R.id.detail_kaishi)).getText().toString());
                                // The count is inclusive: the same start and end day gives 0 + 1 =
                                // 1, and an end three days later gives 4.
                                long dayDiff = (endDate.getTime() - startDateObj.getTime()) / 86400000L + 1L;

                                ((TextView) parentView.findViewById(R.id.detail_liantianshu)).setText(AppUtil.format(Long.valueOf(dayDiff), 3) + "天");
                                ((TextView) parentView.findViewById(R.id.detail_tianshu)).setText(AppUtil.format(Long.valueOf(dayDiff), 3) + "天");
                                leaveApplyBB.setSerialDays((float) dayDiff);
                                leaveApplyBB.setApplyDays((float) dayDiff);
                                return;
                            }
                        } else {
                            if ("XIAOCHAN1".equals(leaveSubType)) {
                                leaveDays = 15f;
                            } else if ("XIAOCHAN2".equals(leaveSubType)) {
                                leaveDays = 30f;
                            } else if ("XIAOCHAN3".equals(leaveSubType)) {
                                leaveDays = 42f;
                            } else if ("XIAOCHAN4".equals(leaveSubType)) {
                                leaveDays = 98f;
                            }
                        }
                    } else {
                        leaveDays = 30f;
                    }

                    // A remainDay below 98 is subtracted from the standard length; 98 or more
                    // leaves the length whole. Example: C2 with remainDay 5 gives 21 − 5 = 16
                    // days.
                    if (remainDay < 98f) {
                        leaveDays -= remainDay;
                    }

                    // Only a result of at least one day sets the end date, at start plus days
                    // minus 1, so 16 days end 15 days after the start. The int cast drops any
                    // fraction, so 15.5 days end 14 days after. The end date is then looked up as
                    // pickType "1" for its shift end time, and the end field is locked. A result
                    // below 1 only shows a toast.
                    if (leaveDays >= 1f) {
                        ((TextView) parentView.findViewById(R.id.detail_jieshu))
                                .setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) parentView.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (leaveDays - 1f)));
                        leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) parentView.findViewById(R.id.detail_jieshu)).getText().toString()));
                        refreshWorkClassByDate(((TextView) parentView.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parentView);
                        ((TextView) parentView.findViewById(R.id.detail_jieshu)).setEnabled(false);
                        ((TextView) parentView.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
                        ((TextView) parentView.findViewById(R.id.detail_liantianshu)).setText(AppUtil.formatNumber(Float.valueOf(leaveDays), 3) + "天");
                        ((TextView) parentView.findViewById(R.id.detail_tianshu)).setText(AppUtil.formatNumber(Float.valueOf(leaveDays), 3) + "天");
                        leaveApplyBB.setApplyDays(leaveDays);
                        leaveApplyBB.setSerialDays(leaveDays);
                    } else {
                        Toast.makeText(getActivity(), "请查看您的选择是否有误！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        }));
    }


    /**
     * Cancels editing. For a saved form, the header fields and leaveApply's reason, agent and
     * category return to the snapshot that onCreateOptionsMenu took through copyLeaveApply. For a
     * new form, the reason is cleared and the agent number reset to agentEmpNo. When rows exist
     * they are replaced by leaveApplyBBListCopy and re-laid out with a cleared viewCache. The
     * screen then turns read-only and save is disabled.
     */
    public void restoreLeaveForm() {
        LeaveApplyB leaveApply = this.leaveApply;
        if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
            mYuanYin.setText(editedLeaveApply.getLeaveReason());
            mDaiGong.setText(editedLeaveApply.getAgentEmpNo());
            mJiaBie.setText(editedLeaveApply.getLeaveTypeValueDesc());
            // 还原为原值
            this.leaveApply.setLeaveType(editedLeaveApply.getLeaveType());
            this.leaveApply.setLeaveTypeValueDesc(editedLeaveApply.getLeaveTypeValueDesc());
            this.leaveApply.setLeaveReason(editedLeaveApply.getLeaveReason());
            this.leaveApply.setAgentEmpNo(editedLeaveApply.getAgentEmpNo());
        } else {
            mYuanYin.setText("");
            mYuanYin.setHint(R.string.yuanyin_hint);
            mDaiGong.setText(agentEmpNo);
        }

        if (leaveApplyBBList.size() > 0) {
            leaveApplyBBList.clear();
            if (viewCache.size() > 0)
                viewCache.clear();
            leaveApplyBBList.addAll(leaveApplyBBListCopy);
            mBeanListview.setAdapter(listAdapter);
            mBeanListview.bindLinearLayout();
        }
        disableEditing();
        editMode = false;
        updateEditableState();
        mBaoCun.setEnabled(false);

    }



    /**
     * Switches a saved form into editing: header and row fields are enabled and the footer shown.
     * The add-row link appears only for categories J, J1, X, K and Y.
     */
    public void enterEditMode() {
        editMode = true;
        enableFormFields();
        updateEditableState();

        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            if ("J".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) ||
                    "X".equals(leaveApply.getLeaveType()) ||
                    "K".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()))
                mAddLeaveTxt.setVisibility(View.VISIBLE);
            else
                mAddLeaveTxt.setVisibility(View.GONE);
        }

    }

    /**
     * Enables the header inputs and turns them black. It also shows the save/submit footer, which
     * onCreateOptionsMenu hides for forms past draft or rejection, and re-enables adding
     * attachments.
     */
    public void enableFormFields() {
        mJiaBie.setEnabled(true);
        mYuanYin.setEnabled(true);
        mDaiMing.setEnabled(true);
        mYuanYiSelect.setEnabled(true);
        mZhenDan.setEnabled(true);

        mZhenDan.setTextColor(Color.BLACK);
        mJiaBie.setTextColor(Color.BLACK);
        mYuanYin.setTextColor(Color.BLACK);
        mDaiMing.setTextColor(Color.BLACK);

        mBaoTi.setVisibility(View.VISIBLE);
        ((FileAdapter) mUploadImage.getAdapter()).enableAddButton();

    }

    /**
     * Leaves editing. A false save tag means nothing is unsaved, so the screen returns to
     * read-only at once. A true tag opens a dialog to give up the edits through
     * EditModeDialogListener or keep editing through ApplyLeaveDismissListener. Unboxing the tag
     * needs onCreateOptionsMenu to have set it.
     */
    public void onCancelClick() {

        boolean isPopWindow = (Boolean) mBaoCun.getTag();


        if (!isPopWindow) {
            editMode = false;
            disableEditing();
            updateEditableState();
        } else {
            new CustomDialog.Builder(getActivity()).
                    setTitle("提示").setMessage("       是否放棄編輯內容？").
                    setNegativeButton("放棄", new EditModeDialogListener(this)).
                    setPositiveButton("繼續編輯", new ApplyLeaveDismissListener(this)).
                    create().show();
        }


    }


    /**
     * Tells whether the screen can close without losing input. A saved form can close when the
     * save tag is false. A new form can close only when both category code and reason are null or
     * empty; an agent alone doesn't block closing.
     */
    public boolean canDiscardForm() {

        if (leaveApply.getLeaveFormNo() != null)
            return !((Boolean) mBaoCun.getTag());
        else
            return (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) &&
                    (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason()));
    }

    /**
     * Prepares data before the views are built. It fills the five static wheel arrays, reads the
     * pleaselect text and creates the option lists. It reads the agent number and the form JSON
     * from the arguments, under keys prefixed by the class name. When the form parses to null, a
     * new draft with status "0" and one blank row takes its place. A parsed form supplies its rows
     * and its own agent number.
     */
    @Override
    protected void initData() {
        getActivity().setTitle("請假申請");
        setHasOptionsMenu(true);
        leaveTypeCodesA = new String[10];
        // 2022 + i for i from 0 to 9 gives the years 2022 to 2031.
        for (int i = 0; i < 10; i++) {
            leaveTypeCodesA[i] = String.valueOf(i + 2022);
        }
        leaveTypeCodesB = new String[12];
        for (int i = 0; i < 12; i++) {
            leaveTypeCodesB[i] = String.valueOf(i + 1);
            // Single-digit values get a leading 0, so 7 becomes "07"; days, hours and minutes
            // below are padded the same way.
            if (leaveTypeCodesB[i].length() < 2) {
                leaveTypeCodesB[i] = "0" + leaveTypeCodesB[i];
            }
        }
        dayItems = new String[31];
        for (int i = 0; i < 31; i++) {
            dayItems[i] = String.valueOf(i + 1);
            if (dayItems[i].length() < 2) {
                dayItems[i] = "0" + dayItems[i];
            }
        }
        hourItems = new String[24];
        for (int i = 0; i < 24; i++) {
            hourItems[i] = String.valueOf(i);
            if (hourItems[i].length() < 2) {
                hourItems[i] = "0" + hourItems[i];
            }
        }
        leaveTypeCodesE = new String[60];
        for (int i = 0; i < 60; i++) {
            leaveTypeCodesE[i] = String.valueOf(i);
            if (leaveTypeCodesE[i].length() < 2) {
                leaveTypeCodesE[i] = "0" + leaveTypeCodesE[i];
            }
        }
        // Placeholder text the date, time and category fields start with. Many checks compare a
        // field with it to tell whether anything was picked.
        defaultDateText = getActivity().getResources().getString(R.string.pleaselect);
        reasonOptions = new ArrayList<>();
        jiaBieOptions = new ArrayList<>();
        attachmentNames = new ArrayList<>();
        leaveTypeOptions = new ArrayList<>();
        column1Values = new ArrayList<>();
        column3Values = new ArrayList<>();
        leaveTypeNames = new ArrayList<>();
        categoryOptions = new String[]{"雙胞胎", "三胞胎", "四胞胎", "五胞胎"};
        agentEmpNo = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo");
        leaveApplyStr = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr");
        leaveApply = JSON.parseObject(leaveApplyStr, LeaveApplyB.class);
        if (leaveApply == null) {
            leaveApply = new LeaveApplyB();
            leaveApplyBBList = new ArrayList<>();
            leaveApplyBBList.add(new LeaveApplyBB());
            leaveApply.setLeaveApplyStatus("0");
            leaveApply.setLeaveApplyBBList(leaveApplyBBList);
        } else {
            leaveApplyBBList = leaveApply.getLeaveApplyBBList();
            agentEmpNo = leaveApply.getAgentEmpNo();
        }
        // Taken after the rows are settled, so restoreLeaveForm returns to exactly the rows the
        // screen opened with.
        leaveApplyBBListCopy = new ArrayList<>();
        leaveApplyBBListCopy.addAll(leaveApplyBBList);
    }

    /**
     * Binds views and wires listeners, then starts the background loads: balances, personal data,
     * the page hint, medical records and the column lists, plus the agent name when an agent is
     * known. These requests don't wait for one another, so each balance stays 0.0 until it is set.
     * showLeaveDetail runs last because it hands the attachment group to the adapter set up here.
     */
    @Override
    protected void initViews() {
        unbinder = ButterKnife.bind(this, getRootView());
        // Attachments scroll horizontally, laid out in reverse order.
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
        // The attachment adapter holds up to 15 files in photo mode under the applyleave
        // directory. The result launcher and change listener below tie it back to this fragment.
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("applyleave");
        adapter.setStoreFjfFlag("Y");
        adapter.setGroupFlag("N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        adapter.setMaxCount(15);
        adapter.setResultLauncher(new FileAdapter.ResultLauncher() {
            @Override
            public void launch(Intent intent, Integer requestCode) {
                // Remembers the request code so onActivityResult can recognise a result started
                // through the adapter.
                pendingRequestCode = requestCode;
                startActivityForResult(intent, requestCode);
            }
        });
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                // Acts only while the form has no attachment group yet. The adapter's group is
                // adopted and save is enabled and tagged unsaved, so the next save carries the
                // group.
                if (leaveApply.getAffixGroupNo() == null) {
                    leaveApply.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());
                    //上传附件后相当于保存，保存按钮可点
                    mBaoCun.setEnabled(true);
                    mBaoCun.setTag(true);
                }
            }
        });
        adapter.loadAffixFiles();
        mUploadImage.setAdapter(adapter);

        mDaiMing.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Losing focus decides the agent. An empty name clears both agent fields, on
                // screen and in the record. The employee's own name is refused with a dialog. Any
                // other name is stored and searched by queryEmployeesByName.
                if (hasFocus) {
                    mDaiMing.setGravity(Gravity.LEFT);
                } else {
                    mDaiMing.setGravity(Gravity.RIGHT);
                    String empName = mDaiMing.getText().toString();
                    if (empName == null || "".equals(empName)) {
                        mDaiGong.setText("");
                        leaveApply.setAgentEmpNo("");
                        mDaiMing.setText("");
                        leaveApply.setAgentEmpName("");
                        updateSaveButton();
                    } else {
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
                // Every change, including clearing the field, is copied into leaveReason.
                leaveApply.setLeaveReason(mYuanYin.getText().toString());
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // isLoaded is set for CAA users whose employee number starts with P or T, which switches
        // the category list to the LEAVE_TYPE_P column.
        if (UserSession.getEmpNo(getActivity()) != null && "Y".equals(UserSession.getLoginUser(getActivity()).getIsCaa()) && ("P".equals(UserSession.getEmpNo(getActivity()).substring(0, 1)) || "T".equals(UserSession.getEmpNo(getActivity()).substring(0, 1)))) {
            isLoaded = true;
        }
        // 请假剩余天数查询
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "\u8acb\u5047\u5269\u9918\u5929\u6578\u67e5\u8a62\u4e2d", false, RequestType.GET, Urls.queryHoliday.getValue(), CommonHttpUtil.getToken(getActivity()), new QueryHolidayCallback(this)));
        // 个人信息查询
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "\u500b\u4eba\u4fe1\u606f\u52a0\u8f09\u4e2d...", true, RequestType.POST, Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()), new QueryPersonalInfoCallback(this)));
        //加载页面提示
        HashMap<String, String> pageHintParams = new HashMap<>();
        pageHintParams.put("appKeyPath", "M0013");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "加载中", false, RequestType.GET, Urls.queryPageHintByAppKeyPath.getValue(), pageHintParams, new ApplyLeaveHintCallback(this)));
        //就诊日期
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET, Urls.queryMedicalRecord.getValue(), null, CommonHttpUtil.getToken(getActivity()), new QueryMedicalRecordCallback(this)));
        // 请假类别查询
        if (isLoaded) {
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
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_qingjiadetailnew, container, false);
    }

    /**
     * Routes returned results; any result code other than RESULT_OK is dropped. The checks run in
     * order: 233 for picked photos, then the adapter's pendingRequestCode for a scanned file path,
     * then 4 for the workflow screen, then 19 for a fixed temp.jpg in external storage. Each file
     * result goes to the attachment adapter's uploadFiles.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        if (requestCode == REQUEST_CODE_PHOTO) {
            if (data != null) {
                // 获取返回结果
                List<String> uriLists = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                int size = uriLists.size();
                File[] files = new File[size];
                for (int i = 0; i < uriLists.size(); i++) {
                    String uriStr = uriLists.get(i);
                    File file = new File(uriStr);
                    files[i] = file;
                }
                // A photo result with an empty list uploads nothing.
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
            // The workflow screen came back with RESULT_OK, so this screen passes RESULT_OK up and
            // closes.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 19) {
            File f = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            adapter.uploadFiles(new File[]{f});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Appends a blank row marked with setNull(true) and re-lays out the list; the adapter builds
     * its view on the next bind.
     */
    @OnClick(R.id.detail_addqingjia)
    void onAddLeaveDayClick() {
        LeaveApplyBB leaveApplyBB = new LeaveApplyBB();
        leaveApplyBB.setNull(true);
        leaveApplyBBList.add(leaveApplyBB);
        listAdapter.notifyDataSetChanged();
        mBeanListview.bindLinearLayout();
    }

    /**
     * Builds the menu and fixes the starting mode. A saved form is snapshotted and shown
     * read-only. With status 0 or X it keeps "編輯", enables submit and disables save; any other
     * status blanks the menu title and hides the footer. A new form gets "取消", editing enabled and
     * hasChanged true. Both paths create the row adapter over leaveApplyBBList and bind the list.
     * The progress link is hidden only for status 0, which a new form also has. The final false
     * save tag makes the freshly loaded state count as saved.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater inflater2 = new MenuInflater(getActivity());
        inflater2.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;
        if (leaveApply.getLeaveFormNo() != null) {
            copyLeaveApply();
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
        if ("0".equals(leaveApply.getLeaveApplyStatus())) {
            mJinDu.setVisibility(View.GONE);//进度隐藏
        } else {
            mJinDu.setVisibility(View.VISIBLE);//进度显示
        }

        // 更新可编辑状态
        updateEditableState();

        mBaoCun.setTag(false);
        super.onCreateOptionsMenu(menu, inflater2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Opens the category dialog. The dialog doesn't block, so when a category was already shown,
     * the reason is cleared and the medical selection reset as soon as the dialog opens, even if
     * the user then dismisses it. Any exception ends in a toast.
     */
    @OnClick(R.id.detail_jiabie)
    void onJiaBieClick() {
        try {
            showOptionsDialog("2", jiaBieOptions.toArray(new String[0]), "W", null, null);
            if (!getResources().getString(R.string.pleaselect).equals(mJiaBie.getText().toString())) {
                mYuanYin.setText("");// 假别修改原因重置
                mYuanYin.setHint(getResources().getString(R.string.yuanyin_hint));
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

    /**
     * Opens the workflow screen to view progress, without waiting for a result; the link is hidden
     * for draft status 0.
     */
    @OnClick(R.id.detail_jindu)
    void onJinDuClick() {
        String employeeStr = JSON.toJSONString(employee);
        Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employeeStr);
        intent.putExtra("HId", leaveApply.getLeaveApplyHId().toString());
        intent.putExtra("leaveType", leaveApply.getLeaveType());
        intent.putExtra("status", leaveApply.getLeaveApplyStatus());
        startActivity(intent);
    }

    @OnClick(R.id.detail_jiuzhenrq)
    void onJiuZhenClick() {
        // Medical record picker (type "4") over attachmentNames.
        showOptionsDialog("4", attachmentNames.toArray(new String[0]), null, null, null);
    }

    /**
     * Shows the remaining balances in a dialog as wide as the screen. A positive value is printed
     * with up to six decimals, so 2.5 prints as "2.5", and zero or less prints "0". The
     * compensatory balance is formatted from 0 upward, so only a negative value falls back to "0".
     * The maternity row appears only when maternityLeaveVisible is above 0.
     */
    @OnClick(R.id.detail_leaveday_shengxia)
    void onLeaveDayClick() {
        AlertDialog dialog = new AlertDialog.Builder(getActivity()).create();
        View dView = getActivity().getLayoutInflater().inflate(R.layout.dailog_item_leavesheng, null, false);
        TextView itemNianXiu = dView.findViewById(R.id.detail_nianxius);
        TextView itemPastNianXiu = dView.findViewById(R.id.detail_pastnianxius);
        TextView itemBingJia = dView.findViewById(R.id.detail_bingjias);
        TextView itemShiJia = dView.findViewById(R.id.detail_shijias);
        TextView itemChanJia = dView.findViewById(R.id.detail_chanjias);
        TextView itemYuEr = dView.findViewById(R.id.detail_yuers);
        TextView itemYuErBus = dView.findViewById(R.id.detail_yuerbus);
        TextView itemTiaoBan = dView.findViewById(R.id.detail_tiaobans);
        LinearLayout item_chanjiasheng = dView.findViewById(R.id.chanjiasheng);
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(6);
        if (ApplyLeaveDetailFragmentNew.this.annualLeaveRemain > 0) {
            itemNianXiu.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.annualLeaveRemain));
        } else {
            itemNianXiu.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.pastAnnualLeaveRemain > 0) {
            itemPastNianXiu.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.pastAnnualLeaveRemain));
        } else {
            itemPastNianXiu.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.personalLeaveRemain > 0) {
            itemShiJia.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.personalLeaveRemain));
        } else {
            itemShiJia.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.remainDaysX > 0) {
            itemBingJia.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.remainDaysX));
        } else {
            itemBingJia.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.maternityLeaveVisible > 0) {
            item_chanjiasheng.setVisibility(View.VISIBLE);
            itemChanJia.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.maternityLeaveRemain));
        } else {
            item_chanjiasheng.setVisibility(View.GONE);
        }
        if (ApplyLeaveDetailFragmentNew.this.childcareLeaveRemain > 0) {
            itemYuEr.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.childcareLeaveRemain));
        } else {
            itemYuEr.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.childcareBusLeaveRemain > 0) {
            itemYuErBus.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.childcareBusLeaveRemain));
        } else {
            itemYuErBus.setText("0");
        }
        if (ApplyLeaveDetailFragmentNew.this.compensatoryLeaveRemain >= 0) {
            itemTiaoBan.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.compensatoryLeaveRemain));
        } else {
            itemTiaoBan.setText("0");
        }
        dialog.setView(dView);
        dialog.show();

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        int wSize = d.getWidth();  //宽度
        int hSize = d.getHeight(); //高度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        p.width = (wSize * 1); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);//可设置dialog的位置
        window.setWindowAnimations(R.style.mystyle);
    }

    /**
     * Reasons can be chosen only after a category; the list comes from leaveTypeNames.
     */
    @OnClick(R.id.detail_reason)
    void onReasonClick() {
        String jiaWenBenPrompt = getResources().getString(R.string.pleaselect);
        if (!mJiaBie.getText().toString().equals(jiaWenBenPrompt)) {
            String[] strings = leaveTypeNames.toArray(new String[0]);
            showOptionsDialog("5", strings, null, null, null);
        } else {
            Toast.makeText(getActivity(), "請先選擇假別！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.detail_baocun)
    void onSaveClick() {
        // Every validation failure uses "break saveBlock" to skip the request. Control still falls
        // through to setResult(Activity.RESULT_OK) below, so the result is set whether or not
        // anything was sent.
        saveBlock:
        {
            // Checks run in a fixed order and stop at the first gap: reason, then agent name, then
            // category, each with its own toast.
            if (leaveApply.getLeaveFormNo() != null) {//保存编辑已有的记录
                if (leaveApply.getLeaveReason() != null && !"".equals(leaveApply.getLeaveReason())) {
                    if (leaveApply.getAgentEmpName() != null && !"".equals(leaveApply.getAgentEmpName())) {
                        if (leaveApply.getLeaveType() != null && !"".equals(leaveApply.getLeaveType())) {
                            // The balance of the chosen category goes into leaveRemainDays; for
                            // other categories the field keeps whatever value it had.
                            if ("J".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(annualLeaveRemain);
                            } else if ("J1".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(pastAnnualLeaveRemain);
                            } else if ("Y".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(personalLeaveRemain);
                            } else if ("K".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(compensatoryLeaveRemain);
                            } else if ("C3".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(maternityLeaveRemain);
                            } else if ("C11".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(childcareLeaveRemain);
                            } else if ("C12".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(childcareBusLeaveRemain);
                            } else if ("X".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(remainDaysX);
                            }
                            // A medical form number is kept only for category X and dropped for
                            // any other.
                            if (!"X".equals(leaveApply.getLeaveType())) {
                                if (leaveApply.getMedicalFormNo() != null) {
                                    leaveApply.setMedicalFormNo(null);
                                }
                            }
                            // Each row must have both schedule dates, both times, a kind and a day
                            // count above 0. The first incomplete row stops the save and is
                            // reported by its 1-based number, so the third row shows as "第3筆". An
                            // empty list stops the save too.
                            if (leaveApplyBBList.size() > 0) {
                                for (int i = 0; i < leaveApplyBBList.size(); i++) {
                                    if (leaveApplyBBList.get(i).getScheduleEndDate() == null || leaveApplyBBList.get(i).getScheduleStartDate() == null
                                            || leaveApplyBBList.get(i).getLeaveStartTime() == null || leaveApplyBBList.get(i).getLeaveEndTime() == null
                                            || leaveApplyBBList.get(i).getApplyType() == null || leaveApplyBBList.get(i).getApplyType().equals("")
                                            || leaveApplyBBList.get(i).getApplyDays() <= 0) {
                                        Toast.makeText(getActivity(), "第" + (i + 1) + "筆請假時段信息未填寫完整", Toast.LENGTH_SHORT).show();
                                        break saveBlock;
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "至少需填寫一筆請假內容！", Toast.LENGTH_SHORT).show();
                                break saveBlock;
                            }
                            // Categories J, Y, J1 and K skip the attachment check. X needs an
                            // attachment only when there is no medical form number, and every
                            // other category needs at least one. When an attachment is required,
                            // the adapter's group number is set on the form.
                            if ("J".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType())) {
                                //年休假、事假、上年度剩余年假、弹性调班无需上传图片,直接进入保存流程
                            } else {
                                if ("X".equals(leaveApply.getLeaveType())) {
                                    if (leaveApply.getMedicalFormNo() == null) {
                                        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                                        if (fileAdapter.isFileListEmpty()) {
                                            Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                            break saveBlock;
                                        }
                                        String affixGroupNo = fileAdapter.getAffixGroupNo();
                                        leaveApply.setAffixGroupNo(affixGroupNo);
                                    }
                                } else {
                                    FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                                    if (fileAdapter.isFileListEmpty()) {
                                        Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                        break saveBlock;
                                    }
                                    String affixGroupNo = fileAdapter.getAffixGroupNo();
                                    leaveApply.setAffixGroupNo(affixGroupNo);
                                }
                            }
                            String url = Urls.updateLeave.getValue();
                            String token = CommonHttpUtil.getToken(getActivity());
                            HashMap<String, Object> params = null;
                            // Dates are written as yyyy-MM-dd'T'HH:mm:ss, the same pattern used to
                            // read responses.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONObject jobBody = new JSONObject();
                            jobBody.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中", true, RequestType.POST, url,
                                    params, jobBody, token, new ApplyLeaveSaveCallback2(ApplyLeaveDetailFragmentNew.this));
                            // A saved form goes to the update service; ApplyLeaveSaveCallback2
                            // handles the answer.
                            HttpJsonAsyncTask.request(getActivity(), options);
                        } else {
                            Toast.makeText(getActivity(), "請選擇請假假別！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "請填寫代理人工號！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "請填寫請假事由！", Toast.LENGTH_SHORT).show();
                }

            } else {//新增记录并保存
                if (leaveApply.getLeaveReason() != null && !"".equals(leaveApply.getLeaveReason())) {
                    if (leaveApply.getAgentEmpName() != null && !"".equals(leaveApply.getAgentEmpName())) {
                        if (leaveApply.getLeaveType() != null && !"".equals(leaveApply.getLeaveType())) {
                            if ("J".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(annualLeaveRemain);
                            } else if ("J1".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(pastAnnualLeaveRemain);
                            } else if ("Y".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(personalLeaveRemain);
                            } else if ("K".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(compensatoryLeaveRemain);
                            } else if ("C3".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(maternityLeaveRemain);
                            } else if ("C11".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(childcareLeaveRemain);
                            } else if ("C12".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(childcareBusLeaveRemain);
                            } else if ("X".equals(leaveApply.getLeaveType())) {
                                leaveApply.setLeaveRemainDays(remainDaysX);
                            } else if ("H".equals(leaveApply.getLeaveType())) {
                                // For a new marriage-leave form the employee's partner name must
                                // be known. Otherwise a dialog says where to enter it, and the
                                // save stops.
                                if (employee == null || employee.getPartnerName() == null) {
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      請在“員工便利”－“個人信息修改”－“婚否信息”處維護配偶相關信息后，再申請婚假!")
                                            .setNegativeButton("確定", new DismissDialogListener(this)).create().show();
                                    break saveBlock;
                                }
                            }
                            if (leaveApplyBBList.size() > 0) {
                                for (int i = 0; i < leaveApplyBBList.size(); i++) {
                                    if (leaveApplyBBList.get(i).getScheduleEndDate() == null || leaveApplyBBList.get(i).getScheduleStartDate() == null
                                            || leaveApplyBBList.get(i).getLeaveStartTime() == null || leaveApplyBBList.get(i).getLeaveEndTime() == null
                                            || leaveApplyBBList.get(i).getApplyType() == null || leaveApplyBBList.get(i).getApplyType().equals("")
                                            || leaveApplyBBList.get(i).getApplyDays() <= 0) {
                                        Toast.makeText(getActivity(), "第" + (i + 1) + "筆請假時段信息未填寫完整", Toast.LENGTH_SHORT).show();
                                        break saveBlock;
                                    }
                                }
                            } else {
                                Toast.makeText(getActivity(), "至少需填寫一筆請假內容！", Toast.LENGTH_SHORT).show();
                                break saveBlock;
                            }
                            if ("J".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType())) {
                                //年休假、事假、上年度剩余年假、弹性调班无需上传图片,直接进入保存流程
                            } else {
                                if ("X".equals(leaveApply.getLeaveType())) {
                                    if (leaveApply.getMedicalFormNo() == null) {
                                        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                                        if (fileAdapter.isFileListEmpty()) {
                                            Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                            break saveBlock;
                                        }
                                        String affixGroupNo = fileAdapter.getAffixGroupNo();
                                        leaveApply.setAffixGroupNo(affixGroupNo);
                                    }
                                } else {
                                    FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                                    if (fileAdapter.isFileListEmpty()) {
                                        Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                        break saveBlock;
                                    }
                                    String affixGroupNo = fileAdapter.getAffixGroupNo();
                                    leaveApply.setAffixGroupNo(affixGroupNo);
                                }
                            }

                            String url = Urls.insertLeave.getValue();
                            String token = CommonHttpUtil.getToken(getActivity());
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONObject jobBody = new JSONObject();
                            HashMap<String, Object> params = new HashMap<>();
                            // The department number is sent as a parameter only when the employee
                            // and that number are known.
                            if(employee != null && employee.getDeptNo() != null){
                                params.put("deptNo", employee.getDeptNo());
                            }
                            jobBody.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在插入新表單", true, RequestType.POST, url,
                                    params, jobBody, token,
                                    new InsertLeaveCallback(this));
                            // The insert answer is handled by InsertLeaveCallback.
                            HttpJsonAsyncTask.request(getActivity(), options);
                        } else {
                            Toast.makeText(getActivity(), "請選擇請假假別！", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(getActivity(), "請填寫代理人工號！", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(getActivity(), "請填寫請假事由！", Toast.LENGTH_SHORT).show();
                }
            }
        }
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Submits through checkLeaveDays, which starts the workflow on success. Submission needs a
     * false save tag, i.e. no unsaved edits; otherwise it asks for a save first. Categories shown
     * as 事假, 彈性調班, 年休假 or 上年度剩餘年假 go straight to the check. The others first pass the same
     * attachment rule as saving, where X needs files only without a medical form number.
     */
    @OnClick(R.id.detail_checkupdate)
    void onSummitClick() {
        if (!(boolean) mBaoCun.getTag()) {
            if (mJiaBie.getText().toString().equals("事假") || mJiaBie.getText().toString().equals("彈性調班")
                    || mJiaBie.getText().toString().equals("年休假") || mJiaBie.getText().toString().equals("上年度剩餘年假")) {
                checkLeaveDays();
            } else {
                if ("J".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType())) {
                    //年休假、事假、上年度剩余年假、弹性调班无需上传图片,直接进入提交流程
                } else {
                    if ("X".equals(leaveApply.getLeaveType())) {
                        if (leaveApply.getMedicalFormNo() == null) {
                            FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                            if (fileAdapter.isFileListEmpty()) {
                                Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                return;
                            }
                            String affixGroupNo = fileAdapter.getAffixGroupNo();
                            leaveApply.setAffixGroupNo(affixGroupNo);
                        }
                    } else {
                        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                        if (fileAdapter.isFileListEmpty()) {
                            Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                            return;
                        }
                        String affixGroupNo = fileAdapter.getAffixGroupNo();
                        leaveApply.setAffixGroupNo(affixGroupNo);
                    }
                }
                checkLeaveDays();
            }
        } else {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("        請先保存再提交！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    /**
     * Row adapter whose views are kept in viewCache by position rather than recycled through
     * convertView. Each row view is built once and reused until the cache is cleared. Every row
     * removal and every category change clears it, so the views are rebuilt with their new
     * positions. items is the leaveApplyBBList passed in at construction.
     */
    class LeaveApplyAdapter extends BaseAdapter{

        private List<LeaveApplyBB> items;

        public LeaveApplyAdapter(Context context, List<LeaveApplyBB> items) {
             this.items = items;
        }

        /**
         * Deletes a saved row on the server by its leaveApplyBId. On success the row at position
         * is removed, the cache cleared, the adapter set again and message 0x220 (544) posted, so
         * refreshHandler re-lays out the list. RESULT_OK is set so the caller sees a change. On
         * failure only a toast appears and the row stays.
         */
        public void deleteLeave(Long leaveId, int position){
            RequestType requestType = RequestType.POST;
            String token = CommonHttpUtil.getToken(getActivity());
            HashMap<String, Object> hashMap = new HashMap<String, Object>();
            String url = Urls.deleteLeaveBById.getValue();
            hashMap.put("leaveApplyBId",leaveId);
            HttpJsonAsyncOptions httpJsonAsyncOptions = new HttpJsonAsyncOptions(
                    requestType,url,hashMap,null,token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean sucess, String jsonResult, HttpJsonAsyncOptions options) {
                    if(sucess){
                        Message msg = new Message();
                        leaveApplyBBList.remove(position);
                        viewCache.clear();
                        mBeanListview.setAdapter(listAdapter);
                        listAdapter.notifyDataSetChanged();
                        msg.what = 0x220;
                        refreshHandler.sendMessage(msg);
                        getActivity().setResult(Activity.RESULT_OK);
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "刪除成功！", Toast.LENGTH_SHORT);
                    }else{
                        CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "刪除失敗！", Toast.LENGTH_SHORT);
                    }
                    }
            });
            HttpJsonAsyncTask.launch(getActivity(), httpJsonAsyncOptions);
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return items.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A cached view for this position is returned as it is; listeners and values are set
            // up only when a view is first built.
            convertView = viewCache.get(position);
            if (convertView == null) {
                convertView = getActivity().getLayoutInflater().inflate(R.layout.item_leaveapply, null, false);
                viewCache.put(position,convertView);
                TextView mKaiShi;
                TextView mJieShu;
                final TextView mJiaBie = (TextView) convertView.findViewById(R.id.detail_jiabie);
                final TextView mTianShu = (TextView) convertView.findViewById(R.id.detail_tianshu);
                final TextView mLianTianShu = (TextView) convertView.findViewById(R.id.detail_liantianshu);
                allDayLeaveLinear = (LinearLayout)convertView.findViewById(R.id.allday_leave_linear);
                mKaiShi = (TextView) convertView.findViewById(R.id.detail_kaishi);
                mJieShu = (TextView) convertView.findViewById(R.id.detail_jieshu);
                leaveDateLinear = (LinearLayout)convertView.findViewById(R.id.leave_date_linear);
                final TextView mDateTxt = (TextView) convertView.findViewById(R.id.detail_date);
                final TextView mKaiShiTime = (TextView) convertView.findViewById(R.id.leave_start_time);
                final TextView mJieShuTime = (TextView) convertView.findViewById(R.id.leave_end_time);
                final TextView mShanChuBtn = (TextView) convertView.findViewById(R.id.shanchuBtn);
                final LinearLayout mShanChuLinear = (LinearLayout) convertView.findViewById(R.id.shanchulinear);
                final LeaveApplyBB leaveApplyBB = items.get(position);
                SimpleDateFormat smf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                // Values are filled only for rows that already have a kind; a blank row keeps the
                // layout's defaults.
                if(leaveApplyBB.getApplyType() != null) {
                    if(leaveApplyBB.getLeaveStartTime() != null) {
                        // Times are shown through DateUtil.formatDateTime and dates through
                        // DateUtil.formatDay.
                        mKaiShiTime.setText(DateUtil.formatDateTime(leaveApplyBB.getLeaveStartTime()));
                    }
                    if(columnDescs != null && columnDescs.size() > 0){
                        for(int i = 0; i < 1; i++){
                            if(columnDescs.get(i).getColumnValue().equals(leaveApplyBB.getApplyType())){
                                mJiaBie.setText(columnDescs.get(i).getValueDesc());
                            }
                        }
                    }

                    if(leaveApplyBB.getLeaveEndTime() != null){
                        mJieShuTime.setText(DateUtil.formatDateTime(leaveApplyBB.getLeaveEndTime()));
                    }
                    // Kind "E" shows the start/end date pair; any other kind shows the single
                    // date.
                    if(!"E".equals(leaveApplyBB.getApplyType())){
                        allDayLeaveLinear.setVisibility(View.GONE);
                        leaveDateLinear.setVisibility(View.VISIBLE);
                        if(leaveApplyBB.getScheduleStartDate() != null){
                            mDateTxt.setText(DateUtil.formatDay(leaveApplyBB.getScheduleStartDate()));
                        }
                    }else{
                        allDayLeaveLinear.setVisibility(View.VISIBLE);
                        leaveDateLinear.setVisibility(View.GONE);
                        if(leaveApplyBB.getScheduleStartDate() != null) {
                            mKaiShi.setText(DateUtil.formatDay(leaveApplyBB.getScheduleStartDate()));
                        }
                        if(leaveApplyBB.getScheduleEndDate() != null) {
                            mJieShu.setText(DateUtil.formatDay(leaveApplyBB.getScheduleEndDate()));
                        }
                    }
                    // The row's own description is written last and replaces whatever the
                    // columnDescs loop above set.
                    mJiaBie.setText(leaveApplyBB.getApplyTypeValueDesc());

                    // Counts are formatted by AppUtil.format with 3 as its second argument and
                    // suffixed with "天".
                    mLianTianShu.setText(com.bumptech.glide.load.AppUtil.format(Float.valueOf(leaveApplyBB.getSerialDays()),3)+"天");
                    mTianShu.setText(com.bumptech.glide.load.AppUtil.format(Float.valueOf(leaveApplyBB.getApplyDays()),3)+"天");
                }

                // The first row has no delete button, so the delete buttons can't empty the list.
                if (position == 0) {
                    mShanChuBtn.setVisibility(View.GONE);
                }else{
                    mShanChuBtn.setVisibility(View.VISIBLE);
                }

                // Final copy of the row view for the listeners. They pass it to the pickers, so
                // the results land in this row.
                final View finalConvertView2 = convertView;
                mJiaBie.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(final View v) {
                        String key = "W";
                        // The kind list depends on the header category, so it opens only after a
                        // category is chosen.
                        if(!CommonUtil.textEquals(ApplyLeaveDetailFragmentNew.this.mJiaBie, defaultDateText)) {
                            String[] strings = reasonOptions.toArray(new String[0]);
                            showOptionsDialog("1", strings, key, finalConvertView2,leaveApplyBB);
                        }else{
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "請先選擇假別！", Toast.LENGTH_SHORT);
                        }
                    }
                });

                mKaiShi.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // This mJiaBie is the row's kind field, not the header one, so a start
                        // date needs a kind first.
                        if (!CommonUtil.textEquals(mJiaBie, defaultDateText)) {
                            showStartDatePicker(ApplyLeaveDetailFragmentNew.this,0,finalConvertView2,leaveApplyBB);
                        }else {
                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this, "請先選擇請假時段！", Toast.LENGTH_SHORT);
                        }
                    }
                });

                mJieShu.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // The end date waits for a start date, shown as a Snackbar hint rather
                        // than a dialog.
                        if (!CommonUtil.textEquals(mKaiShi, defaultDateText)) {
                            showStartDatePicker(ApplyLeaveDetailFragmentNew.this,2,finalConvertView2,leaveApplyBB);
                        }else {
                            Snackbar.make(v, "請先選擇開始日期", Snackbar.LENGTH_SHORT).show();
                        }
                    }
                });
                mDateTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The single date can be picked without any precondition.
                        showStartDatePicker(ApplyLeaveDetailFragmentNew.this,1,finalConvertView2,leaveApplyBB);
                    }
                });
                mKaiShiTime.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        // Hourly times need the single date first, since the time picker falls
                        // back to the row's schedule start date.
                        if (CommonUtil.textEquals(mDateTxt, defaultDateText)) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("       請先選擇請假排班日期！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }else {
                            showTimePicker(ApplyLeaveDetailFragmentNew.this,"mKaiShi","1",leaveApplyBB,finalConvertView2);
                        }
                    }
                });

                mJieShuTime.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {

                        if (CommonUtil.textEquals(mDateTxt, defaultDateText)) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("      請先選擇請假排班日期！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create().show();
                        }else {
                            showTimePicker(ApplyLeaveDetailFragmentNew.this,"mJieShu","1",leaveApplyBB,finalConvertView2);
                        }
                    }
                });

                mShanChuBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AlertDialog.Builder(getActivity()).setTitle("溫馨提示").setMessage("是否要刪除？")
                                .setPositiveButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        int height = mBeanListview.getHeight();
                                        if (currentPosition == 0) {
                                            currentPosition = height / leaveApplyBBList.size();
                                        }
                                        try {
                                            // A row with a server id is deleted remotely and
                                            // removed only when that succeeds. A row without one
                                            // is removed locally at once; the cache is cleared and
                                            // the list re-laid out, also through message 0x220.
                                            if (leaveApplyBBList.get(position).getLeaveApplyBId() != null) {
                                                // The callback drops the whole cache after a
                                                // successful delete, so rows are rebuilt with
                                                // fresh positions.
                                                deleteLeave(leaveApplyBBList.get(position).getLeaveApplyBId(),position);
                                            }else{
                                                leaveApplyBBList.remove(position);
                                                if(viewCache.size() > 0){
                                                    viewCache.clear();
                                                }
                                                mBeanListview.setAdapter(listAdapter);
                                                mBeanListview.bindLinearLayout();
                                                Message msg = new Message();
                                                msg.what = 0x220;
                                                refreshHandler.sendMessage(msg);
                                            }
                                            // The confirmation closes right away, even while a
                                            // remote delete is still waiting for its answer.
                                            dialog.dismiss();
                                        }catch (Exception e){
                                            CommonUtil.showToast(ApplyLeaveDetailFragmentNew.this,"出現問題，請返回重試",Toast.LENGTH_SHORT);
                                        }
                                    }
                                }).setNegativeButton("取消", null).create().show();
                    }
                });
            }

            return convertView;
        }
    }
}
