package com.valnovo.fujinfamily.activity.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.EmpMedicalRecord;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {

    public static String[] leaveTypeCodesE;
    public static String[] leaveTypeCodesB;
    public static String[] leaveTypeCodesA;
    public static String[] dayItems;
    public static String[] hourItems;
    private List<String> leaveTypeNames;
    private List<String> approverNames;
    private String leaveSubType;
    private String festivalCode;
    private String funeralCode;
    private int selectedDuration;
    private String[] optionItems;
    private CustomerDaterPickerDialog datePickerDialog;
    private LeaveApplyAdapter listAdapter;
    private List<LeaveApplyBB> leaveApplyBBList;
    private List<LeaveApplyBB> leaveApplyBBListCopy;
    boolean editMode;
    Menu menu;
    private int currentPosition;
    private boolean isLoaded;
    /**
     * Remaining balances compared in checkLeaveBalance: J uses annualLeaveRemain, J1
     * pastAnnualLeaveRemain, Y personalLeaveRemain, X remainDaysX, K compensatoryLeaveRemain, C3
     * maternityLeaveRemain, C11 childcareLeaveRemain and C12 childcareBusLeaveRemain.
     * maternityLeaveVisible is not read there.
     */
    double annualLeaveRemain, pastAnnualLeaveRemain, personalLeaveRemain, remainDaysX,
            maternityLeaveVisible, maternityLeaveRemain, compensatoryLeaveRemain,
            childcareLeaveRemain, childcareBusLeaveRemain;
    WheelView yearWheel;
    WheelView monthWheel;
    WheelView dayWheel;
    WheelView hourWheel;
    private int openMode;
    WheelView minuteWheel;
    private Unbinder unbinder;
    String defaultDateText;
    private LinearLayout contentLayout;
    private LinearLayout footerLayout;
    Employee employee;
    private String currentValue;
    private String previousValue;
    LeaveApplyB leaveApply;
    LeaveApplyB originalLeaveApply;

    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.detail_baoti)
    LinearLayout mBaoTi;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.detail_yonghu)
    TextView mCreater;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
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

    private List<TableColumnDesc> columnDescs1;
    private List<TableColumnDesc> columnDescs2;
    //医疗记录
    List<EmpMedicalRecord> medicalRecords;
    private List<TableColumnDesc> columnDescs3;
    private List<TableColumnDesc> columnDescs4;
    private List<TableColumnDesc> columnDescs5;
    private List<TableColumnDesc> columnDescs6;
    private List<String> agentNameList;
    private List<String> jiaBieOptions;
    List<String> column3Values;
    private List<String> leaveTypeOptions;
    private List<String> reasonOptions;
    private List<String> column7Values;
    boolean hasChanged = false;
    /**
     * Only the values of this map are read, in updateEditableState, so the integer keys just
     * separate one row view from another. It starts empty, and with no rows registered the
     * editable-state update does nothing.
     */
    private Map<Integer, View> viewCache = new HashMap<>();
    // Rebinds the leave list view when message 544 arrives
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
     * Opens the workflow screen for the current form, with request code 4 for the result.
     * fragment.employee is serialized to JSON with fastjson so it can travel as a string extra,
     * and fragment.leaveApply must be set before this is called.
     */
    static void startLeaveWorkflow(ApplyLeaveDetailFragmentNew fragment, String moreDay){
        String employee = JSON.toJSONString(fragment.employee);
        Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
        intent.putExtra("OrderNo", fragment.leaveApply.getLeaveFormNo());
        intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
        intent.putExtra("EmployeeStr", employee);
        intent.putExtra("Url", Urls.updateLeaveHState.getValue());
        intent.putExtra("IdName", "leaveApplyHId");
        // The id is prefixed with an empty string so it is sent as a String extra. A null id
        // becomes the text "null" rather than a missing extra.
        intent.putExtra("HId", "" + fragment.leaveApply.getLeaveApplyHId());
        intent.putExtra("leaveType",fragment.leaveApply.getLeaveType());
        // moreDay is passed through unchanged under the key "isMoreday".
        intent.putExtra("isMoreday", moreDay);
        fragment.startActivityForResult(intent, 4);
    }

    /**
     * Checks a requested number of days against the remaining balance for one leave type code and
     * returns the days unchanged. An over-limit request is not rejected here: the method only
     * resets mJiaBie and shows a dialog, and the save button is disabled only once that dialog is
     * confirmed. A leave type code matching no branch, including null, skips every check.
     */
    final float checkLeaveBalance(float days, String leaveType) {
        if("J".equals(leaveType)) {
            // The remaining balance is cast to float before subtracting. The test is negated
            // rather than written as "< 0", so a NaN result also counts as over the limit. For
            // example, 2.5 remaining minus 3 requested gives -0.5 and shows the dialog, while 3
            // minus 3 gives 0 and passes.
            if (!((float) annualLeaveRemain - days >= 0.0F)) {
                mJiaBie.setText(defaultDateText);
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      超出年休假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Disabling happens inside the click handler, so saving stays
                                // possible while the dialog is open. Nothing in this method
                                // enables the button again.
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
     * Turns on or off the leave type, start, end and date fields in every row view held in
     * viewCache. Rows that are not in the cache keep their previous state.
     */
    private void updateEditableState() {
        Map<Integer, View> views = viewCache;
        if (views != null) {
            for(View view : views.values()){
                // Each cached view must contain all four ids, otherwise findViewById returns null
                // and this call throws.
                view.findViewById(R.id.detail_jiabie).setEnabled(editMode);
                view.findViewById(R.id.detail_kaishi).setEnabled(editMode);
                view.findViewById(R.id.detail_jieshu).setEnabled(editMode);
                view.findViewById(R.id.detail_date).setEnabled(editMode);
                // The text colour follows the enabled state: grey_8 when not editable, black when
                // editable. Both branches cast to TextView, so each of these ids must resolve to a
                // TextView or a subclass of it.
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

}
