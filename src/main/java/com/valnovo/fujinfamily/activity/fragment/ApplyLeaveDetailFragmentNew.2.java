package com.valnovo.fujinfamily.activity.fragment;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import com.bumptech.glide.load.b_2;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.EmpMedicalRecord;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.LinerLayoutForListView;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Detail screen of a leave application. It edits leaveApply and its detail rows through option
 * dialogs.
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    @BindView(R.id.iscompanyclient)
    TextView mIscompanyClient;
    @BindView(R.id.detail_baocun)
    Button mBaoCun;
    @BindView(R.id.isgonghao)
    LinearLayout mIsGroupLinear;
    @BindView(R.id.peiouid)
    TextView mPeiOuId;
    @BindView(R.id.peiouno)
    TextView mPeiOuNo;
    @BindView(R.id.peiouname)
    TextView mPeiOuName;
    @BindView(R.id.peiouinfo)
    LinearLayout mPeiOuInfoLinear;
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;
    @BindView(R.id.detail_dailiren)
    EditText mDaiGong;
    @BindView(R.id.detail_daigongming)
    EditText mDaiMing;
    @BindView(R.id.detail_yuanyin)
    EditText mYuanYin;
    @BindView(R.id.beanlistview)
    LinerLayoutForListView mBeanListview;
    @BindView(R.id.addLeaveTxt)
    TextView mAddLeaveTxt;
    @BindView(R.id.detail_zhendan)
    TextView mZhenDan;
    @BindView(R.id.menzhen_content)
    TextView mZhenDanContent;

    @BindView(R.id.zhendan_tian)
    TextView mZhenDanTian;
    @BindView(R.id.zhendan_detail)
    TextView mZhenDanDetail;
    @BindView(R.id.zhendan_zhu)
    TextView mZhenDanZhu;
    @BindView(R.id.jiuzhenlinear)
    LinearLayout mJiuZhenLinear;
    @BindView(R.id.jiuzhen_date)
    TextView mZhenDanDate;
    @BindView(R.id.jiuzhendetaillinear)
    LinearLayout mJiuZhenDetailLinear;

    /**
     * Sub-choice codes set by the nested type "3" dialogs. Each keeps its last value until another
     * match replaces it.
     */
    private String festivalCode;
    private String funeralCode;
    private String leaveSubType;
    private int selectedDuration;

    Employee employee;

    private String[] categoryOptions;
    private List<String> column3Values;
    private List<String> reasonOptions;
    private List<String> agentNameList;
    private List<String> approverNames;

    private List<LeaveApplyBB> leaveApplyBBList;
    private LeaveApplyAdapter listAdapter;
    /**
     * When positive, picking annual leave is redirected to the previous year's remainder.
     */
    double pastAnnualLeaveRemain;
    /**
     * Text written into the date fields whenever a row's leave kind changes.
     */
    String defaultDateText;
    LeaveApplyB leaveApply;

    private List<TableColumnDesc> columnDescs;
    private List<TableColumnDesc> columnDescs1;
    private List<TableColumnDesc> columnDescs2;
    private List<TableColumnDesc> columnDescs3;
    private List<TableColumnDesc> columnDescs5;

    List<EmpMedicalRecord> medicalRecords;

    boolean hasChanged = false;

    /**
     * Cleared together with leaveApplyBBList, so that no cached view outlives its row.
     */
    private Map<Integer, View> viewCache = new HashMap<>();


    double remainDays;

    /**
     * Shows a list of options and applies the picked item according to type: "1" sets a detail
     * row's leave kind, "2" the leave category, "3" a sub-choice, "4" the medical form, "5" the
     * reason and "6" the agent. The code argument is read only for type "3". The view and bean
     * arguments are read only for type "1", so the nested calls pass null.
     */
    private void showOptionsDialog(final String type, final String[] options, final String code, final View view,
                                   final LeaveApplyBB bean) {
        final AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Reads the text back from the dialog's own adapter, so it is the string shown in
                // the list at that position.
                String selectedItem = (String) ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                dialog.dismiss();

                if ("1".equals(type)) { //假别
                    TextView mLeaveType = (TextView) view.findViewById(R.id.detail_jiabie);
                    mLeaveType.setText(selectedItem);
                    bean.setApplyTypeValueDesc(selectedItem);

                    // Maps the display text back to its stored value. When nothing matches, the
                    // bean keeps its earlier applyType.
                    if (columnDescs != null && columnDescs.size() > 0) {
                        for (int i = 0; i < columnDescs.size(); i++) {
                            if (selectedItem.equals(columnDescs.get(i).getValueDesc())) {
                                bean.setApplyType(columnDescs.get(i).getColumnValue());
                                break;
                            }
                        }
                    }

                    // "全天假" uses a start/end date range, and every other kind uses a single date.
                    // Both branches clear the start and end times and disable them, because those
                    // are computed rather than typed.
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

                    // The save button is enabled and tagged only while hasChanged is false.
                    if (!hasChanged) {
                        mBaoCun.setEnabled(true);
                        mBaoCun.setTag(Boolean.TRUE);
                    }
                } else if ("2".equals(type)) {
                    if ("年休假".equals(selectedItem)) {
                        // A positive remainder from the previous year swaps the pick for
                        // "上年度剩餘年假", so the lookup in columnDescs5 below stores that type instead
                        // of "年休假". The dialog only informs the user.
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
                        // Annual leave shows the add-row link and hides the spouse and medical
                        // sections.
                        mAddLeaveTxt.setVisibility(View.VISIBLE);
                        mPeiOuInfoLinear.setVisibility(View.GONE);
                        mJiuZhenLinear.setVisibility(View.GONE);
                    } else if ("婚假".equals(selectedItem)) {
                        mPeiOuInfoLinear.setVisibility(View.VISIBLE);
                        if (employee != null) {
                            // A spouse number that is null, empty or "無" counts as no spouse in
                            // the company, so the spouse-number row is hidden.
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
                        if ("喪假".equals(selectedItem)) {
                            // Opens a second list while this one is dismissing. The option list
                            // must already be loaded, since toArray on a null list throws.
                            showOptionsDialog("3", column3Values.toArray(new String[0]), "S", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("節育假".equals(selectedItem)) {
                            showOptionsDialog("3", approverNames.toArray(new String[0]), "J", null, null);
                            mAddLeaveTxt.setVisibility(View.GONE);
                            mJiuZhenLinear.setVisibility(View.GONE);
                        } else if ("小產假".equals(selectedItem)) {
                            showOptionsDialog("3", reasonOptions.toArray(new String[0]), "X", null, null);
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
                            // The medical section appears only for "病假", and only when medical
                            // records exist.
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

                    // columnDescs5 must be non-null. When no description matches, leaveType keeps
                    // its previous value, mJiaBie below shows the old description, and the save
                    // button is not updated.
                    for (int i = 0; i < columnDescs5.size(); i++) {
                        if (selectedItem.equals(columnDescs5.get(i).getValueDesc())) {
                            leaveApply.setLeaveType(columnDescs5.get(i).getColumnValue());
                            leaveApply.setLeaveTypeValueDesc(columnDescs5.get(i).getValueDesc());
                            updateSaveButton();
                            break;
                        }
                    }

                    mJiaBie.setText(leaveApply.getLeaveTypeValueDesc());

                    // The reason options are keyed by leave type, so leave type "05" asks for
                    // "REASON_05". They are reloaded after every category change.
                    loadColumnDescs("4", "HR_LEAVE_APPLY_B", new StringBuilder("REASON_").append(leaveApply.getLeaveType()).toString());

                    // A category change throws away all filled detail rows and leaves one blank
                    // row. The view cache is cleared with the rows so that stale row views are not
                    // reused.
                    if (leaveApply.getLeaveApplyBBList() != null && leaveApply.getLeaveApplyBBList().size() > 0) {
                        leaveApplyBBList.clear();
                        viewCache.clear();
                        leaveApplyBBList.add(new LeaveApplyBB());
                        listAdapter.notifyDataSetChanged();
                        mBeanListview.bindLinearLayout();
                    }

                    loadColumnDescs("9", "HR_LEAVE_APPLY_B", new StringBuilder("APPLY_TYPE_").append(leaveApply.getLeaveType()).toString());


                } else if ("3".equals(type)) {
                    // These loops do not break, so the last entry with a matching description
                    // wins. When nothing matches, the earlier code is kept.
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
                        // Maps the number of babies to 1–4. Any other text leaves selectedDuration
                        // unchanged.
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
                    mZhenDan.setText(selectedItem);
                    // The form number is the text before the first " -". Without a " -", the whole
                    // item is used as the number.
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

                                // A rest-day count of exactly 0.0 is shown as "暫無", the same as a
                                // missing value.
                                mZhenDanTian.setText(empMedicalRecord.getRestDays() != 0.0 ? b_2.b(Double.valueOf(empMedicalRecord.getRestDays()), 3) + "天" : "暫無");
                                mZhenDanZhu.setText(empMedicalRecord.getSuggest() != null ? empMedicalRecord.getSuggest() : "暫無");
                                // Stops at the first record with this form number, so later
                                // duplicates are ignored.
                                return;
                            }
                        }
                    }

                } else if ("5".equals(type)) {
                    mYuanYin.setText(selectedItem);//原因

                    leaveApply.setLeaveReason(selectedItem);
                } else if ("6".equals(type)) {
                    // The item must contain "-". The employee number is everything before the
                    // first "-".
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

        // The dismiss listener is set after show(). It fires on every dismissal, including after a
        // selection, and clears the agent name whenever the agent number field is empty.
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface arg0) {
                // Also runs when the dialog is cancelled without a choice.
                if (mDaiGong.getText().toString() == null || mDaiGong.getText().toString().equals("")) {
                    mDaiMing.setText("");
                    leaveApply.setAgentEmpName("");
                }
            }
        });
    }



}
