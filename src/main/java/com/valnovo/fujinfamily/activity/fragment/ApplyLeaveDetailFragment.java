/*
 * A leave-application form screen: on creation it requests the user's remaining leave balances,
 * personal details, leave types, categories and three sub-type code lists, then either shows an
 * existing application read-only (when a LeaveApplyB JSON argument is passed) or lets the user
 * fill in a new one. Picking a type, a category and schedule dates calls loadWorkClass. Its shift
 * times fill the start and end time views and, for fixed-length categories, the end date and day
 * counts. Validity is tracked in string flags ("1" meaning valid) plus dayCount and applyDays, and
 * input handlers call updateSaveButton to enable saving only when the flags needed for the current
 * type and category are set. buildLeaveApply turns the visible texts back into a LeaveApplyB,
 * which saveLeave posts as an insert or an update; submission first posts it for validation and
 * then opens the workflow screen, whose OK result closes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.LeaveApplyB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.valnovo.fujinfamily.pubModel.fragment.AffixDescribeFragment;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.SystemPhotoGalleryView;
import com.valnovo.fujinfamily.view.wheel.ArrayWheelAdapter;
import com.valnovo.fujinfamily.view.wheel.WheelView;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ApplyLeaveDetailFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Wheel labels shared by all instances of this class; onCreateView rebuilds them and
     * showTimePicker reads them, so the time picker relies on a view having been created first.
     */
    public static String[] yearItems;
    public static String[] monthItems;
    public static String[] dayItems;
    public static String[] hourItems;
    public static String[] minuteItems;

    TextView leaveCategoryView;
    String weChatNo;
    TextView startTimeView;
    /**
     * Written only by the ordinary full-day branch of buildLeaveApply, which parses them from the
     * time views to count the calendar days between them.
     */
    Date leaveStartDate;
    TextView applyDaysView;
    Date leaveEndDate;
    private String leaveStatus;
    TextView serialDaysView;
    /**
     * Header id of the loaded form; null selects the insert path in saveLeave, the "取消" menu title
     * and the always-shown options menu in onCreate.
     */
    Long leaveApplyHId;
    TextView endTimeView;
    Long leaveApplyBId;
    private EditText reasonEdit;
    String leaveFormNo;
    private EditText agentNoEdit;
    private Menu optionsMenu;
    private EditText agentNameEdit;
    /**
     * Set by the submit handler to whether the current input still equals the loaded form;
     * submission goes on only while it is true, otherwise the user is asked to save first.
     */
    public boolean unchanged;
    private TextView agentHintView;
    // Validation flags below hold "1" when the matching input is valid
    String balanceOk;
    /**
     * When true, updateSaveButton skips the new-form flag checks even if no form was loaded and
     * goes straight to comparing the built form with originalLeave.
     */
    public boolean holidayLoaded;
    /**
     * Set to "1" once the end side of the request is known (end date, fixed end time or computed
     * length) and reset to "0" by calcDuration when an hourly start time is rejected.
     */
    String endDateSet;
    private SystemPhotoGalleryView photoGallery;
    /**
     * Length of the current request in days as last computed by buildLeaveApply, calcDuration or
     * loadWorkClass; hourly leave is stored as eighths of a day, so 2 hours gives 0.25.
     */
    float dayCount;
    private String agentNameOk;
    /**
     * Applied-day count taken from the loaded form in onCreate; for full-day personal, flexible,
     * annual and last-year leave it replaces dayCount as the applied days and must be above zero
     * before saving is allowed.
     */
    float applyDays;
    private String reasonFilled;
    private LinearLayout actionLayout;
    private String photoAttached;
    LinearLayout alldayLayout;
    LinearLayout dateRangeLayout;
    TextView scheduleStartView;
    TextView scheduleEndView;
    TextView scheduleDateView;
    TextView annualLeaveLeftView;
    TextView lastYearLeaveLeftView;
    TextView sickLeaveLeftView;
    TextView personalLeaveLeftView;
    LinearLayout maternityLayout;
    TextView maternityLeftView;
    TextView shiftSwapLeftView;
    private String leaveApplyJson;
    private TextView statusView;
    private String agentNoArg;
    private TextView progressView;
    /**
     * Form parsed from the fragment arguments; null means a new application. It decides read-only
     * layout, update versus insert comparisons and the change detection in updateSaveButton and
     * the submit handler.
     */
    LeaveApplyB originalLeave;
    private TextView noteView;
    /**
     * Last form built for an insert or a validation request; saveLeave uses it as the comparison
     * base when there is no originalLeave.
     */
    private LeaveApplyB currentLeave;
    private TextView photoVerifyView;
    private CustomerDaterPickerDialog datePicker;
    private LinearLayout saveLayout;
    List<LeaveApplyB> leaveApplyList;
    Button saveButton;
    List<LeaveApplyB> pendingLeaves;
    Button submitButton;
    List<LeaveApplyB> historyLeaves;
    WheelView yearWheel;
    List<LeaveApplyB> draftLeaves;
    WheelView monthWheel;
    /**
     * Sub-type rows returned by queryColumnDesc for the XIAOCHAN, JIE_JIA and SANG_JIA columns;
     * their descriptions fill the matching name lists used by the pick dialogs.
     */
    List<TableColumnDesc> xiaochanDescs;
    WheelView dayWheel;
    List<TableColumnDesc> jieJiaDescs;
    WheelView hourWheel;
    List<TableColumnDesc> sangJiaDescs;
    WheelView minuteWheel;
    List<String> xiaochanNames;
    List<String> jieJiaNames;
    List<String> leaveTypeNames;
    List<String> sangJiaNames;
    List<String> fullDayKindNames;
    /**
     * Sub-type codes for 小產假, 節育假 and 喪假; buildLeaveApply and loadWorkClass map them to fixed day
     * counts, for example SANG2 gives 5 days and JIE4 gives 1 day.
     */
    String xiaochanCode;
    List<String> hourKindNames;
    String jieJiaCode;
    List<String> halfDayKindNames;
    String sangJiaCode;
    /**
     * Holds the leave-type text read when a schedule date view is tapped; it is only checked
     * against the placeholder there.
     */
    String selectedLeaveCategory;
    /**
     * Multiplier for the multiple-birth category, which is granted 15 days per unit, so a value of
     * 3 gives 45 days and an end date 44 days after the start.
     */
    int fetusCount;
    String applyType;
    /**
     * Fixed choices for twins up to quintuplets, built in onCreate.
     */
    String[] multipleBirthNames;
    /**
     * Leave-type text captured just before the type dialog opens, so the dialog listener can tell
     * what was chosen before.
     */
    String selectedLeaveType;
    Employee employee;
    /**
     * Category code passed to checkLeaveBalance: J, J1, Y, X, K and C3 each have a balance view,
     * and any other code skips the check entirely.
     */
    String leaveTypeCode;
    private TextView formNoView;
    String empNo;
    TextView applicantView;
    String deptNo;
    TextView phoneView;
    String empName;
    TextView weChatView;
    /**
     * Applicant's own employee number; the agent-number watcher compares against it so the
     * applicant can't name themselves as agent.
     */
    String selfEmpNo;
    TextView leaveTypeView;
    String mobileNo;
    /**
     * True once a loaded form has left status "0"; it makes the progress view visible so the
     * workflow history can be opened.
     */
    private boolean submitted = false;

    /**
     * Shows the given names as a list dialog; the tapped entry is handled by
     * ApplyLeaveDialogClickListener2, which receives the tab number ("1" for leave type, "2" for
     * category) and the edit flag passed here.
     */
    static void showItemDialog(ApplyLeaveDetailFragment fragment, String leaveTabno, String[] strings, String edittable) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setItems(strings, new ApplyLeaveDialogClickListener2(fragment, leaveTabno, edittable));
        builder.create().show();
    }

    /**
     * Opens the approval workflow for the saved form, passing the employee as JSON, the order
     * number, the fixed form number and the header id; request code 4 is what onActivityResult
     * treats as a finished workflow.
     */
    static void startWorkflow(ApplyLeaveDetailFragment fragment, String moreOrEqual14) {
        // The employee needs a non-empty head-sign department number; when it is empty or null the
        // workflow is not started and a dialog tells the user to contact their unit assistant.
        if (!"".equals(fragment.employee.getHeadSignDeptNo()) && null != fragment.employee.getHeadSignDeptNo()) {
            String json = JSON.toJSONString(fragment.employee);
            Intent intent = new Intent(fragment.getActivity(), FragmentWorkflowActivity.class);
            intent.putExtra("OrderNo", fragment.leaveFormNo);
            intent.putExtra("FormNo", "HRM-003-FJZJ-NEW");
            intent.putExtra("EmployeeStr", json);
            intent.putExtra("Url", Urls.updateLeaveHState.getValue());
            intent.putExtra("IdName", "leaveApplyHId");
            intent.putExtra("HId", "" + fragment.leaveApplyHId);
            // Forwards the moreOrEqual14 string from the validation response unchanged.
            intent.putExtra("isMoreday", moreOrEqual14);
            fragment.startActivityForResult(intent, 4);
        } else {
            new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                    .setMessage("          您還未綁定底階代碼，請聯繫單位助理！")
                    .setNegativeButton("確定", new ActionClickListener(fragment)).create().show();
        }
    }

    /**
     * Saves the form: an existing header id sends an update of the built form with its ids,
     * otherwise the built form is inserted together with the department and employee numbers. Both
     * requests are asynchronous and their results go to LeaveApplySaveCallback or
     * ApplyLeaveSaveCallback.
     */
    private void saveLeave() {
        // Update path; it refuses to send when nothing differs from the loaded form, comparing
        // both the bean and the attachment group separately.
        if (null != this.leaveApplyHId) {
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // Without a loaded form the last inserted or validated form serves as the baseline, so
            // a second save with the same input is caught too.
            LeaveApplyB compareLeaveApply = this.originalLeave;
            if (compareLeaveApply == null) {
                compareLeaveApply = this.currentLeave;
            }
            LeaveApplyB leaveApply = this.buildLeaveApply();
            boolean flag;
            // Attachment group numbers match when both are null or both are non-null and equal;
            // null against a value counts as a change, so adding the first photo makes the form
            // savable.
            if ((null == compareLeaveApply.getAffixGroupNo() && null == leaveApply.getAffixGroupNo()) || compareLeaveApply.getAffixGroupNo() != null && leaveApply.getAffixGroupNo() != null && compareLeaveApply.getAffixGroupNo().equals(leaveApply.getAffixGroupNo())) {
                flag = true;
            } else {
                flag = false;
            }
            // Only a form equal in both fields and attachments is rejected with the "please modify
            // first" dialog; any difference falls through to the update request.
            if (leaveApply.equals(compareLeaveApply) && flag) {
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("      請修改信息后再做保存！")
                        .setNegativeButton("確定", new ApplyLeaveDialogClickListener(this)).create().show();
            } else {
                // buildLeaveApply doesn't fill the ids, so they are copied here; without them the
                // server could not tell which record to update.
                leaveApply.setLeaveApplyHId(this.leaveApplyHId);
                leaveApply.setLeaveApplyBId(this.leaveApplyBId);
                JSONObject jSONObject = new JSONObject();
                // Gson writes dates with the yyyy-MM-dd'T'HH:mm:ss pattern, and the resulting text
                // is reparsed by fastjson so it nests under "leaveApplyB" as an object rather than
                // as a quoted string.
                jSONObject.put("leaveApplyB", JSON.parse(gson.toJsonTree(leaveApply).getAsJsonObject().toString()));
                HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                requestBuilder.usePost();
                requestBuilder.url(Urls.updateLeave.getValue());
                requestBuilder.token(CommonHttpUtil.getToken(getActivity()));
                requestBuilder.jsonBody(jSONObject.toJSONString());
                requestBuilder.showLoading();
                requestBuilder.callback(new LeaveApplySaveCallback(this));
                requestBuilder.execute();
            }
        } else {
            // Insert path: the built form is kept in currentLeave so a later save without a loaded
            // form can compare against it.
            String url = Urls.insertLeave.getValue();
            String filterJson = CommonHttpUtil.getToken(this.getActivity());
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            this.currentLeave = buildLeaveApply();
            HashMap<String, Object> params = new HashMap<>();
            params.put("deptNo", this.deptNo);
            params.put("empNo", this.empNo);
            JSONObject jSONObject = new JSONObject();
            jSONObject.put("leaveApplyB", JSON.parse(gson.toJsonTree(this.currentLeave).getAsJsonObject().toString()));
            // Runs as a POST with a loading message; the token from CommonHttpUtil is passed along
            // with the deptNo and empNo parameters.
            HttpJsonAsyncTask.launch(this.getActivity(), new HttpJsonAsyncOptions(true, "正在插入新表單", true, RequestType.POST, url, params, jSONObject, filterJson, new ApplyLeaveSaveCallback(this)));
        }
        // The host activity's result becomes OK on every call, including when the unchanged dialog
        // is shown, so the caller can refresh its list.
        getActivity().setResult(Activity.RESULT_OK);
    }

    /**
     * Works out an hourly request from its start and end texts and accepts only whole hours from 1
     * to 3. For example 09:00 to 11:00 is 7,200,000 ms, giving 0.25, which is shown as "0.25天" and
     * checked against the balance.
     */
    static void calcDuration(ApplyLeaveDetailFragment fragment, String type, String putAmTime, String downPmTime) {
        Date upTime = DateUtil.parseDateTime(putAmTime);
        // Hour leave is counted as a fraction of an 8-hour working day
        float duration = (DateUtil.parseDateTime(downPmTime).getTime() - upTime.getTime()) / 2.88E07F;
        fragment.dayCount = duration;
        // Exact float comparison is sound here because 1, 2 or 3 hours divide to 0.125, 0.25 or
        // 0.375, which float holds exactly; 90 minutes gives 0.1875 and is rejected.
        if (fragment.dayCount == 0.125 || fragment.dayCount == 0.25 || fragment.dayCount == 0.375) {
            fragment.serialDaysView.setText(fragment.dayCount + "天");
            fragment.applyDaysView.setText(fragment.dayCount + "天");
            fragment.checkLeaveBalance(duration, fragment.leaveTypeCode);
        } else {
            // A rejected duration clears the side that was just picked: "xia" resets the end time
            // and marks the balance invalid, "shang" resets the start time and marks the end as
            // not set.
            if ("xia".equals(type)) {
                fragment.endTimeView.setText("請點擊進行獲取");
                fragment.balanceOk = "0";
            } else if ("shang".equals(type)) {
                fragment.startTimeView.setText("請點擊進行獲取");
                fragment.endDateSet = "0";
            }

            // Called before the dialog so the save button is already disabled while the message is
            // shown.
            fragment.updateSaveButton();

            new CustomDialog.Builder(fragment.getActivity()).setTitle("提示")
                    .setMessage("小時假只能請1小時、2小時、3小時")
                    .setNegativeButton("確定", new ShortLeaveAlertListener(fragment)).create().show();
        }
    }

    /**
     * Puts the date and time views back to their placeholders after the type or category changes.
     * The start and end times are disabled and grey because they are filled from the shift data,
     * while the end date is re-enabled for picking.
     */
    static void resetDateViews(ApplyLeaveDetailFragment fragment) {
        fragment.scheduleEndView.setEnabled(true);
        fragment.scheduleEndView.setTextColor(fragment.getResources().getColor(R.color.black));
        fragment.serialDaysView.setText("將由系統算出");
        fragment.applyDaysView.setText("將由系統算出");
        fragment.scheduleStartView.setText("請點擊進行獲取");
        fragment.scheduleEndView.setText("請點擊進行獲取");
        fragment.scheduleDateView.setText("請點擊進行獲取");
        fragment.startTimeView.setText("將由系統算出");
        fragment.endTimeView.setText("將由系統算出");
        fragment.startTimeView.setEnabled(false);
        fragment.startTimeView.setTextColor(fragment.getResources().getColor(R.color.grey_8));
        fragment.endTimeView.setEnabled(false);
        fragment.endTimeView.setTextColor(fragment.getResources().getColor(R.color.grey_8));
    }

    /**
     * Builds a LeaveApplyB purely from what the views and fields show, so it can be compared with
     * originalLeave or sent to the server. It also recomputes dayCount as a side effect.
     */
    private LeaveApplyB buildLeaveApply() {
        LeaveApplyB leaveApplyB = new LeaveApplyB();
        // A new form has no form number; a loaded one keeps its number so the equality check with
        // originalLeave can succeed.
        if (originalLeave != null && null != originalLeave.getLeaveFormNo()) {
            leaveApplyB.setLeaveFormNo(originalLeave.getLeaveFormNo());
        }
        leaveApplyB.setEmpName(empName);
        leaveApplyB.setMobilePhoneNo(mobileNo);
        leaveApplyB.setWeChatNo(weChatNo);
        leaveApplyB.setApplyType(applyType);
        leaveApplyB.setApplyTypeValueDesc(leaveTypeView.getText().toString());
        leaveApplyB.setLeaveTypeValueDesc(leaveCategoryView.getText().toString());
        leaveApplyB.setLeaveType(leaveTypeCode);
        leaveApplyB.setLeaveStartTime(DateUtil.parseDateTime(startTimeView.getText().toString()));
        leaveApplyB.setLeaveEndTime(DateUtil.parseDateTime(endTimeView.getText().toString()));
        leaveApplyB.setLeaveReason(reasonEdit.getText().toString());
        leaveApplyB.setAgentEmpNo(agentNoEdit.getText().toString().trim());
        leaveApplyB.setAgentEmpName(agentNameEdit.getText().toString().trim());
        leaveApplyB.setAffixGroupNo(photoGallery.getAffixNo());
        dayCount = leaveApplyB.getApplyDays();
        // Half-day types are always 0.5 days, and the single schedule date is used as both start
        // and end.
        if ("上半天假".equals(leaveTypeView.getText().toString())) {
            this.dayCount = 0.5F;
            leaveApplyB.setScheduleStartDate(DateUtil.parseDate(scheduleDateView.getText().toString()));
            leaveApplyB.setScheduleEndDate(DateUtil.parseDate(scheduleDateView.getText().toString()));
        } else if ("下半天假".equals(leaveTypeView.getText().toString())) {
            this.dayCount = 0.5F;
            leaveApplyB.setScheduleStartDate(DateUtil.parseDate(scheduleDateView.getText().toString()));
            leaveApplyB.setScheduleEndDate(DateUtil.parseDate(scheduleDateView.getText().toString()));

        } else if ("全天假".equals(leaveTypeView.getText().toString())) {
            leaveApplyB.setScheduleStartDate(DateUtil.parseDate(this.scheduleStartView.getText().toString()));
            leaveApplyB.setScheduleEndDate(DateUtil.parseDate(this.scheduleEndView.getText().toString()));
            if ("產假".equals(leaveCategoryView.getText().toString())) {
                dayCount = 98;
            } else if ("產假(生育獎勵假)".equals(leaveCategoryView.getText().toString())) {
                dayCount = 60;
            } else if ("產假(難產)".equals(leaveCategoryView.getText().toString())) {
                dayCount = 15;
            } else if ("婚假".equals(leaveCategoryView.getText().toString())) {
                dayCount = 30;
            } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG1".equals(sangJiaCode)) {
                dayCount = 8;
            } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG2".equals(sangJiaCode)) {
                dayCount = 5;
            } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG3".equals(sangJiaCode)) {
                dayCount = 3;
            } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE3".equals(jieJiaCode)) {
                dayCount = 2;
            } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE4".equals(jieJiaCode)) {
                dayCount = 1;
            } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE2".equals(jieJiaCode)) {
                dayCount = 14;
            } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE1".equals(jieJiaCode)) {
                dayCount = 21;
            } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN1".equals(xiaochanCode)) {
                dayCount = 15;
            } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN2".equals(xiaochanCode)) {
                dayCount = 30;
            } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN3".equals(xiaochanCode)) {
                dayCount = 42;
            } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN4".equals(xiaochanCode)) {
                dayCount = 98;
            } else if ("產假(多胞胎生育)".equals(leaveCategoryView.getText().toString())) {
                // Multiple-birth leave is 15 days per unit of fetusCount, matching the end date
                // computed in loadWorkClass.
                dayCount = 15 * fetusCount;
            } else {
                // Other full-day leave counts inclusive calendar days: 08:00 on day one to 17:00
                // on day three is 57 hours, which integer-divides to 2 days, plus 1 gives 3.
                leaveEndDate = DateUtil.parseDateTime(endTimeView.getText().toString());
                leaveStartDate = DateUtil.parseDateTime(startTimeView.getText().toString());
                dayCount = ((leaveEndDate.getTime() - leaveStartDate.getTime()) / (24 * 3600 * 1000L) + 1L);
            }
        } else {
            // Remaining types are hourly leave, measured as hours over an 8-hour day on a single
            // schedule date; a 3-hour span gives 0.375.
            leaveApplyB.setScheduleStartDate(DateUtil.parseDate(scheduleDateView.getText().toString()));
            leaveApplyB.setScheduleEndDate(DateUtil.parseDate(scheduleDateView.getText().toString()));
            Date beginTime = DateUtil.parseDateTime(startTimeView.getText().toString());
            Date endTime = DateUtil.parseDateTime(endTimeView.getText().toString());
            this.dayCount = (float) (endTime.getTime() - beginTime.getTime()) / (3600 * 8L * 1000L);
        }
        // Serial days always take dayCount, while applied days are set only for a positive count
        // and may come from applyDays instead.
        leaveApplyB.setSerialDays(dayCount);
        if (dayCount > 0) {
            // For personal, sick, flexible, last-year and annual leave taken as full days,
            // applyDays is used as the applied count, so dayCount covers the whole span while
            // applied days can be smaller.
            if ("事假".equals(leaveCategoryView.getText().toString()) || "病假".equals(leaveCategoryView.getText().toString()) || "彈性調班".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString()) | "年休假".equals(leaveCategoryView.getText().toString())) {
                if ("全天假".equals(leaveTypeView.getText().toString())) {
                    leaveApplyB.setApplyDays(applyDays);
                } else {
                    leaveApplyB.setApplyDays(dayCount);
                }
            } else {
                leaveApplyB.setApplyDays(dayCount);
            }
        }
        return leaveApplyB;
    }

    /**
     * Compares duration with the balance shown for the category code. When enough remains it sets
     * balanceOk to "1"; otherwise it clears the category, sets "0" and shows a dialog whose button
     * also disables saving. Example: 2.5 annual days left and 0.5 requested leaves 2.0, which
     * passes, but 3 requested gives -0.5 and is refused. The balance views must hold a parseable
     * number or Float.parseFloat throws. The duration is returned unchanged.
     */
    final float checkLeaveBalance(float duration, String leaveCategoryCode) {

        if ("J".equals(leaveCategoryCode)) {
            if (Float.parseFloat(annualLeaveLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();

            } else {
                // Clearing the category forces the user to pick again, and the placeholder text
                // also blocks the date pickers until a new category is chosen.
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出年休假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();
                            }
                        })
                        .create().show();
            }
        } else if ("J1".equals(leaveCategoryCode)) {
            if (Float.parseFloat(lastYearLeaveLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();
            } else {
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出上年度剩餘年假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }
        } else if ("Y".equals(leaveCategoryCode)) {
            if (Float.parseFloat(personalLeaveLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();
            } else {
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出事假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();

                            }
                        }).create().show();
            }


        } else if ("X".equals(leaveCategoryCode)) {
            if (Float.parseFloat(sickLeaveLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();
            } else {
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出病假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }

        } else if ("K".equals(leaveCategoryCode)) {
            if (Float.parseFloat(shiftSwapLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();
            } else {
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出本月可彈性調班剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }


        } else if ("C3".equals(leaveCategoryCode)) {
            if (Float.parseFloat(maternityLeftView.getText().toString()) - duration >= 0) {
                balanceOk = "1";
                updateSaveButton();
            } else {
                leaveCategoryView.setText("請點擊進行獲取");
                balanceOk = "0";
                updateSaveButton();
                new CustomDialog.Builder(this.getActivity()).setTitle("提示")
                        .setMessage("      超出產檢假剩餘天數,不能申請！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(false);
                                dialog.dismiss();

                            }
                        })
                        .create().show();
            }
        }
        return duration;
    }

    /**
     * Adds a number of days to a yyyy-MM-dd text and returns it through DateUtil.formatDay;
     * loadWorkClass uses it to derive end dates, passing length minus one so start and end days
     * both count.
     */
    static String addDays(ApplyLeaveDetailFragment fragment, String date, int days) {
        Calendar mCalendar = Calendar.getInstance();
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date1 = new Date();
        // When the text can't be parsed, the stack trace is printed and the calculation continues
        // from the current time.
        try {
            date1 = dateFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        mCalendar.setTime(date1);
        // Calendar.add carries over month and year boundaries, so adding 97 days near the end of a
        // year lands correctly in the next one.
        mCalendar.add(Calendar.DAY_OF_YEAR, days);
        new Date();
        return DateUtil.formatDay(mCalendar.getTime());
    }

    /**
     * Copies the loaded form into the read-only views; onCreateView calls it only when
     * originalLeave is non-null.
     */
    final void fillForm() {
        formNoView.setText(this.originalLeave.getLeaveFormNo() == null ? "" : this.originalLeave.getLeaveFormNo());
        // Prefers the applicant's number and name, falls back to the employee's pair, and shows a
        // no-data text when neither pair is complete.
        if (null != this.originalLeave.getApplyEmpNo() && null != this.originalLeave.getApplyEmpName()) {
            applicantView.setText(this.originalLeave.getApplyEmpNo() + "-" + this.originalLeave.getApplyEmpName());
        } else if (null != this.originalLeave.getEmpNo() && null != this.originalLeave.getEmpName()) {
            applicantView.setText(this.originalLeave.getEmpNo() + "-" + this.originalLeave.getEmpName());
        } else {
            applicantView.setText("暫無數據");
        }
        phoneView.setText(this.originalLeave.getMobilePhoneNo());
        // A missing WeChat number shows blank spaces rather than an empty view.
        weChatView.setText(this.originalLeave.getWeChatNo() == null ? "         " : this.originalLeave.getWeChatNo());
        reasonEdit.setText(this.originalLeave.getLeaveReason());
        agentNoEdit.setText(this.originalLeave.getAgentEmpNo());
        agentNameEdit.setText(this.originalLeave.getAgentEmpName());
        startTimeView.setText(DateUtil.formatDateTime(this.originalLeave.getLeaveStartTime()));
        endTimeView.setText(DateUtil.formatDateTime(this.originalLeave.getLeaveEndTime()));
        // Apply type "E" is shown with the full-day layout of separate start and end dates; every
        // other type shows the single schedule date layout.
        if (!"E".equals(this.originalLeave.getApplyType())) {
            this.alldayLayout.setVisibility(View.GONE);
            this.dateRangeLayout.setVisibility(View.VISIBLE);
            if (null != this.originalLeave.getScheduleStartDate()) {
                this.scheduleDateView.setText(DateUtil.formatDay(this.originalLeave.getScheduleStartDate()));
            }
        } else {
            this.alldayLayout.setVisibility(View.VISIBLE);
            this.dateRangeLayout.setVisibility(View.GONE);
            if (null != this.originalLeave.getScheduleStartDate()) {
                this.scheduleStartView.setText(DateUtil.formatDay(this.originalLeave.getScheduleStartDate()));
            }
            if (null != this.originalLeave.getScheduleEndDate()) {
                this.scheduleEndView.setText(DateUtil.formatDay(this.originalLeave.getScheduleEndDate()));
            }
        }
        // Day counts are formatted through AppUtil.format with 3 as its second argument before the
        // day suffix is added.
        this.serialDaysView.setText(com.bumptech.glide.load.AppUtil.format(Float.valueOf(this.originalLeave.getSerialDays()), 3) + "天");
        this.applyDaysView.setText(com.bumptech.glide.load.AppUtil.format(Float.valueOf(this.originalLeave.getApplyDays()), 3) + "天");
        this.leaveStatus = this.originalLeave.getLeaveApplyStatus();
        // Status codes 0 to 4, S, E and X map to fixed labels; a null status shows the same label
        // as "0", and an unknown code leaves the view unchanged.
        if (null != this.leaveStatus) {
            if ("0".equals(this.leaveStatus)) {
                this.statusView.setText("開立");
            } else if ("1".equals(this.leaveStatus)) {
                this.statusView.setText("確認");
            } else if ("2".equals(this.leaveStatus)) {
                this.statusView.setText("核准");
            } else if ("3".equals(this.leaveStatus)) {
                this.statusView.setText("作業中");
            } else if ("4".equals(this.leaveStatus)) {
                this.statusView.setText("結案");
            } else if ("S".equals(this.leaveStatus)) {
                this.statusView.setText("審核中");
            } else if ("E".equals(this.leaveStatus)) {
                this.statusView.setText("異常結案");
            } else if ("X".equals(this.leaveStatus)) {
                if (null != this.originalLeave.getRejectReason()) {
                    this.statusView.setText(new StringBuilder("駁回 （").append(this.originalLeave.getRejectReason()).append(")").toString());
                } else {
                    this.statusView.setText("駁回");
                }
            }
        } else {
            this.statusView.setText("開立");
        }
        String affixGroupNo = this.originalLeave.getAffixGroupNo();
        // A stored attachment group loads its photos into the gallery and shows the photo
        // verification view.
        if (null != affixGroupNo) {
            this.photoGallery.setAffixNo(affixGroupNo);
            this.photoVerifyView.setVisibility(View.VISIBLE);
        } else {
            this.photoVerifyView.setVisibility(View.GONE);
        }
    }

    static void checkDayType(ApplyLeaveDetailFragment fragment) {
        if (!"上半天假".equals(fragment.leaveTypeView.getText().toString())
                && !"下半天假".equals(fragment.leaveTypeView.getText().toString())
                && !"全天假".equals(fragment.leaveTypeView.getText().toString())
                && !"上半天小時假".equals(fragment.leaveTypeView.getText().toString())) {
            "下半天小時假".equals(fragment.leaveTypeView.getText().toString());
        }
    }

    /**
     * Enables or disables saving from the current flags. For a new form each required flag must be
     * "1"; which flags are required depends on the leave type and category. For a loaded form it
     * disables saving while the built form still equals originalLeave.
     */
    final void updateSaveButton() {
        // New-form path, also skipped when holidayLoaded is true.
        if (null == this.originalLeave && !this.holidayLoaded) {
            if ("全天假".equals(leaveTypeView.getText().toString())) {
                // Full-day personal, flexible, last-year and annual leave need no photo, but
                // applyDays must be above zero.
                if ("事假".equals(leaveCategoryView.getText().toString()) || "彈性調班".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString()) | "年休假".equals(leaveCategoryView.getText().toString())) {
                    if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.reasonFilled) && applyDays > 0) {
                        this.saveButton.setEnabled(true);
                    } else {
                        this.saveButton.setEnabled(false);
                    }
                } else {
                    // Full-day sick leave needs a photo as well as a positive applyDays.
                    if ("病假".equals(leaveCategoryView.getText().toString())) {
                        if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.photoAttached) && "1".equals(this.reasonFilled) && applyDays > 0) {
                            this.saveButton.setEnabled(true);
                        } else {
                            this.saveButton.setEnabled(false);
                        }
                    } else {
                        // All other full-day categories need a photo but no applyDays check.
                        if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.photoAttached) && "1".equals(this.reasonFilled)) {
                            this.saveButton.setEnabled(true);
                        } else {
                            this.saveButton.setEnabled(false);
                        }
                    }
                }
            } else {
                // Hourly and half-day requests: personal, flexible, last-year and annual leave
                // need no photo; sick leave and every other category need one.
                if ("事假".equals(leaveCategoryView.getText().toString()) || "彈性調班".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString()) || "年休假".equals(leaveCategoryView.getText().toString())) {
                    if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.reasonFilled)) {
                        this.saveButton.setEnabled(true);
                    } else {
                        this.saveButton.setEnabled(false);
                    }
                } else {
                    if ("病假".equals(leaveCategoryView.getText().toString())) {
                        if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.photoAttached) && "1".equals(this.reasonFilled)) {
                            this.saveButton.setEnabled(true);
                        } else {
                            this.saveButton.setEnabled(false);
                        }
                    } else {
                        if ("1".equals(this.agentNameOk) && "1".equals(this.balanceOk) && "1".equals(this.endDateSet) && "1".equals(this.photoAttached) && "1".equals(this.reasonFilled)) {
                            this.saveButton.setEnabled(true);
                        } else {
                            this.saveButton.setEnabled(false);
                        }
                    }
                }
            }
        } else if (this.buildLeaveApply().equals(this.originalLeave)) {
            this.saveButton.setEnabled(false);
        } else if ("事假".equals(leaveCategoryView.getText().toString()) || "彈性調班".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString()) | "年休假".equals(leaveCategoryView.getText().toString())) {
            if (false == "全天假".equals(leaveTypeView.getText().toString())) {
                this.saveButton.setEnabled(true);
            } else if (applyDays > 0) {
                this.saveButton.setEnabled(true);
            } else {
                this.saveButton.setEnabled(false);
            }
        } else if (photoGallery.getPhotoCount() > 0) {
            this.saveButton.setEnabled(true);
        } else {
            this.saveButton.setEnabled(false);
        }
    }

    /**
     * Shows a date picker for one of three targets, identified by tab 0 (full-day start), 1
     * (single schedule date) or 2 (full-day end); the picked date is handled by
     * ApplyLeaveDateSetListener.
     */
    static void showDatePicker(ApplyLeaveDetailFragment fragment, int tabno) {
        // Does nothing when the fragment is no longer attached to an activity.
        if (fragment.getActivity() != null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);
            fragment.datePicker = new CustomerDaterPickerDialog(fragment.getActivity(), new ApplyLeaveDateSetListener(fragment, tabno), 1970, 0, 1);
            // The minimum is set to one day before now, so yesterday and later can be picked but
            // nothing earlier.
            calendar.add(Calendar.DATE, -1);
            Date date = calendar.getTime();
            fragment.datePicker.getDatePicker().setMinDate(date.getTime());
            // The dialog is built with a fixed initial date and then moved to today, so it always
            // opens on the current day.
            fragment.datePicker.getDatePicker().updateDate(year, month, day);
            fragment.datePicker.show();
        }
    }

    /**
     * Shows a wheel dialog for picking a date and time. editValue "mKaiShi" targets the start time
     * and "mJieShu" the end time; caleledValue "1" inflates the layout and preloads the wheels
     * from the target view when it already holds a time, otherwise from now.
     */
    static void showTimePicker(ApplyLeaveDetailFragment fragment, String editValue, String caleledValue) {
        Calendar calendar = Calendar.getInstance();
        View timepickerView = null;
        // The layout is inflated only when caleledValue is "1"; every caller in this class passes
        // "1".
        if ("1".equals(caleledValue)) {
            LayoutInflater inflater = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            timepickerView = inflater.inflate(R.layout.day_timepicker, null);

            if ("mKaiShi".equals(editValue)) {
                if (!"請點擊進行獲取".equals(fragment.startTimeView.getText().toString())) {
                    calendar = DateUtil.parseCalendar(fragment.startTimeView.getText().toString());
                }
            } else if ("mJieShu".equals(editValue) && !"請點擊進行獲取".equals(fragment.endTimeView.getText().toString())) {
                calendar = DateUtil.parseCalendar(fragment.endTimeView.getText().toString());
            }
        }
        int year = calendar.get(Calendar.YEAR);
        // Calendar months are 0-based, so 1 is added here and removed again when setting the month
        // wheel index.
        int month = calendar.get(Calendar.MONTH) + 1;
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        fragment.yearWheel = timepickerView.findViewById(R.id.yearwheel);
        fragment.monthWheel = timepickerView.findViewById(R.id.monthwheel);
        fragment.dayWheel = timepickerView.findViewById(R.id.daywheel);
        fragment.hourWheel = timepickerView.findViewById(R.id.hourwheel);
        fragment.minuteWheel = timepickerView.findViewById(R.id.minutewheel);

        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        builder.setView(timepickerView);

        fragment.yearWheel.setAdapter(new ArrayWheelAdapter(yearItems));
        // yearItems[i] holds i + 2022, so the wheel index is the year minus 2022.
        fragment.yearWheel.setCurrentItem(year - 2022);
        fragment.yearWheel.setCyclic(true);
        fragment.yearWheel.setInterpolator(new AnticipateOvershootInterpolator());

        fragment.monthWheel.setAdapter(new ArrayWheelAdapter(monthItems));
        fragment.monthWheel.setCurrentItem(month - 1);
        fragment.monthWheel.setCyclic(true);
        fragment.monthWheel.setInterpolator(new AnticipateOvershootInterpolator());

        fragment.dayWheel.setAdapter(new ArrayWheelAdapter(dayItems));
        fragment.dayWheel.setCurrentItem(day - 1);
        fragment.dayWheel.setCyclic(true);
        fragment.dayWheel.setInterpolator(new AnticipateOvershootInterpolator());

        fragment.hourWheel.setAdapter(new ArrayWheelAdapter(hourItems));
        // hourItems holds "00" to "23" in order, so the hour is its own index; minutes always
        // start at "00".
        fragment.hourWheel.setCurrentItem(hour);
        fragment.hourWheel.setCyclic(true);
        fragment.hourWheel.setInterpolator(new AnticipateOvershootInterpolator());

        fragment.minuteWheel.setAdapter(new ArrayWheelAdapter(minuteItems));
        fragment.minuteWheel.setCurrentItem(0);
        fragment.minuteWheel.setCyclic(true);
        fragment.minuteWheel.setInterpolator(new AnticipateOvershootInterpolator());
        builder.setTitle("時間選擇器");
        // TimePickedListener reads the wheels back and writes the result to the view named by
        // editValue.
        builder.setPositiveButton("確定", new TimePickedListener(fragment, editValue));
        builder.show();
    }

    /**
     * Posts the built form for validation before submission; a successful response carries
     * moreOrEqual14, which is passed on to startWorkflow. A failed request only ends the loading
     * dialog and does not start the workflow.
     */
    public void validateLeave() {
        String url = Urls.isChecked.getValue();
        String filterJson = CommonHttpUtil.getToken(getActivity());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        this.currentLeave = buildLeaveApply();
        HashMap<String, Object> params = new HashMap<>();
        JSONObject jSONObject = new JSONObject();
        // Uses the same Gson date format and fastjson nesting as saveLeave, so both endpoints
        // receive the form in one shape.
        jSONObject.put("leaveApplyB", JSON.parse(gson.toJsonTree(currentLeave).getAsJsonObject().toString()));
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(true, "表單驗證中", true, RequestType.POST, url, params, jSONObject, filterJson, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean successful, String resultStr, HttpJsonAsyncOptions option) {
                if (successful) {
                    JSONObject temp = JSON.parseObject(resultStr);
                    String moreOrEqual14 = temp.getString("moreOrEqual14");
                    startWorkflow(ApplyLeaveDetailFragment.this, moreOrEqual14);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions);
    }

    /**
     * Forwards results to the photo gallery first, then finishes the host activity with OK when
     * the workflow started with request code 4 returns OK.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // The gallery sees every result, cancelled ones included, because this runs before the OK
        // check.
        photoGallery.handleActivityResult(requestCode, resultCode, data);

        // Cancelled or failed results stop here, so super is only called for OK results.
        if (resultCode != Activity.RESULT_OK) return;

        if (requestCode == 4) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Handles the save, submit and progress views.
     */
    @Override
    public void onClick(View v) {
        Intent work = null;
        if (v.getId() == R.id.save_btn) {
            // A loaded form is saved without the photo check; saveLeave itself rejects an
            // unchanged form.
            if (this.originalLeave != null) {
                saveLeave();
            } else if (("事假".equals(leaveCategoryView.getText().toString()) | "彈性調班".equals(leaveCategoryView.getText().toString())) || "年休假".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString())) {
                saveLeave();
            } else {
                if (photoGallery.getPhotoCount() > 0) {
                    saveLeave();
                } else {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請上傳相關證件的圖片！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
            }
        } else if (v.getId() == R.id.submit_btn) {
            // Only a loaded form recomputes unchanged; for a new form the field keeps its current
            // value.
            if (null != this.originalLeave) {
                if (this.originalLeave.equals(this.buildLeaveApply())) {
                    this.unchanged = true;
                } else {
                    this.unchanged = false;
                }
            }
            // Submission needs the on-screen form to equal the saved one, so any edit has to be
            // saved before it can be submitted.
            if (this.unchanged) {
                if (("事假".equals(leaveCategoryView.getText().toString()) | "彈性調班".equals(leaveCategoryView.getText().toString())) || "年休假".equals(leaveCategoryView.getText().toString()) || "上年度剩餘年假".equals(leaveCategoryView.getText().toString())) {
                   validateLeave();
                } else {
                    if (photoGallery.getPhotoCount() > 0) {
                        validateLeave();
                    } else {
                        new CustomDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("          請您上傳相關證件的圖片！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    }
                }
            } else {
                new CustomDialog.Builder(getActivity()).setTitle("提示")
                        .setMessage("          請先保存再提交！")
                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();

                            }
                        }).create().show();
            }


        } else if (v.getId() == R.id.detail_jindu) {
            // Opens the workflow history for the loaded form without waiting for a result; the
            // view is shown only for a loaded form that has left status "0".
            String content = JSON.toJSONString(employee);
            work = new Intent(getActivity(), FragmentWorkflowActivity.class);
            work.putExtra("OrderNo", originalLeave.getLeaveFormNo());
            work.putExtra("FormNo", "HRM-003-FJZJ-NEW");
            work.putExtra("EmployeeStr", content);
            work.putExtra("HId", originalLeave.getLeaveApplyHId().toString());
            work.putExtra("status", originalLeave.getLeaveApplyStatus());

            startActivity(work);
        }
    }

    /**
     * Starts the data requests and reads the arguments before the view exists, and decides from
     * the loaded status whether the options menu and the progress view apply.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("請假申請");
        // Balance query; LeaveBalanceCallback fills the balance views that checkLeaveBalance later
        // parses.
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(
                true, "請假剩餘天數查詢中", false, RequestType.GET, Urls.queryHoliday.getValue(),
                CommonHttpUtil.getToken(getActivity()), new LeaveBalanceCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions);
        // Personal information query, run without a loading dialog; ApplyLeaveEmployeeCallback
        // handles the employee details.
        HttpJsonAsyncOptions httpJsonOptions2 = new HttpJsonAsyncOptions(
                false, null, false, RequestType.GET, Urls.queryPersonalInfo.getValue(),
                CommonHttpUtil.getToken(getActivity()), new ApplyLeaveEmployeeCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions2);
        // Leave type and category queries; their callbacks fill the name lists that the type and
        // category dialogs show.
        HttpJsonAsyncOptions httpJsonOptions3 = new HttpJsonAsyncOptions(
                true, "正在加載請假類型", true, RequestType.GET, Urls.queryApplyType.getValue(),
                null, CommonHttpUtil.getToken(getActivity()), new LeaveApplyListCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions3);
        HttpJsonAsyncOptions httpJsonOptions4 = new HttpJsonAsyncOptions(
                true, "正在查詢請假假別", true, RequestType.GET, Urls.queryLeaveType.getValue(),
                null, CommonHttpUtil.getToken(getActivity()), new LeaveDetailCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions4);
        // The three sub-type lists are requested here, but the name lists their callbacks append
        // to are created below, so the callbacks must not run before this method returns.
        queryColumnDesc("1", "HR_LEAVE_APPLY_B", "XIAOCHAN");
        queryColumnDesc("2", "HR_LEAVE_APPLY_B", "JIE_JIA");
        queryColumnDesc("3", "HR_LEAVE_APPLY_B", "SANG_JIA");
        leaveTypeNames = new ArrayList<>();
        fullDayKindNames = new ArrayList<>();
        hourKindNames = new ArrayList<>();
        halfDayKindNames = new ArrayList<>();
        xiaochanNames = new ArrayList<>();
        jieJiaNames = new ArrayList<>();
        sangJiaNames = new ArrayList<>();
        multipleBirthNames = new String[]{"雙胞胎", "三胞胎", "四胞胎", "五胞胎"};
        // Both arguments are optional: an agent number pre-fills the agent field of a new form,
        // and a LeaveApplyB JSON turns the screen into a view of an existing form.
        this.agentNoArg = this.getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragment.AgentNo");
        this.leaveApplyJson = this.getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ApplyLeaveDetailFragment.LeaveApplyBStr");
        originalLeave = JSON.parseObject(this.leaveApplyJson, LeaveApplyB.class);
        // The ids, status, form number and applied days are copied out so the rest of the class
        // can use them without touching originalLeave.
        if (null != this.originalLeave) {
            this.leaveStatus = this.originalLeave.getLeaveApplyStatus();
            this.leaveFormNo = this.originalLeave.getLeaveFormNo();
            this.leaveApplyHId = this.originalLeave.getLeaveApplyHId();
            this.leaveApplyBId = this.originalLeave.getLeaveApplyBId();
            this.applyDays = this.originalLeave.getApplyDays();
        }
        // A saved form shows the menu only while it is still open ("0") or rejected ("X") and the
        // session is not disabled; a new form always has it.
        if (this.leaveApplyHId != null) {
            if ("0".equals(this.leaveStatus) || ("X".equals(this.leaveStatus) && false == UserSession.isDisabled(this.getActivity()))) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
            // Any status other than "0" counts as submitted, which shows the progress view.
            if ("0".equals(this.leaveStatus)) {
                submitted = false;
            } else {
                submitted = true;
            }
        } else {
            setHasOptionsMenu(true);
        }
    }


    /**
     * The first menu item reads "取消" for a new form and "編輯" for a saved one.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.bianji_menu, menu);
        this.optionsMenu = menu;
        if (this.leaveApplyHId == null) {
            this.optionsMenu.getItem(0).setTitle("取消");
        } else {
            this.optionsMenu.getItem(0).setTitle("編輯");
        }
        super.onCreateOptionsMenu(menu, menuInflater);
    }

    /**
     * Binds the views, wires the input listeners, builds the wheel label arrays and then switches
     * the form to read-only for a loaded application or editable for a new one.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_qingjiadetail, container, false);
        saveLayout = v.findViewById(R.id.save_layout);
        actionLayout = v.findViewById(R.id.jiasheng);
        saveButton = v.findViewById(R.id.save_btn);
        submitButton = v.findViewById(R.id.submit_btn);
        formNoView = v.findViewById(R.id.detail_danhao);
        applicantView = v.findViewById(R.id.detail_yonghu);
        phoneView = v.findViewById(R.id.detail_shoujihao);
        weChatView = v.findViewById(R.id.detail_weinxinhao);
        reasonEdit = v.findViewById(R.id.detail_yuanyin);
        agentNoEdit = v.findViewById(R.id.detail_dailiren);
        agentNameEdit = v.findViewById(R.id.detail_daigongming);
        annualLeaveLeftView = v.findViewById(R.id.detail_nianxius);
        lastYearLeaveLeftView = v.findViewById(R.id.detail_pastnianxius);
        sickLeaveLeftView = v.findViewById(R.id.detail_bingjias);
        personalLeaveLeftView = v.findViewById(R.id.detail_shijias);
        maternityLeftView = v.findViewById(R.id.detail_chanjias);
        shiftSwapLeftView = v.findViewById(R.id.detail_tiaobans);
        maternityLayout = v.findViewById(R.id.chanjiasheng);
        startTimeView = v.findViewById(R.id.leave_start_time);
        endTimeView = v.findViewById(R.id.leave_end_time);
        leaveTypeView = v.findViewById(R.id.detail_qingjialeixing);
        leaveCategoryView = v.findViewById(R.id.detail_jiabie);
        applyDaysView = v.findViewById(R.id.detail_tianshu);
        serialDaysView = v.findViewById(R.id.detail_liantianshu);
        statusView = v.findViewById(R.id.detail_zhuangtai);
        progressView = v.findViewById(R.id.detail_jindu);
        noteView = v.findViewById(R.id.detail_shuom);
        photoVerifyView = v.findViewById(R.id.yanzhengphoto);
        agentHintView = v.findViewById(R.id.yanzheng);
        alldayLayout = v.findViewById(R.id.allday_leave_linear);
        dateRangeLayout = v.findViewById(R.id.leave_date_linear);
        scheduleStartView = v.findViewById(R.id.detail_kaishi);
        scheduleEndView = v.findViewById(R.id.detail_jieshu);
        scheduleDateView = v.findViewById(R.id.detail_date);
        // refreshGrid runs before the callbacks are set.
        photoGallery = v.findViewById(R.id.upload_image);
        photoGallery.refreshGrid();
        // The gallery asks the fragment to start its pick or capture intents so the results come
        // back through onActivityResult.
        photoGallery.setPhotoCallback(new SystemPhotoGalleryView.PhotoCallback() {
            @Override
            public void onLaunchIntent(Intent intent, Integer integer) {
                ApplyLeaveDetailFragment.this.startActivityForResult(intent, integer.intValue());
            }
        });
        // After the photo query, photoAttached becomes "1" when photos exist; it is never reset to
        // "0" here.
        photoGallery.setPhotoQueryCallbakc(new SystemPhotoGalleryView.PhotoQueryCallback() {
            @Override
            public void onPhotosQueried(List list) {
                if (photoGallery.hasPhotos()) {
                    photoAttached = "1";
                }
                updateSaveButton();
            }
        });
        // Remembers the current type text before showing the type list.
        leaveTypeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeaveType = leaveTypeView.getText().toString();
                showItemDialog(ApplyLeaveDetailFragment.this, "1", leaveTypeNames.toArray(new String[0]), "W");
            }
        });
        // The category list depends on the type: hourly types use hourKindNames, half-day types
        // use halfDayKindNames, and anything else uses fullDayKindNames; no type selected yet
        // shows a prompt instead.
        leaveCategoryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("請點擊進行獲取".equals(leaveTypeView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請先選擇請假假別！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else if ("上半天小時假".equals(leaveTypeView.getText().toString()) || "下半天小時假".equals(leaveTypeView.getText().toString())) {
                    showItemDialog(ApplyLeaveDetailFragment.this, "2", hourKindNames.toArray(new String[0]), "W");
                } else if ("上半天假".equals(leaveTypeView.getText().toString()) || "下半天假".equals(leaveTypeView.getText().toString())) {
                    showItemDialog(ApplyLeaveDetailFragment.this, "2", halfDayKindNames.toArray(new String[0]), "W");
                } else {
                    showItemDialog(ApplyLeaveDetailFragment.this, "2", fullDayKindNames.toArray(new String[0]), "W");
                }
            }
        });
        saveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        progressView.setOnClickListener(this);
        leaveApplyList = new ArrayList<>();
        pendingLeaves = new ArrayList<>();
        historyLeaves = new ArrayList<>();
        draftLeaves = new ArrayList<>();

        // Forces the agent number to upper case, blocks the applicant's own number and looks up
        // the agent's name once the text looks like a full number.
        agentNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Rewriting the text with the upper-case value triggers this listener again; on
                // that pass the text already equals its upper-case form, so the rewrite doesn't
                // repeat.
                String result = s.toString().toUpperCase(Locale.getDefault());
                if (!s.toString().equals(result)) {
                    agentNoEdit.setText(result.trim());
                    agentNoEdit.setSelection(agentNoEdit.getText().length());
                }
                // Choosing oneself shows a dialog whose button clears the number and restores the
                // name hint.
                if (result.equals(selfEmpNo)) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("   代理人不能是自己，請重新輸入！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    agentNoEdit.setText("");
                                    agentNameEdit.setHint("將由工號獲得");
                                    dialog.dismiss();
                                }
                            }).create().show();
                }
                // The lookup runs only for at least three letters or digits ending in two or more
                // digits: "A12" matches, "AB1" does not.
                if (result.matches("[A-Z0-9]+\\d{2,}")) {
                    queryEmpName(agentNoEdit.getText().toString().trim());
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Leaving the field right-aligns it and looks up the name; entering an empty field
        // left-aligns it and shows the hint view.
        agentNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    agentNoEdit.setGravity(Gravity.RIGHT);
                    if (agentNoEdit.getText() != null) {
                        queryEmpName(agentNoEdit.getText().toString().trim());
                    }
                } else {
                    if (agentNoEdit.getText() == null || "".equals(agentNoEdit.getText().toString().trim())) {
                        agentHintView.setVisibility(View.VISIBLE);
                        agentNoEdit.setGravity(Gravity.LEFT);
                    } else {
                        agentNoEdit.setGravity(Gravity.RIGHT);
                        agentHintView.setVisibility(View.GONE);
                    }
                }
            }
        });
        // Leaving the reason field with more than 2 characters marks it filled; the text watcher
        // below uses a lower limit.
        reasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    reasonEdit.setGravity(Gravity.RIGHT);
                    if (reasonEdit.getText().toString().length() > 2) {
                        reasonFilled = "1";
                        updateSaveButton();
                    }
                    updateSaveButton();
                } else {
                    if (reasonEdit.getText() == null || "".equals(reasonEdit.getText().toString().trim())) {
                        reasonEdit.setGravity(Gravity.LEFT);
                    } else {
                        reasonEdit.setGravity(Gravity.RIGHT);
                        updateSaveButton();
                    }
                }
            }
        });
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Two characters are enough here: "ab" sets "1" and a single character sets "0".
                if (s.length() > 1) {
                    reasonFilled = "1";
                } else {
                    reasonFilled = "0";
                }
                updateSaveButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Opens the leave-rules page in a dialog fragment.
        noteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AffixDescribeFragment.newInstance("http://www.leave-notice.example/resources/download/pubnotice/html/holiday.html")
                        .show(getActivity().getSupportFragmentManager(), "Dialog");
            }
        });
        // Full-day start date: a leave type and a category must already be chosen, then the date
        // picker opens with tab 0.
        scheduleStartView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeaveCategory = leaveTypeView.getText().toString();
                if ("請點擊進行獲取".equals(selectedLeaveCategory)) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請先選擇請假類型！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else if ("請點擊進行獲取".equals(ApplyLeaveDetailFragment.this.leaveCategoryView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("         請先選擇假別信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    checkDayType(ApplyLeaveDetailFragment.this);
                    showDatePicker(ApplyLeaveDetailFragment.this, 0);
                }
            }
        });

        // Start time can be picked only after the schedule date is set, because the shift data for
        // that date drives the time fields.
        startTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("請點擊進行獲取".equals(scheduleDateView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("       請先選擇請假排班日期！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    showTimePicker(ApplyLeaveDetailFragment.this, "mKaiShi", "1");
                }
            }
        });
        // Single schedule date for hourly and half-day leave: opens the date picker with tab 1
        // once type and category are chosen.
        scheduleDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLeaveCategory = leaveTypeView.getText().toString();
                if ("請點擊進行獲取".equals(selectedLeaveCategory)) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請先選擇請假類型！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else if ("請點擊進行獲取".equals(leaveCategoryView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("         請先選擇假別信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    checkDayType(ApplyLeaveDetailFragment.this);
                    showDatePicker(ApplyLeaveDetailFragment.this, 1);
                }
            }
        });
        // Full-day end date requires a start date first and opens the date picker with tab 2.
        scheduleEndView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("請點擊進行獲取".equals(scheduleStartView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("      請先選擇請假開始日期！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    checkDayType(ApplyLeaveDetailFragment.this);
                    showDatePicker(ApplyLeaveDetailFragment.this, 2);
                }
            }
        });
        // End time likewise requires the schedule date, then opens the time wheels for "mJieShu".
        endTimeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("請點擊進行獲取".equals(scheduleDateView.getText().toString())) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("      請先選擇請假排班日期！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                } else {
                    checkDayType(ApplyLeaveDetailFragment.this);
                    showTimePicker(ApplyLeaveDetailFragment.this, "mJieShu", "1");
                }
            }
        });
        // Ten years starting at 2022; the month, day, hour and minute labels are padded to two
        // digits, so 1 becomes "01". The day wheel always has 31 entries whatever the month.
        yearItems = new String[10];
        for (int i = 0; i < 10; i++) {
            yearItems[i] = String.valueOf(i + 2022);
        }
        monthItems = new String[12];
        for (int i = 0; i < 12; i++) {
            monthItems[i] = String.valueOf(i + 1);
            if (monthItems[i].length() < 2) {
                monthItems[i] = "0" + monthItems[i];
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
        minuteItems = new String[60];
        for (int i = 0; i < 60; i++) {
            minuteItems[i] = String.valueOf(i);
            if (minuteItems[i].length() < 2) {
                minuteItems[i] = "0" + minuteItems[i];
            }
        }


        // Loaded form: every input is disabled and greyed, the add-photo button is hidden, and the
        // save area is shown again only for an open or rejected form.
        if (null != originalLeave) {
            ApplyLeaveDetailFragment.this.photoGallery.hideAddButton();
            agentNameEdit.setEnabled(false);
            leaveTypeView.setEnabled(false);
            leaveCategoryView.setEnabled(false);
            startTimeView.setEnabled(false);
            endTimeView.setEnabled(false);
            reasonEdit.setEnabled(false);
            reasonEdit.setGravity(Gravity.RIGHT);
            agentNoEdit.setGravity(Gravity.RIGHT);
            agentNoEdit.setEnabled(false);
            scheduleStartView.setEnabled(false);
            scheduleEndView.setEnabled(false);
            scheduleDateView.setEnabled(false);
            scheduleStartView.setTextColor(getResources().getColor(R.color.grey_8));
            scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
            scheduleDateView.setTextColor(getResources().getColor(R.color.grey_8));
            reasonEdit.setTextColor(getResources().getColor(R.color.grey_8));
            agentNoEdit.setTextColor(getResources().getColor(R.color.grey_8));
            agentNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
            leaveTypeView.setTextColor(getResources().getColor(R.color.grey_8));
            leaveCategoryView.setTextColor(getResources().getColor(R.color.grey_8));
            startTimeView.setTextColor(getResources().getColor(R.color.grey_8));
            endTimeView.setTextColor(getResources().getColor(R.color.grey_8));
            saveLayout.setVisibility(View.GONE);
            actionLayout.setVisibility(View.GONE);
            // Same status rule as the options menu in onCreate: save stays disabled until
            // something changes, while submit is enabled at once.
            if ("0".equals(leaveStatus) || ("X".equals(leaveStatus) && !UserSession.isDisabled(getActivity()))) {
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                submitButton.setEnabled(true);
            }
            // fillForm runs after the views are disabled, and the text colours are set again below
            // once it has filled the fields.
            fillForm();

            if (submitted) {
                progressView.setVisibility(View.VISIBLE);
            } else {
                progressView.setVisibility(View.GONE);
            }
            reasonEdit.setTextColor(getResources().getColor(R.color.grey_8));
            agentNoEdit.setTextColor(getResources().getColor(R.color.grey_8));
            agentNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
        } else {
            // New form: an agent number passed in is trusted as valid at once, and its name is
            // looked up.
            String agentNo = this.agentNoArg;
            if (null != agentNo) {
                agentNameOk = "1";
                agentNoEdit.setText(agentNo);
                queryEmpName(this.agentNoArg);
            }
            leaveTypeView.setEnabled(true);
            leaveCategoryView.setEnabled(true);
            reasonEdit.setEnabled(true);
            agentNoEdit.setEnabled(true);
            scheduleStartView.setEnabled(true);
            scheduleDateView.setEnabled(true);
            scheduleStartView.setTextColor(Color.BLACK);
            if (originalLeave != null) {
                String leaveApplyLeaveCategory = leaveCategoryView.getText().toString();
                if ("產檢假".equals(leaveApplyLeaveCategory) | "產假".equals(leaveApplyLeaveCategory) | "看護假".equals(leaveApplyLeaveCategory) | "產假(生育獎勵假)".equals(leaveApplyLeaveCategory) |
                        "節育假".equals(leaveApplyLeaveCategory) | "小產假".equals(leaveApplyLeaveCategory) | "產假(難產)".equals(leaveApplyLeaveCategory) | "喪假".equals(leaveApplyLeaveCategory) | "產假(多胞胎生育)".equals(leaveApplyLeaveCategory) | "婚假".equals(leaveApplyLeaveCategory)) {
                    scheduleEndView.setEnabled(false);
                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                } else {
                    scheduleEndView.setEnabled(true);
                    scheduleEndView.setTextColor(Color.BLACK);
                }
            } else {
                scheduleEndView.setEnabled(true);
                scheduleEndView.setTextColor(Color.BLACK);
            }
            scheduleDateView.setTextColor(Color.BLACK);
            leaveTypeView.setTextColor(Color.BLACK);
            leaveCategoryView.setTextColor(Color.BLACK);
            reasonEdit.setTextColor(Color.BLACK);
            agentNoEdit.setTextColor(Color.BLACK);

            // A new form starts with both buttons disabled; updateSaveButton enables saving as the
            // flags become "1".
            actionLayout.setVisibility(View.VISIBLE);
            saveLayout.setVisibility(View.VISIBLE);
            photoGallery.showAddButton();
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }


        return v;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Requests the descriptions of one table column and appends them to the name list chosen by
     * leaveTabNo: "1" for XIAOCHAN, "2" for JIE_JIA, "3" for SANG_JIA. It runs without a loading
     * dialog.
     */
    public void queryColumnDesc(final String leaveTabNo, String tableName, String columnName) {
        HashMap params = new HashMap();
        params.put("tableName", tableName);
        params.put("columnName", columnName);
        String url = Urls.queryColumnDesc.getValue();
        String filterJson = CommonHttpUtil.getToken(this.getActivity());
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(false, null, false,
                RequestType.POST, url, params, filterJson, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @SuppressLint("ResourceAsColor")
            @Override
            public void callback(boolean successful, String resultStr, HttpJsonAsyncOptions option) {
                // Failed requests and a missing "types" array leave the lists untouched.
                if (successful) {
                    JSONObject jb_result = JSON.parseObject(resultStr);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONArray jb_types = jb_result.getJSONArray("types");
                    if (jb_types != null) {
                        if ("1".equals(leaveTabNo)) {
                            xiaochanDescs = gson.fromJson(jb_types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            // Names are appended, never replaced, so each call adds its entries
                            // after any already in the list.
                            for (int i = 0; i < xiaochanDescs.size(); i++) {
                                TableColumnDesc xiaochanTabCls = xiaochanDescs.get(i);
                                xiaochanNames.add(xiaochanTabCls.getColDesc());
                            }
                        } else if ("2".equals(leaveTabNo)) {
                            jieJiaDescs = gson.fromJson(jb_types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (int i = 0; i < jieJiaDescs.size(); i++) {
                                TableColumnDesc jieJiaTabCls = jieJiaDescs.get(i);
                                jieJiaNames.add(jieJiaTabCls.getColDesc());
                            }
                        } else if ("3".equals(leaveTabNo)) {
                            sangJiaDescs = gson.fromJson(jb_types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                            }.getType());
                            for (int i = 0; i < sangJiaDescs.size(); i++) {
                                TableColumnDesc sangJiaTabCls = sangJiaDescs.get(i);
                                sangJiaNames.add(sangJiaTabCls.getColDesc());
                            }
                        }
                    }
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions);
    }

    /**
     * Loads the employee's shift for a date and fills the time fields from it. whichStartDate "0"
     * means the full-day start date, "1" the full-day end date and "2" the single date of hourly
     * or half-day leave.
     */
    public void loadWorkClass(final String eclsDate, final String whichStartDate) {
        String url = Urls.queryEmpClsInfo.getValue();
        HashMap params = new HashMap();
        params.put("eclsDate", eclsDate);
        // The same date is sent under both parameter names.
        params.put("date", eclsDate);
        String filterJson = CommonHttpUtil.getToken(this.getActivity());
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(true, "加載中", true, RequestType.POST, url, params,
                filterJson, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean successful, String resultStr, HttpJsonAsyncOptions option) {
                if (successful) {
                    JSONObject jb_result = JSON.parseObject(resultStr);
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    JSONObject jb_workClass = jb_result.getJSONObject("empWorkClass");
                    // A response without empWorkClass changes nothing.
                    if (jb_workClass != null) {
                        WorkClass workClass = gson.fromJson(jb_workClass.toJSONString(), new TypeToken<WorkClass>() {
                        }.getType());
                        String workClassNo = workClass.getWorkClassNo().toString();
                        String workStartTimeAm = workClass.getWorkStartTimeAm().toString();
                        String workendTimeAm = workClass.getWorkEndTimeAm().toString();
                        String workClassStartTimePm = workClass.getWorkStartTimePm().toString();
                        String workClassEndTimePm = workClass.getWorkEndTimePm().toString();
                        // Full-day leave: times come only from the shift, so both time views are
                        // disabled.
                        if ("全天假".equals(leaveTypeView.getText().toString())) {
                            startTimeView.setEnabled(false);
                            endTimeView.setEnabled(false);
                            startTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                            endTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                            // For the start date, the start time is the morning shift start.
                            // Fixed-length categories also compute the end date as start plus
                            // length minus one and load that day's shift with "1" to get the end
                            // time.
                            if ("0".equals(whichStartDate)) {
                                startTimeView.setText(workStartTimeAm);
                                if ("產假".equals(leaveCategoryView.getText().toString())) {
                                    // A 98-day leave ends 97 days after the start, so start and
                                    // end days are both counted in the 98.
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 98 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("98天");
                                    applyDaysView.setText("98天");
                                } else if ("產假(生育獎勵假)".equals(leaveCategoryView.getText().toString())) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 60 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("60天");
                                    applyDaysView.setText("60天");
                                } else if ("產假(多胞胎生育)".equals(leaveCategoryView.getText().toString())) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), fetusCount * 15 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText(fetusCount * 15 + "天");
                                    applyDaysView.setText(fetusCount * 15 + "天");
                                } else if ("產假(難產)".equals(leaveCategoryView.getText().toString())) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 15 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("15天");
                                    applyDaysView.setText("15天");
                                } else if ("看護假".equals(leaveCategoryView.getText().toString())) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 15 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("15天");
                                    applyDaysView.setText("15天");
                                } else if ("婚假".equals(leaveCategoryView.getText().toString())) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 30 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("30天");
                                    applyDaysView.setText("30天");
                                } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG1".equals(sangJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 8 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("8天");
                                    applyDaysView.setText("8天");
                                } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG2".equals(sangJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 5 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    endDateSet = "1";
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("5天");
                                    applyDaysView.setText("5天");
                                } else if ("喪假".equals(leaveCategoryView.getText().toString()) && "SANG3".equals(sangJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 3 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    endDateSet = "1";
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("3天");
                                    applyDaysView.setText("3天");
                                } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE3".equals(jieJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 2 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("2天");
                                    applyDaysView.setText("2天");
                                } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE4".equals(jieJiaCode)) {
                                    // A 1-day leave adds 0 days, so the end date equals the start
                                    // date.
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 1 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("1天");
                                    applyDaysView.setText("1天");
                                } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE2".equals(jieJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 14 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("14天");
                                    applyDaysView.setText("14天");
                                } else if ("節育假".equals(leaveCategoryView.getText().toString()) && "JIE1".equals(jieJiaCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 21 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    serialDaysView.setText("21天");
                                    applyDaysView.setText("21天");
                                } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN1".equals(xiaochanCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 15 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("15天");
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    applyDaysView.setText("15天");
                                } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN2".equals(xiaochanCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 30 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    endDateSet = "1";
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("30天");
                                    applyDaysView.setText("30天");
                                } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN3".equals(xiaochanCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 42 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    endDateSet = "1";
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("42天");
                                    applyDaysView.setText("42天");
                                } else if ("小產假".equals(leaveCategoryView.getText().toString()) && "XIAOCHAN4".equals(xiaochanCode)) {
                                    String scheduleDate = addDays(ApplyLeaveDetailFragment.this, ApplyLeaveDetailFragment.this.scheduleStartView.getText().toString(), 98 - 1);
                                    scheduleEndView.setText(scheduleDate);
                                    loadWorkClass(scheduleEndView.getText().toString(), "1");
                                    endDateSet = "1";
                                    scheduleEndView.setEnabled(false);
                                    scheduleEndView.setTextColor(getResources().getColor(R.color.grey_8));
                                    serialDaysView.setText("98天");
                                    applyDaysView.setText("98天");
                                }
                            } else if ("1".equals(whichStartDate)) {
                                endTimeView.setText(workClassEndTimePm);
                            }
                            // Only the full-day branch refreshes the save button here; the
                            // half-day branches do it through checkLeaveBalance.
                            updateSaveButton();
                        } else if ("上半天小時假".equals(leaveTypeView.getText().toString())) {
                            if ("2".equals(whichStartDate) && !"OT".equals(workClassNo)) {
                                startTimeView.setText(workStartTimeAm);
                                endTimeView.setEnabled(true);
                                endTimeView.setText("請點擊進行獲取");
                                endTimeView.setTextColor(getResources().getColor(R.color.black));
                                // The balance flag is set without calling checkLeaveBalance;
                                // calcDuration checks the balance once the end time is picked.
                                balanceOk = "1";
                            } else {
                                new CustomDialog.Builder(getActivity()).setTitle("提示")
                                        .setMessage("       輸入日期為不上班班別！")
                                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }

                        } else if ("下半天小時假".equals(leaveTypeView.getText().toString())) {
                            if ("2".equals(whichStartDate) && !"OT".equals(workClassNo)) {
                                startTimeView.setEnabled(true);
                                endTimeView.setText(workClassEndTimePm);
                                endDateSet = "1";
                                startTimeView.setText("請點擊進行獲取");
                                startTimeView.setTextColor(getResources().getColor(R.color.black));
                            } else {
                                new CustomDialog.Builder(getActivity()).setTitle("提示")
                                        .setMessage("       輸入日期為不上班班別！")
                                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }
                        } else if ("上半天假".equals(leaveTypeView.getText().toString())) {
                            if ("2".equals(whichStartDate) && !"OT".equals(workClassNo)) {
                                startTimeView.setText(workStartTimeAm);
                                endTimeView.setText(workendTimeAm);
                                startTimeView.setEnabled(false);
                                endTimeView.setEnabled(false);
                                startTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                                endTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                                serialDaysView.setText("0.5天");
                                applyDaysView.setText("0.5天");
                                endDateSet = "1";
                                dayCount = 0.5F;
                                checkLeaveBalance(dayCount, leaveTypeCode);
                            } else {
                                new CustomDialog.Builder(getActivity()).setTitle("提示")
                                        .setMessage("       輸入日期為不上班班別！")
                                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                            @Override
                                            public void onClick(DialogInterface dialog, int which) {
                                                dialog.dismiss();
                                            }
                                        }).create().show();
                            }

                        } else if ("下半天假".equals(leaveTypeView.getText().toString())) {
                            // Half-day afternoon uses the afternoon shift start and end, likewise
                            // 0.5 days with an immediate balance check.
                            if ("2".equals(whichStartDate) && !"OT".equals(workClassNo)) {
                                startTimeView.setText(workClassStartTimePm);
                                endTimeView.setText(workClassEndTimePm);
                                startTimeView.setEnabled(false);
                                endTimeView.setEnabled(false);
                                endDateSet = "1";
                                startTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                                endTimeView.setTextColor(getResources().getColor(R.color.grey_8));
                                serialDaysView.setText("0.5天");
                                applyDaysView.setText("0.5天");
                                dayCount = 0.5F;
                                checkLeaveBalance(dayCount, leaveTypeCode);
                            } else {
                                new CustomDialog.Builder(getActivity()).setTitle("提示")
                                        .setMessage("       輸入日期為不上班班別！")
                                        .setNegativeButton("確定", new DialogInterface.OnClickListener() {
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
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions);

    }

    /**
     * Looks up an agent's name by employee number. A non-empty name fills the name field and marks
     * the agent valid; an empty name or a failed request marks it invalid, shows the hint and
     * refreshes the save button.
     */
    public void queryEmpName(String empNo) {
        String url = Urls.queryEmpName.getValue();
        String filterJson = CommonHttpUtil.getToken(this.getActivity());
        HashMap params = new HashMap();
        params.put("empNo", empNo);
        HttpJsonAsyncOptions httpJsonOptions = new HttpJsonAsyncOptions(false, null, true,
                RequestType.GET, url, params, filterJson, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean successful, String resultStr, HttpJsonAsyncOptions option) {
                if (successful) {
                    JSONObject jb_result = JSON.parseObject(resultStr);
                    String empName = jb_result.getString("empName");
                    // An empty name means no such employee, so any name left from an earlier
                    // lookup is cleared and the hint restored.
                    if (!empName.equals("")) {
                        agentNameEdit.setText(empName);
                        agentNameOk = "1";
                        updateSaveButton();
                        agentHintView.setVisibility(View.GONE);
                    } else {
                        if (agentNameEdit.getText().toString() != null && !"".equals(ApplyLeaveDetailFragment.this.agentNameEdit.getText().toString())) {
                            agentNameEdit.setHint("將由工號獲得");
                            agentNameEdit.setText("");
                        }
                        agentNameOk = "0";
                        updateSaveButton();
                        agentHintView.setVisibility(View.VISIBLE);
                    }
                } else {
                    agentNameOk = "0";
                    updateSaveButton();
                    agentHintView.setVisibility(View.VISIBLE);
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), httpJsonOptions);


    }
}
