package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.load.b_2;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment
{
    public static String[] yearOptions;
    public static String[] monthOptions;
    public static String[] dayOptions;
    public static String[] hourOptions;
    public static String[] minuteOptions;

    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;

    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;

    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;

    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;

    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    @BindView(R.id.select_reason)
    Button mYuanYiSelect;

    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;


    private List<LeaveApplyBB> leaveApplyBBList;

    private List<LeaveApplyBB> leaveApplyBBListCopy;
    private Map<Integer, View> viewCache = new HashMap<>();

    private int selectedDuration;
    private List<String> leaveTypeNames;
    private List<String> leaveTypeValues;
    private List<String> reasonNames;
    private List<String> reasonValues;
    private List<String> diseaseNames;
    private List<String> diseaseValues;
    private List<String> selectedItems;
    private String leaveSubType;
    private String[] multipleBirthOptions;


    List<String> attachmentNames;
    private String agentEmpNo0;
    private String leaveApplyStr;
    private LeaveApplyAdapter listAdapter;
    private CustomerDaterPickerDialog datePickerDialog;
    String defaultDateText;
    LeaveApplyB leaveApply;
    LeaveApplyB editedLeaveApply;

    private LinearLayout contentLayout;

    boolean editMode;
    double annualLeaveRemain;
    double remainValue;

    // 544：重新綁定明細列表
    private Handler listRefreshHandler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);
            // Any other message code is ignored.
            if (message.what == 544) {
                mBeanListview.bindLinearLayout();
            }
        }
    };

    /**
     * The looked-up name is delivered to ApplyLeaveAgentCallback.
     */
    public void loadEmpName(String empno) {
        HashMap params = new HashMap();
        params.put("empNo", empno);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.GET, Urls.queryEmpName.getValue(),
                params, CommonHttpUtil.getToken(getActivity()), new ApplyLeaveAgentCallback(this)));
    }

    public void calculateLeaveDays(String startDate, String leaveCategory, LeaveApplyBB leaveApplyBB, View parentView) {
        HashMap params = new HashMap();
        params.put("scheduleStartDate", startDate);
        params.put("leaveType", leaveCategory);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "请稍后...", false, RequestType.POST,
                Urls.queryHRLeavesDayByLeaveType.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                // A failed request changes nothing and shows nothing.
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    float remainDay = json.getFloatValue("remainDay");
                    float leaveDays = 0;

                    // 按假別取得應請天數
                    if ("C".equals(leaveCategory)) {
                        leaveDays = 98f;
                    } else if (!"H".equals(leaveCategory)) {
                        if ("C7".equals(leaveCategory)) {
                            // The entitlement scales with the chosen duration. A duration of 2
                            // gives 30 days.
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
                                // Integer division drops any part-day, and the +1 counts both
                                // ends. For example, an end date two days after the start gives 2
                                // + 1 = 3 days.
                                long dayDiff = (endDate.getTime() - startDateObj.getTime()) / 86400000L + 1L;

                                ((TextView) parentView.findViewById(R.id.detail_liantianshu)).setText(b_2.b(Long.valueOf(dayDiff), 3) + "天");
                                ((TextView) parentView.findViewById(R.id.detail_tianshu)).setText(b_2.b(Long.valueOf(dayDiff), 3) + "天");
                                leaveApplyBB.setSerialDays((float) dayDiff);
                                leaveApplyBB.setApplyDays((float) dayDiff);
                                // Returns early, so the remaining-day deduction and the locked end
                                // date below never apply to C12.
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

                    // A remainDay below 98 is subtracted from the full entitlement. For example,
                    // C2 with remainDay 5 gives 21 - 5 = 16 days. At 98 or above, nothing is
                    // deducted.
                    if (remainDay < 98f) {
                        leaveDays -= remainDay;
                    }

                    // Anything under one day shows a toast and leaves the row unchanged. This
                    // covers categories with no match, C4 with an unknown leaveSubType, and C7
                    // with selectedDuration 0.
                    if (leaveDays >= 1f) {
                        ((TextView) parentView.findViewById(R.id.detail_jieshu))
                                .setText(addDaysToDate(ApplyLeaveDetailFragmentNew.this, ((TextView) parentView.findViewById(R.id.detail_kaishi)).getText().toString(), (int) (leaveDays - 1f)));
                        leaveApplyBB.setScheduleEndDate(DateUtil.parseDate(((TextView) parentView.findViewById(R.id.detail_jieshu)).getText().toString()));
                        refreshWorkClassByDate(((TextView) parentView.findViewById(R.id.detail_jieshu)).getText().toString(), "1", leaveApplyBB, parentView);
                        ((TextView) parentView.findViewById(R.id.detail_jieshu)).setEnabled(false);
                        ((TextView) parentView.findViewById(R.id.detail_jieshu)).setTextColor(getResources().getColor(R.color.grey_8));
                        ((TextView) parentView.findViewById(R.id.detail_liantianshu)).setText(b_2.a(Float.valueOf(leaveDays), 3) + "天");
                        ((TextView) parentView.findViewById(R.id.detail_tianshu)).setText(b_2.a(Float.valueOf(leaveDays), 3) + "天");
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
     * Needs editedLeaveApply to be set whenever leaveApply has a form number.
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
            // A new form falls back to the agent number passed in the arguments.
            mDaiGong.setText(agentEmpNo0);
        }

        // If the list is empty, it is not refilled from the copy.
        if (leaveApplyBBList.size() > 0) {
            leaveApplyBBList.clear();
            // Cached row views are dropped so that every restored entry gets its view rebuilt.
            if (viewCache.size() > 0)
                viewCache.clear();
            // The copy holds the same row objects. This restores which rows are present, but field
            // edits made on those objects stay.
            leaveApplyBBList.addAll(leaveApplyBBListCopy);
            mBeanListview.setAdapter(listAdapter);
            mBeanListview.bindLinearLayout();
        }
        disableEditing();
        editMode = false;
        updateEditableState();
        // Saving stays off until the form is edited again.
        mBaoCun.setEnabled(false);

    }



    public void enterEditMode() {
        editMode = true;
        enableFormFields();
        updateEditableState();

        if (leaveApply != null && leaveApply.getLeaveType() != null) {
            // Only the leave types J, J1, X, K and Y show the add-leave text. Without a leave
            // type, the visibility stays as it was.
            if ("J".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) ||
                    "X".equals(leaveApply.getLeaveType()) ||
                    "K".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()))
                mAddLeaveTxt.setVisibility(View.VISIBLE);
            else
                mAddLeaveTxt.setVisibility(View.GONE);
        }

    }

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
        ((FileAdapter) mUploadImage.getAdapter()).enableEditing();

    }

    public void onCancelClick() {

        // The tag must already hold a Boolean. Unboxing a missing tag throws.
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
     * A saved form (one with a form number) can be discarded only when the save-button tag is
     * false. A new form can be discarded only when both the leave type and the reason are still
     * empty.
     */
    public boolean canDiscardForm() {

        if (leaveApply.getLeaveFormNo() != null)
            return !((Boolean) mBaoCun.getTag());
        else
            return (leaveApply.getLeaveType() == null || "".equals(leaveApply.getLeaveType())) &&
                    (leaveApply.getLeaveReason() == null || "".equals(leaveApply.getLeaveReason()));
    }

    @Override
    protected void initData() {
        getActivity().setTitle("請假申請");
        setHasOptionsMenu(true);
        // The years run from 2022 to 2031. These static arrays are shared by all instances and are
        // rebuilt on every initData.
        yearOptions = new String[10];
        for (int i = 0; i < 10; i++) {
            yearOptions[i] = String.valueOf(i + 2022);
        }
        monthOptions = new String[12];
        for (int i = 0; i < 12; i++) {
            monthOptions[i] = String.valueOf(i + 1);
            if (monthOptions[i].length() < 2) {
                monthOptions[i] = "0" + monthOptions[i];
            }
        }
        // Always 01 to 31, whatever the month, so invalid day and month pairs can still be picked.
        dayOptions = new String[31];
        for (int i = 0; i < 31; i++) {
            dayOptions[i] = String.valueOf(i + 1);
            if (dayOptions[i].length() < 2) {
                dayOptions[i] = "0" + dayOptions[i];
            }
        }
        // Hours are zero-padded, 00 to 23, and minutes 00 to 59.
        hourOptions = new String[24];
        for (int i = 0; i < 24; i++) {
            hourOptions[i] = String.valueOf(i);
            if (hourOptions[i].length() < 2) {
                hourOptions[i] = "0" + hourOptions[i];
            }
        }
        minuteOptions = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteOptions[i] = String.valueOf(i);
            if (minuteOptions[i].length() < 2) {
                minuteOptions[i] = "0" + minuteOptions[i];
            }
        }
        defaultDateText = getActivity().getResources().getString(R.string.pleaselect);
        reasonNames = new ArrayList<>();
        leaveTypeValues = new ArrayList<>();
        attachmentNames = new ArrayList<>();
        reasonValues = new ArrayList<>();
        diseaseNames = new ArrayList<>();
        diseaseValues = new ArrayList<>();
        leaveTypeNames = new ArrayList<>();
        multipleBirthOptions = new String[]{"雙胞胎", "三胞胎", "四胞胎", "五胞胎"};
        agentEmpNo0 = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.AgentNo");
        leaveApplyStr = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragmentNew.LeaveApplyBStr");
        // When parsing yields null, a blank form is built with one empty detail row and status
        // "0".
        leaveApply = JSON.parseObject(leaveApplyStr, LeaveApplyB.class);
        if (leaveApply == null) {
            leaveApply = new LeaveApplyB();
            leaveApplyBBList = new ArrayList<>();
            leaveApplyBBList.add(new LeaveApplyBB());
            leaveApply.setLeaveApplyStatus("0");
            leaveApply.setLeaveApplyBBList(leaveApplyBBList);
        } else {
            leaveApplyBBList = leaveApply.getLeaveApplyBBList();
            // For an existing form, its own agent number replaces the one from the arguments.
            agentEmpNo0 = leaveApply.getAgentEmpNo();
        }
        leaveApplyBBListCopy = new ArrayList<>();
        // This snapshot of the rows is what restoreLeaveForm puts back.
        leaveApplyBBListCopy.addAll(leaveApplyBBList);
    }
}
