/*
 * Shows and edits an employee's marriage-change application: marital status, spouse name, spouse
 * ID number, spouse staff number, and uploaded certificate photos. onCreate starts the employee
 * query and parses any existing application from the fragment arguments. onCreateView wires the
 * four rows, the upload list and the two buttons, then loadEmployee waits for the employee and
 * fills the rows in an editable or read-only form depending on application status. Row callbacks
 * set per-field state strings that updateSaveButton reads, and collectApply turns the open rows
 * into a shared change-field list that saveApply posts. Once a save returns a header ID,
 * submitApply moves the application to status "1" and closes the activity.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.PersonChangeField;
import com.valnovo.fujinfamily.bean.PersonalInfoApplyB;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ChangeInfoView;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 婚否信息修改
 */

public class PersonMarrayInfosFragment extends BaseToolbarFragment implements ChangeInfoView.OnCallback {

    /**
     * Raw JSON taken from the fragment arguments in onCreate and parsed into applyInfo.
     */
    private String applyBJson;//申请单原有内容
    /**
     * Application being edited; null means a new one. A successful save replaces it with the
     * server's copy, which switches updateSaveButton to its compare branch and lets collectApply
     * build the originalApply snapshot.
     */
    private PersonalInfoApplyB applyInfo;//申请单原有内容
    /**
     * Status code of the application as passed in. showDetail maps "0" to 開立, "1" to 確認, "V" to
     * 待驗證, "4" to 結案, "3" to 已接單 and "X" to 駁回. Save and submit set the label text directly and
     * leave this field unchanged.
     */
    private String applyStatus;//申请单状态
    /**
     * Header ID sent by submitApply as personalInfoApplyHId; it stays null until an application is
     * loaded or saved.
     */
    private Long applyHId;//申请单头ID
    /**
     * Line ID that collectApply copies into the payload when an application exists.
     */
    private Long applyBId;//申请单行ID


    /**
     * Package-private, like maritalDetailLayout, maritalState and employee, so classes in the same
     * package can reach it. Callbacks tell the rows apart by their label text, not by reference.
     */
    ChangeInfoView maritalView;//婚否
    private ChangeInfoView partnerNameView;//配偶姓名
    private ChangeInfoView partnerIdView;//配偶身份证
    private ChangeInfoView partnerEmpNoView;//配偶工号
    private RecyclerView uploadRecycler;
    private TextView formNoView;//单号
    private TextView userView;//用户
    private TextView statusView;//状态
    private TextView empNoView;//工号

    /**
     * Shown only when the marital value on a loaded application is "1".
     */
    LinearLayout maritalDetailLayout;//已婚时显示
    private LinearLayout fileLayout;//附件

    private Button saveButton;
    private Button submitButton;

    /**
     * Checked by saveApply before it posts. collectApply sets it to true when it drops a spouse ID
     * or spouse staff number entry.
     */
    private boolean hasEdits = true;
    /**
     * Result of the last collectApply call: false when any row open for editing has an empty
     * value. Read right after collectApply by the submit handler and by saveApply.
     */
    private boolean inputValid = true;
    /**
     * Long-lived list of pending changes, keyed by field number. collectApply edits it in place
     * and hands this same list to the object it returns, so each returned object shares its
     * contents with later calls.
     */
    private List<PersonChangeField> changeFields;//修改的内容
    /**
     * Snapshot of applyInfo's change fields taken by collectApply, in a new list that holds the
     * same field objects. saveApply and the submit button compare the current input against it. It
     * stays null until collectApply runs while applyInfo is set.
     */
    private PersonalInfoApplyB originalApply;//原有单据
    /**
     * Choices for the marital dialog. The texts must match the ones collectApply maps to "0" and
     * "1".
     */
    private String[] maritalOptions;

    /**
     * Per-row state strings read by updateSaveButton. "0" means cancelled or empty, "1" means an
     * acceptable value, and "2" means the row is open without a valid value, either just opened or
     * failing its format check. Any "2" keeps save disabled.
     */
    String maritalState;//婚否的状态
    private String partnerNameState;//配偶姓名的状态
    private String partnerIdState;//配偶身份证号
    private String partnerEmpNoState;//配偶工号
    /**
     * Set to "1" by any change in the upload list, additions and removals alike. Only consulted
     * while no application exists yet.
     */
    private String photoState;//图片状态

    /**
     * The logged-in employee's current data. loadEmployee waits until it is non-null, and
     * collectApply takes each field's previous value from it.
     */
    Employee employee;//当前员工

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container) {
        // The layout is built in onCreateView below, so this returns null.
        return null;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        final View view = inflater.inflate(R.layout.fragment_infos_three, container, false);

        formNoView = view.findViewById(R.id.detail_danhao);
        userView = view.findViewById(R.id.detail_yonghu);
        maritalView = view.findViewById(R.id.info_hunfou_list);
        partnerNameView = view.findViewById(R.id.info_peiouname_list);
        partnerIdView = view.findViewById(R.id.info_peiouid_list);
        partnerEmpNoView = view.findViewById(R.id.info_peiouno_list);
        statusView = view.findViewById(R.id.detail_type);
        empNoView = view.findViewById(R.id.detail_gonghao);

        maritalDetailLayout = view.findViewById(R.id.linear_gone);
        fileLayout = view.findViewById(R.id.fujian);

        saveButton = (Button) view.findViewById(R.id.save_btn);
        submitButton = (Button) view.findViewById(R.id.detail_qianshou);

        uploadRecycler = view.findViewById(R.id.upload_image);
        // Horizontal list with reverseLayout set to true, so items are laid out starting from the
        // end side.
        uploadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        uploadRecycler.setHasFixedSize(false);

        // This adapter holds all attachment state. Empty checks, the group number put into the
        // payload and uploads from onActivityResult all reach it by casting getAdapter(), so those
        // casts depend on it staying a FileAdapter.
        FileAdapter uploadAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        uploadAdapter.setQueryUrl(Urls.queryAffix.getValue());
        uploadAdapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        // Uploads go to directory "marryinfo" under one group number (flag "Y") and are picked as
        // photos. The add button starts enabled for a new application; showDetail and
        // showSubmitted hide it, and opening a row for editing shows it again.
        uploadAdapter.setDir("marryinfo");
        uploadAdapter.setGroupFlag("Y");
        uploadAdapter.setHaveMsImgFlag("N");
        uploadAdapter.setStoreFjfFlag("N");
        uploadAdapter.setPickMode("photo");
        uploadAdapter.enableAddButton();
        uploadAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                // Any attachment change marks photos as present and re-evaluates the save button.
                // For a new application, save needs photoState "1".
                photoState = "1";
                updateSaveButton();
            }
        });
        uploadRecycler.setAdapter(uploadAdapter);

        //保存修改
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving requires at least one attachment. Otherwise only a prompt appears and the
                // button keeps its current state.
                if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty()) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請您上傳結婚證/離婚證及相關照片！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                } else {
                    // Disabled before the request so the user cannot save twice. Each prompt or
                    // failure path in saveApply enables it again.
                    saveButton.setEnabled(false);
                    saveApply();
                }
            }
        });
        //提交申请
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // collectApply refreshes inputValid and originalApply as side effects, so it must
                // run before either is read.
                PersonalInfoApplyB current = collectApply();
                if (inputValid) {//输入完整
                    // Input that differs from the last saved snapshot has to be saved first.
                    // isSameChanges also returns true when either list is empty, so that case
                    // falls through to the attachment check.
                    if (!isSameChanges(originalApply, current)) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("          請保存后再提交！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .create().show();
                    } else {//当前单据内容相同(有内容)
                        if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty()) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("          請您上傳結婚證/離婚證及相關照片！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .create().show();
                        } else {
                            // submitApply sends applyHId, which exists only for a loaded or saved
                            // application.
                            submitApply();
                        }
                    }
                } else {//选择项未填写内容
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請輸入修改信息！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            }
        });

        // The fragment receives all four rows' callbacks and tells them apart by label text.
        maritalView.setOnCallbackListener(this);
        partnerNameView.setOnCallbackListener(this);
        partnerIdView.setOnCallbackListener(this);
        partnerEmpNoView.setOnCallbackListener(this);

        //按照申请单状态确定行为
        if ("0".equals(applyStatus) || "X".equals(applyStatus)) {//开立/驳回
            saveButton.setEnabled(false);
            submitButton.setEnabled(true);
        } else if ("1".equals(applyStatus) || "V".equals(applyStatus) || "4".equals(applyStatus) || "3".equals(applyStatus)) {//确认//结案//已接单//验证
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        } else {
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }
        // Fills the rows once the employee is known; it may defer itself until then.
        loadEmployee();

        return view;
    }

    @Override
    protected void initViews() {

    }

    //显示已有申请单内容（可编辑状态）
    private void showDetail() {
        // Nine spaces, shown in place of the staff number when the application has none.
        String str = "         ";
        formNoView.setText(applyInfo.getPersonalInfoFormNo() == null ? "" : applyInfo.getPersonalInfoFormNo());
        userView.setText(applyInfo.getEmpNo() + "-" + applyInfo.getCreaterName());
        if ("0".equals(applyStatus)) {
            statusView.setText("開立");
        } else if ("1".equals(applyStatus)) {
            statusView.setText("確認");
        } else if ("V".equals(applyStatus)) {
            statusView.setText("待驗證");
        } else if ("4".equals(applyStatus)) {
            statusView.setText("結案");
        } else if ("3".equals(applyStatus)) {
            statusView.setText("已接單");
        } else if ("X".equals(applyStatus)) {
            if (applyInfo.getRejectReason() != null) {
                statusView.setText(new StringBuilder("駁回 (").append(applyInfo.getRejectReason()).append(")").toString());
            } else {
                statusView.setText("駁回");
            }
        }
        empNoView.setText(applyInfo.getEmpNo() == null ? str : applyInfo.getEmpNo());
        // Every row is first reset to its non-editing look; the loop below reopens only the fields
        // that the application changed.
        maritalView.cancelEdit();
        partnerNameView.cancelEdit();
        partnerIdView.cancelEdit();
        partnerEmpNoView.cancelEdit();

        ((FileAdapter) uploadRecycler.getAdapter()).hideAddButton();
        // The add button is hidden, but the attachment area stays visible so stored files can be
        // seen.
        fileLayout.setVisibility(View.VISIBLE);

        // Rows are matched by Chinese field name, and these names must match the ones collectApply
        // writes. For example, a 婚否 entry with value "1" shows 已婚 in the row and reveals the
        // spouse section.
        List<PersonChangeField> originals = applyInfo.getChangeFields();//单子上的附加字段list
        for (int i = 0; i < originals.size(); i++) {
            if (originals.get(i).getChangedFieldName().equals("婚否")) {//婚否
                maritalView.setEdit();
                if ("0".equals(originals.get(i).getCurrentValue())) {//未婚
                    maritalView.setEditGone("未婚");
                } else if ("1".equals(originals.get(i).getCurrentValue())) {//已婚
                    maritalView.setEditGone("已婚");
                }
                if ("1".equals(originals.get(i).getCurrentValue())) {//如果已婚
                    maritalDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    maritalDetailLayout.setVisibility(View.GONE);
                }
            } else if (originals.get(i).getChangedFieldName().equals("配偶姓名")) {//配偶姓名
                partnerNameView.setEdit();
                partnerNameView.setEdittwo(originals.get(i).getCurrentValue());
            } else if (originals.get(i).getChangedFieldName().equals("配偶身份證號")) {//配偶身份证号
                partnerIdView.setEdit();
                partnerIdView.setEdittwo(originals.get(i).getCurrentValue());
            } else if (originals.get(i).getChangedFieldName().equals("配偶集團工號")) {//配偶工号
                partnerEmpNoView.setEdit();
                partnerEmpNoView.setEdittwo(originals.get(i).getCurrentValue());
            }
        }

        // The saved group number lets the adapter associate the list with the attachments already
        // stored for this application.
        String affixNo = applyInfo.getAffixGroupNo();
        if (affixNo != null) {
            ((FileAdapter) uploadRecycler.getAdapter()).setAffixGroupNo(affixNo);
        }

    }


    /**
     * 提交后的状态：不可编辑，不显示编辑按钮
     */
    private void showSubmitted() {
        // Read-only form used after submission and for statuses "1", "3", "4" and "V". It matches
        // fields the same way showDetail does, but locks each matched row.
        maritalView.cancelTiJiaoEdit();
        partnerNameView.cancelTiJiaoEdit();
        partnerIdView.cancelTiJiaoEdit();
        partnerEmpNoView.cancelTiJiaoEdit();

        ((FileAdapter) uploadRecycler.getAdapter()).hideAddButton();
        fileLayout.setVisibility(View.VISIBLE);

        List<PersonChangeField> originals = applyInfo.getChangeFields();
        for (int i = 0; i < originals.size(); i++) {
            if (originals.get(i).getChangedFieldName().equals("婚否")) {//婚否
                maritalView.setcantEdit();
                // "0" and "1" become 未婚 and 已婚. Any other value leaves the row text as it was,
                // while the spouse section is hidden.
                if ("0".equals(originals.get(i).getCurrentValue())) {//未婚
                    maritalView.setTexttwo("未婚");
                } else if ("1".equals(originals.get(i).getCurrentValue())) {//已婚
                    maritalView.setTexttwo("已婚");
                }
                if ("1".equals(originals.get(i).getCurrentValue())) {//如果已婚
                    maritalDetailLayout.setVisibility(View.VISIBLE);
                } else {
                    maritalDetailLayout.setVisibility(View.GONE);
                }
            } else if (originals.get(i).getChangedFieldName().equals("配偶姓名")) {//配偶姓名
                partnerNameView.setcantEdit();
                partnerNameView.setEdittwo(originals.get(i).getCurrentValue());
            } else if (originals.get(i).getChangedFieldName().equals("配偶身份證號")) {//配偶身份证号
                partnerIdView.setcantEdit();
                partnerIdView.setEdittwo(originals.get(i).getCurrentValue());
            } else if (originals.get(i).getChangedFieldName().equals("配偶集團工號")) {//配偶工号
                partnerEmpNoView.setcantEdit();
                partnerEmpNoView.setEdittwo(originals.get(i).getCurrentValue());
            }
        }

        // Same group-number handoff as in showDetail, so the locked view still lists the stored
        // attachments.
        String affixNo = applyInfo.getAffixGroupNo();
        if (affixNo != null) {
            ((FileAdapter) uploadRecycler.getAdapter()).setAffixGroupNo(affixNo);
        }
    }


    //控制保存按钮是否可用，可用true
    final void updateSaveButton() {

        // Only used in the branch where an application exists, to hold the freshly collected
        // input.
        PersonalInfoApplyB current = null;

        // No saved application yet. Because && binds tighter than ||, save is enabled only when at
        // least one row state is "1", no row is "2", and photoState is "1". Example:
        // partnerNameState "1", the others null, photoState "1" gives enabled; setting
        // partnerIdState to "2" disables it again.
        if (applyInfo == null) {//第一次修改信息
            if (!"1".equals(maritalState) && !("1".equals(partnerIdState) | "1".equals(partnerNameState)) && !"1".equals(partnerEmpNoState) || "2".equals(maritalState) || "2".equals(partnerIdState) || "2".equals(partnerNameState) || "2".equals(partnerEmpNoState) || !"1".equals(photoState)) {
                saveButton.setEnabled(false);
            } else {
                saveButton.setEnabled(true);
            }
        } else {
            // With an application, save is enabled when the input differs from applyInfo and no
            // row is in state "2". Because collectApply runs here, every keystroke also rewrites
            // changeFields and originalApply.
            current = collectApply();
            if (!isSameChanges(applyInfo, current)) {
                if ("2".equals(maritalState) || "2".equals(partnerIdState) || "2".equals(partnerNameState) || "2".equals(partnerEmpNoState)) {
                    saveButton.setEnabled(false);
                } else {
                    saveButton.setEnabled(true);
                }
            } else {
                saveButton.setEnabled(false);
            }
        }
    }

    /**
     * Returns true when either list is empty. Otherwise it returns false if the sizes differ, and
     * else counts every (original, current) pair with equal non-empty values, returning true only
     * when the count equals the original size. Example: ["1","Li"] against ["Li","1"] counts 2,
     * giving true, because order and field number are ignored. ["1","1"] against ["1","1"] counts
     * 4, giving false.
     */
    public boolean isSameChanges(PersonalInfoApplyB original, PersonalInfoApplyB current) {
        boolean result = false;
        if (original.getChangeFields().size() > 0 && current.getChangeFields().size() > 0) {
            if (original.getChangeFields().size() != current.getChangeFields().size()) {
                return result;
            }

            int j = 0;
            for (int i = 0; i < original.getChangeFields().size(); i++) {
                for (int k = 0; k < current.getChangeFields().size(); k++) {
                    // Empty values never count toward a match, so two fields both set to "" are
                    // treated as different.
                    if (!"".equals(original.getChangeFields().get(i).getCurrentValue()) && !"".equals(current.getChangeFields().get(k).getCurrentValue()) && original.getChangeFields().get(i).getCurrentValue().equals(current.getChangeFields().get(k).getCurrentValue())) {
                        j++;
                    }
                }
            }
            if (j != original.getChangeFields().size()) {
                return result;
            }
        }
        result = true;
        return result;
    }

    /**
     * Builds the application to send from the rows' current UI state. It also updates
     * changeFields, inputValid and originalApply as side effects.
     */
    public PersonalInfoApplyB collectApply() {
        PersonalInfoApplyB current = new PersonalInfoApplyB();
        inputValid = true;

        // Button text "取消" means the row is open for editing, so its value is collected. "修改"
        // means the row is closed, so any pending entry for that field is dropped.
        if ("取消".equals(maritalView.getButtonText().toString())) {
            String haveEdit1 = maritalView.getEditGone();
            if (haveEdit1 == null || "".equals(haveEdit1)) {
                inputValid = false;
            } else {
                PersonChangeField personChangeField = new PersonChangeField();
                personChangeField.setChangedFieldNo("IS_MARRIED");//属性No
                personChangeField.setChangedFieldName("婚否");//属性名
                // "未婚" maps to "0" and "已婚" to "1". The previous value comes from the employee, or
                // "" when absent.
                if ("未婚".equals(maritalView.getEditGone())) {//当前选的
                    personChangeField.setCurrentValue("0");
                } else if ("已婚".equals(maritalView.getEditGone())) {
                    personChangeField.setCurrentValue("1");
                }
                personChangeField.setPreviousValue(employee.getIsMarried() == null ? "" : employee.getIsMarried());//原有值
                if (changeFields.size() > 0) {
                    // Any entry with the same field number is removed before adding, so each field
                    // number appears at most once in changeFields.
                    for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                        if ("IS_MARRIED".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(personChangeField);//List<PersonChangeField>
            }
        } else if ("修改".equals(maritalView.getButtonText().toString())) {
            if (changeFields.size() > 0) {
                for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                    if ("IS_MARRIED".equals(changeFields.get(i).getChangedFieldNo())) {
                        changeFields.remove(i);
                    }
                }
            }
        }

        // The spouse name row is collected the same way, under field number PARTNER_NAME; an open
        // row with empty text marks the input incomplete.
        if ("取消".equals(partnerNameView.getButtonText().toString())) {
            String edittwo = partnerNameView.getEdittwo();
            if (edittwo == null || "".equals(edittwo)) {
                inputValid = false;
            } else {
                PersonChangeField personChangeField = new PersonChangeField();
                personChangeField.setChangedFieldNo("PARTNER_NAME");//属性No
                personChangeField.setChangedFieldName("配偶姓名");//属性名
                personChangeField.setCurrentValue(partnerNameView.getEdittwo());
                personChangeField.setPreviousValue(employee.getPartnerName() == null ? "" : employee.getPartnerName());//原有值
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                        if ("PARTNER_NAME".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(personChangeField);
            }
        } else if ("修改".equals(partnerNameView.getButtonText().toString())) {
            if (changeFields.size() > 0) {
                for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                    if ("PARTNER_NAME".equals(changeFields.get(i).getChangedFieldNo())) {
                        changeFields.remove(i);
                    }
                }
            }
        }

        // The spouse ID row is collected as PARTNER_ID_NUMBER. Its format is checked in
        // onTextChangedListener, not here.
        if ("取消".equals(partnerIdView.getButtonText().toString())) {
            String edittwo = partnerIdView.getEdittwo();
            if (edittwo == null || "".equals(edittwo)) {
                inputValid = false;
            } else {
                PersonChangeField personChangeField = new PersonChangeField();
                personChangeField.setChangedFieldNo("PARTNER_ID_NUMBER");//属性No
                personChangeField.setChangedFieldName("配偶身份證號");//属性名
                personChangeField.setCurrentValue(partnerIdView.getEdittwo());
                personChangeField.setPreviousValue(employee.getPartnerIdNumber() == null ? "" : employee.getPartnerIdNumber());//原有值
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                        if ("PARTNER_ID_NUMBER".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(personChangeField);
            }
        } else if ("修改".equals(partnerIdView.getButtonText().toString())) {
            if (changeFields.size() > 0) {
                for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                    if ("PARTNER_ID_NUMBER".equals(changeFields.get(i).getChangedFieldNo())) {
                        changeFields.remove(i);
                        // Dropping a closed spouse ID entry also sets hasEdits.
                        hasEdits = true;
                    }
                }
            }
        }

        // The spouse staff number row is collected as PARTNER_EMP_NO, with the same empty-value
        // rule.
        if ("取消".equals(partnerEmpNoView.getButtonText().toString())) {
            String edittwo = partnerEmpNoView.getEdittwo();
            if (edittwo == null || "".equals(edittwo)) {
                inputValid = false;
            } else {
                PersonChangeField personChangeField = new PersonChangeField();
                personChangeField.setChangedFieldNo("PARTNER_EMP_NO");//属性No
                personChangeField.setChangedFieldName("配偶集團工號");//属性名
                personChangeField.setCurrentValue(partnerEmpNoView.getEdittwo());
                personChangeField.setPreviousValue(employee.getPartnerEmpNo() == null ? "" : employee.getPartnerEmpNo());//原有值
                if (changeFields.size() > 0) {
                    for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                        if ("PARTNER_EMP_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                            changeFields.remove(i);
                        }
                    }
                }
                changeFields.add(personChangeField);
            }
        } else if ("修改".equals(partnerEmpNoView.getButtonText().toString())) {
            if (changeFields.size() > 0) {
                for (int i = 0; i < changeFields.size(); i++) {//防重复增加的
                    if ("PARTNER_EMP_NO".equals(changeFields.get(i).getChangedFieldNo())) {
                        changeFields.remove(i);
                        hasEdits = true;
                    }
                }
            }
        }
        // With an application, its change fields are snapshotted into originalApply, and its IDs
        // and form number are copied so the save applies to that application.
        if (applyInfo != null) {
            originalApply = new PersonalInfoApplyB();

            List<PersonChangeField> orig = applyInfo.getChangeFields();//原有的属性值
            ArrayList<PersonChangeField> clones = new ArrayList<>();
            clones.addAll(orig);
            originalApply.setChangeFields(clones);//原有的拷贝存起来
            current.setPersonalInfoApplyBId(applyBId);
            current.setPersonalInfoApplyHId(applyHId);
            current.setPersonalInfoFormNo(applyInfo.getPersonalInfoFormNo());
            current.setChangeFields(changeFields);
        } else {
            current.setChangeFields(changeFields);
        }
        // Staff number and name fall back to "" without an employee. The apply type is always "C",
        // and the attachment group number comes from the adapter.
        current.setEmpNo(employee != null ? employee.getEmpNo() : "");
        current.setEmpName(employee != null ? employee.getEmpName() : "");
        current.setApplyType("C");
        current.setAffixGroupNo(((FileAdapter) uploadRecycler.getAdapter()).getAffixGroupNo());
        return current;
    }

    /********************************************网络请求********************************************/

    /**
     * 显示员工信息，员工信息未加载时稍后重试
     */
    public void loadEmployee() {
        // The employee arrives asynchronously from the query started in onCreate. Until it does,
        // this method reposts itself every 100 ms, and it stops once the fragment has no view.
        if (employee == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        loadEmployee();
                    }
                }
            }, 100);
            return;
        }
        String empName = employee.getEmpName();
        String empNo = employee.getEmpNo();
        userView.setText(empNo + " - " + empName);
        empNoView.setText(empNo);

        // "0" and "1" are shown as 未婚 and 已婚; any other stored value is shown as is.
        if ("0".equals(employee.getIsMarried())) {//未婚
            maritalView.setTexttwo("未婚");
        } else if ("1".equals(employee.getIsMarried())) {//已婚
            maritalView.setTexttwo("已婚");
        } else {
            maritalView.setTexttwo(employee.getIsMarried());

        }
        partnerNameView.setTexttwo(employee.getPartnerName());
        partnerIdView.setTexttwo(employee.getPartnerIdNumber());
        partnerEmpNoView.setTexttwo(employee.getPartnerEmpNo());

        //动态changeInfo显示已有数据
        if (applyInfo != null) {
            // An existing application first gets the editable form. Submitted statuses then lock
            // the rows and hide both buttons.
            showDetail();
            if ("1".equals(applyInfo.getPersonalInfoApplStatus()) || "4".equals(applyInfo.getPersonalInfoApplStatus()) || "3".equals(applyInfo.getPersonalInfoApplStatus()) || "V".equals(applyInfo.getPersonalInfoApplStatus())) {
                showSubmitted();//已提交状态的显示
                saveButton.setVisibility(View.GONE);
                submitButton.setVisibility(View.GONE);
                ((FileAdapter) uploadRecycler.getAdapter()).hideAddButton();
            }
        }
    }

    /**
     * 保存
     */
    public void saveApply() {
        // Save flow: collect the input, check that it is complete, compare it with the snapshot
        // when one exists, then post it with deptNo and empNo as parameters.
        String url = Urls.savePersonalApplys.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        // Gson serializes the application with this date pattern. The result is then reparsed by
        // fastjson so it can be nested under "personApplyB".
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        PersonalInfoApplyB current = collectApply();

        if (inputValid) {//输入完整
            // originalApply is non-null only if applyInfo existed when collectApply ran. In that
            // case unchanged input is turned back with a prompt instead of being posted.
            if (originalApply != null) {
                if (!isSameChanges(originalApply, current)) {
                    HashMap<String, Object> param = new HashMap<>();
                    param.put("deptNo", employee.getDeptNo());
                    param.put("empNo", employee.getEmpNo());
                    JSONObject jsonData = new JSONObject();
                    jsonData.put("personApplyB", JSON.parse(gson.toJsonTree(current).getAsJsonObject().toString()));
                    if (hasEdits) {
                        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, param, jsonData, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                                if (success) {
                                    // The server's saved application becomes applyInfo, which
                                    // refreshes the display and supplies the IDs that submitApply
                                    // needs.
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String personApplyK = jsonObject.getString("personApplyB");
                                    applyInfo = JSON.parseObject(personApplyK, PersonalInfoApplyB.class);
                                    showDetail();
                                    applyHId = applyInfo.getPersonalInfoApplyHId();
                                    applyBId = applyInfo.getPersonalInfoApplyBId();
                                    // The label is set directly; applyStatus keeps its old value.
                                    statusView.setText("開立");
                                    Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                    saveButton.setEnabled(false);
                                    submitButton.setEnabled(true);
                                    // RESULT_OK tells the calling activity that the data changed.
                                    getActivity().setResult(Activity.RESULT_OK);
                                } else {
                                    // A failed request re-enables save so the user can retry.
                                    saveButton.setEnabled(true);
                                    Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }));
                    } else {
                        saveButton.setEnabled(true);
                        Toast.makeText(getActivity(), "請輸入修改信息！", Toast.LENGTH_SHORT).show();
                    }
                } else {//数据没有变
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請修改信息后再保存！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    saveButton.setEnabled(true);
                                    dialog.dismiss();
                                }
                            })
                            .create().show();
                }
            } else {
                // New application: there is no snapshot to compare, so the input is posted as soon
                // as it is complete.
                HashMap<String, Object> param = new HashMap<>();
                param.put("deptNo", employee.getDeptNo());
                param.put("empNo", employee.getEmpNo());
                JSONObject jsonData = new JSONObject();
                jsonData.put("personApplyB", JSON.parse(gson.toJsonTree(current).getAsJsonObject().toString()));
                if (hasEdits) {
                    HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, param, jsonData, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                            if (success) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String personApplyK = jsonObject.getString("personApplyB");
                                applyInfo = JSON.parseObject(personApplyK, PersonalInfoApplyB.class);
                                showDetail();
                                applyHId = applyInfo.getPersonalInfoApplyHId();
                                applyBId = applyInfo.getPersonalInfoApplyBId();
                                statusView.setText("開立");
                                Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                saveButton.setEnabled(false);
                                submitButton.setEnabled(true);
                                getActivity().setResult(Activity.RESULT_OK);
                            } else {
                                saveButton.setEnabled(true);
                                Toast.makeText(getActivity(), "保存失敗，請重試！", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }));
                } else {
                    saveButton.setEnabled(true);
                    Toast.makeText(getActivity(), "請輸入修改信息！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {//选择项未填写内容
            // Some open row has no value. Save is re-enabled only when the prompt is dismissed.
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("          請輸入修改信息！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    })
                    .create().show();
        }
    }

    /**
     * 提交
     */
    public void submitApply() {

        // Submission is a GET that moves the application header to status "1", the code showDetail
        // labels 確認, with a progress message shown.
        RequestType type = RequestType.GET;
        String url = Urls.updateInfoEditApplyState.getValue();
        String token = CommonHttpUtil.getToken(getActivity());

        HashMap<String, Object> param = new HashMap<>();
        param.put("personalInfoApplyHId", applyHId);
        param.put("status", "1");

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, type, url, param, token, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    // The rows are locked right away whether or not the activity then closes.
                    showSubmitted();//确定提交之后的状态
                    statusView.setText("確認");
                    //关闭页面
                    String msg = JSON.parseObject(result).getString("msg");
                    // The activity closes only when the response carries a non-empty msg.
                    // Otherwise the page stays open with the rows locked.
                    if (msg != null && !"".equals(msg)) {
                        Toast.makeText(getActivity(), msg, Toast.LENGTH_SHORT).show();
                        getActivity().setResult(Activity.RESULT_OK);
                        getActivity().finish();
                        uploadRecycler.setEnabled(false);
                        saveButton.setEnabled(false);
                        submitButton.setEnabled(false);
                    }
                } else {
                    Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    protected void initData() {
    }

    protected void initFragment() {
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only successful results are handled; in any other case super is not called.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        // Request 233: each path in "SELECTED_PHOTOS" becomes a File and the whole batch is
        // uploaded. For example, two paths give a File[2]. An empty list uploads nothing.
        if (requestCode == 233 && data != null) {
            List<String> photos =
                    data.getStringArrayListExtra(
                            "SELECTED_PHOTOS");
            data.getStringExtra("tag");
            File[] pos = new File[photos.size()];
            for (int i = 0; i < photos.size(); i++) {
                String p = photos.get(i);
                pos[i] = new File(p);
            }
            if (pos.length > 0) {
                ((FileAdapter) uploadRecycler.getAdapter()).uploadFiles(pos);
            }
        }
        if (requestCode == 0x13) {//上传外部存储中的 temp.jpg
            // The file is always read from the root of external storage.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) uploadRecycler.getAdapter()).uploadFiles(new File[]{file});
        }

        // Reached only for RESULT_OK, after any uploads have been started.
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // changeFields must exist before any row callback reaches collectApply.
        getActivity().setTitle("婚否信息修改");
        setHasOptionsMenu(false);
        changeFields = new ArrayList<>();
        //加载员工信息
        RequestType type = RequestType.GET;
        String url = Urls.queryPersonalInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());

        // The employee query runs asynchronously, which is why loadEmployee polls.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, type, url, token, new QueryInfoCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);

        maritalOptions = new String[]{"未婚", "已婚"};

        // Requires non-null arguments. When applyInfo comes out null, the fragment works as a new
        // application and the status and both IDs stay null.
        applyBJson = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.PersonInfosThreeFragment.PersonalInfoApplyBstr");
        applyInfo = JSON.parseObject(applyBJson, PersonalInfoApplyB.class);
        if (applyInfo != null) {
            applyInfo.getPersonalInfoFormNo();
            applyStatus = applyInfo.getPersonalInfoApplStatus();
            applyHId = applyInfo.getPersonalInfoApplyHId();
            applyBId = applyInfo.getPersonalInfoApplyBId();
        }
    }
    //婚否事件执行
    @Override
    public void onEditTextGoneClickListener(ChangeInfoView changeInfoView) {
        // Only the marital row opens the choice dialog. The listener receives this fragment and
        // the tag "1".
        if ("婚否:".equals(changeInfoView.getTextone().toString())) {
            new AlertDialog.Builder(getActivity())
                    .setItems(maritalOptions, new MaritalOptionClickListener(this, "1")).create().show();
        }
    }

    @Override
    public void onEditTextClickListener(ChangeInfoView changeInfoView) {
    }

    @Override
    public void onTextChangedListener(ChangeInfoView changeInfoView, CharSequence s) {
        // Spouse name: empty text gives state "0" and anything else gives "1". No format check is
        // made.
        if ("配偶姓名:".equals(changeInfoView.getTextone().toString())) {
            if (s == null || "".equals(s)) {
                partnerNameState = "0";
                updateSaveButton();
            } else {
                partnerNameState = "1";
                updateSaveButton();
            }
        } else if ("配偶身份證號碼:".equals(changeInfoView.getTextone().toString())) {
            // Accepts 15 digits, 18 digits, or 17 digits followed by a digit, X or x. For example,
            // 17 digits plus "X" matches the third alternative. Any mismatch shows the row's hint
            // view and sets state "2".
            if (changeInfoView.getEdittwo().matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                partnerIdState = "1";
                updateSaveButton();
                changeInfoView.getYanTextView().setVisibility(View.GONE);
            } else {
                changeInfoView.getYanTextView().setVisibility(View.VISIBLE);
                partnerIdState = "2";
                updateSaveButton();
            }
        } else if ("配偶工號:".equals(changeInfoView.getTextone().toString())) {
            // Requires the whole text to be uppercase letters or digits ending in at least two
            // digits. For example, "A123" matches, while "AB1" fails because only one digit ends
            // it.
            if (changeInfoView.getEdittwo().matches("[A-Z0-9]+\\d{2,}")) {
                partnerEmpNoState = "1";
                changeInfoView.getYanTextView().setVisibility(View.GONE);
                updateSaveButton();
            } else {
                changeInfoView.getYanTextView().setVisibility(View.VISIBLE);
                partnerEmpNoState = "2";
                updateSaveButton();
            }
        }
    }

    @Override
    public void onUpdateClickListener(ChangeInfoView changeInfoView) {
        // "修改" opens the row and re-shows the add button. The state becomes "2", which keeps save
        // disabled until a valid value arrives.
        if ("修改".equals(changeInfoView.getButtonText().toString())) {
            changeInfoView.changeButtonText();

            ((FileAdapter) uploadRecycler.getAdapter()).enableAddButton();
            fileLayout.setVisibility(View.VISIBLE);
            if ("婚否:".equals(changeInfoView.getTextone().toString())) {
                maritalState = "2";
                updateSaveButton();
            } else if ("配偶姓名:".equals(changeInfoView.getTextone().toString())) {
                partnerNameState = "2";
                updateSaveButton();
            } else if ("配偶身份證號碼:".equals(changeInfoView.getTextone().toString())) {
                partnerIdState = "2";
                updateSaveButton();
            } else if ("配偶工號:".equals(changeInfoView.getTextone().toString())) {
                partnerEmpNoState = "2";
                updateSaveButton();
            }
        } else if ("取消".equals(changeInfoView.getButtonText().toString())) {
            // "取消" closes the row, clears its input and resets its state to "0", so collectApply
            // will drop that field's entry.
            changeInfoView.changeButtonText();
            if ("婚否:".equals(changeInfoView.getTextone().toString())) {
                changeInfoView.setEditGone("");
                maritalState = "0";
                updateSaveButton();
            } else if ("配偶姓名:".equals(changeInfoView.getTextone().toString())) {
                changeInfoView.setEdittwo("");
                changeInfoView.setCuoGone();
                partnerNameState = "0";
                updateSaveButton();
            } else if ("配偶身份證號碼:".equals(changeInfoView.getTextone().toString())) {
                changeInfoView.setEdittwo("");
                changeInfoView.setCuoGone();
                partnerIdState = "0";
                updateSaveButton();
            } else if ("配偶工號:".equals(changeInfoView.getTextone().toString())) {
                changeInfoView.setEdittwo("");
                changeInfoView.setCuoGone();
                partnerEmpNoState = "0";
                updateSaveButton();
            }
        }
    }

}
