/*
 * Drives an Android screen where an employee changes five education fields (degree, education
 * form, school, major, graduation date), saves them as a change application of type "D" and then
 * submits it. Each of the five ChangeInfoView rows reports taps, typing and its edit-toggle button
 * back through the OnCallback methods. Those methods set per-row state strings and call
 * updateButtons. buildApply turns the rows that are in edit mode into PersonChangeField entries in
 * the shared changeFields list, clears the valid flag when an edited row is blank, and copies the
 * loaded application's changes into originalApply. saveApply and the submit button compare these
 * through isSameChanges. The employee record, the column descriptions and any existing application
 * all arrive by asynchronous requests, so loadEmployeeInfo polls and refreshState re-renders once
 * descriptions are in.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonChangeField;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ChangeInfoView;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * Implements ChangeInfoView.OnCallback so the five rows report back here. The BaseToolbarFragment
 * hooks below are left empty; the real setup happens in onCreate, which runs before the view
 * exists, and in onCreateView.
 */
public class PersondegreeInfosFragment extends BaseToolbarFragment implements ChangeInfoView.OnCallback {
    /**
     * degreeView and eduFormView take a value from a pick dialog, and graduateView takes one from
     * a date picker; all three are read with getEditGone. schoolView and majorView are typed text
     * and are read with getEdittwo.
     */
    private ChangeInfoView  degreeView, eduFormView, schoolView, majorView;
    ChangeInfoView graduateView;
    private LinearLayout attachLayout;
    private RecyclerView imageRecycler;
    private TextView formNoView, userView, typeView, empNoView, certTextView;
    /**
     * Created on the first tap of the date row and reused after that.
     */
    private CustomerDaterPickerDialog datePicker;
    private Button saveButton, submitButton;
    Employee employee;
    /**
     * Holds one PersonChangeField per edited row, keyed by changedFieldNo. buildApply replaces or
     * removes entries instead of rebuilding the list, so the contents persist between calls. This
     * same list object is attached to every application buildApply returns.
     */
    private List<PersonChangeField> changeFields;
    /**
     * The application being edited. It comes from the arguments, from the h5 request callback, or
     * from the save response. It is null when the employee has none yet, and several branches
     * switch on that.
     */
    PersonalInfoApplyB applyInfo;
    /**
     * Ids copied from applyInfo. Both go back with the next save, and applyHId is the key sent by
     * submitApply.
     */
    Long applyHId, applyBId;
    /**
     * Per-row states. "1" is set when a value is picked or typed, "2" when the row's 修改 button
     * opens it, and "0" when its 取消 button clears it. changeFlag is "1" after an attachment change
     * and is consumed by isSameChanges. A source of "h5" makes onCreate fetch the latest
     * application from the server.
     */
    private String degreeState, eduFormState, schoolState, professionState, changeFlag, source, applyJson;
    /**
     * Code/description pairs from loadColumnDesc. They are null until that request returns, which
     * is why every mapping loop checks for null first.
     */
    private List<TableColumnDesc> degreeColumns, eduFormColumns;
    /**
     * Display strings for the two pick dialogs. onCreate creates them and loadColumnDesc passes
     * them on for filling.
     */
    private List<String> degreeOptions, eduFormOptions;
    /**
     * applStatus is read once in onCreate from the argument application. bindDetail and
     * onCreateView use it, while refreshState, bindSubmittedState and isSameChanges read the live
     * status from applyInfo.
     */
    String applStatus, graduateState;
    /**
     * Formatted as "yyyy/MM/dd " with a trailing space. It is parsed back with "yyyy/MM/dd", which
     * reads from the start of the string and ignores the extra space.
     */
    private String graduateDateText;

    /**
     * Baseline for comparisons, written by buildApply only when applyInfo is set. Until then it
     * stays null, and saveApply then skips the identical-content check.
     */
    private PersonalInfoApplyB originalApply;

    /**
     * Reset to true at the start of each buildApply call. It turns false when any row in edit mode
     * has an empty or null value.
     */
    private boolean valid = true;
    /**
     * Re-renders the application once column descriptions are known; loadColumnDesc calls it on
     * both success and failure. It does nothing without an application. For status codes 1, 4, 3
     * and V it locks the rows, and for every one of those except V it also hides both buttons.
     */
    static void refreshState(PersondegreeInfosFragment fragment) {
        if(fragment.applyInfo != null) {
            fragment.bindDetail();
            if ("1".equals(fragment.applyInfo.getPersonalInfoApplStatus()) || "4".equals(fragment.applyInfo.getPersonalInfoApplStatus()) || "3".equals(fragment.applyInfo.getPersonalInfoApplStatus()) || "V".equals(fragment.applyInfo.getPersonalInfoApplStatus())) {
                fragment.bindSubmittedState();
                if (!"V".equals(fragment.applyInfo.getPersonalInfoApplStatus())) {
                    fragment.saveButton.setVisibility(View.GONE);
                    fragment.submitButton.setVisibility(View.GONE);
                }
            }
        }
    }
    /**
     * source is kept in a field and also in the arguments, and onCreate reads it to choose
     * where the application comes from.
     */
    public static Fragment newInstance(String json, String source) {
        // The JSON is stored under a key naming PersonInfosFiveFragment. onCreate reads it back
        // with that exact key, so the two strings must stay identical.
        PersondegreeInfosFragment fragment = new PersondegreeInfosFragment();
        Bundle bundle = new Bundle();
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr", json);
        bundle.putString("com.valnovo.fujinfamily.activity.fragment.PersondegreeInfosFragment.source", source);
        fragment.setArguments(bundle);
        // After the system re-creates the fragment, only the arguments survive. The field then
        // starts null and onCreate falls back to the bundle.
        fragment.source = source;
        return fragment;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // onCreateView is overridden directly without calling super, so the layout comes from
        // there and not from this hook.
        return null;
    }

    /**
     * Left empty; view lookup and listeners are set up in onCreateView.
     */
    @Override
    protected void initViews() {

    }
    @Override
    protected void setupListeners() {

    }
    @Override
    protected void initData() {

    }
    /**
     * Shows a list dialog of the given strings. Index 0 writes the pick into degreeView and sets
     * degreeState to "1", and index 1 does the same for eduFormView. Any other index only
     * refreshes the buttons. An empty list gives a dialog with no rows.
     */
    private void showOptionDialog(List<String> options, final int fieldIndex) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options.toArray(new String[0]),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // The picked text is read back from the dialog's own list adapter at
                        // position which. builder.setItems backs that adapter with the options
                        // array.
                        ListView lw = ((AlertDialog) dialog).getListView();
                        Object checkedItem = lw.getAdapter().getItem(which);
                        dialog.dismiss();
                        if (fieldIndex == 0) {
                            degreeView.setEditGone((String) checkedItem);
                            degreeState = "1";
                        } else if (fieldIndex == 1) {
                            eduFormView.setEditGone((String) checkedItem);
                            eduFormState = "1";
                        }
                        // The buttons are refreshed after the state change, so they reflect the
                        // new pick.
                        updateButtons();
                    }
                });
        builder.create().show();
    }

    /**
     * Renders applyInfo into the header and rows in editable form. Every row is first reset with
     * cancelEdit, then each row named in the change list is reopened with its requested value. The
     * views from onCreateView and a non-null applyInfo are required.
     */
    private void bindDetail() {
        formNoView.setText(applyInfo.getPersonalInfoFormNo() == null ? "" : applyInfo.getPersonalInfoFormNo());
        userView.setText(applyInfo.getCreater() + "-" + applyInfo.getCreaterName());
        // The label follows applStatus, the value captured in onCreate, not applyInfo's current
        // status. A code not listed here leaves the label as it was, for example the 開立 that
        // saveApply writes just before calling this.
        if ("0".equals(applStatus)) typeView.setText("開立");
        else if ("1".equals(applStatus)) typeView.setText("確認");
        else if ("V".equals(applStatus)) typeView.setText("待驗證");
        else if ("4".equals(applStatus)) typeView.setText("結案");
        else if ("3".equals(applStatus)) typeView.setText("已接單");
        else if ("X".equals(applStatus)) typeView.setText("駁回");
        else if ("S".equals(applStatus)) typeView.setText("审核中");
        // A run of spaces stands in for a missing employee number so the view keeps some width.
        empNoView.setText(applyInfo.getEmpNo() == null ? "         " : applyInfo.getEmpNo());
        degreeView.cancelEdit();
        eduFormView.cancelEdit();
        schoolView.cancelEdit();
        majorView.cancelEdit();
        graduateView.cancelEdit();
        // Attachments, the add button and the certificate link are shown only for status codes V
        // and X. Every other status hides the whole attachment block.
        if ("V".equals(applStatus) || "X".equals(applStatus)) {
            attachLayout.setVisibility(View.VISIBLE);
            FileAdapter fileAdapter = (FileAdapter) imageRecycler.getAdapter();
            fileAdapter.enableAddButton();
            certTextView.setVisibility(View.VISIBLE);
        } else {
            attachLayout.setVisibility(View.GONE);
        }
        // Rows are matched by changedFieldName text, not by changedFieldNo. buildApply writes the
        // same name strings, so the two sets of literals must match. The change list must not be
        // null.
        List<PersonChangeField> bChangeFields = applyInfo.getChangeFields();
        for (int i = 0; i < bChangeFields.size(); i++) {
            if (bChangeFields.get(i).getChangedFieldName().equals("學歷")) {
                degreeView.setEdit();
                if(degreeColumns != null && degreeColumns.size() > 0) {
                    for (int j = 0; j < degreeColumns.size(); j++) {
                        // A stored code is shown as its description. For example, a currentValue
                        // equal to some column's columnValue displays that column's valueDesc. If
                        // the columns have not loaded or no code matches, the row stays open with
                        // no value.
                        if (bChangeFields.get(i).getCurrentValue().equals(degreeColumns.get(j).getColumnValue())) {
                            degreeView.setEditGone(degreeColumns.get(j).getValueDesc());
                        }
                    }
                }
            } else if(bChangeFields.get(i).getChangedFieldName().equals("教育形式")) {
                eduFormView.setEdit();
                if(eduFormColumns != null && eduFormColumns.size() > 0) {
                    for (int j = 0; j < eduFormColumns.size(); j++) {
                        if (bChangeFields.get(i).getCurrentValue().equals(eduFormColumns.get(j).getColumnValue())) {
                            eduFormView.setEditGone(eduFormColumns.get(j).getValueDesc());
                        }
                    }
                }
            }  else if(bChangeFields.get(i).getChangedFieldName().equals("學校名稱")) {
                schoolView.setEdit();
                // School and major are free text, so currentValue goes into the row unchanged.
                schoolView.setEdittwo(bChangeFields.get(i).getCurrentValue());
            }  else if(bChangeFields.get(i).getChangedFieldName().equals("專業")) {
                majorView.setEdit();
                majorView.setEdittwo(bChangeFields.get(i).getCurrentValue());
            }  else if(bChangeFields.get(i).getChangedFieldName().equals("畢業日期")) {
                graduateView.setEdit();
                // The date is shown as the stored text, without parsing.
                graduateView.setEditGone(bChangeFields.get(i).getCurrentValue());
            }
        }
        // Passes the application's attachment group to the adapter. When the group is null, the
        // adapter keeps the group it already has.
        String affixGroupNo = applyInfo.getAffixGroupNo();
        if (affixGroupNo != null) {
            FileAdapter fileAdapter = (FileAdapter) imageRecycler.getAdapter();
            fileAdapter.setAffixGroupNo(affixGroupNo);
        }
    }
    /**
     * Same row walk as bindDetail, but rows are reset with cancelTiJiaoEdit and each listed row is
     * locked with setcantEdit. Called from refreshState and after a successful submit.
     */
    private void bindSubmittedState() {
        degreeView.cancelTiJiaoEdit();
        eduFormView.cancelTiJiaoEdit();
        schoolView.cancelTiJiaoEdit();
        majorView.cancelTiJiaoEdit();
        graduateView.cancelTiJiaoEdit();
        // For any status other than V, the add button and the certificate link are turned off. A V
        // status leaves the attachment block visible.
        if (!"V".equals(applyInfo.getPersonalInfoApplStatus())) {
            FileAdapter fileAdapter = (FileAdapter) imageRecycler.getAdapter();
            fileAdapter.hideAddButton();
            certTextView.setVisibility(View.GONE);
        } else if ("1".equals(applyInfo.getPersonalInfoApplStatus())) {
            attachLayout.setVisibility(View.GONE);
        } else {
            attachLayout.setVisibility(View.VISIBLE);
        }
        List<PersonChangeField> bChangeFields = applyInfo.getChangeFields();
        for (int i = 0; i < bChangeFields.size(); i++) {
            if (bChangeFields.get(i).getChangedFieldName().equals("學歷")) {
                degreeView.setcantEdit();
                if (degreeColumns != null && degreeColumns.size() > 0) {
                    for (int j = 0; j < degreeColumns.size(); j++) {
                        if (bChangeFields.get(i).getCurrentValue().equals(degreeColumns.get(j).getColumnValue())) {
                            degreeView.setEditGone(degreeColumns.get(j).getValueDesc());
                        }
                    }
                }
            } else if(bChangeFields.get(i).getChangedFieldName().equals("教育形式")){
                eduFormView.setcantEdit();
                if(eduFormColumns != null && eduFormColumns.size() > 0) {
                    for (int j = 0; j < eduFormColumns.size(); j++) {
                        if (bChangeFields.get(i).getCurrentValue().equals(eduFormColumns.get(j).getColumnValue())) {
                            eduFormView.setEditGone(eduFormColumns.get(j).getValueDesc());
                        }
                    }
                }
            } else if(bChangeFields.get(i).getChangedFieldName().equals("學校名稱")) {
                schoolView.setcantEdit();
                schoolView.setEdittwo(bChangeFields.get(i).getCurrentValue());
            }  else if(bChangeFields.get(i).getChangedFieldName().equals("專業")) {
                majorView.setcantEdit();
                majorView.setEdittwo(bChangeFields.get(i).getCurrentValue());
            }  else if(bChangeFields.get(i).getChangedFieldName().equals("畢業日期")) {
                graduateView.setcantEdit();
                graduateView.setEditGone(bChangeFields.get(i).getCurrentValue());
            }
        }
        String affixGroupNo = applyInfo.getAffixGroupNo();
        if (affixGroupNo != null) {
            FileAdapter fileAdapter = (FileAdapter) imageRecycler.getAdapter();
            fileAdapter.setAffixGroupNo(affixGroupNo);
        }
    }
    /**
     * Recomputes both buttons from the five field states. Every call runs buildApply, so it also
     * rewrites changeFields, valid and originalApply. A pending changeFlag is kept for the save.
     */
    final void updateButtons() {
        // With no application yet, or one in status V, save is enabled only when all five states
        // are "1". For example, four rows at "1" and graduateState still null leaves save off.
        // Submit is never enabled on this branch.
        if (applyInfo == null || "V".equals(applyInfo.getPersonalInfoApplStatus())) {
            if ("1".equals(graduateState) && "1".equals(professionState) && "1".equals(schoolState) && "1".equals(degreeState) && "1".equals(eduFormState)
                    && !"2".equals(graduateState) && !"2".equals(professionState) && !"2".equals(schoolState) && !"2".equals(degreeState)
                    && !"2".equals(eduFormState)) {
                saveButton.setEnabled(true);
                submitButton.setEnabled(false);
            } else {
                saveButton.setEnabled(false);
            }
        } else {
            // Otherwise the rows are rebuilt into an application and compared with the loaded one.
            PersonalInfoApplyB newBApply = buildApply();
            String pendingFlag = changeFlag;
            boolean same = isSameChanges(applyInfo, newBApply);
            changeFlag = pendingFlag;
            // Content equal to the loaded application means the saved version is current, so only
            // submit is offered.
            if (same) {
                saveButton.setEnabled(false);
                submitButton.setEnabled(true);
            } else {
                // Changed content with any row at state "2" means a row was opened by 修改 but not
                // yet filled; submit stays on and save stays off. Only when no row is at "2" does
                // save replace submit.
                if ("2".equals(graduateState) || "2".equals(professionState) || "2".equals(schoolState) || "2".equals(degreeState)
                        || "2".equals(eduFormState)) {
                    saveButton.setEnabled(false);
                    submitButton.setEnabled(true);
                } else {
                    saveButton.setEnabled(true);
                    submitButton.setEnabled(false);
                }
            }
        }
    }
    /**
     * Counts pairs of entries across both lists that share a changedFieldNo and have equal,
     * non-empty currentValues. The lists match when that count equals th's size. For example, th
     * {COLLEGE "A", PROFESSION "B"} and pa {PROFESSION "B", COLLEGE "C"} give a count of 1 out of
     * 2, so the result is false. Entry order does not matter. If either list is empty, no
     * comparison is made and the result stays true.
     */
    public boolean isSameChanges(PersonalInfoApplyB th, PersonalInfoApplyB pa) {
        boolean empty = true;
        if (th.getChangeFields().size() > 0 && pa.getChangeFields().size() > 0) {
            if (th.getChangeFields().size() == pa.getChangeFields().size()) {
                int count = 0;
                for (int i = 0; i < th.getChangeFields().size(); i++) {
                    for (int j = 0; j < pa.getChangeFields().size(); j++) {
                        if (!"".equals(th.getChangeFields().get(i).getCurrentValue()) && !"".equals(pa.getChangeFields().get(j).getCurrentValue())) {
                            if (th.getChangeFields().get(i).getChangedFieldNo().equals(pa.getChangeFields().get(j).getChangedFieldNo())) {
                                if (th.getChangeFields().get(i).getCurrentValue().equals(pa.getChangeFields().get(j).getCurrentValue())) {
                                    count++;
                                }
                            }
                        }
                    }
                }
                if (count == th.getChangeFields().size()) empty = true;
                else empty = false;
            } else empty = false;
        }
        // For statuses V and X, a pending attachment change (changeFlag "1") forces a mismatch. It
        // is then cleared, so it counts for one comparison only.
        if (applyInfo != null && ("V".equals(applyInfo.getPersonalInfoApplStatus()) || "X".equals(applyInfo.getPersonalInfoApplStatus()))) {
            if("1".equals(changeFlag)) {
                empty = false;
                changeFlag = "";
            }
        }
        return empty;
    }
    /**
     * Builds the application to send from the five rows. A row whose button shows 取消 is in edit
     * mode and adds an entry, replacing any earlier entry with the same changedFieldNo. A row
     * showing 修改 has its entry removed. A row in edit mode with a blank value sets valid to false
     * and leaves its entry alone. employee and the image adapter must already be set.
     */
    public PersonalInfoApplyB buildApply() {
        PersonalInfoApplyB newApply = new PersonalInfoApplyB();
        valid = true;
        if (CommonUtil.hasButtonText(degreeView, "取消")) {
            // The non-short-circuit | evaluates both sides. A null value still makes the whole
            // test true, so only non-null, non-empty values reach the else branch.
            if (degreeView.getEditGone() == null | "".equals(degreeView.getEditGone())) {
                valid = false;
            } else {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("DEGRESS");
                changeField.setChangedFieldName("學歷");
                // The chosen description is mapped back to its code. If the columns are missing or
                // nothing matches, currentValue stays unset.
                if (degreeColumns != null && degreeColumns.size() > 0) {
                    for (int j = 0; j < degreeColumns.size(); j++) {
                        if (degreeView.getEditGone().equals(degreeColumns.get(j).getValueDesc())) {
                            changeField.setCurrentValue(degreeColumns.get(j).getColumnValue());
                        }
                    }
                }
                // The previous value comes from the employee record, with null sent as "".
                changeField.setPreviousValue(employee.getDegress() == null ? "" : employee.getDegress());
                // Drops an earlier DEGRESS entry before the new one is appended at the end of the
                // list.
                if(changeFields.size() > 0) {
                    for(int i = 0; i < changeFields.size(); i++){
                        if("DEGRESS".equals(changeFields.get(i).getChangedFieldNo())){
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(changeField);
            }
        } else if(CommonUtil.hasButtonText(degreeView, "修改")) {
            if(changeFields.size() > 0) {
                for(int i = 0; i < changeFields.size(); i++){
                    if("DEGRESS".equals(changeFields.get(i).getChangedFieldNo())){
                        changeFields.remove(i);
                    }
                }
            }
        }
        if (CommonUtil.hasButtonText(eduFormView, "取消")) {
            if (eduFormView.getEditGone() == null | "".equals(eduFormView.getEditGone())) {
                valid = false;
            } else {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("EDU_FORM");
                changeField.setChangedFieldName("教育形式");
                if (eduFormColumns != null && eduFormColumns.size() > 0) {
                    for (int j = 0; j < eduFormColumns.size(); j++) {
                        if (eduFormView.getEditGone().equals(eduFormColumns.get(j).getValueDesc())) {
                            changeField.setCurrentValue(eduFormColumns.get(j).getColumnValue());
                        }
                    }
                }
                // Unlike the other fields, education form takes no previous value from the
                // employee; it is sent as "".
                changeField.setPreviousValue("");
                if(changeFields.size() > 0) {
                    for(int i = 0; i < changeFields.size(); i++){
                        if("EDU_FORM".equals(changeFields.get(i).getChangedFieldNo())){
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(changeField);
            }
        } else if(CommonUtil.hasButtonText(eduFormView, "修改")) {
            if(changeFields.size() > 0) {
                for(int i = 0; i < changeFields.size(); i++){
                    if("EDU_FORM".equals(changeFields.get(i).getChangedFieldNo())){
                        changeFields.remove(i);
                    }
                }
            }
        }
        if (CommonUtil.hasButtonText(schoolView, "取消")) {
            if (schoolView.getEdittwo() == null | "".equals(schoolView.getEdittwo())) {
                valid = false;
            } else {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("COLLEGE");
                changeField.setChangedFieldName("學校名稱");
                // The typed school name is sent as entered, with no code lookup.
                changeField.setCurrentValue(schoolView.getEdittwo());
                changeField.setPreviousValue(employee.getCollege() == null ? "" : employee.getCollege());
                if(changeFields.size() > 0) {
                    for(int i = 0; i < changeFields.size(); i++){
                        if("COLLEGE".equals(changeFields.get(i).getChangedFieldNo())){
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(changeField);
            }
        } else if(CommonUtil.hasButtonText(schoolView, "修改")) {
            if(changeFields.size() > 0) {
                for(int i = 0; i < changeFields.size(); i++){
                    if("COLLEGE".equals(changeFields.get(i).getChangedFieldNo())){
                        changeFields.remove(i);
                    }
                }
            }
        }
        if (CommonUtil.hasButtonText(majorView, "取消")) {
            if (majorView.getEdittwo() == null | "".equals(majorView.getEdittwo())) {
                valid = false;
            } else {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("PROFESSION");
                changeField.setChangedFieldName("專業");
                // The typed major is sent as entered, with no code lookup.
                changeField.setCurrentValue(majorView.getEdittwo());
                changeField.setPreviousValue(employee.getProfession() == null ? "" : employee.getProfession());
                if(changeFields.size() > 0) {
                    for(int i = 0; i < changeFields.size(); i++){
                        if("PROFESSION".equals(changeFields.get(i).getChangedFieldNo())){
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(changeField);
            }
        } else if(CommonUtil.hasButtonText(majorView, "修改")) {
            if(changeFields.size() > 0) {
                for(int i = 0; i < changeFields.size(); i++){
                    if("PROFESSION".equals(changeFields.get(i).getChangedFieldNo())){
                        changeFields.remove(i);
                    }
                }
            }
        }
        if (CommonUtil.hasButtonText(graduateView, "取消")) {
            if (graduateView.getEditGone() == null | "".equals(graduateView.getEditGone())) {
                valid = false;
            } else {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("GRADUATE_DATE");
                changeField.setChangedFieldName("畢業日期");
                changeField.setCurrentValue(graduateView.getEditGone());
                // The previous date is formatted with the yyyy年MM月dd日 pattern, and a null date
                // gives "". The current value is the date row's text as it stands.
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
                changeField.setPreviousValue(employee.getGraduateDate() != null ? sdf.format(employee.getGraduateDate()) : "");
                if(changeFields.size() > 0) {
                    for(int i = 0; i < changeFields.size(); i++){
                        if("GRADUATE_DATE".equals(changeFields.get(i).getChangedFieldNo())){
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(changeField);
            }
        } else if(CommonUtil.hasButtonText(graduateView, "修改")) {
            if(changeFields.size() > 0) {
                for(int i = 0; i < changeFields.size(); i++){
                    if("GRADUATE_DATE".equals(changeFields.get(i).getChangedFieldNo())){
                        changeFields.remove(i);
                    }
                }
            }
        }
        // originalApply gets a new list holding the same entries as applyInfo's change list. Later
        // edits to changeFields therefore never alter that baseline list, though the entry objects
        // are shared.
        if (applyInfo != null) {
            originalApply = new PersonalInfoApplyB();
            List<PersonChangeField> list = applyInfo.getChangeFields();
            List<PersonChangeField> aaList = new ArrayList<>();
            aaList.addAll(list);
            originalApply.setChangeFields(aaList);
            // Ids and form number are carried over from the loaded application. Without one they
            // stay unset.
            newApply.setPersonalInfoApplyBId(applyBId);
            newApply.setPersonalInfoApplyHId(applyHId);
            newApply.setPersonalInfoFormNo(applyInfo.getPersonalInfoFormNo());
            // The live changeFields list is attached, not a copy, so later buildApply calls change
            // what an earlier returned application holds.
            newApply.setChangeFields(changeFields);
        } else {
            newApply.setChangeFields(changeFields);
        }
        newApply.setApplyEmpNo(employee.getEmpNo());
        newApply.setApplyEmpName(employee.getEmpName());
        // Marks this as an education change application.
        newApply.setApplyType("D");
        // The attachment group comes from the image adapter, which may have been changed by the
        // certificate dialog or by uploads.
        newApply.setAffixGroupNo(((FileAdapter) imageRecycler.getAdapter()).getAffixGroupNo());
        return newApply;
    }
    /**
     * The employee arrives asynchronously, so this re-posts itself every 100 ms on the current
     * thread's looper until employee is set or the view is gone.
     */
    public void loadEmployeeInfo() {
        if (employee == null) {
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    if (getView() != null) {
                        loadEmployeeInfo();
                    }
                }
            }, 100);
            return;
        }
        // The employee is set from outside this method; once it is non-null, each call writes the
        // header and the current values.
        Employee prtEmployee = employee;
        String empName = prtEmployee.getEmpName();
        String empNo = prtEmployee.getEmpNo();
        Date graduatedate = employee.getGraduateDate();
        // The text is also kept for onEditTextGoneClickListener, which seeds the date picker from
        // it.
        graduateDateText = graduatedate == null ? null : new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA).format(graduatedate);
        userView.setText(empNo + " - " + empName);
        empNoView.setText(empNo);
        // Current values go into each row's second text. Degree and education form are filled
        // later by loadColumnDesc, once codes can be turned into descriptions.
        schoolView.setTexttwo(employee.getCollege());
        majorView.setTexttwo(employee.getProfession());
        graduateView.setTexttwo(graduateDateText);
    }
    /**
     * Fetches code/description pairs for one table column. listType 0 fills the degree data and 1
     * fills the education-form data; any other value only refreshes. Both outcomes end in
     * refreshState, so the application is rendered with or without descriptions.
     */
    public void loadColumnDesc(String tableName, String columnName, final int listType) {
        HashMap<String, Object> params = CommonUtil.mapOf("tableName", tableName, "columnName", columnName);
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "學歷信息加載中", true, RequestType.POST, Urls.queryColumnDesc.getValue(), params, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            @SuppressLint("ResourceAsColor")
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if(success) {
                    JSONObject jsonObject = JSON.parseObject(result);
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    // A response without "types" leaves the lists untouched but still triggers the
                    // refresh.
                    JSONArray typesArray = jsonObject.getJSONArray("types");
                    if(typesArray != null) {
                        if(listType == 0) {
                            degreeColumns = gson.fromJson(typesArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() { }.getType());
                            // j moves forward only by the value CommonUtil.addAndAdvance returns.
                            // degreeOptions is handed to it together with each column.
                            for (int j = 0; j < degreeColumns.size(); ) {
                                j = CommonUtil.addAndAdvance(degreeColumns.get(j), degreeOptions, j, 1);
                            }
                            // The employee must be set by now. A stored degree code is shown as
                            // its description, and a code with no match leaves the row's text as
                            // it was. A null or empty code is passed to the row unchanged.
                            if (employee.getDegress() != null && !"".equals(employee.getDegress())) {
                                if (degreeColumns != null && degreeColumns.size() > 0) {
                                    for (int i = 0; i < degreeColumns.size(); i++) {
                                        if (employee.getDegress().equals(degreeColumns.get(i).getColumnValue()))
                                            degreeView.setTexttwo(degreeColumns.get(i).getValueDesc());
                                    }
                                }
                            } else {
                                degreeView.setTexttwo(employee.getDegress());
                            }
                        } else if(listType == 1) {
                            eduFormColumns = gson.fromJson(typesArray.toJSONString(), new TypeToken<List<TableColumnDesc>>() { }.getType());
                            for (int j = 0; j < eduFormColumns.size(); ) {
                                j = CommonUtil.addAndAdvance(eduFormColumns.get(j), eduFormOptions, j, 1);
                            }
                            // The education-form row's current value is set to the fixed text 暫無
                            // rather than taken from the employee.
                            eduFormView.setTexttwo("暫無");
                        }
                    }
                    refreshState(PersondegreeInfosFragment.this);
                } else {
                    refreshState(PersondegreeInfosFragment.this);
                    // The toast is shown through MainActivity.instance, not through this
                    // fragment's activity.
                    Toast.makeText(MainActivity.instance, "學歷類別無法獲得", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Builds the application and posts it under personApplyB, with deptNo and empNo as parameters.
     * It refuses to send when a row in edit mode is blank, or when a baseline exists and the
     * content matches it. Both refusals show a dialog whose button re-enables save, since the
     * click handler turned it off.
     */
    public void saveApply() {
        String saveUrl = Urls.savePersonalApplys.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
        final PersonalInfoApplyB newApply = buildApply();
        if (valid) {
            if (originalApply != null) {
                // For statuses V and X, a pending attachment change counts as a difference here
                // and is consumed.
                if (isSameChanges(originalApply, newApply)) {
                    CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請修改信息后再保存！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    saveButton.setEnabled(true);
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("deptNo", employee.getDeptNo());
                    params.put("empNo", employee.getEmpNo());
                    JSONObject paramsObject = new JSONObject();
                    // The bean goes from Gson's tree to text and is parsed again by fastjson, so
                    // it nests inside the fastjson request body.
                    paramsObject.put("personApplyB", JSON.parse(gson.toJsonTree(newApply).getAsJsonObject().toString()));
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, saveUrl, params, paramsObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String persondegreeInfoApplyB = jsonObject.getString("personApplyB");
                                // The server's copy replaces applyInfo, and its ids are kept for
                                // the next save and for submit.
                                applyInfo = JSON.parseObject(persondegreeInfoApplyB, PersonalInfoApplyB.class);
                                // The label is set to 開立 first. bindDetail then overwrites it only
                                // when applStatus matches one of its listed codes.
                                typeView.setText("開立");
                                bindDetail();
                                applyHId = applyInfo.getPersonalInfoApplyHId();
                                applyBId = applyInfo.getPersonalInfoApplyBId();
                                Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                saveButton.setEnabled(false);
                                // An application in status V keeps submit off after saving; any
                                // other status offers it.
                                if ("V".equals(applyInfo.getPersonalInfoApplStatus())) submitButton.setEnabled(false);
                                else submitButton.setEnabled(true);
                                // Tells the hosting activity a save happened.
                                getActivity().setResult(Activity.RESULT_OK);
                            } else {
                                // Failure re-enables save so the user can retry.
                                saveButton.setEnabled(true);
                                Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    HttpJsonAsyncTask.launch(getActivity(), options);
                }
            } else {
                // Without a baseline, the save goes straight out. The request and callback are the
                // same as in the branch above.
                HashMap<String, Object> params = new HashMap<>();
                params.put("deptNo", employee.getDeptNo());
                params.put("empNo", employee.getEmpNo());
                JSONObject paramsObject = new JSONObject();
                paramsObject.put("personApplyB", JSON.parse(gson.toJsonTree(newApply).getAsJsonObject().toString()));
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, saveUrl, params, paramsObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                        if (success) {
                            JSONObject jsonObject = JSON.parseObject(result);
                            String persondegreeInfoApplyB = jsonObject.getString("personApplyB");
                            applyInfo = JSON.parseObject(persondegreeInfoApplyB, PersonalInfoApplyB.class);
                            typeView.setText("開立");
                            bindDetail();
                            applyHId = applyInfo.getPersonalInfoApplyHId();
                            applyBId = applyInfo.getPersonalInfoApplyBId();
                            Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                            saveButton.setEnabled(false);
                            if ("V".equals(applyInfo.getPersonalInfoApplStatus())) submitButton.setEnabled(false);
                            else submitButton.setEnabled(true);
                            getActivity().setResult(Activity.RESULT_OK);
                        } else {
                            saveButton.setEnabled(true);
                            Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                HttpJsonAsyncTask.launch(getActivity(), options);
            }
        } else {
            // Reached when buildApply found a row in edit mode left blank.
            CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                    .setMessage("          請修改信息后再保存！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }
    /**
     * Sets the application's status to "1" with a GET keyed by applyHId. On success it posts the
     * changed fields as column name/value pairs through saveColumnList, then locks the screen. The
     * pairs are built from applyInfo before the request, so they reflect the last saved version
     * and not any unsaved edits.
     */
    public void submitApply() {
        final List<TableColumnDesc> columnDescList = new ArrayList<>();
        // A missing or empty change list gives an empty column list, and the status request still
        // goes out.
        if(applyInfo != null && applyInfo.getChangeFields() != null && applyInfo.getChangeFields().size() > 0) {
            for(PersonChangeField changeField : applyInfo.getChangeFields()){
                TableColumnDesc tableColumnDesc = new TableColumnDesc();
                tableColumnDesc.setColumnName(changeField.getChangedFieldNo());
                tableColumnDesc.setColumnValue(changeField.getCurrentValue());
                columnDescList.add(tableColumnDesc);
            }
        }
        RequestType requestType = RequestType.GET;
        String url = Urls.updateInfoEditApplyState.getValue();
        String token = CommonHttpUtil.getToken(this.getActivity());
        HashMap<String, Object> params = new HashMap<>();
        params.put("personalInfoApplyHId", applyHId);
        params.put("status", "1");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, requestType, url, params, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The column list is posted only after the status update succeeds. If that
                    // second request fails, the screen has already been locked and only a toast
                    // reports it.
                    saveColumnList(columnDescList);
                    bindSubmittedState();
                    typeView.setText("確認");
                    imageRecycler.setEnabled(false);
                    saveButton.setEnabled(false);
                    submitButton.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Posts the list under columnList with no query parameters. Only a failure is reported, by
     * toast.
     */
    public void saveColumnList(List<TableColumnDesc> columnDescList) {
        String saveUrl = Urls.updateUserInfos.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");

        JSONObject paramsObject = new JSONObject();
        paramsObject.put("columnList", JSON.parse(gson.toJsonTree(columnDescList).getAsJsonArray().toString()));
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在插入新表單", true, RequestType.POST, saveUrl, null, paramsObject, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if(!success) {
                    Toast.makeText(getActivity(), "更新栏位失敗！", Toast.LENGTH_SHORT).show();
                }
            }});
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled results, and every request code other than 233, change nothing here.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        switch (requestCode) {
            case 233:
                if (data != null) {
                    ArrayList<String> list = data.getStringArrayListExtra("SELECTED_PHOTOS");
                    String tag = data.getStringExtra("tag");
                    // Each selected path becomes a File. An empty selection uploads nothing.
                    File[] files = new File[list.size()];
                    for (int i = 0; i < list.size(); i++) {
                        String path = list.get(i);
                        files[i] = new File(path);
                    }
                    if (files.length > 0) {
                        FileAdapter fileAdapter = (FileAdapter) imageRecycler.getAdapter();
                        fileAdapter.uploadFiles(files);
                    }
                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Sets up state before the view exists: first changeFields, then where the application
        // comes from, then the employee request.
        super.onCreate(savedInstanceState);
        getActivity().setTitle("學歷信息修改");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<>();
        // Used when the fragment was re-created and the field set in newInstance is gone.
        if (source == null && getArguments() != null) source = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.PersondegreeInfosFragment.source");
        if ("h5".equals(source)) {
            String url = Urls.queryLastPersonalInfoApply.getValue();
            String token = CommonHttpUtil.getToken(getActivity());
            // For h5, the latest application is fetched and handed to PersonalInfoCallback4
            // instead of being read from the arguments.
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, false, RequestType.GET, url, null, token, new PersonalInfoCallback4(this));
            HttpJsonAsyncTask.launch(getActivity(), options);
        } else {
            Bundle bundle = getArguments();
            applyJson = bundle.getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosFiveFragment.PersonalInfoApplyBstr");
            applyInfo = JSON.parseObject(applyJson, PersonalInfoApplyB.class);
            // With no application parsed, applStatus and the ids stay null. onCreateView then
            // starts with both buttons off, and updateButtons takes its no-application branch.
            if (applyInfo != null) {
                String prid = applyInfo.getPersonalInfoFormNo();
                applStatus = applyInfo.getPersonalInfoApplStatus();
                applyHId = applyInfo.getPersonalInfoApplyHId();
                applyBId = applyInfo.getPersonalInfoApplyBId();
            }
        }
        // The employee record is requested for every source and handed to
        // PersondegreeInfoCallback.
        String url = Urls.queryPersonalInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "個人信息加載中", true, RequestType.GET, url, token,
                new PersondegreeInfoCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
        // The option lists are created here, before onCreateView can wire up any pick dialog.
        degreeOptions = new ArrayList<>();
        eduFormOptions = new ArrayList<>();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Looks up the views, wires the image adapter, the buttons and the five rows, starts
        // employee polling, and sets the initial button state from applStatus.
        View berdegreeInfosFragmentView = inflater.inflate(R.layout.fragment_infos_five, container, false);
        formNoView = berdegreeInfosFragmentView.findViewById(R.id.detail_danhao);
        userView = berdegreeInfosFragmentView.findViewById(R.id.detail_yonghu);
        degreeView = berdegreeInfosFragmentView.findViewById(R.id.info_xueli_list);
        eduFormView = berdegreeInfosFragmentView.findViewById(R.id.info_eduform_list);
        schoolView = berdegreeInfosFragmentView.findViewById(R.id.info_school_list);
        majorView = berdegreeInfosFragmentView.findViewById(R.id.info_zhuanye_list);
        graduateView = berdegreeInfosFragmentView.findViewById(R.id.info_graduatedate_list);
        certTextView = berdegreeInfosFragmentView.findViewById(R.id.zhengjianku);
        attachLayout = berdegreeInfosFragmentView.findViewById(R.id.fujian);
        typeView = berdegreeInfosFragmentView.findViewById(R.id.detail_type);
        empNoView = berdegreeInfosFragmentView.findViewById(R.id.detail_gonghao);
        saveButton = berdegreeInfosFragmentView.findViewById(R.id.save_btn);
        submitButton = berdegreeInfosFragmentView.findViewById(R.id.detail_qianshou);
        imageRecycler = berdegreeInfosFragmentView.findViewById(R.id.upload_image);
        // A horizontal list laid out in reverse, so items start from the end side.
        final LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        imageRecycler.setLayoutManager(layoutManager);
        // 是否能够在高度或者宽度不变的情况下增加或删除条目
        imageRecycler.setHasFixedSize(false);

        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        String fileUploadHrefDefault = Urls.uploadFilesDefault.getValue();
        fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "degree", "Y", "N");
        fileAdapter.setHaveMsImgFlag("N");
        fileAdapter.setPickMode("photo");
        // Hidden at first; bindDetail shows it for statuses V and X.
        attachLayout.setVisibility(View.GONE);
        fileAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                // Any attachment change marks changeFlag and offers save directly, without going
                // through updateButtons.
                changeFlag = "1";
                saveButton.setEnabled(true);
                submitButton.setEnabled(false);
            }
        });
        imageRecycler.setAdapter(fileAdapter);

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only empty strings are checked here. A row in edit mode whose value is blank is
                // caught again by buildApply's valid flag.
                if ("".equals(degreeView.getEditGone()) || "".equals(eduFormView.getEditGone()) || "".equals(schoolView.getEdittwo())
                        || "".equals(majorView.getEdittwo()) || "".equals(graduateView.getEditGone())) {
                    CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請填全您的學歷信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                } else {
                    // Disabled before the request so a second tap can't send twice. The failure
                    // and dialog paths turn it back on.
                    saveButton.setEnabled(false);
                    saveApply();
                }
            }
        });
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submit rebuilds the application and requires it to match the baseline, so edits
                // must be saved before they can be submitted.
                PersonalInfoApplyB newApply = buildApply();
                if (valid) {
                    if (!isSameChanges(originalApply, newApply)) {
                        CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                                .setMessage("          請保存后再提交！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    } else {
                        submitApply();
                    }
                } else {
                    CustomDialog dialog = new CustomDialog.Builder(getActivity()).setTitle("提示")
                            .setMessage("          請輸入修改信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
            }
        });
        certTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog starts from the adapter's current group. The group it returns
                // replaces that one and counts as an unsaved change.
                final String affixGroupNo = ((FileAdapter) imageRecycler.getAdapter()).getAffixGroupNo();
                CommonHttpUtil.showCertTypeDialog(getActivity(), affixGroupNo, new CommonHttpUtil.GroupNoCallback() {
                    @Override
                    public void onGroupNo(String groupNo) {
                        ((FileAdapter) imageRecycler.getAdapter()).setAffixGroupNo(groupNo);
                        changeFlag = "1";
                        updateButtons();
                    }
                });
            }
        });
        // All five rows report to this fragment, which tells them apart by label and button text.
        degreeView.setOnCallbackListener(PersondegreeInfosFragment.this);
        eduFormView.setOnCallbackListener(PersondegreeInfosFragment.this);
        schoolView.setOnCallbackListener(PersondegreeInfosFragment.this);
        majorView.setOnCallbackListener(PersondegreeInfosFragment.this);
        graduateView.setOnCallbackListener(PersondegreeInfosFragment.this);

        // Polling starts here because it writes into the views just looked up.
        loadEmployeeInfo();

        // Status 0 or X offers only submit. Every other status, including none, starts with both
        // buttons off.
        if ("0".equals(applStatus) || "X".equals(applStatus)) {
            saveButton.setEnabled(false);
            submitButton.setEnabled(true);
        } else if ("1".equals(applStatus) || "V".equals(applStatus) || "4".equals(applStatus) || "3".equals(applStatus)) {
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        } else {
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }
        return berdegreeInfosFragmentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Routes taps on the pick-style rows by their label. The date row opens a date picker, and the
     * degree and education-form rows open option dialogs. Other labels are ignored.
     */
    @Override
    public void onEditTextGoneClickListener(ChangeInfoView view) {
        if (CommonUtil.hasLabel(view, "畢業日期:")) {
            String graduateDate = graduateDateText;
            if(getActivity() != null) {
                int year, monthOfYear, dayOfMonth;
                Calendar calendar = Calendar.getInstance();
                // The picker starts at the employee's recorded graduation date. With no date, or
                // if parsing fails, it starts at the current day.
                if (graduateDate != null) {
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                    try {
                        Date date = sdf.parse(graduateDate);
                        calendar.setTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                year = calendar.get(Calendar.YEAR);
                monthOfYear = calendar.get(Calendar.MONTH);
                dayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                if (datePicker == null) {
                    // The constructor's date values are replaced by updateDate below before every
                    // show.
                    datePicker = new CustomerDaterPickerDialog(getActivity(), new PersonalDegreeDateSetListener(this), 1970, 0, 1);
                }
                datePicker.getDatePicker().updateDate(year, monthOfYear, dayOfMonth);
                datePicker.show();
            }
        } else if (CommonUtil.hasLabel(view, "學 歷:")) {
            showOptionDialog(degreeOptions, 0);
        } else if(CommonUtil.hasLabel(view, "教育形式:")) {
            showOptionDialog(eduFormOptions, 1);
        }
    }

    @Override
    public void onTextChangedListener(ChangeInfoView view, CharSequence s) {
        // A typed row's state is "1" while it has text and "0" when it is cleared, and each change
        // refreshes the buttons.
        if(CommonUtil.hasLabel(view, "學校名稱:")) {
            if(s == null || "".equals(s)) {
                schoolState = "0";
                updateButtons();
            } else {
                schoolState = "1";
                updateButtons();
            }
        } else if(CommonUtil.hasLabel(view, "專 業:")){
            if(s == null || "".equals(s)) {
                professionState = "0";
                updateButtons();
            } else {
                professionState = "1";
                updateButtons();
            }
        }
    }
    @Override
    public void onEditTextClickListener(ChangeInfoView view) {

    }
    @Override
    public void onUpdateClickListener(ChangeInfoView view) {
        // Toggles a row between 修改 and 取消. Opening it sets the row's state to "2" and hides the
        // attachment block; cancelling sets the state to "0" and clears the value.
        if(CommonUtil.hasButtonText(view, "修改")) {
            view.changeButtonText();
            attachLayout.setVisibility(View.GONE);
            if ("畢業日期:".equals(view.getTextone().toString())) {
                graduateState = "2";
                updateButtons();
            } else if (CommonUtil.hasLabel(view, "學 歷:")) {
                degreeState = "2";
                updateButtons();
            } else if(CommonUtil.hasLabel(view, "教育形式:")) {
                eduFormState = "2";
                updateButtons();
            } else if(CommonUtil.hasLabel(view, "學校名稱:")) {
                schoolState = "2";
                updateButtons();
            } else if(CommonUtil.hasLabel(view, "專 業:")){
                professionState = "2";
                updateButtons();
            }
        } else if(CommonUtil.hasButtonText(view, "取消")) {
            view.changeButtonText();
            // The button has already flipped back to 修改 before updateButtons runs, so buildApply
            // drops this field's entry. Clearing the value afterwards does not affect that.
            if ("畢業日期:".equals(view.getTextone().toString())) {
                graduateState = "0";
                updateButtons();
                view.setEditGone("");
            } else if (CommonUtil.hasLabel(view, "學 歷:")) {
                degreeState = "0";
                updateButtons();
                view.setEditGone("");
            } else if(CommonUtil.hasLabel(view, "教育形式:")) {
                eduFormState = "0";
                updateButtons();
                view.setEditGone("");
            } else if(CommonUtil.hasLabel(view, "學校名稱:")) {
                schoolState = "0";
                updateButtons();
                view.setEdittwo("");
                view.setCuoGone();
            } else if(CommonUtil.hasLabel(view, "專 業:")){
                professionState = "0";
                updateButtons();
                view.setEdittwo("");
                view.setCuoGone();
            }
        }
    }
}
