/*
 * Shows one pregnancy or breastfeeding record application for the signed-in employee. The form is
 * blank for a new application, or filled from a record passed as JSON in the fragment arguments.
 * onCreate requests personal info, work classes and areas from the server; fillForm and buildApply
 * later read employee, workClasses and areas, so those must be loaded before either runs. Most
 * form state lives in TextView texts, and buildApply turns it back into a SpecialWomanApplyB,
 * which is compared with savedApply to detect unsaved changes and is posted to the insert or
 * update endpoint on save. After a save, the sign button starts the workflow activity, and an OK
 * result from it closes the host activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Area;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.Floor;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Loft;
import com.valnovo.fujinfamily.bean.SpecialWomanApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.WorkClass;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.DateUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class WomenRecordDetailFragment extends BaseToolbarFragment {

    private EditText formNoEdit;
    private TextView applicantView;
    private TextView phoneView;
    private TextView wechatView;
    TextView birthdayView;
    private TextView statusView;
    private TextView positionView;
    private TextView propertyView;
    TextView areaView;
    TextView typeView;
    TextView breastfeedDateView;
    TextView pregnancyDateView;
    TextView pregnancyWeeksView;
    TextView dueDateView;
    TextView workClassView;
    TextView childBirthdayView;
    TextView birthTimesView;
    private Button saveButton;
    private Button signButton;
    TextView progressView;
    private LinearLayout saveLayout;
    /**
     * Names offered by the work class option dialog (type 3). onCreate sets it to an empty list,
     * and no code in this file adds names to it.
     */
    List<String> workClassNames;
    List<Floor> floors;
    List<Loft> lofts;
    List<Area> areas;
    List<WorkClass> workClasses;
    /**
     * The six location fields below hold the current area, loft and floor choice.
     * showLocationDialog seeds them from the first area and its first loft and floor. buildApply
     * may overwrite them with the saved record's location.
     */
    String floorName;
    String floorNo;
    String loftName;
    String loftNo;
    String areaName;
    String areaNo;
    /**
     * Built by showLocationDialog and shown when areaView is tapped. It is not created when the
     * first area or first loft has no loft or floor list.
     */
    private AlertDialog locationDialog;
    private String deptNo;
    private String empNo;
    private String empName;
    private Date birthDate;
    private String mobilePhone;
    private String weChatNo;
    /**
     * "1" means pregnancy and "2" means breastfeeding. buildApply derives it from typeView's text
     * and keeps the old value when that text is neither type name.
     */
    String applyType;
    /**
     * Floor number that showLocationDialog preselects, or "FC" when the first loft has no floors.
     * buildApply compares floorNo with it to tell whether the user picked a different floor.
     */
    private String tempFloorNo;
    private String[] applyTypeOptions;
    private String[] birthTimesOptions;
    private String[] yesNoOptions;
    private RecyclerView imageList;
    private TextView idCardView;
    /**
     * True when the form matches the last saved record. The sign button refuses to continue while
     * it is false, and checkChanged and the save callbacks set it.
     */
    public boolean saved;
    private CommonUtil commonUtil;
    private String formNo;
    private String applyStatus;
    private Long applyHId;
    private Long applyBId;
    /**
     * Captured in onCreateOptionsMenu. The title of item 0 ("編輯" or "取消") is the edit-mode switch
     * that onEditToggleClicked and onOptionsItemSelected test.
     */
    private Menu optionsMenu;
    TextView dangerousView;
    LinearLayout pregnancyInfoLayout;
    LinearLayout breastfeedInfoLayout;
    TextView lateView;
    /**
     * Last record loaded from the arguments or returned by the server after a save, or null for a
     * form that has never been saved. Many methods branch on whether it is null.
     */
    SpecialWomanApplyB savedApply;
    private Employee employee;
    String pregnancyExists;
    String breastfeedExists;
    private int pregnancyWeeks;
    boolean editable = false;
    boolean checked;
    private CustomerDaterPickerDialog datePickerDialog;
    /**
     * Body last sent by submitNewApply. submitUpdate compares against it when savedApply is still
     * null.
     */
    private SpecialWomanApplyB pendingApply;
    /**
     * Set to "1" whenever the file adapter reports a change. updateSaveButton requires it,
     * together with the photo, certificate and form check flags, before it enables saving a new
     * form.
     */
    private String uploadFlag;
    /**
     * buildApply reads lateView only while this is null. After the first conversion to "Y" or "N",
     * later changes to lateView's text no longer change the value sent.
     */
    String isLateChildbirth;
    private String argsJson;
    String idPhotoFlag;
    /**
     * Work class number last matched by name in buildApply. If the displayed name matches no work
     * class, the previous number is kept.
     */
    String workClassNo1;
    String pregnancyCertFlag;
    String breastfeedCertFlag;
    String pregnancyPhotoFlag;
    String breastfeedPhotoFlag;
    String formCheckFlag;

    /**
     * Copies savedApply into the views. It needs savedApply, areas, workClasses, employee and the
     * image list's FileAdapter to be non-null, and it calls equals on the record's area, loft and
     * floor numbers, so those must be non-null too. It also refreshes applyStatus and points the
     * file adapter at the record's attachment group.
     */
    final void fillForm() {

        // An absent form number shows as an empty field instead of the text "null".
        String formNoStr = savedApply.getSpecialWomanFormNo() == null ? "" : savedApply.getSpecialWomanFormNo();
        formNoEdit.setText(formNoStr);

        // Applicant fields are preferred, with the record's employee fields as a fallback. The
        // placeholder text is used only when neither pair is complete.
        if (savedApply.getApplyEmpNo() != null && savedApply.getApplyEmpName() != null) {
            applicantView.setText(savedApply.getApplyEmpNo() + "-" + savedApply.getApplyEmpName());
        } else if (savedApply.getEmpNo() != null && savedApply.getEmpName() != null) {
            applicantView.setText(savedApply.getEmpNo() + "-" + savedApply.getEmpName());
        } else {
            applicantView.setText("暫無數據");
        }

        // The "Y" and "N" codes are shown as 是 and 否, which are the exact texts buildApply maps
        // back to the codes.
        if ("Y".equals(savedApply.getIsDangerousPost())) {
            dangerousView.setText("是");
        } else if ("N".equals(savedApply.getIsDangerousPost())) {
            dangerousView.setText("否");
        } else {
            dangerousView.setText("暫無");
        }

        phoneView.setText(savedApply.getMobilePhone());

        if (savedApply.getWeChatNo() == null) {
            wechatView.setText("暫無數據");
        } else {
            wechatView.setText(savedApply.getWeChatNo());
        }

        // These locals shadow the location fields of the same names, so this display lookup leaves
        // the user's current selection untouched.
        String areaNo = savedApply.getAreaNo();
        String loftNo = savedApply.getLoftNo();
        String floorNo = savedApply.getFloorNo();
        String areaName = null;
        String loftName = null;
        String floorName = null;
        // Scans every area, loft and floor instead of only the branch under the matched area. A
        // loft or floor number that appears in several areas resolves to the last match found.
        for (int i = 0; i < areas.size(); i++) {
            if (areaNo.equals(areas.get(i).getAreaNo())) {
                areaName = areas.get(i).getAreaName();
            }
            for (int j = 0; j < areas.get(i).getLoftList().size(); j++) {
                if (loftNo.equals(areas.get(i).getLoftList().get(j).getLoftNo())) {
                    loftName = areas.get(i).getLoftList().get(j).getLoftName();
                }
                for (int k = 0; k < areas.get(i).getLoftList().get(j).getFloorList().size(); k++) {
                    if (floorNo.equals(areas.get(i).getLoftList().get(j).getFloorList().get(k).getFloorNo())) {
                        floorName = areas.get(i).getLoftList().get(j).getFloorList().get(k).getFloorName();
                    }
                }
            }
        }
        // Any level that was not found stays null, and string concatenation prints it as "null".
        // For example, a known area with an unknown loft shows "AreaName - null - FloorName".
        areaView.setText(areaName + " - "
                + loftName + " - "
                + floorName);

        // The birthday comes from the loaded employee, not from savedApply, so loadPersonalInfo
        // must have completed before this method runs.
        if (employee.getDatBir() != null) {
            birthdayView.setText(DateUtil.formatDay(employee.getDatBir()));
        } else {
            birthdayView.setText("暫無數據");
        }

        // Only "1" is treated as pregnancy. Any other type code, including null, takes the
        // breastfeeding branch.
        if ("1".equals(savedApply.getApplyType())) {
            String date = DateUtil.formatDay(savedApply.getPregnancyDate());
            typeView.setText("懷孕備案");
            pregnancyInfoLayout.setVisibility(View.VISIBLE);
            breastfeedInfoLayout.setVisibility(View.GONE);
            birthTimesView.setText(savedApply.getBirthTimes());
            pregnancyDateView.setText(date != null ? date : "");
            // The weeks are recomputed from today each time the form is filled, so the same record
            // shows a higher count on later days.
            pregnancyWeeksView.setText(date != null ? calcPregnancyWeeks(date) + "周" : "");
            dueDateView.setText(DateUtil.formatDay(savedApply.getExpectedDateOfChildbirth()));
            // The fields of the other record type are reset to placeholders while their layout is
            // hidden, so switching type later starts from the unset state.
            childBirthdayView.setText(R.string.pleaselect);
            lateView.setText("由系統自動算出");
            breastfeedDateView.setText("由系統自動算出");
            workClassView.setText(R.string.pleaselect);
        } else {
            typeView.setText("哺乳備案");
            pregnancyInfoLayout.setVisibility(View.GONE);
            breastfeedInfoLayout.setVisibility(View.VISIBLE);
            String chubirRq = DateUtil.formatDay(savedApply.getChildBirthday());
            childBirthdayView.setText(chubirRq == null ? "" : chubirRq);

            // Values other than "Y" or "N" leave lateView showing whatever text it already had.
            String yn = savedApply.getIsLateChildbirth();
            if ("Y".equals(yn)) {
                lateView.setText("是");
            } else if ("N".equals(yn)) {
                lateView.setText("否");
            }
            breastfeedDateView.setText(DateUtil.formatDay(savedApply.getLastBreastfeedingDate()));

            // The work class name is found by matching the stored work id against each class
            // number. With no match, the view keeps its current text.
            if (savedApply.getWorkid() != null) {
                for (int i = 0; i < workClasses.size(); i++) {
                    if (savedApply.getWorkid().equals(workClasses.get(i).getWorkClassNo())) {
                        String className = workClasses.get(i).getWorkClassName();
                        workClassView.setText(className == null ? "暫無數據" : className);
                    }
                }
            }
            birthTimesView.setText(R.string.pleaselect);
            pregnancyDateView.setText(R.string.pleaselect);
            pregnancyWeeksView.setText("由系統自動算出");
            dueDateView.setText("由系統自動算出");
        }

        // Taken from the record just displayed, so after a save the status label and the status
        // checks follow the server's answer.
        applyStatus = savedApply.getSpecialWomanApplyStatus();

        if (applyStatus != null) {
            // 0 開立 1 確認 2 核准 3 作業中 4 結案
            if ("0".equals(applyStatus)) {
                statusView.setText("開立");
            } else if ("1".equals(applyStatus)) {
                statusView.setText("確認");
            } else if ("2".equals(applyStatus)) {
                statusView.setText("核准");
            } else if ("3".equals(applyStatus)) {
                statusView.setText("作業中");
            } else if ("S".equals(applyStatus)) {
                statusView.setText("簽核中");
            } else if ("4".equals(applyStatus)) {
                statusView.setText("結案");
            } else if ("R".equals(applyStatus)) {
                if (savedApply.getRejectReason() != null) {
                    statusView.setText("退單 (" + savedApply.getRejectReason() + ")");
                } else {
                    statusView.setText("退單");
                }
            } else if ("X".equals(applyStatus)) {
                if (savedApply.getRejectReason() != null) {
                    statusView.setText("駁回 (" + savedApply.getRejectReason() + ")");
                } else {
                    statusView.setText("駁回");
                }
            } else if ("S".equals(applyStatus)) {
                statusView.setText("審核中");
            } else if ("5".equals(applyStatus)) {
                statusView.setText("備案完成，資料需完善");
            } else {
                statusView.setText("");
            }
        }
        // Binding the adapter to the record's attachment group makes the file list and later
        // uploads belong to this record.
        String groupNo = savedApply.getAffixGroupNo();
        if (groupNo != null) {
            FileAdapter adapter = (FileAdapter) imageList.getAdapter();
            adapter.setAffixGroupNo(groupNo);
        }
    }

    /**
     * For a saved record, saving is enabled only when buildApply differs from savedApply. For a
     * new form, every upload flag for the chosen type must be "1". When typeView shows neither
     * type name, the button is left as it was. Calling buildApply here also updates applyType, the
     * location fields, isLateChildbirth and workClassNo1.
     */
    static void updateSaveButton(WomenRecordDetailFragment fragment) {
        if (fragment.savedApply != null) {
            SpecialWomanApplyB applyB = fragment.buildApply();
            if (!applyB.equals(fragment.savedApply)) {
                fragment.saveButton.setEnabled(true);
            } else {
                fragment.saveButton.setEnabled(false);
            }
        } else {
            if (fragment.typeView.getText().toString().equals("懷孕備案")) {
                if (!"1".equals(fragment.pregnancyPhotoFlag)
                        || !"1".equals(fragment.formCheckFlag)
                        || !"1".equals(fragment.idPhotoFlag)
                        || !"1".equals(fragment.pregnancyCertFlag)
                        || !"1".equals(fragment.uploadFlag)) {
                    fragment.saveButton.setEnabled(false);
                } else {
                    fragment.saveButton.setEnabled(true);
                }
            } else if (fragment.typeView.getText().toString().equals("哺乳備案")) {
                if (!"1".equals(fragment.breastfeedPhotoFlag)
                        || !"1".equals(fragment.formCheckFlag)
                        || !"1".equals(fragment.idPhotoFlag)
                        || !"1".equals(fragment.breastfeedCertFlag)
                        || !"1".equals(fragment.uploadFlag)) {
                    fragment.saveButton.setEnabled(false);
                } else {
                    fragment.saveButton.setEnabled(true);
                }
            }
        }
    }

    /**
     * Returns whole weeks elapsed since the given yyyy-MM-dd date and also stores the count in
     * pregnancyWeeks. Truncating division rounds down: 20 days is 1,728,000,000 ms, divided by
     * 604,800,000 gives 2 weeks. If parsing fails, date keeps its initial value of now, so the
     * result is 0.
     */
    final int calcPregnancyWeeks(String pregnancyDate) {

        // A fixed locale keeps parsing the same on every device, whatever the user's language
        // setting.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Date date = new Date();

        try {
            date = simpleDateFormat.parse(pregnancyDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        long c = new Date().getTime() - date.getTime();
        // 24 * 3600 * 1000 * 7 is 604,800,000, which fits in an int, so the product does not
        // overflow before it is widened to long.
        long w = c / (24 * 3600 * 1000 * 7);
        pregnancyWeeks = (int) w;

        return pregnancyWeeks;
    }

    /**
     * Returns the pregnancy date plus 280 days. A null or empty input counts from today. Text that
     * does not match yyyy-MM-dd, such as the placeholder shown before a date is picked, makes the
     * method return null.
     */
    final Date calcDueDate(String pregnancyDate) {

        Date date = new Date();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);

        if (pregnancyDate != null && !"".equals(pregnancyDate)) {
            try {
                date = simpleDateFormat.parse(pregnancyDate);
            } catch (ParseException e) {
                e.printStackTrace();
                return null;
            }
        } else {
            date = new Date();
        }

        // expected date of childbirth: 280 days after the pregnancy date
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Calendar.add carries over into the next year, so 280 days from late in a year lands
        // correctly in the following year.
        calendar.add(Calendar.DAY_OF_YEAR, 280);
        Date dueDate = calendar.getTime();

        return dueDate;
    }

    /**
     * Assembles a record from the employee fields, the view texts and the file adapter's group. It
     * writes fields as a side effect (applyType, areaNo, loftNo, floorNo, isLateChildbirth,
     * workClassNo1), so repeated calls can see the results of earlier ones. Only the fields for
     * the chosen type are filled.
     */
    private SpecialWomanApplyB buildApply() {
        SpecialWomanApplyB applyB = new SpecialWomanApplyB();
        applyB.setEmpName(empName);
        applyB.setMobilePhone(mobilePhone);
        applyB.setWeChatNo(weChatNo);
        applyB.setEmpNo(empNo);

        // Attachments are linked through the adapter's current group number, which may have been
        // replaced by the certificate type dialog.
        applyB.setAffixGroupNo(((FileAdapter) imageList.getAdapter()).getAffixGroupNo());

        // When the view shows neither 是 nor 否, isDangerousPost stays unset, so the record can
        // differ from a saved one that has a value.
        if (dangerousView.getText().toString().equals("是")) {
            applyB.setIsDangerousPost("Y");
        } else if (dangerousView.getText().toString().equals("否")) {
            applyB.setIsDangerousPost("N");
        }
        if (typeView.getText().toString().equals("懷孕備案")) {
            applyType = "1";
        } else if (typeView.getText().toString().equals("哺乳備案")) {
            applyType = "2";
        }
        // An empty string is sent instead of null when no type has ever been chosen.
        applyB.setApplyType(applyType == null ? "" : applyType);

        applyB.setWorkPosition(employee.getWorkPosition());
        applyB.setWorkProperty(employee.getWorkProperty());

        // Reuses the saved location when editing a record whose floor choice is unchanged from the
        // preselected tempFloorNo, or was never set. For example, with tempFloorNo "F1" and
        // floorNo still "F1", the saved area, loft and floor are restored. tempFloorNo is set only
        // by showLocationDialog, so that method must have run before this check.
        if (savedApply != null &&
                (tempFloorNo.equals(floorNo) || floorNo == null)) {
            areaNo = savedApply.getAreaNo();
            loftNo = savedApply.getLoftNo();
            floorNo = savedApply.getFloorNo();
            // The form number is copied only in this branch, so a record built after choosing a
            // new floor carries no form number.
            applyB.setSpecialWomanFormNo(savedApply.getSpecialWomanFormNo());
        }
        applyB.setFloorNo(floorNo);
        applyB.setAreaNo(areaNo);
        applyB.setLoftNo(loftNo);

        if ("1".equals(applyType)) {    //懷孕
            applyB.setBirthTimes(birthTimesView.getText().toString());
            applyB.setPregnancyDate(DateUtil.parseDate(pregnancyDateView.getText().toString()));
            // The due date is computed from the pregnancy date text, not taken from dueDateView,
            // so it stays consistent with the chosen date.
            applyB.setExpectedDateOfChildbirth(calcDueDate(pregnancyDateView.getText().toString()));
        } else if ("2".equals(applyType)) {    //哺乳
            applyB.setChildBirthday(DateUtil.parseDate(childBirthdayView.getText().toString()));

            if (isLateChildbirth == null) {
                if (lateView.getText().toString().equals("是")) {
                    isLateChildbirth = "Y";
                } else if (lateView.getText().toString().equals("否")) {
                    isLateChildbirth = "N";
                }
            }
            applyB.setIsLateChildbirth(isLateChildbirth);
            applyB.setLastBreastfeedingDate(DateUtil.parseDate(breastfeedDateView.getText().toString()));
            // Matches the displayed work class name back to its number. If several classes share a
            // name, the last one wins.
            for (int i = 0; i < workClasses.size(); i++) {
                if (workClassView.getText().toString().equals(workClasses.get(i).getWorkClassName())) {
                    workClassNo1 = workClasses.get(i).getWorkClassNo();
                }
            }
            applyB.setWorkid(workClassNo1);
        }
        return applyB;
    }

    /**
     * Highlights the child at position and paints every other visible child white. position is
     * compared with the index among the ListView's current child views, not with an adapter
     * position.
     */
    static void highlightItem(WomenRecordDetailFragment fragment, ListView listView, int position) {
        for (int i = 0; i < listView.getChildCount(); i++) {
            View view = listView.getChildAt(i);
            if (view != null && view.getVisibility() == View.VISIBLE) {
                if (i != position) {
                    view.setBackgroundColor(fragment.getResources().getColor(R.color.white));
                } else {
                    view.setBackgroundColor(fragment.getResources().getColor(R.color.light_trans));
                }
            }
        }
    }

    /**
     * Builds the area, loft and floor picker but does not show it. It needs areas to hold at least
     * one entry. If the first area has no loft list, or the first loft has no floor list, it
     * returns before setting any adapter or creating locationDialog.
     */
    static void showLocationDialog(WomenRecordDetailFragment fragment) {
        View layout = fragment.getActivity().getLayoutInflater().inflate(R.layout.area_loft_floor_view, null);
        // Stored on the fragment so that the item click listeners created below can reach all
        // three lists.
        fragment.areaList = layout.findViewById(R.id.area);
        fragment.loftList = layout.findViewById(R.id.loft);
        fragment.floorList = layout.findViewById(R.id.floor);
        fragment.lofts = fragment.areas.get(0).getLoftList();
        if (fragment.lofts == null) {
            return;
        }

        fragment.floors = fragment.lofts.get(0).getFloorList();
        if (fragment.floors == null) {
            return;
        }

        fragment.areaList.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.areas));
        fragment.loftList.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.lofts));
        fragment.floorList.setAdapter(new ArrayAdapter<>(fragment.getActivity(), android.R.layout.simple_list_item_1, fragment.floors));
        // Started after all three adapters are set, with this fragment as its argument.
        new ScrollWaitThread(fragment).start();

        // The first area, loft and floor become the default selection, so confirming without
        // tapping anything still gives a complete location.
        fragment.areaName = fragment.areas.get(0).getAreaName();
        fragment.areaNo = fragment.areas.get(0).getAreaNo();
        fragment.loftName = fragment.areas.get(0).getLoftList().get(0).getLoftName();
        fragment.loftNo = fragment.areas.get(0).getLoftList().get(0).getLoftNo();
        // A first loft with an empty floor list gets the sentinel tempFloorNo "FC" and the literal
        // text "null" as floor name and number.
        if (fragment.areas.get(0).getLoftList().get(0).getFloorList().size() > 0) {
            fragment.floorName = fragment.areas.get(0).getLoftList().get(0).getFloorList().get(0).getFloorName();
            fragment.floorNo = fragment.areas.get(0).getLoftList().get(0).getFloorList().get(0).getFloorNo();
            fragment.tempFloorNo = fragment.areas.get(0).getLoftList().get(0).getFloorList().get(0).getFloorNo();
        } else {
            fragment.tempFloorNo = "FC";
            fragment.floorName = "null";
            fragment.floorNo = "null";
        }
        fragment.areaList.setOnItemClickListener(new AreaItemClickListener2(fragment));
        fragment.loftList.setOnItemClickListener(new LoftItemClickListener(fragment));
        fragment.floorList.setOnItemClickListener(new FloorItemClickListener(fragment));
        // setView with the inflated layout keeps the three lists inside the dialog. Its confirm
        // button is handled by a listener that holds this fragment.
        fragment.locationDialog = new AlertDialog.Builder(fragment.getActivity())
                .setView(layout)
                .setTitle("請選擇工作地點")
                .setPositiveButton("確定", new WomenRecordConfirmListener(fragment))
                .create();
    }

    /**
     * A saved record is redisplayed through fillForm. A new form has every picker reset to its
     * placeholder, both info layouts hidden and any uploaded files deleted.
     */
    static void resetForm(WomenRecordDetailFragment fragment) {
        if (fragment.savedApply != null) {
            fragment.fillForm();
        } else {
            fragment.areaView.setText(R.string.pleaselect);
            fragment.typeView.setText(R.string.pleaselect);
            fragment.pregnancyInfoLayout.setVisibility(View.GONE);
            fragment.breastfeedInfoLayout.setVisibility(View.GONE);
            fragment.childBirthdayView.setText(R.string.pleaselect);
            fragment.lateView.setText("由系統自動算出");
            fragment.breastfeedDateView.setText("由系統自動算出");
            fragment.workClassView.setText(R.string.pleaselect);
            fragment.birthTimesView.setText(R.string.pleaselect);
            fragment.pregnancyDateView.setText(R.string.pleaselect);
            fragment.pregnancyWeeksView.setText("由系統自動算出");
            fragment.dueDateView.setText("由系統自動算出");

            FileAdapter adapter = (FileAdapter) fragment.imageList.getAdapter();
            if (!adapter.isFileListEmpty()) {
                adapter.deleteAllFiles();
            }
        }
    }

    /**
     * Type 2 is the pregnancy date and type 3 is the child birthday; both flow to
     * DatePickedListener. The earliest selectable date is today minus 9 months and 14 days for
     * type 2, and today minus one year plus one day for type 3. Today is the latest selectable
     * date for both and is preselected.
     */
    static void showDatePicker(WomenRecordDetailFragment fragment, int type) {
        if (fragment.getActivity() != null) {
            Calendar calendar = Calendar.getInstance();
            int year = calendar.get(Calendar.YEAR);
            int month = calendar.get(Calendar.MONTH);
            int day = calendar.get(Calendar.DAY_OF_MONTH);

            // The initial date given to the constructor is replaced below by updateDate with
            // today's date.
            fragment.datePickerDialog = new CustomerDaterPickerDialog(fragment.getActivity(),
                    new DatePickedListener(fragment, type), 1970, 0, 1);
            if (type == 2) {
                DatePicker datePicker = fragment.datePickerDialog.getDatePicker();
                Calendar cal = Calendar.getInstance();
                // For example, when today is the 20th of a month, this gives the 20th nine months
                // earlier, and the next line moves it back 14 more days.
                cal.add(Calendar.MONTH, -9);
                cal.add(Calendar.DAY_OF_YEAR, -14);
                datePicker.setMinDate(cal.getTimeInMillis());
            } else if (type == 3) {
                DatePicker datePicker = fragment.datePickerDialog.getDatePicker();
                Calendar cal = Calendar.getInstance();
                cal.add(Calendar.YEAR, -1);
                cal.add(Calendar.DAY_OF_YEAR, +1);
                datePicker.setMinDate(cal.getTimeInMillis());
            }
            // Future dates are blocked for every type, including types that set no minimum.
            fragment.datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis());
            fragment.datePickerDialog.getDatePicker().updateDate(year, month, day);
            fragment.datePickerDialog.show();
        }
    }

    /**
     * Shows a plain list of options. The type code tells the listener which field the choice
     * fills: 1 record type, 3 work class, 4 birth count, 5 dangerous post.
     */
    static void showOptionDialog(WomenRecordDetailFragment fragment, int type, String[] options) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        DialogInterface.OnClickListener listener = new WorkClassDialogListener(fragment, type);
        builder.setItems(options, listener);
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Disables the user pickers, greys their text, hides the save area and the add-file button.
     * The computed fields (weeks, due date, late flag, breastfeed date) are never clickable, so
     * they are not touched.
     */
    public void lockForm() {
        typeView.setEnabled(false);
        areaView.setEnabled(false);
        workClassView.setEnabled(false);
        pregnancyDateView.setEnabled(false);
        childBirthdayView.setEnabled(false);
        birthTimesView.setEnabled(false);
        dangerousView.setEnabled(false);
        dangerousView.setTextColor(getResources().getColor(R.color.grey_8));
        birthTimesView.setTextColor(getResources().getColor(R.color.grey_8));
        areaView.setTextColor(getResources().getColor(R.color.grey_8));
        workClassView.setTextColor(getResources().getColor(R.color.grey_8));
        pregnancyDateView.setTextColor(getResources().getColor(R.color.grey_8));
        childBirthdayView.setTextColor(getResources().getColor(R.color.grey_8));
        typeView.setTextColor(getResources().getColor(R.color.grey_8));
        saveLayout.setVisibility(View.GONE);
        FileAdapter adapter = (FileAdapter) imageList.getAdapter();
        adapter.hideAddButton();
    }

    /**
     * Updates saved only when a saved record exists. For a new form, saved keeps its previous
     * value. Through buildApply, it also refreshes the fields that buildApply writes.
     */
    public void checkChanged() {
        if (savedApply != null) {
            if (savedApply.equals(buildApply())) {
                saved = true;
            } else {
                saved = false;
            }
        }
    }

    public Menu getOptionsMenu() {
        return optionsMenu;
    }

    /**
     * Posts a new record built from the form, with deptNo and empNo as query parameters and the
     * record under "womanB". On success, the server's copy becomes savedApply and its form number
     * and ids are kept for signing and later updates. On failure, saving is enabled again so the
     * user can retry.
     */
    public void submitNewApply() {

        String url = Urls.insertWomanApply.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // Dates are written as yyyy-MM-dd'T'HH:mm:ss. The same pattern is used in loadPersonalInfo
        // and submitUpdate, so dates look the same in every request.
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        pendingApply = buildApply();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", deptNo);
        params.put("empNo", empNo);
        JSONObject jsonObject = new JSONObject();
        // The record is turned into JSON with Gson, so that Gson's date format applies, then
        // reparsed with fastjson so it can sit inside the fastjson body object.
        jsonObject.put("womanB", JSON.parse(gson.toJsonTree(pendingApply).getAsJsonObject().toString()));
        HttpJsonAsyncTask.launch(
                getActivity(),
                new HttpJsonAsyncOptions(
                        true,
                        "正在插入新表單",
                        true,
                        RequestType.POST,
                        url,
                        params,
                        jsonObject,
                        token,
                        new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean isSuccessed, String res, HttpJsonAsyncOptions options) {
                                if (isSuccessed) {
                                    JSONObject jsonObject = JSON.parseObject(res);
                                    String womanBJson = jsonObject.getString("womanB");
                                    savedApply = JSON.parseObject(womanBJson, SpecialWomanApplyB.class);
                                    fillForm();
                                    formNo = savedApply.getSpecialWomanFormNo();
                                    applyHId = savedApply.getSpecialWomanApplyHId();
                                    applyBId = savedApply.getSpecialWomanApplyBId();
                                    Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                    saveButton.setEnabled(true);
                                    // Signing becomes possible only after the server has returned
                                    // the record and its header id.
                                    signButton.setEnabled(true);
                                    saved = true;
                                } else {
                                    Toast.makeText(getActivity(), "保存失敗！", Toast.LENGTH_SHORT).show();
                                    saved = false;
                                    saveButton.setEnabled(true);
                                }
                            }
                        }
                )
        );
    }

    /**
     * Returns "2" when the area and type are both unchosen and no file is attached, meaning
     * nothing has been entered, and "1" in every other case.
     */
    public String getApplyTypeFlag() {
        if (areaView.getText().toString().equals("請點擊進行獲取")
                && typeView.getText().toString().equals("請點擊進行獲取")
                && ((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
            return "2";
        } else {
            return "1";
        }
    }

    ListView areaList;
    ListView floorList;
    ListView loftList;

    /**
     * Requests the current employee and copies name, birthday, phone, WeChat, number and
     * department into the fields that buildApply and submitNewApply read. A failed request or a
     * response without "emp" leaves those fields unchanged and shows nothing.
     */
    public void loadPersonalInfo() {
        HttpJsonAsyncOptions asyncOptions = new HttpJsonAsyncOptions(
                true, "個人信息加載中", true, RequestType.GET,
                Urls.queryPersonalInfo.getValue(),
                CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String res, HttpJsonAsyncOptions options) {
                        if (isSuccess) {
                            JSONObject emp = JSON.parseObject(res).getJSONObject("emp");
                            if (emp != null) {
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                // The Gson date pattern matches the server's timestamp format, so
                                // getDatBir parses into a Date.
                                employee = gson.fromJson(emp.toJSONString(), new TypeToken<Employee>() {
                                }.getType());
                                empName = employee.getEmpName();
                                birthDate = employee.getDatBir();
                                mobilePhone = employee.getMobilePhone();
                                weChatNo = employee.getWeChatNo();
                                empNo = employee.getEmpNo();
                                applicantView.setText(empNo + " - " + empName);
                                phoneView.setText(mobilePhone != null ? mobilePhone : "暫無數據");
                                birthdayView.setText(birthDate != null ? DateUtil.formatDay(birthDate) : "暫無數據");
                                wechatView.setText(weChatNo != null ? weChatNo : "暫無數據");
                                deptNo = employee.getDeptNo();
                                propertyView.setText(employee.getWorkProperty() != null ? employee.getWorkProperty() : "暫無數據");
                                positionView.setText(employee.getWorkPosition() != null ? employee.getWorkPosition() : "暫無數據");
                            }
                        }
                    }
                }
        );
        HttpJsonAsyncTask.launch(getActivity(), asyncOptions);
    }

    /**
     * Reverses lockForm: enables the user pickers and the add-file button, restores black text and
     * shows the save area.
     */
    public void unlockForm() {

        FileAdapter adapter = (FileAdapter) imageList.getAdapter();
        adapter.enableAddButton();

        typeView.setEnabled(true);
        areaView.setEnabled(true);

        pregnancyDateView.setEnabled(true);
        childBirthdayView.setEnabled(true);
        workClassView.setEnabled(true);

        birthTimesView.setEnabled(true);
        dangerousView.setEnabled(true);

        dangerousView.setTextColor(getResources().getColor(R.color.black));
        birthTimesView.setTextColor(getResources().getColor(R.color.black));
        typeView.setTextColor(getResources().getColor(R.color.black));
        areaView.setTextColor(getResources().getColor(R.color.black));
        pregnancyDateView.setTextColor(getResources().getColor(R.color.black));
        childBirthdayView.setTextColor(getResources().getColor(R.color.black));
        workClassView.setTextColor(getResources().getColor(R.color.black));
        saveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * While the title is "編輯" (not editing), the button simply closes the host activity. While
     * editing ("取消"), it asks first: discarding resets the form and closes, and continuing only
     * dismisses the dialog.
     */
    public void onEditToggleClicked() {
        if (optionsMenu.getItem(0).getTitle().equals("編輯")) {
            getActivity().finish();
        } else if (optionsMenu.getItem(0).getTitle().equals("取消")) {
            DialogInterface.OnClickListener negB = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    resetForm(WomenRecordDetailFragment.this);
                    dialog.dismiss();
                    getActivity().finish();
                }
            };
            DialogInterface.OnClickListener posB = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };

            new CustomDialog.Builder(getActivity())
                    .setTitle("提示").setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", negB).setPositiveButton("繼續編輯", posB)
                    .create().show();
        }
    }

    /**
     * Asks whether to drop the edits. "放棄" resets the form but leaves the screen open; "繼續編輯"
     * switches the menu title to "取消" and unlocks the form.
     */
    public void confirmEdit() {
        DialogInterface.OnClickListener negB = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                resetForm(WomenRecordDetailFragment.this);
                dialog.dismiss();
            }
        };
        DialogInterface.OnClickListener posB = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                optionsMenu.getItem(0).setTitle("取消");
                unlockForm();
                dialog.dismiss();
            }
        };
        new CustomDialog.Builder(getActivity())
                .setTitle("提示").setMessage("       是否放棄編輯內容？")
                .setNegativeButton("放棄", negB).setPositiveButton("繼續編輯", posB)
                .create().show();
    }

    /**
     * The base class hooks are left empty. All setup is done in onCreate and onCreateView, and
     * this method returns null.
     */
    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void setupListeners() {

    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Only OK results are handled, and super is reached only for them. Request 1 is the workflow
     * started by the sign button. Request 233 carries picked photo paths. Request 19 uploads the
     * camera file temp.jpg from the root of external storage.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 1) {
            // The OK result is passed on so that the screen which opened this form can refresh.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233) {
            if (data != null) {
                List<String> mSelected = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                // Reading the list size assumes SELECTED_PHOTOS is present whenever data is
                // non-null.
                int size = mSelected.size();
                File[] formPictures = new File[size];
                for (int i = 0; i < mSelected.size(); i++) {
                    String image = mSelected.get(i);
                    formPictures[i] = new File(image);
                }
                // Upload is skipped when the picker returned an empty selection.
                if (size > 0) {
                    FileAdapter adapter = (FileAdapter) imageList.getAdapter();
                    adapter.uploadFiles(formPictures);
                }
            }
        } else if (requestCode == 19) {
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            FileAdapter adapter = (FileAdapter) imageList.getAdapter();
            adapter.uploadFiles(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Starts the network loads, reads the record from the arguments and decides whether the
     * options menu is shown. The area and work class callbacks get this fragment, and the rest of
     * the class reads areas and workClasses once they are filled.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActivity().setTitle("三期女工備案申請");
        commonUtil = new CommonUtil(getActivity());

        loadPersonalInfo();

        RequestType requestType = RequestType.GET;
        String url = Urls.queryWomenWorkClass.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                true, "正在加載班別信息", true, requestType, url, token, new WorkClassLoadCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);

        url = Urls.queryAreas.getValue();
        token = CommonHttpUtil.getToken(getActivity());
        options = new HttpJsonAsyncOptions(
                true, "正在加載樓棟信息", false, requestType, url, token, new AreaLoadCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);

        loadPersonalInfo();

        // These texts are the same literals that buildApply, updateSaveButton and the save click
        // compare against, so changing one means changing the matching comparisons.
        applyTypeOptions = new String[]{"懷孕備案", "哺乳備案"};
        birthTimesOptions = new String[]{"1", "2", "3", "4", "5", "6", "7", "8", "9"};
        yesNoOptions = new String[]{"是", "否"};
        workClassNames = new ArrayList<>();

        setHasOptionsMenu(true);
        Bundle args = getArguments();
        // The argument holds the record as a JSON string. A null savedApply afterwards marks a new
        // form.
        argsJson = args.getString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.SpecialWomanApplyBStr");
        savedApply = JSON.parseObject(argsJson, SpecialWomanApplyB.class);
        pregnancyExists = args.getString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.ishuaiCunZai");
        breastfeedExists = args.getString("com.valnovo.fujinfamily.activity.fragment.WomenRecordDetailFragment.isbuCunZai");
        if (savedApply != null) {
            formNo = savedApply.getSpecialWomanFormNo();
            applyStatus = savedApply.getSpecialWomanApplyStatus();
            applyHId = savedApply.getSpecialWomanApplyHId();
            applyBId = savedApply.getSpecialWomanApplyBId();
        }
        // For an existing record, the menu is offered only when its status is "0" or "X". A new
        // form always gets the menu.
        if (applyHId != null) {
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
            if ("0".equals(applyStatus)) {
                editable = false;
            } else {
                editable = true;
            }
        } else {
            setHasOptionsMenu(true);
        }
    }

    /**
     * The R.menu.bianji_menu resource is inflated with a MenuInflater built from the activity.
     * Item 0 starts as "取消" for a new form, which is already being edited, and as "編輯" for an
     * existing one. Both toggles compare the title with these literals.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        optionsMenu = menu;
        if (applyHId == null) {
            menu.getItem(0).setTitle("取消");
        } else {
            menu.getItem(0).setTitle("編輯");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds every view, sets up the file adapter and all click handlers, then locks a saved record
     * or unlocks and resets a new one. The click handlers check prerequisites in a fixed order:
     * location, then type, then the type-specific fields.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_womenrecord_detail, container, false);
        formNoEdit = view.findViewById(R.id.detail_danhao);
        applicantView = view.findViewById(R.id.detail_yonghu);
        phoneView = view.findViewById(R.id.detail_shoujihao);
        wechatView = view.findViewById(R.id.detail_weinxinhao);
        birthdayView = view.findViewById(R.id.detail_birthday);
        statusView = view.findViewById(R.id.detail_types);
        positionView = view.findViewById(R.id.detail_workgangwei);
        propertyView = view.findViewById(R.id.detail_workxingzhi);
        dangerousView = view.findViewById(R.id.is_wei);
        areaView = view.findViewById(R.id.detail_workarea);
        typeView = view.findViewById(R.id.beiantype);
        birthTimesView = view.findViewById(R.id.detail_huaiyuncishu);
        pregnancyDateView = view.findViewById(R.id.detail_huaiyundate);
        pregnancyWeeksView = view.findViewById(R.id.detail_huaiyuntype);
        dueDateView = view.findViewById(R.id.detail_yuchanqi);
        workClassView = view.findViewById(R.id.detail_burubanbie);
        childBirthdayView = view.findViewById(R.id.detail_childchusrq);
        lateView = view.findViewById(R.id.detail_iswanyu);
        breastfeedDateView = view.findViewById(R.id.detail_burudate);

        saveLayout = view.findViewById(R.id.save_layout);
        saveButton = view.findViewById(R.id.save_btn);
        signButton = view.findViewById(R.id.detail_qianshou);
        progressView = view.findViewById(R.id.detail_jindu);
        pregnancyInfoLayout = view.findViewById(R.id.huaiyuinfos);
        breastfeedInfoLayout = view.findViewById(R.id.buruinfos);
        idCardView = view.findViewById(R.id.zhengjianku);
        imageList = (RecyclerView) view.findViewById(R.id.upload_image);
        // The horizontal layout runs in reverse, so the newest items appear at the start side.
        imageList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        imageList.setHasFixedSize(false);
        // The adapter stores files in the "womenrecord" directory, grouped, in photo pick mode.
        // Its query and remove URLs come from Urls.
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("womenrecord");
        adapter.setGroupFlag("Y");
        adapter.setStoreFjfFlag("N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        // Any file added or removed marks the upload requirement as met and re-evaluates the save
        // button.
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                uploadFlag = "1";
                updateSaveButton(WomenRecordDetailFragment.this);
            }
        });
        imageList.setAdapter(adapter);
        // Opens the certificate type dialog for the current attachment group and adopts whatever
        // group number it returns, so later saves link to that group.
        idCardView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileAdapter adapter = (FileAdapter) imageList.getAdapter();
                String groupNo = adapter.getAffixGroupNo();
                CommonHttpUtil.showCertTypeDialog(getActivity(), groupNo, new CommonHttpUtil.GroupNoCallback() {
                    @Override
                    public void onGroupNo(String groupNo) {
                        FileAdapter adapter = (FileAdapter) imageList.getAdapter();
                        adapter.setAffixGroupNo(groupNo);
                    }
                });
            }
        });
        // Validation order: a location must be chosen, then a type, then the pregnancy date or
        // work class, then at least one file. Only then does it submit an update (when a header id
        // exists) or a new record. setResult(OK) at the end runs for every branch that does not
        // return early, including the prompt-only branches.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!areaView.getText().toString().equals("請點擊進行獲取")) {
                    if (typeView.getText().toString().equals("懷孕備案")) {
                        if (pregnancyDateView.getText().toString().equals("請點擊進行獲取")) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("溫馨提示")
                                    .setMessage("       請選擇懷孕日期！")
                                    .setNegativeButton("確定", listener)
                                    .create().show();
                        } else if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("     " + getResources().getString(R.string.nvgongzhu))
                                    .setNegativeButton("確定", listener)
                                    .create().show();
                            return;
                        } else {
                            // Disabling the button before the request blocks double submits. The
                            // request callbacks or the no-change prompt enable it again.
                            saveButton.setEnabled(false);
                            if (applyHId != null) {
                                submitUpdate();
                            } else {
                                submitNewApply();
                            }
                        }
                    } else if (typeView.getText().toString().equals("哺乳備案")) {
                        if (workClassView.getText().toString().equals("請點擊進行獲取")) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("溫馨提示")
                                    .setMessage("       請選擇哺乳期班別！")
                                    .setNegativeButton("確定", listener)
                                    .create().show();
                        } else if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("     " + getResources().getString(R.string.nvgongzhu))
                                    .setNegativeButton("確定", listener)
                                    .create().show();
                            return;
                        } else {
                            if (applyHId != null) {
                                submitUpdate();
                            } else {
                                submitNewApply();
                            }
                        }
                    } else if (typeView.getText().toString().equals("請點擊進行獲取")) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        new CustomDialog.Builder(getActivity())
                                .setTitle("溫馨提示")
                                .setMessage("        請選擇備案類別！")
                                .setNegativeButton("確定", listener)
                                .create().show();
                    }
                } else {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    new CustomDialog.Builder(getActivity())
                            .setTitle("溫馨提示")
                            .setMessage("        請選擇所在樓棟！")
                            .setNegativeButton("確定", listener)
                            .create().show();
                }
                getActivity().setResult(Activity.RESULT_OK);
            }
        });
        signButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // saved is refreshed first, so edits made since the last save block signing.
                checkChanged();
                if (saved) {
                    if (((FileAdapter) imageList.getAdapter()).isFileListEmpty()) {
                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("     " + getResources().getString(R.string.nvgongzhu))
                                .setNegativeButton("確定", listener)
                                .create().show();
                        return;
                    }
                    // The workflow starts only after the sign department query returns. Request
                    // code 1 matches the handling in onActivityResult, and applyHId must be set,
                    // which a successful save ensures.
                    commonUtil.queryHeadSignDept(getActivity(), new CommonUtil.ResultCallback() {
                        @Override
                        public void onResult(Object res) {
                            String employeeStr = JSON.toJSONString(employee);
                            Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                            intent.putExtra("OrderNo", formNo);
                            intent.putExtra("FormNo", "HR005-FJZJ-NEW");
                            intent.putExtra("EmployeeStr", employeeStr);
                            intent.putExtra("Url", Urls.updateWomanApplyHState.getValue());
                            intent.putExtra("IdName", "sepecialWomanApplyHId");
                            intent.putExtra("HId", applyHId.toString());
                            startActivityForResult(intent, 1);
                        }
                    });
                } else {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("請先保存再提交！")
                            .setNegativeButton("確定", listener)
                            .create().show();
                }
            }
        });
        // Opens the workflow in view mode with the current status. Nothing happens until a record
        // with a header id exists.
        progressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (savedApply == null || applyHId == null) {
                    return;
                }
                String employeeStr = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", savedApply.getSpecialWomanFormNo());
                intent.putExtra("HId", applyHId.toString());
                intent.putExtra("FormNo", "HR005-FJZJ-NEW");
                intent.putExtra("EmployeeStr", employeeStr);
                intent.putExtra("status", savedApply.getSpecialWomanApplyStatus());
                startActivity(intent);
            }
        });
        // The birth count must be chosen before the pregnancy date can be picked.
        pregnancyDateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (birthTimesView.getText().toString().equals("請點擊進行獲取")) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請先選擇孩次！")
                            .setNegativeButton("確定", listener)
                            .create().show();
                } else {
                    showDatePicker(WomenRecordDetailFragment.this, 2);
                }
            }
        });
        childBirthdayView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDatePicker(WomenRecordDetailFragment.this, 3);
            }
        });
        // The record type can be chosen only after a location has been picked.
        typeView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areaView.getText().toString().equals("請點擊進行獲取")) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("         請先選擇所在樓棟！")
                            .setNegativeButton("確定", listener)
                            .create().show();
                } else {
                    showOptionDialog(WomenRecordDetailFragment.this, 1, applyTypeOptions);
                }
            }
        });
        // A null areas means the area load has not delivered data. Otherwise locationDialog is
        // shown, which assumes showLocationDialog has built it.
        areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (areas == null) {
                    Toast.makeText(getActivity(), "獲取工作地點信息失敗", Toast.LENGTH_SHORT).show();
                    return;
                }
                locationDialog.show();
            }
        });
        // The child birthday must be set before a work class can be picked.
        workClassView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (childBirthdayView.getText().toString().equals("請點擊進行獲取")) {
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("         請先選擇小孩出生日期！")
                            .setNegativeButton(R.string.ensure_menu, listener)
                            .create().show();
                } else {
                    showOptionDialog(WomenRecordDetailFragment.this, 3, workClassNames.toArray(new String[0]));
                }
            }
        });
        birthTimesView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(WomenRecordDetailFragment.this, 4, birthTimesOptions);
            }
        });
        dangerousView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showOptionDialog(WomenRecordDetailFragment.this, 5, yesNoOptions);
            }
        });
        // A saved record opens locked. For status "0" or "X", lockForm's hiding of the save area
        // is undone so the record can be signed, with save disabled until something changes.
        if (savedApply != null) {
            lockForm();

            if ("0".equals(applyStatus)) {
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                signButton.setEnabled(true);
            } else if ("X".equals(applyStatus)) {
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                signButton.setEnabled(true);
            }
        } else {
            // A new form is editable from the start, with both buttons disabled until the rules in
            // updateSaveButton are met.
            unlockForm();
            resetForm(this);
            saveButton.setEnabled(false);
            signButton.setEnabled(false);
        }
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Switching to edit mode unlocks the form. Cancelling relocks it and restores either the saved
     * record or the placeholders. Unlike resetForm, the cancel path keeps any uploaded files.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bianji) {
            if (item.getTitle().equals("編輯")) {
                item.setTitle(R.string.quxiao);
                unlockForm();
            } else if (item.getTitle().equals("取消")) {
                item.setTitle(R.string.bianji);
                lockForm();
                if (savedApply != null) {
                    fillForm();
                } else {
                    areaView.setText(R.string.pleaselect);
                    typeView.setText(R.string.pleaselect);
                    pregnancyInfoLayout.setVisibility(View.GONE);
                    breastfeedInfoLayout.setVisibility(View.GONE);
                    childBirthdayView.setText(R.string.pleaselect);
                    lateView.setText("由系統自動算出");
                    breastfeedDateView.setText("由系統自動算出");

                    workClassView.setText(R.string.pleaselect);
                    birthTimesView.setText(R.string.pleaselect);
                    pregnancyDateView.setText(R.string.pleaselect);
                    pregnancyWeeksView.setText("由系統自動算出");
                    dueDateView.setText("由系統自動算出");
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Compares the form with savedApply, or with pendingApply when no saved copy exists. Without a
     * change it only prompts and enables saving again. Otherwise it adds the header and body ids
     * and posts the record through the request builder with an error alert. A success response
     * without "womanB" leaves the form and buttons as they were.
     */
    public void submitUpdate() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        SpecialWomanApplyB base = savedApply;
        if (savedApply == null) {
            base = pendingApply;
        }
        SpecialWomanApplyB applyB = buildApply();
        if (applyB.equals(base)) {

            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(true);
                    dialog.dismiss();
                }
            };
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("      請修改信息后再做保存！")
                    .setNegativeButton("確定", listener)
                    .create().show();
        } else {
            applyB.setSpecialWomanApplyHId(applyHId);
            applyB.setSpecialWomanApplyBId(applyBId);
            JSONObject jsonObject = new JSONObject();
            // The body uses the same Gson-to-fastjson conversion as submitNewApply, so dates keep
            // the same format.
            jsonObject.put("womanB",
                    JSON.parse(gson.toJsonTree(applyB).getAsJsonObject().toString()));
            HttpJsonAsyncTask.RequestBuilder builder
                    = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.post();
            builder.setUrl(Urls.updateWomanApply.getValue());
            builder.addToken(CommonHttpUtil.getToken(getActivity()));
            builder.setJsonData(jsonObject.toJSONString());
            builder.showErrorAlert();
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean isSuccess, String res, HttpJsonAsyncOptions options) {
                    if (isSuccess) {
                        JSONObject jsonObject = JSON.parseObject(res);
                        if (jsonObject.getJSONObject("womanB") != null) {
                            String womanBJson = JSON.parseObject(res).getString("womanB");
                            savedApply = JSON.parseObject(womanBJson, SpecialWomanApplyB.class);
                            fillForm();
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            saved = true;
                            // After a successful update the form equals savedApply, so saving
                            // stays disabled until something changes.
                            saveButton.setEnabled(false);
                        }

                    } else {
                        Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                        saved = false;
                        saveButton.setEnabled(true);
                    }
                }
            });
            builder.send();
        }
    }
}
