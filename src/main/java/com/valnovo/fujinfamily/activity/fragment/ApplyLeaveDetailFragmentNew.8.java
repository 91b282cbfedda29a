package com.valnovo.fujinfamily.activity.fragment;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.LeaveApplyBB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;

/**
 * 信息录入的详细信息界面
 */
public class ApplyLeaveDetailFragmentNew extends BaseToolbarFragment {
    @BindView(R.id.detail_jiabie)
    TextView mJiaBie;

    @BindView(R.id.detail_baocun)
    Button mBaoCun;

    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;

    /**
     * The record being edited or inserted. Saving fills in its balance, attachment group and, for
     * edits, its medical form number.
     */
    LeaveApplyB leaveApply;
    private List<LeaveApplyBB> leaveApplyBBList;
    private List<String> leaveTypeNames;
    Employee employee;
    /**
     * Remaining balance per leave type, shown in the balance dialog. On save, the one matching the
     * chosen type code is copied into the record.
     */
    double pastAnnualLeaveRemain;
    double maternityLeaveRemain;
    double compensatoryLeaveRemain;
    double childcareLeaveRemain;
    double childcareBusLeaveRemain;
    double annualLeaveRemain;
    double personalLeaveRemain;
    double remainDaysX;
    /**
     * Used only as a flag, where a value above 0 shows the maternity row.
     */
    double maternityLeaveVisible;

    @OnClick(R.id.detail_leaveday_shengxia)
    void onLeaveDayClick() {
        // The dialog is built here but configured after show(), because its window is changed only
        // once it is displayed.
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
        // Uses the default locale and keeps up to 6 fraction digits. For example 2.5 shows as
        // "2.5" and 1.33333333 as "1.333333". Grouping follows the locale, so 1234 may show as
        // "1,234".
        NumberFormat numberFormat = NumberFormat.getInstance();
        numberFormat.setMaximumFractionDigits(6);
        // Balances of zero or below are shown as "0" rather than as a negative or empty value.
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
        // The maternity row is shown only when maternityLeaveVisible is above 0. Its value is then
        // printed as-is, without the zero floor used for the other rows.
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
        // Uses >= 0 where the others use > 0, but a zero formats as "0" either way, so the output
        // is the same.
        if (ApplyLeaveDetailFragmentNew.this.compensatoryLeaveRemain >= 0) {
            itemTiaoBan.setText(numberFormat.format(ApplyLeaveDetailFragmentNew.this.compensatoryLeaveRemain));
        } else {
            itemTiaoBan.setText("0");
        }
        dialog.setView(dView);
        // The window attributes are changed after show(), so they apply to the window the dialog
        // has just set up.
        dialog.show();

        WindowManager m = getActivity().getWindowManager();
        Display d = m.getDefaultDisplay(); //为获取屏幕宽、高
        int wSize = d.getWidth();  //宽度
        int hSize = d.getHeight(); //高度

        WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        // Makes the dialog as wide as the screen, so 1080 px of screen width gives a 1080 px
        // dialog.
        p.width = (int) (wSize * 1); //宽度设置为屏幕宽度
        dialog.getWindow().setAttributes(p);     //设置生效
        Window window = dialog.getWindow();
        window.setGravity(Gravity.CENTER_VERTICAL);//可设置dialog的位置
        window.setWindowAnimations(R.style.mystyle);
    }

    @OnClick(R.id.detail_reason)
    void onReasonClick() {
        String jiaWenBenPrompt = getResources().getString(R.string.pleaselect);
        // The reason picker opens only after a leave type is chosen. While the type still shows
        // the R.string.pleaselect prompt, a toast asks for the type first.
        if (!mJiaBie.getText().toString().equals(jiaWenBenPrompt)) {
            // The zero-length array lets toArray allocate one sized to the list.
            String[] strings = leaveTypeNames.toArray(new String[0]);
            showChoiceDialog("5", strings, null, null, null);
        } else {
            Toast.makeText(getActivity(), "請先選擇假別！", Toast.LENGTH_SHORT).show();
        }
    }

    @OnClick(R.id.detail_baocun)
    void onSaveClick() {
        // Every validation failure uses "break saveBlock" to skip the request. Control still falls
        // through to setResult(-1) (Activity.RESULT_OK) below, so the result is set whether or not
        // anything was sent.
        saveBlock:
        {
            // A non-null form number means an existing record is being edited and goes to
            // updateLeave. Otherwise a new record is inserted through insertLeave.
            if (leaveApply.getLeaveFormNo() != null) {//保存编辑已有的记录
                // Checks run in a fixed order: reason, then agent, then leave type. Only the first
                // missing field is reported.
                if (leaveApply.getLeaveReason() != null && !"".equals(leaveApply.getLeaveReason())) {
                    if (leaveApply.getAgentEmpName() != null && !"".equals(leaveApply.getAgentEmpName())) {
                        if (leaveApply.getLeaveType() != null && !"".equals(leaveApply.getLeaveType())) {
                            // Copies the balance that matches the type code into the record. A
                            // code not listed here leaves leaveRemainDays as it was.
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
                            // On edit, a medicalFormNo is kept only for type X. It is cleared for
                            // every other type so the record does not carry it.
                            if (!"X".equals(leaveApply.getLeaveType())) {
                                if (leaveApply.getMedicalFormNo() != null) {
                                    leaveApply.setMedicalFormNo(null);
                                }
                            }
                            // An empty time-slot list is rejected. Each row needs both schedule
                            // dates, both leave times, a non-empty applyType and applyDays above
                            // 0. The first bad row is reported 1-based, so index 0 shows as row 1.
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
                                // When X already has a medicalFormNo, no image is required and
                                // affixGroupNo is left unchanged. Without one, at least one image
                                // is required.
                                if ("X".equals(leaveApply.getLeaveType())) {
                                    if (leaveApply.getMedicalFormNo() == null) {
                                        // The upload list's adapter must be a FileAdapter, or this
                                        // cast throws.
                                        FileAdapter fileAdapter = (FileAdapter) mUploadImage.getAdapter();
                                        if (fileAdapter.isFileListEmpty()) {
                                            Toast.makeText(getActivity(), "至少上傳一張圖片！", Toast.LENGTH_SHORT).show();
                                            break saveBlock;
                                        }
                                        // Links the uploaded files to the record through the
                                        // adapter's group number.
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
                            // The update sends no query parameters. The insert path adds deptNo
                            // when the employee's department is known.
                            HashMap<String, Object> params = null;
                            // Dates are written as yyyy-MM-dd'T'HH:mm:ss, with no zone and no
                            // milliseconds.
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONObject jobBody = new JSONObject();
                            // The Gson output is parsed back into a fastjson value. This makes
                            // leaveApplyB nest as a JSON object rather than as a quoted string.
                            jobBody.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中", true, RequestType.POST, url,
                                    params, jobBody, token, new ApplyLeaveSaveCallback2(ApplyLeaveDetailFragmentNew.this));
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
                                if (employee == null || employee.getPartnerName() == null) {
                                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("      請在“員工便利”－“個人信息修改”－“婚否信息”處維護配偶相關信息后，再申請婚假!")
                                            .setNegativeButton("確定", new DismissDialogListener(this)).create().show();
                                    break saveBlock;
                                }
                            }
                            // Same per-row completeness rule as the edit path.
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
                            // deptNo is sent only when both the employee and their department
                            // number are present.
                            if(employee != null && employee.getDeptNo() != null){
                                params.put("deptNo", employee.getDeptNo());
                            }
                            jobBody.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
                            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在插入新表單", true, RequestType.POST, url,
                                    params, jobBody, token,
                                    new InsertLeaveCallback(this));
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
        // Runs on every click, including when validation failed, and before the async save has
        // answered.
        getActivity().setResult(-1);
    }

    @OnClick(R.id.detail_checkupdate)
    void onSummitClick() {
        // mBaoCun's tag must already hold a Boolean, or unboxing throws. True means the form must
        // be saved first, so submitting is refused. False lets the submit checks run.
        if (!(boolean) mBaoCun.getTag()) {
            // Matches on the displayed leave-type label, not the type code. These four labels go
            // straight to checkLeaveDays without any attachment check.
            if (mJiaBie.getText().toString().equals("事假") || mJiaBie.getText().toString().equals("彈性調班")
                    || mJiaBie.getText().toString().equals("年休假") || mJiaBie.getText().toString().equals("上年度剩餘年假")) {
                checkLeaveDays();
            } else {
                // Fallback on the type code for the same four types, in case the label text did
                // not match.
                if ("J".equals(leaveApply.getLeaveType()) || "Y".equals(leaveApply.getLeaveType()) || "J1".equals(leaveApply.getLeaveType()) || "K".equals(leaveApply.getLeaveType())) {
                    //年休假、事假、上年度剩余年假、弹性调班无需上传图片,直接进入提交流程
                } else {
                    // Type X needs an attachment only when no medicalFormNo is linked. Every other
                    // type not listed above needs at least one uploaded file before checkLeaveDays
                    // runs.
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
}
