/*
 * Lets an employee open, save and submit a request to change six identity fields (name, ID number,
 * ID card address, ID card end date, nation and registration type), with supporting photos
 * attached. onCreate starts the personal info query and reads any existing application from the
 * arguments; onCreateView binds the views, wires the attachment adapter and buttons, then polls
 * until the employee field is set and fills in the current values. Each ChangeInfoView callback
 * updates a per-field state string, and updateSaveButtonState rebuilds the application from the
 * views to decide whether saving is allowed. Saving posts the rebuilt application and replaces
 * currentApply with the server's copy; submitting then posts a status change for the saved header
 * id and locks the form. The nation lookup starts the registration lookup, and the registration
 * callback binds the existing application, so binding happens only after both requests have
 * answered.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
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
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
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
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.ChangeInfoView;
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

public class PersonalBaseInfoFragment extends BaseToolbarFragment implements ChangeInfoView.OnCallback {


    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    protected void initViews() {


    }

    @Override
    protected void setupListeners() {

    }

    @Override
    protected void initData() {

    }

    private ChangeInfoView nameView;
    private ChangeInfoView idNumberView;
    private ChangeInfoView addressView;
    private ChangeInfoView registrationView;
    private ChangeInfoView nationView;
    /**
     * Header and body ids of the application being edited, taken from the arguments in onCreate
     * and replaced after each successful save; submitApplication sends the header id, and
     * buildApplyFromViews copies both onto a rebuilt application when currentApply exists.
     */
    private Long applyHeaderId;
    private Long applyBodyId;
    /**
     * Application shown in the form: parsed from the arguments, replaced by the server's copy
     * after a save, and null for a new request. Whether it is null switches updateSaveButtonState
     * and buildApplyFromViews between the new-request and edit-existing rules.
     */
    private PersonalInfoApplyB currentApply;
    ChangeInfoView endDateView;
    private TextView formNoText;
    private TextView userText;
    private TextView statusText;
    private TextView empNoText;
    private LinearLayout attachmentLayout;
    private Button saveButton;
    private Button submitButton;
    private RecyclerView imageRecycler;
    /**
     * Status code read once from the arguments; bindApplyToViews labels the form from this value
     * rather than from currentApply, and onCreateView picks the initial button states from it.
     */
    private String applyStatus;
    private String applyJson;
    /**
     * Shared list of pending changes, rebuilt in place by buildApplyFromViews and kept between
     * calls; it holds at most one entry per field number.
     */
    private List<PersonChangeField> changeFieldList;
    Employee employee;
    /**
     * Three validation slots, null at start and later "驗證" or "0". Any slot equal to "驗證" makes
     * submitApplication send status V instead of 1 and show 待接單 afterwards.
     */
    private String[] validationFlags;
    /**
     * Checked before each save request; it starts true and is set back to true when
     * buildApplyFromViews drops a closed ID number entry.
     */
    private boolean submitAllowed = true;
    /**
     * Result of the last buildApplyFromViews call: false when any field open for editing had an
     * empty value, true otherwise.
     */
    private boolean inputValid = true;
    /**
     * Snapshot of currentApply's change fields taken by buildApplyFromViews; the save and submit
     * handlers compare a fresh build against it to tell whether the views hold unsaved edits.
     */
    private PersonalInfoApplyB originalApply;
    /**
     * State of the end date field, using the same codes as the states on the next line.
     */
    String endDateState;
    /**
     * Per-field states read by updateSaveButtonState: "2" while a field is open without an
     * accepted value, "1" once it has one (for photoState, once the attachment list has changed),
     * "0" after a cancel or an empty or invalid entry, and null if never touched. Any "2" keeps
     * save disabled.
     */
    private String registrationState, nationState, nameState, idNumberState, photoState, addressState;
    /**
     * Option descriptions in server order, offered by the option dialogs; each successful lookup
     * appends to them.
     */
    private List<String> registrationLabels, nationLabels;
    /**
     * Code and description pairs from the column description lookups, used to turn a stored code
     * into the shown description and back again; null until the matching lookup succeeds.
     */
    private List<TableColumnDesc> registrationOptions, nationOptions;
    /**
     * The employee's current end date formatted as "yyyy/MM/dd " with a trailing space, or null;
     * shown as the old value, saved as the change's previous value and parsed to seed the date
     * picker.
     */
    private String idCardEndDateText;
    /**
     * Created on first use and reused, with its date reset before each show.
     */
    private CustomerDaterPickerDialog endDatePickerDialog;
    /**
     * Binds currentApply when one exists; for statuses 1, 4, 3 and V it also hides both buttons
     * and rebinds in read-only mode, so such an application is shown without edit controls. It
     * runs from the registration lookup callback, after the option lists have had their chance to
     * load, because binding maps stored nation and registration codes through them. The status
     * here is read from currentApply itself.
     */
    static void updateButtonsByStatus(final PersonalBaseInfoFragment fragment) {
        if (fragment.currentApply != null) {
            fragment.bindApplyToViews();
            // The non-short-circuit | evaluates every comparison but gives the same result as ||.
            if ("1".equals(fragment.currentApply.getPersonalInfoApplStatus()) | "4".equals(fragment.currentApply.getPersonalInfoApplStatus()) | "3".equals(fragment.currentApply.getPersonalInfoApplStatus()) | "V".equals(fragment.currentApply.getPersonalInfoApplStatus())) {
                fragment.saveButton.setVisibility(View.GONE);
                fragment.submitButton.setVisibility(View.GONE);
                fragment.bindApplyReadOnly();
            }
        }

    }

    // 判斷欄位標題是否為指定文字
    private static boolean hasLabel(ChangeInfoView view, String label) {
        // The labels the listeners compare against end with a colon, e.g. "姓名:", while change
        // field names stored in an application have none. The match is exact, so any change to a
        // view's label text stops its branch in the listeners from running.
        return label.equals(view.getTextone().toString());
    }

    // 判斷修改/取消按鈕目前顯示的文字
    private static boolean isButtonLabel(ChangeInfoView view, String label) {
        // The toggle text acts as each field's edit state: onUpdateClickListener opens a field
        // when it reads "修改" and closes it when it reads "取消", and buildApplyFromViews includes a
        // field only while it reads "取消".
        return label.equals(view.getUpdateButton().getText().toString());
    }

    // 設定附件的刪除地址與上傳參數
    private static void setupFileAdapter(Urls removeUrl, FileAdapter adapter, String tag, String deleteFlag, String editFlag) {
        // Called once from onCreateView, with directory "baseinfo", group flag "Y" and store flag
        // "N".
        adapter.setRemoveUrl(removeUrl.getValue());
        adapter.setDir(tag);
        adapter.setGroupFlag(deleteFlag);
        adapter.setStoreFjfFlag(editFlag);
    }


    /**
     * Shows the options as a plain list; the chosen text goes to the view's selectable display
     * through setEditGone. Type "1" marks registration and "2" nation as filled, then recomputes
     * the save button; any other type only updates the view.
     */
    private void showOptionDialog(final ChangeInfoView view, String[] option, final String type) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setItems(option, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                AlertDialog lvDialog = (AlertDialog) dialog;
                ListView lv = lvDialog.getListView();
                ListAdapter adapter = lv.getAdapter();
                String value = (String) adapter.getItem(which);
                dialog.dismiss();
                view.setEditGone(value);
                if ("1".equals(type)) {
                    registrationState = "1";
                    updateSaveButtonState();
                } else if ("2".equals(type)) {
                    nationState = "1";
                    updateSaveButtonState();
                }
            }

        });

        AlertDialog dialog = builder.create();
        dialog.show();

    }

    // 現在的這個人事異動申請單的資料，綁定到Views
    private void bindApplyToViews() {
        // A null form number shows as an empty label.
        formNoText.setText(currentApply.getPersonalInfoFormNo() == null ? "" : currentApply.getPersonalInfoFormNo());
        userText.setText(currentApply.getCreater() + "-" + currentApply.getCreaterName());

        // Status labels: 0 開立, 1 確認, V 待驗證, 4 結案, 3 已接單, X 駁回 with the reject reason in brackets
        // when present. Any other value, including null for a new request, leaves the label as it
        // was. Because applyStatus comes from the arguments, a successful save sets the label
        // itself after calling this.
        if ("0".equals(applyStatus))
            statusText.setText("開立");
        else if ("1".equals(applyStatus))
            statusText.setText("確認");
        else if ("V".equals(applyStatus))
            statusText.setText("待驗證");
        else if ("4".equals(applyStatus))
            statusText.setText("結案");
        else if ("3".equals(applyStatus))
            statusText.setText("已接單");
        else if ("X".equals(applyStatus)) {
            if (currentApply.getRejectReason() != null)
                statusText.setText(new StringBuilder("駁回 (").append(currentApply.getRejectReason()).append(")").toString());
            else
                statusText.setText("駁回");
        }

        empNoText.setText(currentApply.getEmpNo() == null ? "         " : currentApply.getEmpNo());

        // Every field is reset first, so a field absent from the application ends up closed; each
        // listed change then reopens its view with the saved value.
        nameView.cancelEdit();
        idNumberView.cancelEdit();
        addressView.cancelEdit();
        endDateView.cancelEdit();
        nationView.cancelEdit();
        registrationView.cancelEdit();
        ((FileAdapter) imageRecycler.getAdapter()).enableAddButton();
        attachmentLayout.setVisibility(View.VISIBLE);

        // Matches on display names without the colon. Name and end date set validation slot 0 and
        // ID number sets slot 1; address, nation and registration leave the slots alone here.
        List<PersonChangeField> changeFields = currentApply.getChangeFields();
        for (int i = 0; i < changeFields.size(); i++) {
            if (changeFields.get(i).getChangedFieldName().equals("姓名")) {
                nameView.setEdit();
                nameView.setEdittwo(changeFields.get(i).getCurrentValue());
                validationFlags[0] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證號")) {
                idNumberView.setEdit();
                idNumberView.setEdittwo(changeFields.get(i).getCurrentValue());
                validationFlags[1] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證地址")) {
                addressView.setEdit();
                addressView.setEdittwo(changeFields.get(i).getCurrentValue());
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證結束日期")) {
                endDateView.setEdit();
                endDateView.setEditGone(changeFields.get(i).getCurrentValue());
                validationFlags[0] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("民族")) {
                // Nation and registration are stored as codes and shown as descriptions; if the
                // option list is null or empty, or no code matches, setEditGone is not called and
                // the view shows no saved value.
                nationView.setEdit();
                if (nationOptions != null && nationOptions.size() > 0) {
                    for (int j = 0; j < nationOptions.size(); j++) {
                        if (changeFields.get(i).getCurrentValue().equals(nationOptions.get(j).getColumnValue())) {
                            nationView.setEditGone(nationOptions.get(j).getValueDesc());
                        }
                    }
                }
            } else if (changeFields.get(i).getChangedFieldName().equals("戶口類型")) {
                registrationView.setEdit();
                if (registrationOptions != null && registrationOptions.size() > 0) {
                    for (int j = 0; j < registrationOptions.size(); j++) {
                        if (changeFields.get(i).getCurrentValue().equals(registrationOptions.get(j).getColumnValue())) {
                            registrationView.setEditGone(registrationOptions.get(j).getValueDesc());
                        }
                    }
                }
            }
        }
        // Only a non-null group number is pushed, so otherwise the adapter keeps whatever group it
        // already has.
        String affixGroupNo = currentApply.getAffixGroupNo();
        if (affixGroupNo != null) {
            ((FileAdapter) imageRecycler.getAdapter()).setAffixGroupNo(affixGroupNo);
        }
    }

    /**
     * 不可修改
     */
    private void bindApplyReadOnly() {
        // Same mapping as bindApplyToViews, but every field is locked with cancelTiJiaoEdit and
        // setcantEdit and the add-attachment button is hidden; the validation slots are set the
        // same way, so submitApplication still sees them.
        nameView.cancelTiJiaoEdit();
        idNumberView.cancelTiJiaoEdit();
        addressView.cancelTiJiaoEdit();
        endDateView.cancelTiJiaoEdit();
        nationView.cancelTiJiaoEdit();
        registrationView.cancelTiJiaoEdit();
        ((FileAdapter) imageRecycler.getAdapter()).hideAddButton();
        attachmentLayout.setVisibility(View.VISIBLE);

        List<PersonChangeField> changeFields = currentApply.getChangeFields();
        for (int i = 0; i < changeFields.size(); i++) {
            if (changeFields.get(i).getChangedFieldName().equals("姓名")) {
                nameView.setcantEdit();
                nameView.setEdittwo(changeFields.get(i).getCurrentValue());
                validationFlags[0] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證號")) {
                idNumberView.setcantEdit();
                idNumberView.setEdittwo(changeFields.get(i).getCurrentValue());
                validationFlags[1] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證地址")) {
                addressView.setcantEdit();
                addressView.setEdittwo(changeFields.get(i).getCurrentValue());
            } else if (changeFields.get(i).getChangedFieldName().equals("身份證結束日期")) {
                endDateView.setcantEdit();
                endDateView.setEditGone(changeFields.get(i).getCurrentValue());
                validationFlags[0] = "驗證";
            } else if (changeFields.get(i).getChangedFieldName().equals("民族")) {
                nationView.setcantEdit();
                if (nationOptions != null && nationOptions.size() > 0) {
                    for (int j = 0; j < nationOptions.size(); j++) {
                        if (changeFields.get(i).getCurrentValue().equals(nationOptions.get(j).getColumnValue())) {
                            nationView.setEditGone(nationOptions.get(j).getValueDesc());
                        }
                    }
                }
            } else if (changeFields.get(i).getChangedFieldName().equals("戶口類型")) {
                registrationView.setcantEdit();
                if (registrationOptions != null && registrationOptions.size() > 0) {
                    for (int j = 0; j < registrationOptions.size(); j++) {
                        if (changeFields.get(i).getCurrentValue().equals(registrationOptions.get(j).getColumnValue())) {
                            registrationView.setEditGone(registrationOptions.get(j).getValueDesc());
                        }
                    }
                }
            }
        }
    }

    /**
     * Recomputes the save button after any field or attachment change. For an existing application
     * it enables save only when the built change fields differ from currentApply and no state is
     * "2". For a new request it needs at least one state "1", no "2" and photoState "1". Example:
     * new request, name typed (nameState "1"), a photo added, other states null: enabled; tapping
     * 修改 on address sets addressState "2" and disables it until an address is typed.
     */
    final void updateSaveButtonState() {
        // 如果已有提交的資料
        if (currentApply != null) {
            // 如果和現在的資料一樣，不能提交
            if (isSameChangeFields(currentApply, buildApplyFromViews())) {
                saveButton.setEnabled(false);
            } else {
                // 本次同其他資料不同，且符合基本規格
                if (!"2".equals(idNumberState) && !"2".equals(registrationState) && !"2".equals(nameState) && !"2".equals(nationState) && !"2".equals(addressState) && !"2".equals(endDateState)) {
                    saveButton.setEnabled(true);
                } else
                    saveButton.setEnabled(false);
            }
        } else {
            if (("1".equals(idNumberState) || "1".equals(registrationState) || "1".equals(addressState) || "1".equals(endDateState) || "1".equals(nameState) || "1".equals(nationState)) && !"2".equals(idNumberState) && !"2".equals(registrationState) && !"2".equals(nameState) && !"2".equals(nationState) && !"2".equals(addressState) && !"2".equals(endDateState) && "1".equals(photoState)) {
                // 如果沒有之前資料，有欄位填了新值且已上傳圖片，就可以提交
                saveButton.setEnabled(true);
            } else
                saveButton.setEnabled(false);
        }
    }

    /**
     * Counts the pairs (i, j) whose current values are equal and non-empty, and reports the lists
     * as the same when that count equals apply1's size. Only current values are compared, not
     * field numbers or previous values, so order does not matter: [A, B] against [B, A] gives two
     * matches and true. If either list is empty the method returns true without comparing; lists
     * of different non-zero sizes return false.
     */
    public boolean isSameChangeFields(PersonalInfoApplyB apply1, PersonalInfoApplyB apply2) {
        int sameCount = 0;
        if (apply1.getChangeFields().size() > 0 && apply2.getChangeFields().size() > 0) {
            if (apply1.getChangeFields().size() != apply2.getChangeFields().size()) {
                return false;
            }

            for (int i = 0; i < apply1.getChangeFields().size(); i++) {
                for (int j = 0; j < apply2.getChangeFields().size(); j++) {
                    // An empty current value on either side never counts as a match.
                    if (!"".equals(apply1.getChangeFields().get(i).getCurrentValue()) && !"".equals(apply2.getChangeFields().get(j).getCurrentValue())) {
                        if (apply1.getChangeFields().get(i).getCurrentValue().equals(apply2.getChangeFields().get(j).getCurrentValue())) {
                            sameCount++;
                        }
                    }
                }
            }
            if (sameCount != apply1.getChangeFields().size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * 從目前各欄位View裡，建立人事異動申請單資料
     *
     * @return 人事異動申請單
     */
    public PersonalInfoApplyB buildApplyFromViews() {
        // Reset on every call; any open field with an empty value clears it.
        inputValid = true;
        PersonalInfoApplyB apply = new PersonalInfoApplyB();
        if (isButtonLabel(nameView, "取消")) {
            String nameViewtow = nameView.getEdittwo();
            if (nameViewtow != null && !"".equals(nameViewtow)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("EMP_NAME");
                changeField.setChangedFieldName("姓名");
                changeField.setCurrentValue(nameView.getEdittwo());
                changeField.setPreviousValue(employee.getEmpName() == null ? "" : employee.getEmpName());
                // Every add is preceded by removing any entry with the same field number, so the
                // list keeps at most one entry per number.
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("EMP_NAME".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);
                // Slot 0 set to "驗證" makes submitApplication send status V; closing the name field
                // resets the slot to "0".
                validationFlags[0] = "驗證";
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(nameView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("EMP_NAME".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                    }
                }
            }
            // Closing the name field resets slot 0 even when the end date set it during a bind.
            validationFlags[0] = "0";
        }
        if (isButtonLabel(idNumberView, "取消")) {
            String idViewtow = idNumberView.getEdittwo();
            if (idViewtow != null && !"".equals(idViewtow)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("ID_NUMBER");
                changeField.setChangedFieldName("身份證號");
                changeField.setCurrentValue(idNumberView.getEdittwo());
                changeField.setPreviousValue(employee.getIdNumber() == null ? "" : employee.getIdNumber());
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("ID_NUMBER".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);

                // Slot 1 is set here, and closing the ID number field leaves it unchanged.
                validationFlags[1] = "驗證";
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(idNumberView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("ID_NUMBER".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                        submitAllowed = true;
                    }
                }
            }
        }
        if (isButtonLabel(addressView, "取消")) {
            String addressViewTou = addressView.getEdittwo();
            if (addressViewTou != null && !"".equals(addressViewTou)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("ID_CARD_ADDRESS");
                changeField.setChangedFieldName("身份證地址");
                changeField.setCurrentValue(addressView.getEdittwo());
                changeField.setPreviousValue(employee.getIdCardAddress() == null ? "" : employee.getIdCardAddress());
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("ID_CARD_ADDRESS".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(addressView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("ID_CARD_ADDRESS".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                    }
                }
            }
        }

        // The end date is read from the selectable display rather than the text box, and its
        // previous value is the string from loadEmployeeInfo, trailing space included. It leaves
        // the validation slots alone here.
        if (isButtonLabel(endDateView, "取消")) {
            String endDateViewgongsi = endDateView.getEditGone();
            if (endDateViewgongsi != null && !"".equals(endDateViewgongsi)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("ID_CARD_ENDDATE");
                changeField.setChangedFieldName("身份證結束日期");
                changeField.setCurrentValue(endDateView.getEditGone());
                changeField.setPreviousValue(idCardEndDateText == null ? "" : idCardEndDateText);
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("ID_CARD_ENDDATE".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(endDateView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("ID_CARD_ENDDATE".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                    }
                }
            }
        }
        if (isButtonLabel(nationView, "取消")) {
            String nationViewgongsi = nationView.getEditGone();
            if (nationViewgongsi != null && !"".equals(nationViewgongsi)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("NATION");
                changeField.setChangedFieldName("民族");
                // The shown description is mapped back to its code; when no option matches,
                // setCurrentValue is not called for this change. The previous value is the
                // employee's raw code.
                if (nationOptions != null && nationOptions.size() > 0) {
                    for (int i = 0; i < nationOptions.size(); i++) {
                        if (nationView.getEditGone().equals(nationOptions.get(i).getValueDesc())) {
                            changeField.setCurrentValue(nationOptions.get(i).getColumnValue());
                        }
                    }
                }
                changeField.setPreviousValue(employee.getNation() == null ? "" : employee.getNation());
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("NATION".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(nationView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("NATION".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                    }
                }
            }
        }

        if (isButtonLabel(registrationView, "取消")) {
            String registrationViewgongsi = registrationView.getEditGone();
            if (registrationViewgongsi != null && !"".equals(registrationViewgongsi)) {
                PersonChangeField changeField = new PersonChangeField();
                changeField.setChangedFieldNo("REGISTRATION_TYPE");
                changeField.setChangedFieldName("戶口類型");
                if (registrationOptions != null && registrationOptions.size() > 0) {
                    for (int i = 0; i < registrationOptions.size(); i++) {
                        if (registrationView.getEditGone().equals(registrationOptions.get(i).getValueDesc())) {
                            changeField.setCurrentValue(registrationOptions.get(i).getColumnValue());
                        }
                    }
                }
                changeField.setPreviousValue(employee.getRegistrationType() != null ? employee.getRegistrationType() : "");
                if (changeFieldList.size() > 0) {
                    for (int i = 0; i < changeFieldList.size(); i++) {
                        if ("REGISTRATION_TYPE".equals(changeFieldList.get(i).getChangedFieldNo())) {
                            changeFieldList.remove(i);
                        }
                    }
                }
                changeFieldList.add(changeField);
                // Slot 2 marks a registration change for verification; closing the field resets it
                // to "0".
                validationFlags[2] = "驗證";
            } else {
                inputValid = false;
            }
        } else if (isButtonLabel(registrationView, "修改")) {
            if (changeFieldList.size() > 0) {
                for (int i = 0; i < changeFieldList.size(); i++) {
                    if ("REGISTRATION_TYPE".equals(changeFieldList.get(i).getChangedFieldNo())) {
                        changeFieldList.remove(i);
                    }
                }
            }
            validationFlags[2] = "0";
        }

        // With an existing application, originalApply gets a new list holding currentApply's
        // change fields, and the result takes the saved ids and form number. Without one,
        // originalApply keeps whatever it held, which stays null until a build runs with
        // currentApply set.
        if (currentApply != null) {
            originalApply = new PersonalInfoApplyB();
            List<PersonChangeField> changeFields = currentApply.getChangeFields();
            List<PersonChangeField> changeFields1 = new ArrayList<>();
            changeFields1.addAll(changeFields);
            originalApply.setChangeFields(changeFields1);
            apply.setPersonalInfoApplyBId(applyBodyId);
            apply.setPersonalInfoApplyHId(applyHeaderId);

            apply.setPersonalInfoFormNo(currentApply.getPersonalInfoFormNo());
            apply.setChangeFields(changeFieldList);

        } else {
            apply.setChangeFields(changeFieldList);
        }

        apply.setEmpNo(employee.getEmpNo());
        // The apply type is always "A" here.
        apply.setApplyType("A");
        // The attachment group comes from the adapter, linking uploaded photos to this
        // application.
        apply.setAffixGroupNo(((FileAdapter) imageRecycler.getAdapter()).getAffixGroupNo());
        return apply;
    }


    /**
     * Polls every 100 ms on a Handler until employee has been assigned or the view is gone.
     * Called from onCreateView, so the Handler posts to the main thread.
     */
    public void loadEmployeeInfo() {
        if (employee == null) {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (getView() != null) {
                        loadEmployeeInfo();
                    }
                }
            }, 100);
            // Nothing below runs until employee has been set.
            return;
        }

        String empName = employee.getEmpName();
        String empNo = employee.getEmpNo();
        String idNumber = employee.getIdNumber();
        String idCardAddress = employee.getIdCardAddress();
        Date idCardEnddate = employee.getIdCardEnddate();
        // Example: an end date of 1 May 2030 becomes "2030/05/01 ", trailing space kept; the
        // picker's parse of this text ignores the trailing space.
        idCardEndDateText = idCardEnddate == null ? null : new SimpleDateFormat("yyyy/MM/dd ", Locale.CHINA).format(idCardEnddate);
        userText.setText(empNo + " - " + empName);
        empNoText.setText(empNo);

        // Current values go into each view's fixed text; nation and registration are filled in by
        // their lookups instead.
        nameView.setTexttwo(empName);
        idNumberView.setTexttwo(idNumber);
        addressView.setTexttwo(idCardAddress);
        endDateView.setTexttwo(idCardEndDateText);


    }

    /**
     * Looks up registration type codes and descriptions, fills the labels for the option dialog
     * and shows the employee's current type as its description. Success or failure, the callback
     * ends with updateButtonsByStatus, so an existing application is bound only after this request
     * answers.
     */
    public void loadRegistrationOptions() {
        HashMap<String, Object> postBody = new HashMap<>();
        postBody.put("tableName", "PD_EMPLOYEE");
        postBody.put("columnName", "REGISTRATION_TYPE");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "戶口類別加載中", true, RequestType.POST,
                Urls.queryColumnDesc.getValue(), postBody, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean status, String result, HttpJsonAsyncOptions options) {
                        if (status) {

                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONArray types = jsonObject.getJSONArray("types");
                            // Without a "types" array the option list keeps its previous value,
                            // null on first load, and registration codes cannot be mapped to
                            // descriptions.
                            if (types != null) {
                                registrationOptions = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                }.getType());
                                // Labels are appended, so each successful call adds its options
                                // again to the list shown in the dialog.
                                for (int i = 0; i < registrationOptions.size(); i++) {
                                    registrationLabels.add(registrationOptions.get(i).getValueDesc());
                                }

                                // Needs employee to be set when the response arrives; a null
                                // registration type writes null into the view.
                                if (employee.getRegistrationType() != null) {
                                    if (registrationOptions != null && registrationOptions.size() > 0) {
                                        for (int j = 0; j < registrationOptions.size(); j++) {
                                            if (employee.getRegistrationType().equals(registrationOptions.get(j).getColumnValue())) {
                                                registrationView.setTexttwo(registrationOptions.get(j).getValueDesc());
                                            }
                                        }
                                    }
                                } else {
                                    registrationView.setTexttwo(employee.getRegistrationType());
                                }
                            }
                            updateButtonsByStatus(PersonalBaseInfoFragment.this);
                        } else {
                            updateButtonsByStatus(PersonalBaseInfoFragment.this);
                            Toast.makeText(getActivity(), "戶口類別無法獲得", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Same lookup for nation codes. Both branches start the registration lookup, which is how the
     * two requests are chained before the application is bound.
     */
    public void loadNationOptions() {
        HashMap<String, Object> postBody = new HashMap<>();
        postBody.put("tableName", "HR_PERSON_CHANGE_FIELD");
        postBody.put("columnName", "NATION");
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "民族加載中", true, RequestType.POST,
                Urls.queryColumnDesc.getValue(), postBody, CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean status, String result, HttpJsonAsyncOptions options) {
                        if (status) {
                            // Started before the nation response is parsed, so the registration
                            // lookup runs whether or not nation options load.
                            loadRegistrationOptions();
                            JSONObject jsonObject = JSON.parseObject(result);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                            JSONArray types = jsonObject.getJSONArray("types");
                            if (types != null) {
                                nationOptions = gson.fromJson(types.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                                }.getType());
                                for (int i = 0; i < nationOptions.size(); i++) {
                                    nationLabels.add(nationOptions.get(i).getValueDesc());
                                }
                                if (employee.getNation() != null) {
                                    if (nationOptions != null && nationOptions.size() > 0) {
                                        if (nationOptions != null && nationOptions.size() > 0) {
                                            for (int j = 0; j < nationOptions.size(); j++) {
                                                if (employee.getNation().equals(nationOptions.get(j).getColumnValue())) {
                                                    nationView.setTexttwo(nationOptions.get(j).getValueDesc());
                                                }
                                            }
                                        }
                                    }
                                } else {
                                    nationView.setTexttwo(employee.getNation());
                                }
                            }
                        } else {
                            loadRegistrationOptions();
                            Toast.makeText(getActivity(), "民族類別無法獲得", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * 以新增或修改人事異動申請單方式，保存現有修改內容
     */
    public void submitChanges() {
        String url = Urls.savePersonalApplys.getValue();
        String tokenKey = CommonHttpUtil.getToken(getActivity());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        final PersonalInfoApplyB apply = buildApplyFromViews();
        if (inputValid) {
            // 新申請或現有申請，先確認有資料或變更
            if (originalApply != null) {
                // originalApply is non-null only after a build with currentApply set, so this
                // branch updates a saved application and the else branch performs the first save.
                if (isSameChangeFields(originalApply, apply)) {
                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請修改信息后再保存！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    HashMap<String, Object> params = new HashMap<>();
                    params.put("deptNo", employee.getDeptNo());
                    params.put("empNo", employee.getEmpNo());
                    JSONObject body = new JSONObject();
                    // The application is serialized by Gson with the shared date format, then
                    // parsed by fastjson so it nests under personApplyB as a JSON object rather
                    // than as a string.
                    body.put("personApplyB", JSON.parse(gson.toJsonTree(apply).getAsJsonObject().toString()));
                    if (submitAllowed) {
                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, body,
                                tokenKey, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                            @Override
                            public void callback(boolean status, String result, HttpJsonAsyncOptions options) {

                                if (status) {
                                    JSONObject jsonObject = JSON.parseObject(result);
                                    String personApplyB = jsonObject.getString("personApplyB");
                                    // The server's copy becomes currentApply and its ids are kept,
                                    // so later saves carry them and submitApplication has a header
                                    // id. The status label is set directly afterwards because
                                    // bindApplyToViews reads the status from the arguments.
                                    currentApply = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
                                    bindApplyToViews();
                                    applyHeaderId = currentApply.getPersonalInfoApplyHId();
                                    applyBodyId = currentApply.getPersonalInfoApplyBId();

                                    statusText.setText("開立");
                                    Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                    saveButton.setEnabled(false);
                                    submitButton.setEnabled(true);
                                    // Sets the host activity's result to OK after a successful
                                    // save.
                                    getActivity().setResult(Activity.RESULT_OK);

                                } else {
                                    saveButton.setEnabled(true);
                                }
                            }
                        }
                        );
                        HttpJsonAsyncTask.launch(getActivity(), options);
                    } else {
                        saveButton.setEnabled(true);
                        Toast.makeText(getActivity(), "請輸入修改信息！", Toast.LENGTH_SHORT).show();
                    }
                }
            } else {
                // First save: the same request, success handling and failure handling as the
                // update path above.
                HashMap<String, Object> params = new HashMap<>();
                params.put("deptNo", employee.getDeptNo());
                params.put("empNo", employee.getEmpNo());
                JSONObject body = new JSONObject();
                body.put("personApplyB", JSON.parse(gson.toJsonTree(apply).getAsJsonObject().toString()));
                if (submitAllowed) {
                    HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true, RequestType.POST, url, params, body,
                            tokenKey, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                        @Override
                        public void callback(boolean status, String result, HttpJsonAsyncOptions options) {

                            if (status) {
                                JSONObject jsonObject = JSON.parseObject(result);
                                String personApplyB = jsonObject.getString("personApplyB");
                                currentApply = JSON.parseObject(personApplyB, PersonalInfoApplyB.class);
                                bindApplyToViews();
                                applyHeaderId = currentApply.getPersonalInfoApplyHId();
                                applyBodyId = currentApply.getPersonalInfoApplyBId();

                                statusText.setText("開立");
                                Toast.makeText(getActivity(), "保存成功！", Toast.LENGTH_SHORT).show();
                                saveButton.setEnabled(false);
                                submitButton.setEnabled(true);
                                getActivity().setResult(Activity.RESULT_OK);

                            } else {
                                saveButton.setEnabled(true);
                            }
                        }
                    }
                    );
                    HttpJsonAsyncTask.launch(getActivity(), options);
                } else {
                    saveButton.setEnabled(true);
                    Toast.makeText(getActivity(), "請輸入修改信息！", Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請輸入修改信息！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    saveButton.setEnabled(true);
                    dialog.dismiss();
                }
            }).create().show();
        }

    }

    /**
     * Changes the saved application's state with a GET to the state endpoint, sending the header
     * id and the status chosen from the validation slots. applyHeaderId comes from the arguments
     * or the last save and is null when neither has set it.
     */
    public void submitApplication() {
        RequestType requestType = RequestType.GET;
        final String urlState = Urls.updateInfoEditApplyState.getValue();
        final String tokenKey = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> postBody = new HashMap<>();
        postBody.put("personalInfoApplyHId", applyHeaderId);
        // Sends "1" only when no flag is set to "驗證"; any flag set to "驗證" sends "V". Slot 0 is
        // set by name and end date, slot 1 by id number, slot 2 by registration type. Address and
        // nation never touch the flags.
        if (!"驗證".equals(validationFlags[0]) && !"驗證".equals(validationFlags[1]) && !"驗證".equals(validationFlags[2])) {
            postBody.put("status", "1");
        } else {
            postBody.put("status", "V");
        }
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "正在提交中", true, requestType, urlState,
                postBody, tokenKey, new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean status, String result, HttpJsonAsyncOptions options) {

                // Shows 確認 when no flag is set to "驗證" and 待接單 otherwise. The closing dialog, which
                // finishes the activity, appears only when the response carries a non-empty msg.
                if (status) {
                    if (!"驗證".equals(validationFlags[0]) && !"驗證".equals(validationFlags[1]) && !"驗證".equals(validationFlags[2])) {
                        statusText.setText("確認");
                    } else {
                        statusText.setText("待接單");
                    }
                    JSONObject jsonResult = JSON.parseObject(result);
                    String msg = jsonResult.getString("msg");
                    if (msg != null && !"".equals(msg)) {
                        new CustomDialog.Builder(getActivity()).setTitle("成功").setMessage("        " + msg).setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                getActivity().setResult(Activity.RESULT_OK);
                                dialog.dismiss();
                                getActivity().finish();
                            }
                        }).create().show();
                    }
                    // After success the fields are locked and the attachment list and both buttons
                    // are disabled, whether or not the closing dialog appears.
                    bindApplyReadOnly();
                    imageRecycler.setEnabled(false);
                    submitButton.setEnabled(false);
                    saveButton.setEnabled(false);
                } else {
                    Toast.makeText(getActivity(), "提交失敗，請重試！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results other than OK return early, before super is called. Code 233 uploads the photos
     * listed under SELECTED_PHOTOS; code 19 uploads temp.jpg from the external storage root.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == 233 && data != null) {
            ArrayList<String> path = data.getStringArrayListExtra("SELECTED_PHOTOS");
            data.getStringExtra("tag");
            // One File per returned path; an empty selection skips the upload.
            File[] files = new File[path.size()];
            for (int i = 0; i < path.size(); i++) {
                files[i] = new File(path.get(i));
            }

            if (files.length > 0)
                ((FileAdapter) imageRecycler.getAdapter()).uploadFiles(files);
        }
        if (requestCode == 19) {
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) imageRecycler.getAdapter()).uploadFiles(new File[]{file});
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Creates the shared lists and the three validation slots (all null), starts the personal info
     * query with ApplyInfoCallback, and reads the application JSON from the arguments. The
     * arguments must be present, since getString is called on them directly.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("個人身份信息修改");
        setHasOptionsMenu(false);
        changeFieldList = new ArrayList<>();

        registrationLabels = new ArrayList<>();
        nationLabels = new ArrayList<>();

        validationFlags = new String[3];
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPersonalInfo.getValue();
        String tokenKey = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "信息正在加載中", true, requestType, url,
                tokenKey, new ApplyInfoCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);
        Bundle arguments = this.getArguments();
        String key = "com.valnovo.fujinfamily.activity.fragment.PersonInfosOneFragment.PersonalInfoApplyBstr";
        applyJson = arguments.getString(key);
        currentApply = JSON.parseObject(applyJson, PersonalInfoApplyB.class);

        // Without an application the status and ids stay null, which onCreateView treats as a new
        // request with both buttons disabled.
        if (currentApply != null) {
            currentApply.getPersonalInfoFormNo();
            applyStatus = currentApply.getPersonalInfoApplStatus();
            applyHeaderId = currentApply.getPersonalInfoApplyHId();
            applyBodyId = currentApply.getPersonalInfoApplyBId();
        }

    }

    /**
     * Binds the views, configures the attachment list, wires the buttons and field callbacks, sets
     * the initial button states from applyStatus, then starts filling in the employee's values.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.fragment_infos_one, container, false);

        formNoText = inflate.findViewById(R.id.detail_danhao);
        userText = inflate.findViewById(R.id.detail_yonghu);
        nameView = inflate.findViewById(R.id.info_name_list);
        idNumberView = inflate.findViewById(R.id.info_shenfenz_list);
        addressView = inflate.findViewById(R.id.info_shenfenaddress_list);
        endDateView = inflate.findViewById(R.id.info_date_list);
        nationView = inflate.findViewById(R.id.info_minzu_list);
        registrationView = inflate.findViewById(R.id.info_hukou_list);
        statusText = inflate.findViewById(R.id.detail_type);
        empNoText = inflate.findViewById(R.id.detail_gonghao);
        attachmentLayout = inflate.findViewById(R.id.fujian);
        saveButton = inflate.findViewById(R.id.save_btn);
        submitButton = inflate.findViewById(R.id.detail_qianshou);
        imageRecycler = inflate.findViewById(R.id.upload_image);
        // Horizontal layout with reverseLayout set, so items are laid out from the end.
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        imageRecycler.setLayoutManager(layoutManager);
        imageRecycler.setHasFixedSize(false);
        // Attachments are listed from queryAffix, removed by group id, and stored under directory
        // "baseinfo".
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        {
            Urls.uploadFilesDefault.getValue();
            fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
            setupFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "baseinfo", "Y", "N");
        }
        fileAdapter.setHaveMsImgFlag("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.enableAddButton();
        // Any attachment change marks photoState "1" and recomputes the save button; nothing here
        // sets it back.
        fileAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                photoState = "1";
                updateSaveButtonState();
            }
        });
        imageRecycler.setAdapter(fileAdapter);

        // Saving needs at least one changed value and at least one attachment. The empty test uses
        // "".equals, so a null value does not count as empty.
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ("".equals(nameView.getEdittwo())
                        && "".equals(idNumberView.getEdittwo())
                        && "".equals(addressView.getEdittwo())
                        && "".equals(endDateView.getEditGone())
                        && "".equals(nationView.getEditGone())
                        && "".equals(registrationView.getEditGone())) {

                    new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請您輸入修改信息！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create().show();
                } else {
                    if (((FileAdapter) imageRecycler.getAdapter()).isFileListEmpty()) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請您先上傳相關證件的圖片！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {
                        // Disabled while the save runs; submitChanges re-enables it on every path
                        // except success.
                        saveButton.setEnabled(false);
                        submitChanges();
                    }
                }
            }
        });
        // Rebuilds the application and submits only when input is valid, the views match the saved
        // change fields and an attachment exists; otherwise it prompts to fill in, to save first,
        // or to upload.
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final PersonalInfoApplyB apply = buildApplyFromViews();
                if (inputValid) {
                    // originalApply here comes from the build just above whenever currentApply
                    // exists.
                    if (!isSameChangeFields(originalApply, apply)) {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請保存后再提交！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                    } else {


                        if (((FileAdapter) imageRecycler.getAdapter()).isFileListEmpty()) {
                            new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請您先上傳相關證件的圖片！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create().show();
                        } else {
                            submitApplication();

                        }
                    }
                } else {
                    // If building the dialog on getActivity() throws, the same prompt is shown on
                    // MainActivity.instance instead.
                    try {
                        new CustomDialog.Builder(getActivity()).setTitle("提示").setMessage("          請輸入修改內容！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create().show();
                    } catch (Exception e) {
                        new CustomDialog.Builder(MainActivity.instance).setTitle("提示").setMessage("          請輸入修改內容！").setNegativeButton("確定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                saveButton.setEnabled(true);
                                dialog.dismiss();
                            }
                        }).create().show();
                    }
                }
            }
        });

        nameView.setOnCallbackListener(this);
        idNumberView.setOnCallbackListener(this);
        addressView.setOnCallbackListener(this);
        endDateView.setOnCallbackListener(this);
        nationView.setOnCallbackListener(this);
        registrationView.setOnCallbackListener(this);

        // Statuses 0 and X can be submitted as already saved; every other status, including null
        // for a new request, starts with both buttons disabled, and updateSaveButtonState enables
        // save later.
        if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
            saveButton.setEnabled(false);
            submitButton.setEnabled(true);
        } else if ("1".equals(applyStatus) | "V".equals(applyStatus) | "4".equals(applyStatus) | "3".equals(applyStatus)) {
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        } else {
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }

        // Fills the views now if employee is already set, otherwise reposts itself every 100 ms
        // until it is.
        loadEmployeeInfo();

        return inflate;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onEditTextClickListener(ChangeInfoView view) {

    }


    /**
     * The end date label opens a date picker; the registration and nation labels open option lists
     * built from the loaded labels, which are empty if a lookup failed.
     */
    @Override
    public void onEditTextGoneClickListener(ChangeInfoView view) {
        if (hasLabel(view, "身份證結束日期:")) {
            String idCardEndDate = idCardEndDateText;

            Context context = getActivity();
            if (context != null) {
                // Seeds the picker with the employee's current end date, or today when it is null
                // or unparsable. Example: "2030/05/01 " gives year 2030, month 4 (Calendar months
                // start at 0, as updateDate expects) and day 1.
                Calendar calendar = Calendar.getInstance();
                if (idCardEndDate != null) {
                    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd", Locale.CHINA);
                    try {
                        calendar.setTime(dateFormat.parse(idCardEndDate));
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
                int year = calendar.get(Calendar.YEAR), month = calendar.get(Calendar.MONTH), day = calendar.get(Calendar.DATE);

                if (endDatePickerDialog == null) {
                    // Created once with a listener given this fragment and an initial date of 1
                    // January 1970, then updated to the seeded date before each show.
                    endDatePickerDialog = new CustomerDaterPickerDialog(getActivity(), new PersonalDateSetListener(this), 1970, 0, 1);
                }
                endDatePickerDialog.getDatePicker().updateDate(year, month, day);
                endDatePickerDialog.show();
            }

        } else if (hasLabel(view, "戶口類型:")) {
            showOptionDialog(registrationView, registrationLabels.toArray(new String[0]), "1");
        } else if (hasLabel(view, "民族:")) {
            showOptionDialog(nationView, nationLabels.toArray(new String[0]), "2");
        }
    }

    /**
     * Typing updates a field's state and recomputes the save button: name and address become "1"
     * when non-empty and "0" otherwise; ID number becomes "1" only when the whole text is 15
     * digits, 18 digits, or 17 digits followed by a digit, X or x, and "0" otherwise. Example:
     * "12345678901234567X" passes; 16 digits fail and show the view's hint.
     */
    @Override
    public void onTextChangedListener(ChangeInfoView view, CharSequence s) {

        if (hasLabel(view, "姓名:")) {
            if (s != null && !"".equals(s)) {
                nameState = "1";
                updateSaveButtonState();
            } else {
                nameState = "0";
                updateSaveButtonState();
            }
        } else if (hasLabel(view, "身份證號:")) {
            // The pattern is tested against the view's text, not against s.
            if (view.getEdittwo().matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                idNumberState = "1";
                updateSaveButtonState();
                view.getYanTextView().setVisibility(View.GONE);
            } else {
                view.getYanTextView().setVisibility(View.VISIBLE);
                idNumberState = "0";
                updateSaveButtonState();
            }
        } else if (hasLabel(view, "身份證地址:")) {
            if (s != null && !"".equals(s)) {
                addressState = "1";
                view.getYanTextView().setVisibility(View.GONE);
                updateSaveButtonState();
            } else {
                view.getYanTextView().setVisibility(View.VISIBLE);
                addressState = "0";
                updateSaveButtonState();
            }
        }
    }

    /**
     * 修改 opens a field: the toggle flips, attachments can be added, and the field's state becomes
     * "2", keeping save disabled until a value is accepted. 取消 closes it: the toggle flips, the
     * value is cleared and the state returns to "0"; the text fields also hide their error marker
     * with setCuoGone.
     */
    @Override
    public void onUpdateClickListener(ChangeInfoView view) {
        if (isButtonLabel(view, "修改")) {
            view.changeButtonText();
            ((FileAdapter) imageRecycler.getAdapter()).enableAddButton();
            attachmentLayout.setVisibility(View.VISIBLE);
            // 定义各个栏位若修改需要变更的状态
            if ("身份證結束日期:".equals(view.getTextone().toString())) {
                endDateState = "2";
                updateSaveButtonState();
            } else if (hasLabel(view, "戶口類型:")) {
                registrationState = "2";
                updateSaveButtonState();
            } else if (hasLabel(view, "民族:")) {
                nationState = "2";
                updateSaveButtonState();
            } else if (hasLabel(view, "身份證地址:")) {
                addressState = "2";
                updateSaveButtonState();
            } else if (hasLabel(view, "姓名:")) {
                nameState = "2";
                updateSaveButtonState();
            } else if (hasLabel(view, "身份證號:")) {
                idNumberState = "2";
                updateSaveButtonState();
            }
        } else if (isButtonLabel(view, "取消")) {
            view.changeButtonText();
            if ("身份證結束日期:".equals(view.getTextone().toString())) {
                view.setEditGone("");
                endDateState = "0";
                updateSaveButtonState();
            } else if (hasLabel(view, "戶口類型:")) {
                view.setEditGone("");
                registrationState = "0";
                updateSaveButtonState();
            } else if (hasLabel(view, "民族:")) {
                view.setEditGone("");
                nationState = "0";
                updateSaveButtonState();
            } else if (hasLabel(view, "身份證地址:")) {
                addressState = "0";
                view.setEdittwo("");
                view.setCuoGone();
                updateSaveButtonState();
            } else if (hasLabel(view, "姓名:")) {
                nameState = "0";
                view.setEdittwo("");
                view.setCuoGone();
                updateSaveButtonState();
            } else if (hasLabel(view, "身份證號:")) {
                idNumberState = "0";
                view.setEdittwo("");
                view.setCuoGone();
                updateSaveButtonState();
            }
        }
    }

}
