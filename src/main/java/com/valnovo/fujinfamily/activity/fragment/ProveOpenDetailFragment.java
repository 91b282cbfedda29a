/*
 * Shows one certificate application as a form, either new or loaded from a JSON fragment argument,
 * and lets the user edit, save and submit it. buildCertificate turns the widgets into a
 * CertificateApplyB and fillForm does the reverse. Saving compares a freshly built object with the
 * stored certificate to detect changes. Text watchers, pickers and the file adapter set string
 * flags ("1" means filled or valid), and each one then calls refreshSaveState, which enables or
 * disables the Save button. queryColumnDesc loads the picker lists asynchronously into shared
 * lists. Save inserts or updates on the server and replaces certificate with the server's copy;
 * Submit then changes the application status or opens the workflow screen.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.CertificateApplyB;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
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

/**
 * A single onClick handles every clickable widget in the layout and dispatches on the view id, so
 * a new clickable widget needs both a case there and a setOnClickListener(this) call in
 * onCreateView.
 */
public class ProveOpenDetailFragment extends BaseToolbarFragment implements View.OnClickListener{

    private TextView formNoText;
    TextView userText,mobileText,weChatText,statusText,corpText;
    private TextView certTypeText;
    private EditText reasonEdit;
    private Button reasonButton;
    private LinearLayout saveLayout,fileLayout,marryLayout,childLayout;
    Button saveButton;
    Button submitButton;
    private CommonUtil dialogHelper;
    private TextView progressText,marryDateText,childBirthdayText,marryStatusText,certNoTypeText,childSexText;
    private TextView empNameError,idCardError,workplaceError,childCardError,childNameError;
    private EditText partnerNameEdit,partnerIdEdit,partnerPlaceEdit,certNoEdit,childNameEdit;

    /**
     * Filled, in server order, by the mode 0 response of queryColumnDesc; typeColumns keeps the
     * matching description/code pairs used to turn a chosen description back into its code.
     */
    private List<String> certTypeDescs;//證明类别值集合
    /**
     * Code of the chosen certificate type, looked up in typeColumns when a type is picked, or
     * copied from the loaded certificate once the type list arrives.
     */
    private String certificateType;
    private List<TableColumnDesc> typeColumns;

    List<TableColumnDesc> corporationColumns;

    /**
     * Applicant data copied into every certificate that buildCertificate builds; partnerSex is
     * read as "0" or "1" and buildCertificate stores the opposite value as the partner's sex.
     */
    String corpNo,empNo,employeeName,mobilePhone,weChatNo,deptNo,applyStatus,partnerSex;
    Employee employee;
    private Menu menu;
    /**
     * The application as last loaded from the arguments or returned by a successful save; null
     * means a new application that has never been saved. refreshSaveState, restoreForm,
     * checkUnchanged and the submit path all branch on it.
     */
    CertificateApplyB certificate;
    /**
     * Snapshot built when an insert is sent; updateCertificate compares against it when
     * certificate is still null.
     */
    private CertificateApplyB pendingCertificate;
    private RecyclerView uploadRecycler;
    private List<String> reasonList;
    private List<String> marryConditionList;

    /**
     * Server ids of the application header and body; a non-null applyHId makes Save send an update
     * instead of an insert and makes the menu start as "編輯".
     */
    private Long applyHId;
    private Long applyBId;
    private String certificateJsonArg;
    /**
     * Index of the edit/cancel item inside the inflated options menu.
     */
    public static final int defaultFlag = 0;

    /**
     * Subset of type descriptions whose code is "2" or "G"; the type picker shows this subset
     * instead of the full list when UserSession.isDisabled is true.
     */
    private List<String> reasonDescs;
    private List<TableColumnDesc> reasonColumns;

    /**
     * Completion flags: "1" means the matching field is filled or valid and "0" means it is not;
     * they start as null, so each check uses "1".equals and an untouched field counts as
     * incomplete.
     */
    private String typeSelectedFlag,nameValidFlag,idValidFlag,
            workplaceFlag,fileFlag,marryDateFlag,marryStatusFlag, childNameFlag,childCardFlag,childSexFlag,childBirthFlag,reasonSelectedFlag;
    /**
     * Gate for the Submit button, set by checkUnchanged and by the save callbacks.
     */
    public boolean canSubmit;
    /**
     * Set after the first successful insert; refreshSaveState applies its rules for new forms only
     * while this is false.
     */
    public boolean hasSaved;

    /**
     * The two document types offered for the child's number, fixed in onCreate and shown by picker
     * mode 5.
     */
    private List<String> idTypeList;
    private List<String> sexDescs;
    private List<TableColumnDesc> marryConditionColumns;

    /**
     * Builds a new CertificateApplyB from the current widgets and never reuses certificate, so
     * both saving and change detection (via equals) see exactly what is on screen; fields that no
     * branch sets stay at the bean's defaults.
     */
    private CertificateApplyB buildCertificate(){
        CertificateApplyB cerB = new CertificateApplyB();

        cerB.setEmpNo(empNo);
        cerB.setApplyEmpNo(empNo);
        cerB.setEmpName(employeeName);
        cerB.setMobilePhone(mobilePhone);
        cerB.setWeChatNo(weChatNo);
        cerB.setCertificateType(certificateType);
        cerB.setCorpNo(corpNo);
        cerB.setCertificateTypeDesc(certTypeText.getText().toString());

        //手动填写了证明原因时直接使用
        if (reasonEdit.getText().toString() != null && !reasonEdit.getText().toString().equals("")){
            cerB.setCertificateReason(reasonEdit.getText().toString());
        }else if (!"請點擊進行獲取".equals(reasonButton.getText().toString())){
            cerB.setCertificateReason(reasonButton.getText().toString());
            //证明原因为辦理一孩証件使用或者辦理二孩証件使用时获取相应数据
            if ("辦理一孩證件使用".equals(reasonButton.getText().toString())||"辦理二孩證件使用".equals(reasonButton.getText().toString())){
                // The adapter's affix group number links the uploaded attachments to this
                // application.
                cerB.setAffixNo(((FileAdapter) uploadRecycler.getAdapter()).getAffixGroupNo());
                // Turns the displayed marriage condition back into its code by its first matching
                // description; if the list has not loaded yet, the condition is left unset.
                if (marryConditionColumns != null && marryConditionColumns.size() > 0) {
                    for (int i = 0; i < marryConditionColumns.size(); i++) {
                        if (marryStatusText.getText().toString().equals(marryConditionColumns.get(i).getValueDesc())) {
                            cerB.setMarryCondition(marryConditionColumns.get(i).getColumnValue());
                            break;
                        }
                    }
                }
                // If no date was picked, the placeholder text fails to parse and parseDate returns
                // the current time instead of a registration date.
                cerB.setRegistDate(parseDate(marryDateText.getText().toString()));
                cerB.setPartnerName(partnerNameEdit.getText().toString());
                cerB.setPartnerDepartment(partnerPlaceEdit.getText().toString());
                cerB.setPartnerIdNumber(partnerIdEdit.getText().toString());
                // Partner sex is stored as the opposite of partnerSex: "0" gives "1" and "1" gives
                // "0"; any other value leaves the partner's sex unset.
                if ("0".equals(partnerSex)){
                    cerB.setPartnerSex("1");
                }else if ("1".equals(partnerSex)){
                    cerB.setPartnerSex("0");
                }
                // Child fields are added only for the two-child reason, on top of the marriage
                // data shared with the one-child reason.
                if ("辦理二孩證件使用".equals(reasonButton.getText().toString())){
                    cerB.setChildBirthday(parseDate(childBirthdayText.getText().toString()));
                    cerB.setChildName(childNameEdit.getText().toString());
                    // The child's number goes into the birth-number field or the id-number field,
                    // depending on the chosen document type; with any other type text it is
                    // dropped.
                    if(certNoTypeText.getText().toString().equals("准生證")){
                        cerB.setChildBirthNo(certNoEdit.getText().toString());
                    }else if (certNoTypeText.getText().toString().equals("身份證")){
                        cerB.setChildIdNumber(certNoEdit.getText().toString());
                    }
                    // "男" maps to "1" and "女" to "0", the reverse of the mapping in fillForm; the
                    // placeholder leaves the sex unset.
                    if (childSexText.getText().toString().equals("男")){
                        cerB.setChildSex("1");
                    }else if (childSexText.getText().toString().equals("女")){
                        cerB.setChildSex("0");
                    }
                }
            }
        }
        return cerB;
    }

    /**
     * Returns the menu captured in onCreateOptionsMenu; it is null until the options menu has been
     * created.
     */
    public Menu getMenu() {
        return menu;
    }

    /**
     * 弹出选择框
     * @param mList 选项列表
     * @param mode 区分所选项对应的控件
     */
    private void showOptionsDialog(final List<String> mList, final int mode) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(mList.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The item is read back from the dialog's own list adapter at position which; that
                // adapter was built from mList in the same order.
                Object selectedItem = ((AlertDialog) dialog).getListView().getAdapter().getItem(which);
                if (mode == 0) {
                    // setText fires the reasonEdit watcher, which resets reasonSelectedFlag to "0"
                    // and enables Save. The flag must be set to "1" after this call, not before,
                    // or it would be overwritten.
                    // The one-child and two-child reasons go on the button, which buildCertificate
                    // reads for the marriage and child data; other reasons stay in the text.
                    if ("辦理一孩證件使用".equals((String)selectedItem) || "辦理二孩證件使用".equals((String)selectedItem)) {
                        reasonEdit.setText("");
                        reasonButton.setText((String) selectedItem);
                    } else {
                        reasonEdit.setText((String) selectedItem);
                    }
                    // Choosing the one-child reason hides the child section and resets its widgets
                    // to placeholders. These setText calls run the child watchers, so
                    // childNameFlag and childCardFlag become "0". Any uploaded files are deleted.
                    if ("辦理一孩證件使用".equals((String)selectedItem)){
                        childLayout.setVisibility(View.GONE);
                        childNameEdit.setText("");
                        childNameEdit.setHint("請輸入小孩姓名");
                        childSexText.setText("請點擊進行獲取");
                        certNoTypeText.setText("准生證");
                        certNoEdit.setText("");
                        certNoEdit.setHint("請輸入證件號碼");
                        childBirthdayText.setText("請點擊進行獲取");
                        if (((FileAdapter)uploadRecycler.getAdapter()).isFileListEmpty() != true) {
                            ((FileAdapter)uploadRecycler.getAdapter()).deleteAllFiles();
                        }
                    }else if ("辦理二孩證件使用".equals((String)selectedItem)){
                        // For the two-child reason the child section is shown and the two child
                        // error labels, which the focus listeners may have shown, are hidden
                        // again.
                        childLayout.setVisibility(View.VISIBLE);
                        childNameError.setVisibility(View.GONE);
                        childCardError.setVisibility(View.GONE);
                    }
                    reasonSelectedFlag = "1";
                    refreshSaveState(ProveOpenDetailFragment.this);
                } else if (mode == 1) {
                    // Only the display text is kept here; buildCertificate looks up the code from
                    // marryConditionColumns.
                    marryStatusText.setText((String) selectedItem);
                    marryStatusFlag = "1";
                    refreshSaveState(ProveOpenDetailFragment.this);

                } else if (mode == 3) {
                    childSexText.setText((String) selectedItem);
                    childSexFlag = "1";
                    refreshSaveState(ProveOpenDetailFragment.this);
                } else if (mode == 4) {
                    // typeSelectedFlag is set before the list loads and the widget changes below,
                    // because those changes fire watchers that call refreshSaveState.
                    typeSelectedFlag = "1";
                    certTypeText.setText((String) selectedItem);
                    // The reason and marriage lists are fetched only when empty, because
                    // queryColumnDesc appends to them and a second fetch would duplicate every
                    // entry.
                    if ("婚育證明".equals((String) selectedItem)) {
                        if (reasonList.size() == 0){
                            queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_REASON", 2);
                        }
                        if (marryConditionList.size() == 0) {
                            queryColumnDesc("HR_CERTIFICATE_APPLY_B", "MARRY_CONDITION", 3);
                        }
                        fileLayout.setVisibility(View.VISIBLE);
                        empNameError.setVisibility(View.GONE);
                        workplaceError.setVisibility(View.GONE);
                        idCardError.setVisibility(View.GONE);
                        marryLayout.setVisibility(View.VISIBLE);
                        reasonButton.setVisibility(View.VISIBLE);
                        // Clearing the typed reason lets the marriage reason come from
                        // reasonButton, which buildCertificate reads only while reasonEdit is
                        // empty; the clear also runs the reason watcher, so reasonSelectedFlag
                        // becomes "0".
                        if (!reasonEdit.getText().toString().equals("")) {
                            reasonEdit.setText("");
                            reasonEdit.setHint("(不超過100字)");
                        }
                    } else {
                        // 一般证明申请
                        fileLayout.setVisibility(View.GONE);
                        reasonButton.setVisibility(View.GONE);
                        marryLayout.setVisibility(View.GONE);
                        childLayout.setVisibility(View.GONE);
                        marryStatusText.setText("請點擊進行獲取");
                        marryDateText.setText("請點擊進行獲取");
                        partnerNameEdit.setText("");
                        partnerNameEdit.setHint("請輸入配偶姓名");
                        partnerIdEdit.setText("");
                        partnerIdEdit.setHint("請輸入配偶身份證號");
                        partnerPlaceEdit.setText("");
                        partnerPlaceEdit.setHint("請輸入配偶工作單位");
                    }
                    // Income certificates take their reasons from a different column, so the list
                    // is emptied and refetched on every pick, and a loaded certificate's reason is
                    // restored into reasonEdit.
                    if ("收入證明".equals((String) selectedItem)){
                        reasonEdit.setText("");
                        reasonButton.setVisibility(View.VISIBLE);
                        if (reasonList == null) {
                            reasonList = new ArrayList<>();
                        }
                        if (certificate != null){
                            reasonEdit.setText(certificate.getCertificateReason());
                        }
                        reasonList.clear();
                        queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_REASON_G",2);
                    } else {
                        // When switching from income to marriage, reasonList still holds income
                        // reasons (size > 0), so it is cleared here and the marriage reasons are
                        // fetched again.
                        if (!"婚育證明".equals((String) selectedItem)) {
                            reasonButton.setVisibility(View.GONE);
                        }
                        reasonEdit.setVisibility(View.VISIBLE);
                        if (reasonList != null && reasonList.size() > 0){
                            reasonList.clear();
                            if ("婚育證明".equals((String) selectedItem)) {
                                queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_REASON", 2);
                            }
                        }
                    }
                    // The loop does not break, so the last matching description wins; if nothing
                    // matches, certificateType keeps its previous value.
                    for (int i = 0; i < typeColumns.size(); i++) {
                        if (certTypeText.getText().toString()
                                .equals(typeColumns.get(i).getValueDesc())) {
                            certificateType = typeColumns.get(i).getColumnValue();
                        }
                    }
                    refreshSaveState(ProveOpenDetailFragment.this);
                } else if (mode == 5) {
                    // Only the wording of the error label changes; childCardFlag keeps the result
                    // of the last edit of certNoEdit until the number is edited again.
                    certNoTypeText.setText((String) selectedItem);
                    if ("准生證".equals((String)selectedItem)){
                        childCardError.setText((getResources().getString(R.string.cashgiftyanzheng)));
                    }else if ("身份證".equals((String)selectedItem)){
                        childCardError.setText(getResources().getString(R.string.cashgiftyanzhengidcard));
                    }
                }
                dialog.dismiss();
            }
        });

        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * dateType "marry" writes to marryDateText and "child" writes to childBirthdayText; any other
     * value only refreshes the Save state.
     */
    private void showDatePicker(final String dateType) {
        // 获取当前日期作为默认显示的日期
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        // 创建并显示DatePickerDialog
        DatePickerDialog datePicker = new CustomerDaterPickerDialog(getActivity(),
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                        // 设置选择的日期到对应控件
                        String selectedDate = new StringBuilder().append(year).append("年")
                                .append(month + 1).append("月")
                                .append(dayOfMonth).append("日").toString();
                        if ("marry".equals(dateType)) {
                            marryDateText.setText(selectedDate);
                            marryDateFlag = "1";
                        } else if ("child".equals(dateType)) {
                            childBirthdayText.setText(selectedDate);
                            childBirthFlag = "1";
                        }
                        refreshSaveState(ProveOpenDetailFragment.this);
                    }
                },
                year,
                month,
                day
        );
        // 限制可选择最大日期为今天
        datePicker.getDatePicker().setMaxDate(new Date().getTime());
        datePicker.show();
    }

    /**
     * 将"yyyy年MM月dd日"格式的字符串解析为Date对象，解析失败时返回当前时间
     * @param dateString 要解析的字符串
     * @return Date对象
     */
    private Date parseDate(String dateString) {
        SimpleDateFormat pattern = new SimpleDateFormat("yyyy年MM月dd日",Locale.CHINA);
        Date date = new Date();
        try {
            date = pattern.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * Writes certificate into the widgets, mirroring buildCertificate; certificate must be
     * non-null. Setting texts fires the field watchers, which update the completion flags and can
     * enable Save.
     */
    private void fillForm() {
        // The form number is written only while the text view is empty, so a number already on
        // screen is kept.
        if (formNoText.getText().toString() == null | formNoText.getText().toString().equals("") ){
            formNoText.setText(certificate.getCertificateFormNo() == null ? "" : certificate.getCertificateFormNo());
        }
        certTypeText.setText(certificate.getCertificateTypeDesc());
        applyStatus = certificate.getCertificateApplyStatus();
        //根据状态更改框的显示字段
        if (applyStatus != null) {
            if ("0".equals(applyStatus)) {
                    statusText.setText("開立");
            } else if ("1".equals(applyStatus)) {
                    statusText.setText("確認");
            } else if ("2".equals(applyStatus)) {
                    statusText.setText("待接單");
            } else if ("3".equals(applyStatus)) {
                    statusText.setText("待領取");
            } else if ("4".equals(applyStatus)) {
                    statusText.setText("結案");
            } else if ("X".equals(applyStatus)) {
                if (certificate.getRejectReason() != null) {
                    statusText.setText(new StringBuilder("駁回 (").append(certificate.getRejectReason()).append(")").toString());
                } else {
                    statusText.setText("駁回");
                }
            }
        } else {
            statusText.setText("");
        }
        // The marriage condition text can be set here only if the lists are already loaded;
        // otherwise the mode 3 callback of queryColumnDesc sets it once the codes arrive.
        if ("婚育證明".equals(certificate.getCertificateTypeDesc())){
            fileLayout.setVisibility(View.VISIBLE);
            reasonButton.setVisibility(View.VISIBLE);
            reasonEdit.setText(certificate.getCertificateReason());
            SimpleDateFormat sdf =new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            if (reasonList.size() == 0){
                queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_REASON", 2);
            }
            if (marryConditionList.size() == 0){
                queryColumnDesc("HR_CERTIFICATE_APPLY_B", "MARRY_CONDITION", 3);
            }
            if (certificate != null){
                if (marryConditionColumns != null && marryConditionColumns.size() > 0 && certificate.getMarryCondition() != null){
                    for (int i = 0;i < marryConditionColumns.size();i++){
                        if (certificate.getMarryCondition().equals(marryConditionColumns.get(i).getColumnValue())){
                            marryStatusText.setText(marryConditionColumns.get(i).getValueDesc());
                            break;
                        }
                    }
                }
            }
            marryLayout.setVisibility(View.VISIBLE);
            if (certificate.getRegistDate() != null){
                marryDateText.setText(sdf.format(certificate.getRegistDate()));
            }
            partnerNameEdit.setText(certificate.getPartnerName());
            partnerIdEdit.setText(certificate.getPartnerIdNumber());
            partnerPlaceEdit.setText(certificate.getPartnerDepartment());
            String affixNo = certificate.getAffixNo();//在婚育证明下需要获取附件编号
            if (affixNo != null){
                ((FileAdapter) uploadRecycler.getAdapter()).setAffixGroupNo(affixNo);
            }
            // The child birth number takes priority over the child id number when both are
            // present, and it also sets the document type shown.
            if ("辦理二孩證件使用".equals(certificate.getCertificateReason())){
                childLayout.setVisibility(View.VISIBLE);
                childNameEdit.setText(certificate.getChildName());
                if (certificate.getChildBirthNo() != null && !"".equals(certificate.getChildBirthNo())) {
                    certNoEdit.setText(certificate.getChildBirthNo());
                    certNoTypeText.setText("准生證");
                }else if (certificate.getChildIdNumber() != null && !"".equals(certificate.getChildIdNumber())) {
                    certNoEdit.setText(certificate.getChildIdNumber());
                    certNoTypeText.setText("身份證");
                }
                Date date = certificate.getChildBirthday();
                childBirthdayText.setText(date != null ?  sdf.format(date):"");
                // Sex codes map back to text: "0" to "女" and "1" to "男"; any other value keeps the
                // current text.
                if ("0".equals(certificate.getChildSex())) {
                    childSexText.setText("女");
                } else if ("1".equals(certificate.getChildSex())) {
                    childSexText.setText("男");
                }
            }
        }else {
            reasonEdit.setVisibility(View.VISIBLE);
            reasonEdit.setText(certificate.getCertificateReason());
        }
        // For income certificates the reason list is emptied and refetched from
        // CERTIFICATE_REASON_G, so the picker always shows the income reasons.
        if ("收入證明".equals(certificate.getCertificateTypeDesc())){
            reasonButton.setVisibility(View.VISIBLE);
            reasonEdit.setText(certificate.getCertificateReason());
            if (reasonList == null){
                reasonList = new ArrayList<>();
            }
            reasonList.clear();
            if (reasonList.size() == 0){
                queryColumnDesc("HR_CERTIFICATE_APPLY_B","CERTIFICATE_REASON_G",2);
            }
        }else {
            // For other types a non-empty reason list is dropped, and for marriage it is refilled
            // with the marriage reasons.
            reasonEdit.setVisibility(View.VISIBLE);
            if (!"婚育證明".equals(certificate.getCertificateTypeDesc())) {
                reasonButton.setVisibility(View.GONE);
            }
            reasonEdit.setText(certificate.getCertificateReason());
            if (reasonList != null && reasonList.size() > 0){
                reasonList.clear();
                if ("婚育證明".equals(certificate.getCertificateTypeDesc())) {
                    queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_REASON", 2);
                }
            }
        }
    }

    /**
     * True only when all eight flags a one-child marriage application needs are "1"; a field never
     * touched still holds null and blocks it.
     */
    private boolean isMarryFormComplete() {
        return ("1".equals(typeSelectedFlag)) && ("1".equals(reasonSelectedFlag))
                && ("1".equals(nameValidFlag)) && ("1".equals(idValidFlag))
                && ("1".equals(workplaceFlag)) && ("1".equals(fileFlag))
                && ("1".equals(marryDateFlag)) && ("1".equals(marryStatusFlag));
    }

    /**
     * The one-child requirements plus the four child flags: name, document number, sex and birth
     * date.
     */
    private boolean isChildFormComplete() {

        return ("1".equals(typeSelectedFlag)) && ("1".equals(reasonSelectedFlag))
                && ("1".equals(nameValidFlag)) && ("1".equals(idValidFlag))
                && ("1".equals(workplaceFlag)) && ("1".equals(fileFlag))
                && ("1".equals(childNameFlag)) && ("1".equals(childCardFlag))
                && ("1".equals(marryDateFlag)) && ("1".equals(marryStatusFlag))
                && ("1".equals(childSexFlag)) && ("1".equals(childBirthFlag));
    }

    /**
     * Decides whether Save is enabled and is called after every field change. For a loaded
     * certificate it compares a fresh build with the stored one and then branches on the old and
     * new type. For a new form it checks the flags. A combination that matches no branch leaves
     * the button as it was.
     */
    static void refreshSaveState(ProveOpenDetailFragment fragment) {
        CertificateApplyB certificate = fragment.certificate;
        if (certificate != null) {
            // Unchanged is decided by CertificateApplyB.equals on a newly built object.
            if (fragment.buildCertificate().equals(certificate)) {
                // 表单未改变，禁用保存按钮
                fragment.saveButton.setEnabled(false);
            } else if(("婚育證明".equals(fragment.buildCertificate().getCertificateTypeDesc()) !=true)&&("婚育證明".equals(certificate.getCertificateTypeDesc()))){
                fragment.saveButton.setEnabled(true);
            } else if ("婚育證明".equals(fragment.buildCertificate().getCertificateTypeDesc()) && ("婚育證明".equals(certificate.getCertificateTypeDesc()) !=true)){
                if ("辦理一孩證件使用".equals(fragment.reasonButton.getText().toString())){
                    if (fragment.isMarryFormComplete()){
                        fragment.saveButton.setEnabled(true);
                    }else {
                        fragment.saveButton.setEnabled(false);
                    }
                }else if ("辦理二孩證件使用".equals(fragment.reasonButton.getText().toString())){
                    if(fragment.isChildFormComplete()){
                        fragment.saveButton.setEnabled(true);
                    }else {
                        fragment.saveButton.setEnabled(false);
                    }
                }
            }else if ("婚育證明".equals(fragment.buildCertificate().getCertificateTypeDesc()) && "婚育證明".equals(certificate.getCertificateTypeDesc())){
                if ("辦理一孩證件使用".equals(fragment.reasonButton.getText().toString())){
                    fragment.saveButton.setEnabled(true);
                } else if ("辦理二孩證件使用".equals(fragment.reasonButton.getText().toString())){
                    if (("1".equals(fragment.childCardFlag)) && ("1".equals(fragment.childNameFlag))
                            && ("1".equals(fragment.childSexFlag)) && ("1".equals(fragment.childBirthFlag))) {
                        fragment.saveButton.setEnabled(true);
                    }else {
                        fragment.saveButton.setEnabled(false);
                    }
                }
            }else if ("收入證明".equals(fragment.buildCertificate().getCertificateTypeDesc()) && "收入證明".equals(certificate.getCertificateTypeDesc())){
                if (certificate.getCertificateReason().equals(fragment.reasonButton.getText().toString()) != true){
                    fragment.saveButton.setEnabled(true);
                }else{
                    fragment.saveButton.setEnabled(false);
                }
            }
        } else {
            // New applications: marriage needs the full flag set for its reason and is disabled
            // without a reason. Other types need only the type and reason flags, and when those
            // are not both "1" the button is left as it was.
            if (!fragment.hasSaved) {
                if (fragment.certTypeText.getText().toString().equals("婚育證明")) {
                    if ("辦理一孩證件使用".equals(fragment.reasonButton.getText().toString())){
                        if (fragment.isMarryFormComplete()){
                            fragment.saveButton.setEnabled(true);
                        }else {
                            fragment.saveButton.setEnabled(false);
                        }
                    }else if ("辦理二孩證件使用".equals(fragment.reasonButton.getText().toString())){
                        if(fragment.isChildFormComplete()){
                            fragment.saveButton.setEnabled(true);
                        }else {
                            fragment.saveButton.setEnabled(false);
                        }
                    }else {
                        fragment.saveButton.setEnabled(false);
                    }
                }else if ("1".equals(fragment.typeSelectedFlag) && "1".equals(fragment.reasonSelectedFlag)) {
                    // 新申请在选择类别和原因后恢复可点击状态
                    fragment.saveButton.setEnabled(true);
                }
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void lockFields() {
        certTypeText.setClickable(false);
        reasonEdit.setEnabled(false);
        certTypeText.setEnabled(false);
        reasonEdit.setTextColor(getResources().getColor(R.color.grey_8));
        certTypeText.setTextColor(getResources().getColor(R.color.grey_8));
        marryStatusText.setTextColor(getResources().getColor(R.color.grey_8));
        marryDateText.setTextColor(getResources().getColor(R.color.grey_8));
        partnerNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
        partnerIdEdit.setTextColor(getResources().getColor(R.color.grey_8));
        partnerPlaceEdit.setTextColor(getResources().getColor(R.color.grey_8));
        reasonButton.setTextColor(getResources().getColor(R.color.grey_8));
        reasonButton.setEnabled(false);
        marryStatusText.setEnabled(false);
        marryDateText.setEnabled(false);
        partnerNameEdit.setEnabled(false);
        partnerIdEdit.setEnabled(false);
        partnerPlaceEdit.setEnabled(false);
        childNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
        childSexText.setTextColor(getResources().getColor(R.color.grey_8));
        certNoTypeText.setTextColor(getResources().getColor(R.color.grey_8));
        certNoEdit.setTextColor(getResources().getColor(R.color.grey_8));
        childBirthdayText.setTextColor(getResources().getColor(R.color.grey_8));
        childNameEdit.setEnabled(false);
        childSexText.setEnabled(false);
        certNoTypeText.setEnabled(false);
        certNoEdit.setEnabled(false);
        childBirthdayText.setEnabled(false);
        ((FileAdapter) uploadRecycler.getAdapter()).hideAddButton();
        saveLayout.setVisibility(View.GONE);
    }

    /**
     * canSubmit becomes true only when the screen matches the saved certificate, so unsaved edits
     * block Submit; with no certificate it keeps its previous value.
     */
    public void checkUnchanged() {
        if (certificate != null) {
            if (certificate.equals(buildCertificate())) {
                canSubmit = true;
            } else {
                canSubmit = false;
            }
        }
    }

    /**
     * Inserts a new application. The built certificate is kept in pendingCertificate, sent as
     * "cerB" with deptNo and empNo as parameters, and on success the server's copy becomes
     * certificate, the ids are stored and Submit is enabled.
     */
    public void submitNewCertificate() {
        String url = Urls.insertCashgiftApply.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

        this.pendingCertificate = buildCertificate();
        HashMap<String, Object> params = new HashMap<>();
        params.put("deptNo", deptNo);
        params.put("empNo", empNo);
        JSONObject jsonData = new JSONObject();
        // Gson writes the dates as "yyyy-MM-dd'T'HH:mm:ss", and fastjson parses that text back
        // into a tree so it can sit inside the fastjson request object.
        jsonData.put("cerB",JSON.parse(gson.toJsonTree(this.pendingCertificate).getAsJsonObject().toString()));

        HttpJsonAsyncTask.launch(
                getActivity(),
                new HttpJsonAsyncOptions(true,"正在插入新數據，請稍候"
                        , true,RequestType.POST,
                        url,
                        params,
                        jsonData,token
                        , new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean result, String response,
                                         HttpJsonAsyncOptions options) {

                        if (result) {
                            // The response carries the saved application as a nested "cerB" JSON
                            // string.
                            CertificateApplyB cerB = JSON.parseObject(
                                    JSON.parseObject(response).getString("cerB"),CertificateApplyB.class
                            );
                            ProveOpenDetailFragment.this.certificate = cerB;
                            // Refilling runs the field watchers, so Save and the flags are set
                            // explicitly after this call.
                            fillForm();
                            applyHId = cerB.getCertificateApplyHId();
                            applyBId = cerB.getCertificateApplyBId();
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            submitButton.setEnabled(true);
                            saveButton.setEnabled(false);
                            hasSaved = true;
                            canSubmit = true;
                        } else {
                            Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                            canSubmit = false;
                            saveButton.setEnabled(true);
                        }
                    }
                }
        ));
    }

    // 未选择证明类别且原因为空时返回"2"
    public String getValidState(){
        if (certTypeText.getText().toString().equals("請點擊進行獲取") && reasonEdit.getText().toString().equals("") | reasonEdit.getText().toString() == null){
            return "2";
        }
        return "1";
    }

    /**
     * Fetches a list of value descriptions for a table column and stores it according to mode: 0
     * types, 1 corporation, 2 reasons, 3 marriage conditions. The request is asynchronous, and
     * modes 0, 2 and 3 append to their lists without clearing them, so callers clear the list or
     * check its size first.
     */
    public void queryColumnDesc(String tableName, String columnName, final int mode) {
        HashMap<String, Object> map = new HashMap<>();
        map.put("tableName", tableName);
        map.put("columnName", columnName);

        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                true, "加載中...", true, RequestType.POST,
                Urls.queryColumnDesc.getValue(), map,
                CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @SuppressLint("ResourceAsColor")
                    @Override
                    public void callback(boolean result, String response, HttpJsonAsyncOptions options) {

                        if (result) {
                            JSONObject jsonObj = JSON.parseObject(response);
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();

                            // The list is read from "types"; when the key is missing, nothing is
                            // stored and no message is shown.
                            JSONArray jsonArray = jsonObj.getJSONArray("types");
                            if (jsonArray != null) {
                                if (mode == 0) {//证明类别下拉菜单
                                    typeColumns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>(){}.getType());

                                    for (int i = 0; i < typeColumns.size(); i++) {
                                        certTypeDescs.add(typeColumns.get(i).getValueDesc());
                                        // Types with code "2" or "G" are also collected into
                                        // reasonDescs, the shorter list used when
                                        // UserSession.isDisabled is true.
                                        if (("2".equals(typeColumns.get(i).getColumnValue()))|("G".equals(typeColumns.get(i).getColumnValue()))){
                                            reasonDescs.add(typeColumns.get(i).getValueDesc());
                                        }
                                    }
                                    if (certificate != null){//已有证明时，将其证明类别号赋值
                                        certificateType = certificate.getCertificateType();
                                    }

                                } else if (mode == 1) {//法人信息
                                    corporationColumns = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<TableColumnDesc>>(){}.getType());
                                } else if (mode == 2){//证明原因
                                    reasonColumns = gson.fromJson(jsonArray.toJSONString(),new TypeToken<List<TableColumnDesc>>(){}.getType());
                                    for(int i = 0;i < reasonColumns.size(); i++){
                                        reasonList.add(reasonColumns.get(i).getValueDesc());
                                    }
                                }else if (mode == 3){//婚姻情况
                                    marryConditionColumns = gson.fromJson(jsonArray.toJSONString(),new TypeToken<List<TableColumnDesc>>(){}.getType());
                                    for(int i = 0; i < marryConditionColumns.size(); i++){
                                        marryConditionList.add(marryConditionColumns.get(i).getValueDesc());
                                    }
                                    // Sets the marriage condition text once the codes exist, for
                                    // the case where fillForm ran before this list had loaded.
                                    if (certificate != null && marryConditionColumns.size() > 0 && certificate.getMarryCondition() != null){
                                        for (int i = 0;i < marryConditionColumns.size();i++){
                                            if (certificate.getMarryCondition().equals(marryConditionColumns.get(i).getColumnValue())){
                                                marryStatusText.setText(marryConditionColumns.get(i).getValueDesc());
                                                break;
                                            }
                                        }
                                    }
                                }
                            }
                        } else {

                            // Every mode shows the same message on failure, including reason,
                            // corporation and marriage-condition requests.
                            Toast.makeText(getActivity(), "證明類別無法獲得", Toast.LENGTH_SHORT).show();
                        }
                    }
                });

        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @SuppressLint("ResourceAsColor")
    public void unlockFields() {
        certTypeText.setClickable(true);
        reasonEdit.setEnabled(true);
        reasonEdit.setTextColor(getResources().getColor(R.color.black));
        certTypeText.setTextColor(getResources().getColor(R.color.black));
        certTypeText.setEnabled(true);
        marryStatusText.setTextColor(getResources().getColor(R.color.black));
        reasonButton.setTextColor(getResources().getColor(R.color.black));
        marryDateText.setTextColor(getResources().getColor(R.color.black));
        partnerNameEdit.setTextColor(getResources().getColor(R.color.black));
        partnerIdEdit.setTextColor(getResources().getColor(R.color.black));
        partnerPlaceEdit.setTextColor(getResources().getColor(R.color.black));
        marryStatusText.setEnabled(true);
        reasonButton.setEnabled(true);
        marryDateText.setEnabled(true);
        partnerNameEdit.setEnabled(true);
        partnerIdEdit.setEnabled(true);
        partnerPlaceEdit.setEnabled(true);
        childNameEdit.setTextColor(getResources().getColor(R.color.black));
        childSexText.setTextColor(getResources().getColor(R.color.black));
        certNoTypeText.setTextColor(getResources().getColor(R.color.black));
        certNoEdit.setTextColor(getResources().getColor(R.color.black));
        childBirthdayText.setTextColor(getResources().getColor(R.color.black));
        childNameEdit.setEnabled(true);
        childSexText.setEnabled(true);
        certNoTypeText.setEnabled(true);
        certNoEdit.setEnabled(true);
        childBirthdayText.setEnabled(true);
        ((FileAdapter) uploadRecycler.getAdapter()).enableAddButton();
        saveLayout.setVisibility(View.VISIBLE);
    }

    /**
     * "放棄" puts the form back to its saved or empty state; "繼續編輯" keeps editing, sets the menu
     * title to "取消" and unlocks the fields, so menu must already exist.
     */
    public void showDiscardDialog() {
        new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放棄編輯內容？")
                .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        restoreForm(ProveOpenDetailFragment.this);
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menu.getItem(defaultFlag).setTitle("取消");
                        unlockFields();
                        dialog.dismiss();
                    }
                })
                .create()
                .show();
    }

    /**
     * A saved application goes back to its stored values, and a new one goes back to empty
     * placeholders.
     */
    static void restoreForm(ProveOpenDetailFragment fragment) {
        if (fragment.certificate != null) {
            fragment.fillForm();
        } else {
            fragment.clearForm();
        }
    }

    /**
     * Resets every field to its placeholder and deletes uploaded files. Only flags tied to watched
     * text fields change, through their watchers; flags set by the pickers, such as
     * typeSelectedFlag, keep their values.
     */
    public void clearForm() {
        certTypeText.setText(getResources().getString(R.string.pleaselect));
        reasonEdit.setText("");
        reasonEdit.setHint(getResources().getString(R.string.sqyuanyin_hint));
        marryLayout.setVisibility(View.GONE);
        reasonButton.setVisibility(View.GONE);
        childLayout.setVisibility(View.GONE);
        childNameEdit.setText("");
        childNameEdit.setHint("請輸入小孩姓名");
        childSexText.setText(getResources().getString(R.string.pleaselect));
        certNoTypeText.setText("准生證");
        certNoEdit.setText("");
        certNoEdit.setHint("請輸入證件號碼");
        childBirthdayText.setText(getResources().getString(R.string.pleaselect));
        marryStatusText.setText(getResources().getString(R.string.pleaselect));
        marryDateText.setText(getResources().getString(R.string.pleaselect));
        partnerNameEdit.setText("");
        partnerNameEdit.setHint("請輸入配偶姓名");
        partnerIdEdit.setText("");
        partnerIdEdit.setHint("請輸入配偶身份證號");
        partnerPlaceEdit.setText("");
        partnerPlaceEdit.setHint("請輸入配偶工作單位");
        if (((FileAdapter)uploadRecycler.getAdapter()).isFileListEmpty() != true) {
            ((FileAdapter)uploadRecycler.getAdapter()).deleteAllFiles();
        }
        fileLayout.setVisibility(View.GONE);
    }

    /**
     * Sends an update when the screen differs from the last saved state. If nothing changed, a
     * dialog asks for edits and re-enables Save. On success the server's copy replaces certificate
     * and is shown again.
     */
    public void updateCertificate() {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        // Before the first insert returns a certificate, the snapshot taken by
        // submitNewCertificate is the comparison base.
        CertificateApplyB target = certificate == null ? pendingCertificate : certificate;
        final CertificateApplyB builds = buildCertificate();
        if (builds.equals(target)) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("         請修改信息后再做保存！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            saveButton.setEnabled(true);
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        } else {
            // buildCertificate sets no ids, so the stored header and body ids are attached to tell
            // the server which record to update.
            builds.setCertificateApplyHId(applyHId);
            builds.setCertificateApplyBId(applyBId);
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("cerB", JSON.parse(gson.toJsonTree(builds).getAsJsonObject().toString()));

            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            builder.post();
            builder.setUrl(Urls.updateCertificateApply.getValue());
            builder.addToken(CommonHttpUtil.getToken(getActivity()));
            builder.setJsonData(jsonObject.toJSONString());
            builder.showErrorAlert();
            builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                @Override
                public void callback(boolean result, String response, HttpJsonAsyncOptions options) {
                    if (result) {
                        JSONObject jsonObj = JSON.parseObject(response);
                        JSONObject cerB = jsonObj.getJSONObject("cerB");
                        // A successful response without "cerB" changes nothing, and Save stays
                        // disabled as the click handler left it.
                        if (cerB != null) {
                            CertificateApplyB certificateB = gson.fromJson(cerB.toJSONString(), new TypeToken<CertificateApplyB>(){}.getType());
                            certificate = certificateB;
                            ProveOpenDetailFragment.this.certificate.getCertificateReason();
                            fillForm();
                            submitButton.setEnabled(true);
                            Toast.makeText(getActivity(), "保存成功", Toast.LENGTH_SHORT).show();
                            canSubmit = true;
                        }
                    } else {
                        Toast.makeText(getActivity(), "保存失敗", Toast.LENGTH_SHORT).show();
                        canSubmit = false;
                        saveButton.setEnabled(true);
                    }
                }
            });
            builder.send();
        }
    }

    /**
     * Depends on the menu title matching the literal text: "編輯" means view mode, so the screen
     * closes; "取消" means editing, so a discard prompt comes first; any other title does nothing.
     */
    public void handleBack() {
        if (menu.getItem(defaultFlag).getTitle().equals("編輯")) {
            getActivity().finish();
        } else if (menu.getItem(defaultFlag).getTitle().equals("取消")) {
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            restoreForm(ProveOpenDetailFragment.this);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    })
                    .setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    })
                    .create()
                    .show();
        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Non-OK results return early, before the super call. Code 65 is the workflow screen started
     * after submit, 233 returns picked photo paths under "SELECTED_PHOTOS", and 19 uploads the
     * fixed camera file.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // notify parent to refresh
        if (requestCode == 65) {
            // RESULT_OK tells the calling screen that the application changed.
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233){
            if(data != null){
                ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                int size = photos.size();
                File[] files = new File[size];
                for(int i=0;i<photos.size();i++){
                    String pic = photos.get(i);
                    files[i] = new File(pic);
                }
                // Upload runs only when at least one photo path came back.
                if(size > 0){
                    ((FileAdapter)uploadRecycler.getAdapter()).uploadFiles(files);
                }
            }
        }else if(requestCode == 19){
            // The camera result is read from "temp.jpg" in external storage; this path has to
            // match where the capture wrote the image.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) uploadRecycler.getAdapter()).uploadFiles(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Users for whom UserSession.isDisabled is true see only the types with code "2" or
            // "G".
            case R.id.detail_qingjialeixing:
                if (UserSession.isDisabled(getActivity())) {
                    showOptionsDialog(reasonDescs, 4);
                } else {
                    showOptionsDialog(certTypeDescs, 4);
                }
                break;
            case R.id.detail_hunyinqingkuang:
                showOptionsDialog(this.marryConditionList, 1);
                break;
            case R.id.detail_yuanyintxt:
                showOptionsDialog(reasonList, 0);
                break;
            case R.id.detail_childchusrq:
                showDatePicker("child");
                break;
            case R.id.detail_jiehundate:
                showDatePicker("marry");
                break;
            case R.id.detail_zhengjiantype:
                showOptionsDialog(idTypeList, 5);
                break;
            case R.id.detail_childsex:
                showOptionsDialog(sexDescs,3);
                break;
            // Opens the read-only workflow view; certificate and its header id must be non-null,
            // and this widget is shown only for loaded applications.
            case R.id.detail_jindu: {
                String employeeJson = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo",certificate.getCertificateFormNo());
                intent.putExtra("FormNo","PU008-FJZJ");
                intent.putExtra("EmployeeStr", employeeJson);
                intent.putExtra("HId",certificate.getCertificateApplyHId().toString());
                intent.putExtra("status",certificate.getCertificateApplyStatus());
                startActivity(intent);
                break;
            }
            case R.id.submit_btn:
                // checkUnchanged runs first, so any edit not yet saved stops the submit with the
                // "save first" message.
                checkUnchanged();
                if (canSubmit) {
                    // 判断是否为【婚育证明】
                    if (certTypeText.getText().toString().equals("婚育證明")) {
                        // isFileListEmpty()为true时未上传文件
                        if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty()) {
                            new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("     請上傳本人廠牌、結婚證、戶口本本人頁、身份證照片！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {

                                        dialog.dismiss();
                                    }
                                })
                                .create()
                                .show();
                            return;
                        }
                        dialogHelper.queryHeadSignDept(getActivity(),
                                new CommonUtil.ResultCallback() {
                                    @Override
                                    public void onResult(Object result) {
                                        String employeeJson = JSON.toJSONString(employee);
                                        Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                                        intent.putExtra("OrderNo", certificate.getCertificateFormNo());
                                        intent.putExtra("FormNo", "PU008-FJZJ");
                                        intent.putExtra("EmployeeStr", employeeJson);
                                        intent.putExtra("Url",Urls.updateWomanApplyHState.getValue());
                                        intent.putExtra("HId", certificate.getCertificateApplyHId().toString());
                                        startActivityForResult(intent, 65);
                                        saveButton.setEnabled(false);
                                    }
                                });
                    } else {
                        String url = Urls.updateCertificateApplyHState.getValue();
                        String token = CommonHttpUtil.getToken(getActivity());
                        HashMap<String, Object> params = new HashMap<>();
                        params.put("certificateApplyHId", applyHId);
                        // Status "2" is the code fillForm shows as "待接單".
                        params.put("status","2");

                        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                                RequestType.POST, url, params, null, token, new SubmitStatusCallback(this));

                        HttpJsonAsyncTask.launch(getActivity(), options);
                    }
                } else {
                    Toast.makeText(getActivity(), "請先保存再提交", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.save_btn:
                // 判断是否选择【证明类别】
                if (certTypeText.getText().toString().equals("請點擊進行獲取")) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請選擇證明類別！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else if (certTypeText.getText().toString().equals("請點擊進行獲取")) {
                    new CustomDialog.Builder(getActivity())
                            .setTitle("提示")
                            .setMessage("          請選擇證明類別！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {

                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // Save is disabled before any request so it can't start a second one; if the
                    // file check returns early, it stays disabled until a watcher or
                    // refreshSaveState enables it again.
                    saveButton.setEnabled(false);
                    // A stored header id means the application already exists on the server, so it
                    // is updated rather than inserted.
                    if (applyHId != null) {
                        if (certTypeText.getText().toString().equals("婚育證明")) {
                            // isFileListEmpty()为true时未上传文件
                            if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty()) {
                                new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("     請上傳本人廠牌、結婚證、戶口本本人頁、身份證照片！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                                return;
                            }
                            updateCertificate();
                        } else {
                            updateCertificate();
                        }
                    } else {
                        if (certTypeText.getText().toString().equals("婚育證明")) {
                            // isFileListEmpty()为true时未上传文件
                            if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty()) {
                                new CustomDialog.Builder(getActivity())
                                    .setTitle("提示")
                                    .setMessage("     請上傳本人廠牌、結婚證、戶口本本人頁、身份證照片！")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {

                                            dialog.dismiss();
                                        }
                                    })
                                    .create()
                                    .show();
                                return;
                            }
                            submitNewCertificate();
                        } else {
                            submitNewCertificate();
                        }
                    }
                    // RESULT_OK is set as soon as a save is launched, whatever its outcome, so the
                    // caller refreshes when this screen finishes.
                    getActivity().setResult(Activity.RESULT_OK);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("證明開立申請");
        dialogHelper = new CommonUtil(getActivity());
        setHasOptionsMenu(true);
        certTypeDescs = new ArrayList<>();
        reasonDescs = new ArrayList<>();
        reasonList = new ArrayList<>();
        marryConditionList = new ArrayList<>();
        idTypeList = new ArrayList<>();
        idTypeList.add("身份證");
        idTypeList.add("准生證");
        sexDescs = new ArrayList<>();
        sexDescs.add("男");
        sexDescs.add("女");
        certificateJsonArg = getArguments().getString("com.valnovo.fujinfamily.activity.fragment.ProveOpenDetailFragment.CertificateApplyBstr");
        certificate = JSON.parseObject(certificateJsonArg, CertificateApplyB.class);
        if (certificate != null) {
            certificate.getCertificateFormNo();
            applyStatus = certificate.getCertificateApplyStatus();
            applyHId = certificate.getCertificateApplyHId();
            applyBId = certificate.getCertificateApplyBId();
            certificate.getCertificateReason();
        }
        if (applyHId != null) {
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
        } else {
            setHasOptionsMenu(true);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){

        View view = inflater.inflate(R.layout.fragment_proveopendetail, container, false);
        fileLayout = (LinearLayout) view.findViewById(R.id.fujian);
        marryLayout = (LinearLayout)view.findViewById(R.id.hunyin_linear);
        childLayout = (LinearLayout)view.findViewById(R.id.child_linear);

        formNoText = (TextView)view.findViewById(R.id.detail_danhao);

        userText = (TextView)view.findViewById(R.id.detail_yonghu);
        mobileText = (TextView)view.findViewById(R.id.detail_shoujihao);
        weChatText = (TextView)view.findViewById(R.id.detail_weinxinhao);
        statusText = (TextView)view.findViewById(R.id.detail_zhuangtai);
        corpText = (TextView)view.findViewById(R.id.detail_fareninfo);
        certTypeText = (TextView)view.findViewById(R.id.detail_qingjialeixing);
        reasonEdit = (EditText)view.findViewById(R.id.detail_yuanyin);
        reasonButton = (Button)view.findViewById(R.id.detail_yuanyintxt);
        saveLayout = (LinearLayout)view.findViewById(R.id.save_layout);
        saveButton = (Button)view.findViewById(R.id.save_btn);
        submitButton = (Button)view.findViewById(R.id.submit_btn);
        progressText = (TextView)view.findViewById(R.id.detail_jindu);


        //婚育部分的布局
        marryStatusText = (TextView) view.findViewById(R.id.detail_hunyinqingkuang);
        marryDateText =(TextView) view.findViewById(R.id.detail_jiehundate);
        partnerNameEdit = (EditText) view.findViewById(R.id.detail_peiouname);
        partnerIdEdit = (EditText) view.findViewById(R.id.detail_peiouid);
        partnerPlaceEdit = (EditText) view.findViewById(R.id.detail_peiouplace);

        // 输入校验的提示框
        empNameError = (TextView) view.findViewById(R.id.yanzhengempname);
        idCardError = (TextView) view.findViewById(R.id.yanzhengidcard);
        workplaceError = (TextView) view.findViewById(R.id.yanzhengworkplace);
        childNameError = (TextView) view.findViewById(R.id.yanzhengchildname);
        childCardError = (TextView) view.findViewById(R.id.yanzhengchildcard);

        //二孩部分的布局
        childNameEdit = (EditText) view.findViewById(R.id.detail_childname);
        childSexText = (TextView)view.findViewById(R.id.detail_childsex);
        certNoTypeText = (TextView)view.findViewById(R.id.detail_zhengjiantype);
        certNoEdit = (EditText)view.findViewById(R.id.detail_zhengjianno);
        childBirthdayText = (TextView)view.findViewById(R.id.detail_childchusrq);

        //附件上传列表
        uploadRecycler = (RecyclerView) view.findViewById(R.id.upload_image);
        // 设置 RecyclerView 的管理器
        uploadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL,  true));
        uploadRecycler.setHasFixedSize(false);
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("proveopenrecord");
        adapter.setGroupFlag("Y");
        adapter.setHaveMsImgFlag("N");
        adapter.setStoreFjfFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        // Each change notice from the adapter sets fileFlag to "1"; nothing here sets it back to
        // "0".
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
                fileFlag = "1";
                refreshSaveState(ProveOpenDetailFragment.this);
            }
        });
        uploadRecycler.setAdapter(adapter);

        // The three requests run at the same time and can finish in any order, so code that reads
        // typeColumns or marryConditionColumns has to handle them not being loaded yet.
        queryColumnDesc("HR_CERTIFICATE_APPLY_B", "CERTIFICATE_TYPE", 0);//查询列描述
        queryColumnDesc("PD_EMPLOYEE", "CORPORATION", 1);
        RequestType type = RequestType.GET;
        String url = Urls.queryUserInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true,"個人信息正在加載中",
                true,type,url,token,new ProveOpenLoginUserCallback(this));
        HttpJsonAsyncTask.launch(getActivity(),options);

        // Any change, including one made in code, marks the picked reason as not selected and
        // enables Save; showOptionsDialog sets the flag again after its own setText.
        reasonEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                reasonSelectedFlag = "0";
                saveButton.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        partnerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this change; a deletion that
                // leaves text in the field changes nothing, and only an empty field sets the flag
                // to "0".
                if (count > 0) {
                    // 有输入内容
                    nameValidFlag = "1";

                    empNameError.setVisibility(View.GONE);
                } else {
                    // 输入内容为空
                    if (partnerNameEdit.getText().toString().equals("")) {
                        empNameError.setVisibility(View.VISIBLE);
                        nameValidFlag = "0";
                    }
                }
                refreshSaveState(ProveOpenDetailFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        partnerIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String idCard = partnerIdEdit.getText().toString().trim();
                // Accepts 15 digits, 18 digits, or 17 digits followed by X or x, after trimming;
                // for example, 16 digits sets idValidFlag to "0" and shows the error.
                if (idCard.matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                    // 身份证号格式正确
                    idValidFlag = "1";
                    // 隐藏错误提示框
                    idCardError.setVisibility(View.GONE);
                } else {
                    // 身份证号格式错误
                    idValidFlag = "0";
                    // 显示错误提示框
                    idCardError.setVisibility(View.VISIBLE);
                }
                refreshSaveState(ProveOpenDetailFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        partnerPlaceEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The flag follows the kind of change: insertions set "1" and hide the error,
                // while any change without inserted characters sets "0" and shows it.
                if (count > 0) {
                    workplaceFlag = "1";
                    workplaceError.setVisibility(View.GONE);
                } else {
                    workplaceError.setVisibility(View.VISIBLE);
                    workplaceFlag = "0";
                }
                refreshSaveState(ProveOpenDetailFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        childNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same rule as the partner name: only a change that leaves the field empty sets
                // the flag to "0".
                if (count > 0) {
                    // 有输入内容
                    childNameError.setVisibility(View.GONE);
                    childNameFlag = "1";
                } else {
                    // 输入内容为空
                    if (childNameEdit.getText().toString().equals("")) {
                        childNameError.setVisibility(View.VISIBLE);
                        childNameFlag = "0";
                    }
                }
                refreshSaveState(ProveOpenDetailFragment.this);
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        certNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // 按证件类型用正则表达式校验输入的证件号码
                if (count > 0) {
                    // A birth certificate number needs at least six ASCII letters or digits; an id
                    // number uses the same pattern as the partner id. Any other document type
                    // leaves the flag unchanged.
                    if (certNoTypeText.getText().toString().equals("准生證")) {
                        if (certNoEdit.getText().toString().matches("[a-zA-Z0-9]{6,}")) {
                            childCardFlag= "1";
                            childCardError.setVisibility(View.GONE);
                        } else {
                            childCardFlag = "0";
                            childCardError.setVisibility(View.VISIBLE);
                        }
                    } else if (certNoTypeText.getText().toString().equals("身份證")) {
                        if (certNoEdit.getText().toString().matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                            childCardFlag = "1";
                            childCardError.setVisibility(View.GONE);
                        } else {
                            childCardFlag = "0";
                            childCardError.setVisibility(View.VISIBLE);
                        }
                    }
                } else {
                    childCardFlag = "0";
                    childCardError.setVisibility(View.VISIBLE);
                }
                refreshSaveState(ProveOpenDetailFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // An empty field gets left alignment while focused; the field is right-aligned when it has
        // text or loses focus.
        reasonEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    reasonEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (reasonEdit.getText().toString() != null && !"".equals(reasonEdit.getText().toString().trim())){
                        reasonEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        reasonEdit.setGravity(Gravity.LEFT); //设置居左对齐
                    }
                }
            }
        });
        // Focusing an empty required field also shows its error label before anything is typed.
        partnerNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    partnerNameEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (partnerNameEdit.getText().toString() != null && !"".equals(partnerNameEdit.getText().toString().trim())){
                        partnerNameEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        partnerNameEdit.setGravity(Gravity.LEFT); //设置居左对齐
                        empNameError.setVisibility(View.VISIBLE);//警告内容的显示
                    }
                }
            }
        });
        partnerIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    partnerIdEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (partnerIdEdit.getText().toString() != null && !"".equals(partnerIdEdit.getText().toString().trim())){
                        partnerIdEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        partnerIdEdit.setGravity(Gravity.LEFT); //设置居左对齐
                        idCardError.setVisibility(View.VISIBLE);//警告内容的显示
                    }
                }
            }
        });
        partnerPlaceEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    partnerPlaceEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (partnerPlaceEdit.getText().toString() != null && !"".equals(partnerPlaceEdit.getText().toString().trim())){
                        partnerPlaceEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        partnerPlaceEdit.setGravity(Gravity.LEFT); //设置居左对齐
                        workplaceError.setVisibility(View.VISIBLE);//警告内容的显示
                    }
                }
            }
        });
        childNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    childNameEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (childNameEdit.getText().toString() != null && !"".equals(childNameEdit.getText().toString().trim())){
                        childNameEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        childNameEdit.setGravity(Gravity.LEFT); //设置居左对齐
                        childNameError.setVisibility(View.VISIBLE);//警告内容的显示
                    }
                }
            }
        });
        certNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // 当前文本框失去了焦点
                    certNoEdit.setGravity(Gravity.RIGHT); // 设置居右对齐
                } else {
                    // 当前文本框获取了焦点
                    if (certNoEdit.getText().toString() != null && !"".equals(certNoEdit.getText().toString().trim())){
                        certNoEdit.setGravity(Gravity.RIGHT); // 已有内容时居右对齐
                    }else {
                        certNoEdit.setGravity(Gravity.LEFT); //设置居左对齐
                        childCardError.setVisibility(View.VISIBLE);//警告内容的显示
                    }
                }
            }
        });
        // Every picker and button sends its clicks to onClick.
        progressText.setOnClickListener(this);
        certTypeText.setOnClickListener(this);
        childSexText.setOnClickListener(this);
        reasonButton.setOnClickListener(this);
        marryStatusText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        marryDateText.setOnClickListener(this);
        childBirthdayText.setOnClickListener(this);
        certNoTypeText.setOnClickListener(this);

        // A loaded application starts read-only. Save and Submit are available only for status "0"
        // or "X", and the progress link appears only for marriage certificates in other statuses.
        if (certificate != null){
            fillForm();
            lockFields();
            if ("0".equals(applyStatus) || "X".equals(applyStatus)){
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                submitButton.setEnabled(true);
                progressText.setVisibility(View.GONE);
            }else if ("婚育證明".equals(certificate.getCertificateTypeDesc())) {
                progressText.setVisibility(View.VISIBLE);
            }
            // reasonEdit is set to grey once more after fillForm.
            reasonEdit.setTextColor(getResources().getColor(R.color.grey_8));
        } else {
            // A new application starts editable, with both buttons off until refreshSaveState or a
            // save enables them.
            unlockFields();
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }


        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.menu_item_bianji) {
            if (item.getTitle().equals("編輯")) {
                item.setTitle(R.string.quxiao);
                unlockFields();
            } else if (item.getTitle().equals("取消")) {
                item.setTitle(R.string.bianji);
                lockFields();
                // 表单内容恢复为初始状态
                if (certificate != null) {
                    fillForm();
                } else {
                    clearForm();
                }
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater minflater = new MenuInflater(getActivity());
        minflater.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;
        if (applyHId == null) {
            menu.getItem(defaultFlag).setTitle(R.string.quxiao);
        } else {
            menu.getItem(defaultFlag).setTitle(R.string.bianji);
        }
        super.onCreateOptionsMenu(menu, minflater);
    }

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
}
