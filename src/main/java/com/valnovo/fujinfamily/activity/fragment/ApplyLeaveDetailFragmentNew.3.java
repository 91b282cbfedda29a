package com.valnovo.fujinfamily.activity.fragment;


import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import app.common.util.helper.CommonUtil;
import butterknife.BindView;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

//请假单明细界面 小时假只能请1/2/3小时
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    @BindView(R.id.detail_zhuangtai)
    TextView mZhuangTai;
    @BindView(R.id.detail_danhao)
    TextView mDanHao;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;

    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;

    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.select_reason)
    Button mYuanYiSelect;
    @BindView(R.id.rejectlinear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.reject_reason)
    TextView mRejectReason;

    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.jiuzhen_date)
    TextView mZhenDanDate;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;
    @BindView(R.id.menzhen_content)
    TextView mZhenDanContent;

    double remainDays;
    double childcareBusLeaveRemain;
    String defaultDateText;
    public static String[] leaveTypeCodesA;
    public static String[] leaveTypeCodesB;
    private String currentValue;
    public static String[] dayItems;
    public static String[] hourItems;


    // 年
    WheelView yearWheel;
    // 月
    WheelView monthWheel;
    // 日
    WheelView dayWheel;
    // 时
    WheelView hourWheel;
    // 分
    WheelView minuteWheel;
    public static String[] leaveTypeCodesE;
    Employee employee;
    private String agentEmpNo;

    private CustomerDaterPickerDialog datePickerDialog;

    /**
     * Snapshots the editable fields. updateSaveButton compares this snapshot with leaveApply to
     * detect edits.
     */
    final void copyLeaveApply() {
        editedLeaveApply = new LeaveApplyB();
        editedLeaveApply.setLeaveReason(leaveApply.getLeaveReason());
        editedLeaveApply.setAgentEmpNo(leaveApply.getAgentEmpNo());
        editedLeaveApply.setLeaveType(leaveApply.getLeaveType());
        editedLeaveApply.setLeaveTypeValueDesc(leaveApply.getLeaveTypeValueDesc());
        editedLeaveApply.setLeaveApplyBBList(leaveApply.getLeaveApplyBBList());
    }

    LeaveApplyB leaveApply;

    LeaveApplyB editedLeaveApply;

    final void showLeaveDetail() {
        // The form fields are filled only for an existing form, one that has a form number.
        if (leaveApply.getLeaveFormNo() != null) {
            mDanHao.setText(leaveApply.getLeaveFormNo());
            mYuanYin.setText(leaveApply.getLeaveReason());
            mDaiGong.setText(leaveApply.getAgentEmpNo());
        }
        if (leaveApply != null && leaveApply.getLeaveFormNo() != null) {
            // Medical details are shown only for leave type "X" when both a medical form number
            // and a record exist.
            if ("X".equals(leaveApply.getLeaveType())) {
                if (leaveApply.getMedicalFormNo() != null && leaveApply.getMedicalRecord() != null) {
                    mJiuZhenLinear.setVisibility(View.VISIBLE);
                    mJiuZhenDetailLinear.setVisibility(View.VISIBLE);
                    mZhenDan.setText(leaveApply.getMedicalRecord().getFormNo() + leaveApply.getMedicalRecord().getDiagnoseDetail());
                    mZhenDanContent.setText(leaveApply.getMedicalRecord().getDiagnoseDetail() != null ? leaveApply.getMedicalRecord().getDiagnoseDetail() : "暫無");
                    mZhenDanDate.setText(leaveApply.getMedicalRecord().getMedicalDate() != null ? DateUtil.formatDay(leaveApply.getMedicalRecord().getMedicalDate()) : "暫無");
                    mZhenDanDetail.setText(leaveApply.getMedicalRecord().getDealTypeDesc() != null ? leaveApply.getMedicalRecord().getDealTypeDesc() : "暫無");
                    // A rest-day count of zero is shown as "暫無" rather than "0天".
                    mZhenDanTian.setText(leaveApply.getMedicalRecord().getRestDays() != 0 ? com.bumptech.glide.load.b_2.b(Double.valueOf(leaveApply.getMedicalRecord().getRestDays()), 3) + "天" : "暫無");
                    mZhenDanZhu.setText(leaveApply.getMedicalRecord().getSuggest() != null ? leaveApply.getMedicalRecord().getSuggest() : "暫無");
                }
            }
        }

        String state = "暫無";
        // A null status stays "暫無", and unknown codes are shown as received.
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
        // The reject-reason row is touched only for status "X".
        if ("X".equals(leaveApply.getLeaveApplyStatus())) {
            if (leaveApply.getRejectReason() != null) {
                mRejectReasonLinear.setVisibility(View.VISIBLE);
                mRejectReason.setText(leaveApply.getRejectReason());
            } else {
                mRejectReasonLinear.setVisibility(View.GONE);
            }
        }
        String affixGroupNo = leaveApply.getAffixGroupNo();
        // Attachments are bound only for a non-empty group number.
        if (affixGroupNo != null && !"".equals(affixGroupNo))
            ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(affixGroupNo);
    }

    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Only message 544 is handled; any other message is ignored.
                case 544:
                    mBeanListview.bindLinearLayout();
                    break;
            }
        }
    };

    private void updateSaveButton() {
        try {
            // With no snapshot, saving is allowed only when reason, leave type and agent are all
            // non-empty.
            if (null == editedLeaveApply) {
                if (leaveApply.getLeaveReason() != null && !"".equals(leaveApply.getLeaveReason()) &&
                        leaveApply.getLeaveType() != null && !"".equals(leaveApply.getLeaveType()) &&
                        leaveApply.getAgentEmpNo() != null && !"".equals(leaveApply.getAgentEmpNo())) {
                    mBaoCun.setEnabled(true);
                } else {
                    mBaoCun.setEnabled(false);
                }
            } else {
                // A null field in the snapshot throws here, and the catch turns it into a toast.
                if (editedLeaveApply.getLeaveType().equals(leaveApply.getLeaveType()) && editedLeaveApply.getLeaveReason().equals(leaveApply.getLeaveReason())
                        && editedLeaveApply.getAgentEmpNo().equals(leaveApply.getAgentEmpNo())) {
                    // When nothing changed, the enabled state is left as it was; only the tag
                    // records that there are no edits.
                    mBaoCun.setTag(false);
                } else {
                    mBaoCun.setEnabled(true);
                    // The tag marks that there are unsaved changes.
                    mBaoCun.setTag(true);
                }
            }
        } catch (Exception e) {
            CommonUtil.showToast(this, "驗證數據有空", 0);
        }
    }

    Menu menu;

    /**
     * Makes the form read-only and greys the text. It also hides the attachment add button so no
     * files can be added.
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

    public void onEditCancelClick() {
        // The first menu item's title tells the mode. "編輯" means not editing, so the screen just
        // closes, while "取消" means editing, so a confirmation is asked first.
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
                            // The title is reset before finishing so the mode is consistent if the
                            // screen is reused.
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
            // If parsing fails, the current date is kept, so the result is today plus num.
            strdate1 = myFormatter.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.setTime(strdate1);
        // Calendar.add carries across month and year ends, and a negative num subtracts days.
        calendar.add(Calendar.DAY_OF_YEAR, num);
        Date days = new Date();
        days = calendar.getTime();
        return DateUtil.formatDay(days);
    }

    //    日期选择器  //小时假日期选择器。选择那天请假一天
    static void showStartDatePicker(final ApplyLeaveDetailFragmentNew fragment, int leaveRuleType, View v, LeaveApplyBB leaveApplyBB) {
        // Returns when the fragment is detached, since the dialog needs an activity.
        if (fragment.getActivity() == null)
            return;
        java.util.Calendar calendar = java.util.Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int monthDay = calendar.get(java.util.Calendar.MONTH);
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);

        // The 1970-01-01 start date is replaced by updateDate below.
        fragment.datePickerDialog = new CustomerDaterPickerDialog(fragment.getActivity(),
                new LeaveDateSetListener(fragment, leaveRuleType, v, leaveApplyBB), 1970, Calendar.JANUARY, 1);
        // This runs after today's year, month and day are read, so the dialog still opens on
        // today. Only the minimum date moves back 30 days.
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
        // Only rule type "1" inflates the picker view. The wheel lookups below need that view, so
        // callers must pass "1".
        if ("1".equals(leaveRuleType)) {

            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().
                    getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            timepickerview = inflater.inflate(R.layout.day_timepicker, null);
            if ("mKaiShi".equals(flag)) {
                // While the field still shows the default text, the picker opens on the scheduled
                // start date.
                boolean hasSetTime = !CommonUtil.isDefaultText(((TextView) v.findViewById(R.id.leave_start_time)), fragment.defaultDateText);
                if (hasSetTime)
                    calendar = DateUtil.parseCalendar(((TextView) v.findViewById(R.id.leave_start_time)).getText().toString());
                else
                    calendar.setTime(leaveApplyBB.getScheduleStartDate());
            } else if ("mJieShu".equals(flag)) {
                // The end picker also falls back to the scheduled start date, not an end date.
                boolean hasSetTime = !CommonUtil.isDefaultText(((TextView) v.findViewById(R.id.leave_end_time)), fragment.defaultDateText);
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
        // The year wheel's first item must stand for 2022. A year before that gives a negative
        // index.
        fragment.yearWheel.setCurrentItem(year - 2022);
        fragment.yearWheel.setCyclic(true);    //循环向下滚动
        CommonUtil.setupWheel(fragment.yearWheel);
        //月
        ArrayWheelAdapter<String> monthAdapter = new ArrayWheelAdapter<String>(leaveTypeCodesB);
        fragment.monthWheel.setAdapter(monthAdapter);
        // Turns the 1-based month back into a 0-based index.
        fragment.monthWheel.setCurrentItem(monthOfYear - 1);
        fragment.monthWheel.setCyclic(true);
        CommonUtil.setupWheel(fragment.monthWheel);
        //日
        ArrayWheelAdapter<String> dayAdapter = new ArrayWheelAdapter<String>(dayItems);
        fragment.dayWheel.setAdapter(dayAdapter);
        // Day 1 maps to index 0.
        fragment.dayWheel.setCurrentItem(dayOfMonth - 1);
        fragment.dayWheel.setCyclic(true);   //循环向下滚动
        CommonUtil.setupWheel(fragment.dayWheel);
        //时
        ArrayWheelAdapter<String> hourAdapter = new ArrayWheelAdapter<String>(hourItems);
        fragment.hourWheel.setAdapter(hourAdapter);
        // The hour of day is used directly as an index, so hourItems must start at hour 0.
        fragment.hourWheel.setCurrentItem(hourOfDay);
        fragment.hourWheel.setCyclic(true);
        CommonUtil.setupWheel(fragment.hourWheel);
        //分

        ArrayWheelAdapter<String> minuteAdapter = new ArrayWheelAdapter<String>(leaveTypeCodesE); // 时间滚轮
        fragment.minuteWheel.setAdapter(minuteAdapter);
        // The minute wheel always opens on its first item, whatever the current minute is.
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
        // Hours are converted to days of 8 working hours, so 1 hour gives 3600000 / 28800000 =
        // 0.125, 2 hours gives 0.25 and 3 hours gives 0.375.
        float daysNum = (ensTime.getTime() - strtTime.getTime()) / (float) (60 * 60 * 8 * 1000);
        // Only 1, 2 or 3 hours are accepted. These three values are exact in binary floating
        // point, so the equality tests match.
        if (((double) daysNum) == 0.125 || ((double) daysNum) == 0.25 || ((double) daysNum) == 0.375) {
            ((TextView) v.findViewById(R.id.detail_tianshu)).setText(daysNum + "天");
            ((TextView) v.findViewById(R.id.detail_liantianshu)).setText(daysNum + "天");
            leaveApplyBB.setApplyDays(daysNum);
            leaveApplyBB.setSerialDays(daysNum);
            // The balance is checked only after the days are stored on the detail row.
            fragment.checkLeaveBalance(daysNum, fragment.leaveApply.getApplyType());
        } else {
            // On a rejected span, only the field named by the flag is reset to the default text.
            // "xia" clears the end time, "shang" clears the start time, and any other flag clears
            // nothing.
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

}
