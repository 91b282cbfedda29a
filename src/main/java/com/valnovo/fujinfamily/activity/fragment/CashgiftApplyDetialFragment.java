/*
 * Shows, creates and edits one marriage ("結婚") or childbirth ("生育") cash-gift application, and
 * hands a saved one to the sign-off workflow. onCreate reads the application JSON from the host
 * intent. onCreateView binds views, wires listeners, starts the personal-info and performance
 * requests and calls loadDetail, which waits for employee and then fills the form from the stored
 * application or from the employee. Field listeners set "Ok" flags that updateSaveButton reads.
 * Save runs Saripaar validation, and onValidationSucceeded posts collectApply's result as an
 * insert or an update. Submit needs an unchanged saved form with attachments, and a successful
 * workflow result closes the host.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.CashgiftApplyDetialShuomActivity;
import com.valnovo.fujinfamily.activity.FragmentWorkflowActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.CashgiftApplyB;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.util.ViewHolder;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.Length;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;
import com.mobsandgeeks.saripaar.annotation.Past;
import com.mobsandgeeks.saripaar.annotation.Pattern;

import java.io.File;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

/**
 * 礼金
 */
public class CashgiftApplyDetialFragment extends BaseToolbarFragment implements View.OnClickListener, Validator.ValidationListener {

    @Order(1)
    @Length(min = 11, max = 11, message = "手機號碼為11位", sequence = 1)
    private TextView telText;

    @Order(2)
    @NotEmpty(message = "禮金金額不能為空", sequence = 1)
    private TextView payText;

    /**
     * Shows the stored application's WeChat number in detail mode or the employee's in new mode,
     * with "暫無數據" when there is none. collectApply reads the employee value, not this view.
     */
    private TextView weChatText;

    /**
     * Formatted as yyyy年MM月dd日, or left empty when the employee has no birth date.
     */
    private TextView birthDateText;

    /**
     * Validation accepts 3 to 9 letters or digits that end in at least two digits, ignoring case.
     * "F1234567" passes; "AB" fails both length and pattern. The text watcher below applies its
     * own narrower patterns before it looks the number up on the server.
     */
    @Order(3)
    @Length(min = 3, max = 9, message = "工號長度超出限制", sequence = 1)
    @Pattern(regex = "[A-Z0-9]+\\d{2,}", caseSensitive = false, message = "工號格式不正確，請重新輸入")
    @NotEmpty(emptyText = "請輸入配偶工號", message = "配偶工號不能為空", sequence = 1, trim = true)
    EditText partnerEmpNoEdit;

    @Order(4)
    @NotEmpty(emptyText = "請輸入配偶姓名", message = "配偶姓名不能為空", sequence = 1, trim = true)
    private EditText partnerNameEdit;

    /**
     * Accepts 15 digits, 18 digits, or 17 digits followed by a digit, X or x, so a 16-digit entry
     * fails. The same pattern is repeated in this field's focus and text listeners, so all three
     * must change together.
     */
    @Order(5)
    @Pattern(regex = "(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))", message = "身份證格式不正確", sequence = 2)
    @NotEmpty(emptyText = "請輸入配偶身份證號", message = "配偶身份證號不能為空", sequence = 1, trim = true)
    private EditText partnerIdEdit;

    @Order(6)
    @NotEmpty(emptyText = "請點擊進行獲取", message = "結婚日期不能為空", sequence = 1, trim = true)
    @Past(dateFormat = "yyyy年MM月dd日", message = "日期格式不對", sequence = 2)
    private TextView marryDateText;

    /**
     * Only presence is validated. Unlike the marriage date, no flag in updateSaveButton tracks it,
     * so the save button can enable before a childbirth date is chosen; the save handler's
     * placeholder check covers that for new forms.
     */
    @Order(7)
    @NotEmpty(emptyText = "請點擊進行獲取", message = "孩子出生日期不能為空", sequence = 1, trim = true)
    private TextView childBirthDateText;

    /**
     * Must be non-blank after trimming, and the emptyText hint counts as empty.
     */
    @Order(8)
    @NotEmpty(emptyText = "請輸入小孩姓名", message = "孩子姓名不能為空", sequence = 1, trim = true)
    private EditText childName;

    /**
     * Needs six or more ASCII letters or digits and nothing else: "AB1234" passes, while "AB12"
     * and "AB-1234" fail. The focus and text listeners repeat this regex.
     */
    @Order(9)
    @Pattern(regex = "[a-zA-Z0-9]{6,}", message = "請輸入6位以上的生育證號", sequence = 1)
    @NotEmpty(emptyText = "請輸入生育證號", message = "生育證號不能為空", sequence = 1, trim = true)
    private EditText childBirthNo;

    /**
     * Its text doubles as state: "是" means the spouse is an employee and "否" means not. Any other
     * text, such as the placeholder set by onCashTypeSelected, matches neither branch in
     * updateSaveButton, collectApply or the watchers.
     */
    TextView isCompanyClient;
    /**
     * Items for the yes/no picker opened from isCompanyClient: index 0 is "是" and index 1 is "否".
     */
    private String[] yesNoOptions;

    /**
     * Group date formatted as yyyy年MM月dd日, or "暫無數據" when the employee has none.
     */
    private TextView groupDateText;

    /**
     * Its text also serves as the selected type: "結婚", "生育", or "請選擇" before a choice.
     * collectApply maps the first two to type codes "1" and "2", and any other text sets no type.
     */
    TextView cashTypeText;
    /**
     * Opens the workflow view of the stored application. It is visible only while showProgress is
     * true.
     */
    private TextView progressText;
    private TextView statusText;
    private TextView formNoText;
    private TextView createrText;
    private TextView applyAgeText;
    private TextView longevityText;
    private TextView jobAgeText;
    /**
     * Tapping it opens the explanation screen.
     */
    private TextView shuomText;
    /**
     * Each *Hint view is shown while its field is empty or invalid and hidden once the field
     * passes its listener checks.
     */
    TextView partnerEmpNoHint;
    private TextView partnerNameHint;
    private TextView partnerIdHint;
    private TextView childNameHint;
    private TextView childBirthNoHint;

    /**
     * Built on the first tap and reused afterwards, so its width stays the type field's width at
     * that moment.
     */
    PopupWindow cashTypePopup;

    /**
     * Set in onCreateOptionsMenu. The title of item 0 doubles as the edit state: "編輯" means
     * read-only and "取消" means editing. loadDetail checks for null, but confirmDiscard and
     * onBackAction use the menu directly, so the menu must exist before they run.
     */
    private Menu menu;

    /**
     * Rows for the child's name, birth date and certificate number; hidden for the marriage type.
     */
    private LinearLayout child_cashContainer;
    /**
     * Made visible in detail mode and hidden when a type is picked on a new form. It is a separate
     * section from marryContainer.
     */
    LinearLayout marryDetailContainer;
    private LinearLayout btnContainer;
    /**
     * Marriage date row, made visible only when the marriage type is picked.
     */
    LinearLayout certDateContainer;
    /**
     * Visible when the stored application carries a spouse employee number, and hidden otherwise
     * or when marriage is picked.
     */
    LinearLayout partnerEmpNoContainer;
    LinearLayout noCompanyContainer;
    /**
     * Made visible by unlockFields.
     */
    private LinearLayout attachContainer;

    /**
     * Its adapter is a FileAdapter, and many methods cast to that type directly, so a different
     * adapter type would break those casts.
     */
    private RecyclerView uploadRecycler;

    /**
     * No method here assigns it. loadDetail waits until it is non-null, while collectApply,
     * showDatePicker, checkEmpNo and onCashTypeSelected dereference it without a check.
     */
    Employee employee;
    /**
     * Non-null means a stored application is being viewed or edited; null means a new form. It is
     * parsed once, in onCreate.
     */
    CashgiftApplyB apply;
    /**
     * Header and body ids of the stored application. A null applyHId sends onValidationSucceeded
     * to the insert path and gives the menu the "取消" title.
     */
    Long applyHId;
    Long applyBId;
    /**
     * Copied unchanged into every application built by collectApply.
     */
    String prePerformance;
    /**
     * Created in onCreate in BURST mode. Its listener, this fragment, is attached in onCreateView.
     */
    private Validator validator;
    /**
     * Validity flags read by updateSaveButton: "1" means valid, and null or "0" means not.
     * partnerEmpNoOk starts as "1" and nothing in this class reassigns it, so it never holds back
     * the save button.
     */
    private String partnerEmpNoOk = "1";
    private String partnerNameOk;
    private String partnerIdOk;
    private String marryDateOk;
    private String childNameOk;
    private String childBirthNoOk;
    /**
     * Set to "1" on the first file change, whether an add or a removal, and not reset afterwards.
     */
    private String attachOk;
    /**
     * Status code of the stored application. loadDetail turns "0", "X", "1", "2" and "S" into
     * display labels, and onCreate uses it to decide the menu and progress link.
     */
    private String currentStatus;
    /**
     * Form number sent as OrderNo to the workflow screen on submit.
     */
    String orderFormNo;

    Button saveButton;
    Button submitButton;

    /**
     * True for a stored application in any status other than "0"; it decides whether the progress
     * link is shown.
     */
    private boolean showProgress;
    /**
     * Written only by checkUnchanged, which does nothing when apply is null. A new form therefore
     * keeps the false default, and Submit asks the user to save first.
     */
    public boolean unchanged;
    /**
     * When true, updateSaveButton leaves the new-form save button as it is. No method here sets
     * it.
     */
    public boolean disableChecks;

    /**
     * The application most recently posted for insert. onValidationSucceeded compares against it
     * when apply is null.
     */
    private CashgiftApplyB pendingApply;
    private CommonUtil commonUtil;
    private LinearLayout marryContainer;


    /**
     * Base-class view hook. This fragment builds its view in the onCreateView override instead,
     * and the three hooks below are empty.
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

    /**
     * Row adapter for the type popup. getView inflates its own layout, so the resource id 0 passed
     * to the superclass is not used for rows.
     */
    public class CashTypeAdapter extends ArrayAdapter<String> {
        public CashTypeAdapter(Context context, String[] arr) {
            super(context, 0, arr);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates only when no recycled row is available to reuse.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.list_item_textview, parent, false);
            }
            ViewHolder viewHolder = ViewHolder.get(convertView);
            TextView textView = (TextView) viewHolder.findView(R.id.textview);
            textView.setText(getItem(position));
            textView.setGravity(Gravity.LEFT);
            return convertView;
        }
    }

    /**
     * Reads the application passed as JSON under "fragment.cashgift" and decides whether the
     * options menu appears. The yes/no items and the validator are created here, so they exist
     * before onCreateView uses them.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("禮金申請");
        commonUtil = new CommonUtil(this.getActivity());
        yesNoOptions = new String[]{"是", "否"};

        Intent intent = getActivity().getIntent();
        if (intent != null) {
            apply = JSON.parseObject(intent.getStringExtra("fragment.cashgift"), CashgiftApplyB.class);
            if (apply != null) {
                currentStatus = apply.getStatus();
                applyHId = apply.getCashgiftApplyHId();
                applyBId = apply.getCashgiftApplyBId();
                orderFormNo = apply.getFormNo();
                apply.getApplyLongevityId();
            }
        }
        // For a stored application the menu appears for open status "0", and for rejected status
        // "X" unless UserSession reports the user as disabled. Other statuses get no menu. A new
        // form always gets the menu.
        if (applyHId != null) {
            if ("0".equals(currentStatus) || ("X".equals(currentStatus) && !UserSession.isDisabled(getActivity()))) {
                setHasOptionsMenu(true);
            } else {
                setHasOptionsMenu(false);
            }
            // The progress link is hidden only for open status "0".
            if ("0".equals(currentStatus)) {
                showProgress = false;
            } else {
                showProgress = true;
            }
        } else {
            setHasOptionsMenu(true);
        }
        //设置表单验证规则
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.BURST); //一次校验所有规则
    }

    /**
     * Posts to the current thread's looper after 100 ms and keeps reposting until employee is set,
     * then fills the form. It stops quietly once the view is gone. There is no retry limit, and
     * onCreateView calls it twice for a stored application, so two chains can fill the same views.
     * discardEdits calls it to restore the stored values.
     */
    final void loadDetail() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (getView() == null) {
                    return;
                }
                if (employee == null) {
                    loadDetail();
                    return;
                }
                String marryDateStr = "";
                SimpleDateFormat sFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINESE);
                String idLongevity = employee.getInfoLongevity();
                Date empBirday = employee.getDatBir();
                Date datGroup = employee.getDatGroup();
                String mobilePhone = employee.getMobilePhone();
                // Detail branch: values come from the stored application, and the employee
                // supplies the birth date, group date and phone.
                if (apply != null) {    //判断是否是详情界面
                    String formNo = apply.getFormNo();      //获取表单号
                    String applyEmpNo = apply.getApplyEmpNo();
                    String weChatNo = apply.getWeChatNo();
                    String cashType = apply.getCashType();
                    String status = apply.getStatus();

                    String longevity = apply.getApplyLongevity();
                    Float applyAge = apply.getApplyAge();
                    Float applyJobAge = apply.getApplyJobAge();

                    String appendix = apply.getAppendix();
                    // Restores the attachment group number so the file adapter can list the stored
                    // files. The same call is repeated further down.
                    if (appendix != null) {
                        ((FileAdapter) uploadRecycler.getAdapter()).setAffixGroupNo(appendix);
                    }

                    birthDateText.setText(empBirday != null ? sFormat.format(empBirday) : "");
                    groupDateText.setText(datGroup != null ? sFormat.format(datGroup) : "暫無數據");
                    formNoText.setText(formNo == null ? "" : formNo);
                    createrText.setText(applyEmpNo != null ? new StringBuilder().append(applyEmpNo).append("-").append(apply.getApplyEmpName()).toString() : "");
                    applyAgeText.setText(applyAge != null ? applyAge.toString() : "");
                    jobAgeText.setText(applyJobAge != null ? applyJobAge.toString() : "");
                    telText.setText(mobilePhone == null ? "" : mobilePhone);
                    weChatText.setText(weChatNo == null ? "暫無數據" : weChatNo);
                    longevityText.setText(longevity);
                    // Open and rejected statuses unlock the fields here, but lockFields runs again
                    // after the type branch, so the screen opens read-only in every status until
                    // the menu switches it to editing.
                    if ("0".equals(status)) {
                        status = "開立";
                        unlockFields();
                    } else if ("X".equals(status)) {
                        // With a reject reason R the label reads "駁回 (R)"; without one it reads
                        // just "駁回".
                        status = apply.getRejectReason() != null ? new StringBuilder("駁回 (").append(apply.getRejectReason()).append(")").toString() : "駁回";
                        unlockFields();
                    } else if ("1".equals(status)) {
                        status = "確認";
                        lockFields();
                    } else if ("2".equals(status)) {
                        status = "核准";
                        lockFields();
                    } else if ("S".equals(status)) {
                        status = "簽核中";
                        lockFields();
                    }
                    statusText.setText(status);

                    marryDetailContainer.setVisibility(View.VISIBLE);

                    String spouseEmpNo = apply.getSpouseEmpNo();
                    String spouseName = apply.getSpouseName();
                    String spouseIddCard = apply.getSpouseId();

                    // A stored spouse employee number sets the answer to "是" and shows its row;
                    // otherwise the number is cleared. The answer is changed first, so clearing
                    // the number reaches the watcher while the answer is "否", and the watcher does
                    // nothing.
                    if (spouseEmpNo != null) {
                        isCompanyClient.setText("是");
                        noCompanyContainer.setVisibility(View.VISIBLE);
                        partnerEmpNoEdit.setText(spouseEmpNo);
                    } else {
                        isCompanyClient.setText("否");
                        noCompanyContainer.setVisibility(View.GONE);
                        partnerEmpNoEdit.setText("");
                    }
                    partnerIdEdit.setText(spouseIddCard == null ? "" : spouseIddCard);
                    partnerNameEdit.setText(spouseName == null ? "" : spouseName);

                    // Code "1" loads the marriage amount and the registration date, and code "2"
                    // loads the childbirth amount and the child fields. The code is then replaced
                    // by its label for display; any other code is shown as it is.
                    if ("1".equals(cashType)) {
                        loadCashAmount("1", employee.getIdLongevity());
                        child_cashContainer.setVisibility(View.GONE);
                        Date regDate = apply.getRegistDate();
                        // marryDateStr is still empty here, so a missing date shows as blank.
                        marryDateText.setText(regDate != null ? sFormat.format(regDate) : marryDateStr);
                        cashType = "結婚";
                    } else if ("2".equals(cashType)) {
                        loadCashAmount("2", employee.getIdLongevity());
                        String childrenName = apply.getChildrenName();
                        Date childrenBirthDate = apply.getChildrenBirthDate();
                        String childrenBirthno = apply.getChildrenBirthno();

                        child_cashContainer.setVisibility(View.VISIBLE);
                        childName.setText(childrenName == null ? "" : childrenName);
                        childBirthDateText.setText(childrenBirthDate != null ? sFormat.format(childrenBirthDate) : "");
                        childBirthNo.setText(childrenBirthno != null ? childrenBirthno : marryDateStr);
                        cashType = "生育";
                    }
                    cashTypeText.setText(cashType);
                    if (apply.getAppendix() != null) {
                        ((FileAdapter) uploadRecycler.getAdapter()).setAffixGroupNo(appendix);
                    }
                    // Final lock for every status; editing starts only from the menu.
                    lockFields();

                    // "編輯" tells onBackAction that the screen is read-only.
                    if (menu != null) {
                        menu.getItem(0).setTitle("編輯");
                    }
                } else {
                    // New-form branch: placeholders, employee defaults, and an age computed from
                    // the birth date.
                    telText.setText(mobilePhone == null ? "" : mobilePhone);
                    formNoText.setText("此項將由系統自動生成");
                    createrText.setText(employee.getEmpNo());
                    statusText.setText("開立");
                    cashTypeText.setText("請選擇");
                    // Both type sections stay hidden until a type is picked in the popup.
                    marryContainer.setVisibility(View.GONE);
                    child_cashContainer.setVisibility(View.GONE);
                    weChatText.setText(employee.getWeChatNo() != null ? employee.getWeChatNo() : "暫無數據");
                    birthDateText.setText(empBirday != null ? sFormat.format(empBirday) : "");
                    partnerEmpNoEdit.setText(employee.getPartnerEmpNo() != null ? employee.getPartnerEmpNo() : "");
                    partnerIdEdit.setText(employee.getPartnerIdNumber() != null ? employee.getPartnerIdNumber() : "");
                    partnerNameEdit.setText(employee.getPartnerName() != null ? employee.getPartnerName() : "");
                    groupDateText.setText(datGroup != null ? sFormat.format(datGroup) : "暫無數據");
                    longevityText.setText(idLongevity == null ? "" : idLongevity);

                    // Date years count from 1900 and months from 0, but only differences are used,
                    // so the offsets cancel. The age drops by one while this year's birthday is
                    // still ahead. Example: born 1990-06-15, today 2024-06-10 gives 34 years,
                    // month difference 0 and day difference -5, so the result is 33. Skipped when
                    // the employee's birth date is missing.
                    if (empBirday != null) {
                        int nianfen = empBirday.getYear();
                        int nowNainFen = new Date().getYear();
                        int founNianfen = nowNainFen - nianfen;
                        int yueFen = new Date().getMonth() - empBirday.getMonth();
                        int tian = new Date().getDate() - empBirday.getDate();
                        applyAgeText.setText(yueFen > 0 ? founNianfen + "" : (yueFen < 0 ? (founNianfen - 1) + "" : (tian >= 0 ? founNianfen + "" : (founNianfen - 1) + "")));
                    }
                    // New forms start editable.
                    unlockFields();

                    if (menu != null) {
                        menu.getItem(0).setTitle("取消");
                    }
                }
            }
        }, 100);
    }


    /**
     * Inflates the menu and keeps a reference to it. Item 0 reads "取消" for a new form and "編輯" for
     * a stored one, which are the two edit states onBackAction checks.
     */
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.bianji_menu, menu);
        this.menu = menu;
        if (applyHId == null) {
            menu.getItem(0).setTitle("取消");
        } else {
            menu.getItem(0).setTitle("編輯");
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    /**
     * Binds the views, configures the attachment adapter and listeners, fires the two profile
     * requests and loadDetail, then sets the button state. The listeners are attached before
     * loadDetail's delayed fill, so the fill's setText calls also run the text watchers.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_cashgift_apply_detail, container, false);
        childNameHint = view.findViewById(R.id.yanzheng);
        childBirthNoHint = view.findViewById(R.id.yanzhengtwo);
        partnerEmpNoHint = view.findViewById(R.id.yanzhengempno);
        partnerNameHint = view.findViewById(R.id.yanzhengempname);
        partnerIdHint = view.findViewById(R.id.yanzhengidcard);

        formNoText = view.findViewById(R.id.formNoText);
        createrText = view.findViewById(R.id.createrText);
        groupDateText = view.findViewById(R.id.groupDateText);
        birthDateText = view.findViewById(R.id.BirthDateText);
        applyAgeText = view.findViewById(R.id.applyAgeText);
        longevityText = view.findViewById(R.id.ziWeiText);
        jobAgeText = view.findViewById(R.id.groupAgeText);
        telText = view.findViewById(R.id.telNoText);
        weChatText = view.findViewById(R.id.weixinNoText);

        btnContainer = view.findViewById(R.id.btnContainer);
        cashTypeText = view.findViewById(R.id.cashgiftTypeText);
        isCompanyClient = view.findViewById(R.id.iscompanyclient);

        payText = view.findViewById(R.id.cashgifPayText);
        statusText = view.findViewById(R.id.statusText);

        attachContainer = view.findViewById(R.id.fujian);

        marryContainer = view.findViewById(R.id.marryCasgiftContainer);
        marryDetailContainer = view.findViewById(R.id.marryCasgiftContainerss);

        certDateContainer = view.findViewById(R.id.lingzhengdate);
        noCompanyContainer = view.findViewById(R.id.nocompany);

        partnerEmpNoEdit = view.findViewById(R.id.partnerEmpNoText);
        partnerNameEdit = view.findViewById(R.id.partnerNameText);
        partnerIdEdit = view.findViewById(R.id.partnerIdCardNoText);

        marryDateText = view.findViewById(R.id.marryDateText);

        child_cashContainer = view.findViewById(R.id.childCashgiftContainer);
        partnerEmpNoContainer = view.findViewById(R.id.partnerEmpNoLinear);

        childBirthDateText = view.findViewById(R.id.childDateateOfBirthText);
        childName = view.findViewById(R.id.childNameText);
        childBirthNo = view.findViewById(R.id.bearCardNoText);

        saveButton = view.findViewById(R.id.saveBtn);
        submitButton = view.findViewById(R.id.submitBtn);

        progressText = view.findViewById(R.id.detail_jindu);
        shuomText = view.findViewById(R.id.detail_shuom);

        uploadRecycler = view.findViewById(R.id.upload_image);
        // Horizontal list with reverse layout, so item 0 sits at the right edge.
        uploadRecycler.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        uploadRecycler.setHasFixedSize(false);

        // Configured for photo picking in the "cashgift" directory. The add button is shown now
        // and later toggled by lockFields and unlockFields.
        FileAdapter adapter = new FileAdapter(this, getActivity(), new ArrayList());
        Urls.uploadFilesDefault.getValue();
        adapter.setQueryUrl(Urls.queryAffix.getValue());
        adapter.setRemoveUrl(Urls.removeFileByGroupIdDefault.getValue());
        adapter.setDir("cashgift");
        adapter.setStoreFjfFlag("Y");
        adapter.setGroupFlag("N");
        adapter.setHaveMsImgFlag("N");
        adapter.setPickMode("photo");
        adapter.enableAddButton();
        // Any file change marks attachments as done and rechecks the save button.
        adapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
            attachOk = "1";
            updateSaveButton(CashgiftApplyDetialFragment.this);
            }
        });
        uploadRecycler.setAdapter(adapter);

        shuomText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CashgiftApplyDetialShuomActivity.class);
                startActivity(intent);
            }
        });

        // On focus the hint shows, and the text is right-aligned for a stored form or left-aligned
        // for a new one. On leaving, non-blank text marks the field valid and hides the hint, but
        // blank text does not reset the flag here.
        childName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    childNameHint.setVisibility(View.VISIBLE);
                    if (apply != null) {
                        childName.setGravity(Gravity.RIGHT);
                    } else {
                        childName.setGravity(Gravity.LEFT);
                    }
                } else {
                    childName.setGravity(Gravity.RIGHT);
                    if (childName.getText().toString() != null && !"".equals(childName.getText().toString().trim())) {
                        childNameOk = "1";
                        childNameHint.setVisibility(View.GONE);
                    }
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                }
            }
        });
        childName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // count is the number of characters inserted by this edit, not the field length.
                // Typing into "Tom" sets "1". Deleting one character of "Tom" gives count 0, which
                // shows the hint and sets "0" even though "To" remains.
                if (count > 0) {
                    childNameOk = "1";
                    childNameHint.setVisibility(View.GONE);
                } else {
                    childNameHint.setVisibility(View.VISIBLE);
                    childNameOk = "0";
                }
                updateSaveButton(CashgiftApplyDetialFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        childBirthNo.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the hint shows, and existing text stays right-aligned.
                if (hasFocus) {
                    childBirthNoHint.setVisibility(View.VISIBLE);
                    if (childBirthNo.getText().toString() != null && !"".equals(childBirthNo.getText().toString().trim())) {
                        childBirthNo.setGravity(Gravity.RIGHT);
                    } else {
                        childBirthNo.setGravity(Gravity.LEFT);
                    }
                } else {
                    childBirthNo.setGravity(Gravity.RIGHT);
                    // Leaving the field re-tests the whole text, so the flag becomes "1" or "0"
                    // and the save button is rechecked.
                    if (childBirthNo.getText().toString().matches("[a-zA-Z0-9]{6,}")) {
                        childBirthNoOk = "1";
                        childBirthNoHint.setVisibility(View.GONE);
                    } else {
                        childBirthNoOk = "0";
                    }
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                }
            }
        });

        childBirthNo.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Unlike the child-name watcher, this one tests the full current text, so a
                // deletion that leaves six or more letters or digits stays valid.
                if (childBirthNo.getText().toString().matches("[a-zA-Z0-9]{6,}")) {
                    childBirthNoOk = "1";
                    childBirthNoHint.setVisibility(View.GONE);
                } else {
                    childBirthNoHint.setVisibility(View.VISIBLE);
                    childBirthNoOk = "0";
                }
                updateSaveButton(CashgiftApplyDetialFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        // Only toggles the hint and the alignment; the server lookup happens in the text watcher.
        partnerEmpNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (partnerEmpNoEdit.getText().toString() != null && !"".equals(partnerEmpNoEdit.getText().toString().trim())) {
                        partnerEmpNoHint.setVisibility(View.GONE);
                        partnerEmpNoEdit.setGravity(Gravity.RIGHT);
                    } else {
                        partnerEmpNoHint.setVisibility(View.VISIBLE);
                        partnerEmpNoEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    partnerEmpNoEdit.setGravity(Gravity.RIGHT);
                }
            }
        });

        partnerEmpNoEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Acts only while the spouse is marked as an employee. Lowercase input is replaced
                // by its uppercase form. That setText re-enters this method with the uppercase
                // text, and both passes continue, so a lowercase entry that matches is looked up
                // twice.
                if (isCompanyClient.getText().toString().equals("是")) {
                    String code = s.toString().toUpperCase(Locale.getDefault());
                    if (!s.toString().equals(code)) {
                        partnerEmpNoEdit.setText(code.trim());
                        partnerEmpNoEdit.setSelection(partnerEmpNoEdit.getText().length());
                    }
                    // Two forms are accepted: letters followed by exactly seven digits, such as
                    // "F1234567", or exactly five digits, such as "12345". Anything else shows the
                    // hint without a lookup.
                    boolean empNoType = code.matches("[A-Z]+\\d{7}");
                    boolean empNo = code.matches("\\d{5}");
                    if ((empNoType | empNo)) {
                        partnerEmpNoHint.setVisibility(View.GONE);
                        checkEmpNo(partnerEmpNoEdit.getText().toString().trim());
                    } else {
                        partnerEmpNoHint.setVisibility(View.VISIBLE);
                        updateSaveButton(CashgiftApplyDetialFragment.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // On leaving, the flag becomes "1" for non-blank text and "0" for blank.
        partnerNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (partnerNameEdit.getText().toString() != null && !"".equals(partnerNameEdit.getText().toString().trim())) {
                        partnerNameEdit.setGravity(Gravity.RIGHT);
                        partnerNameHint.setVisibility(View.GONE);
                    } else {
                        partnerNameHint.setVisibility(View.VISIBLE);
                        partnerNameEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    partnerNameEdit.setGravity(Gravity.RIGHT);
                    if (partnerNameEdit.getText().toString() != null && !"".equals(partnerNameEdit.getText().toString().trim())) {
                        partnerNameOk = "1";
                        partnerNameHint.setVisibility(View.GONE);
                    } else {
                        partnerNameOk = "0";
                    }
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                }
            }
        });

        partnerNameEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Insert path: if the spouse is marked as an employee but has no employee number,
                // a dialog asks for the number first and its button clears the name. That clearing
                // edit has count 0, lands in the else branch and resets the flag.
                if (count > 0) {
                    if (isCompanyClient.getText().toString().equals("是") && partnerEmpNoEdit.getText().toString().equals("")) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   請先輸入配偶工號！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        partnerNameEdit.setText("");
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        partnerNameOk = "1";
                        partnerNameHint.setVisibility(View.GONE);
                    }
                } else {
                    partnerNameHint.setVisibility(View.VISIBLE);
                    partnerNameOk = "0";
                }
                updateSaveButton(CashgiftApplyDetialFragment.this);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        partnerIdEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (partnerIdEdit.getText().toString() != null && !"".equals(partnerIdEdit.getText().toString().trim())) {
                        partnerIdHint.setVisibility(View.GONE);
                        partnerIdEdit.setGravity(Gravity.RIGHT);
                    } else {
                        partnerIdHint.setVisibility(View.VISIBLE);
                        partnerIdEdit.setGravity(Gravity.LEFT);
                    }
                } else {
                    partnerIdEdit.setGravity(Gravity.RIGHT);
                    if (partnerIdEdit.getText().toString().trim().
                            matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                        partnerIdOk = "1";
                        partnerIdHint.setVisibility(View.GONE);
                    } else {
                        partnerIdOk = "0";
                    }
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                }
            }
        });

        partnerIdEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Deletions have count 0, so nothing runs; the flag and save button keep their
                // state until the next insertion or focus change.
                if (count > 0) {
                    if (isCompanyClient.getText().toString().equals("是") && partnerEmpNoEdit.getText().toString().equals("")) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("提示")
                                .setMessage("   請先輸入配偶工號！")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        partnerIdEdit.setText("");
                                        dialog.dismiss();
                                    }
                                }).create().show();
                    } else {
                        // Inserted text is checked again against the full ID pattern.
                        if (partnerIdEdit.getText().toString().trim().
                                matches("(\\d{15})|(\\d{18})|(\\d{17}(\\d|X|x))")) {
                            partnerIdOk = "1";
                            partnerIdHint.setVisibility(View.GONE);
                        } else {
                            partnerIdHint.setVisibility(View.VISIBLE);
                            partnerIdOk = "0";
                        }
                        updateSaveButton(CashgiftApplyDetialFragment.this);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Requests personal info and prior performance with the session token, and both callbacks
        // receive this fragment. loadDetail then waits for employee.
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder.useGet();
        requestBuilder.url(Urls.queryPersonalInfo.getValue());
        requestBuilder.token(CommonHttpUtil.getToken(getActivity()));
        requestBuilder.loadingText("個人信息加載中");
        requestBuilder.showLoading();
        requestBuilder.callback(new PersonalInfoCallback(this));
        requestBuilder.execute();
        HttpJsonAsyncTask.RequestBuilder requestBuilder2 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        requestBuilder2.useGet();
        requestBuilder2.url(Urls.queryPrePerformanceByEmpNo.getValue());
        requestBuilder2.token(CommonHttpUtil.getToken(getActivity()));
        requestBuilder2.showLoading();
        requestBuilder2.callback(new CashgiftPerformanceCallback(this));
        requestBuilder2.execute();
        loadDetail();

        cashTypeText.setOnClickListener(this);
        isCompanyClient.setOnClickListener(this);
        marryDateText.setOnClickListener(this);
        childBirthDateText.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
        progressText.setOnClickListener(this);
        //设置验证事件监听
        validator.setValidationListener(this);
        // Stored application: fields are locked. For editable statuses the buttons show, with save
        // disabled until something changes and submit enabled; otherwise the buttons are hidden.
        if (apply != null) {
            lockFields();
            loadDetail();
            if ("0".equals(currentStatus) || ("X".equals(currentStatus) && !UserSession.isDisabled(getActivity()))) {
                btnContainer.setVisibility(View.VISIBLE);
                saveButton.setEnabled(false);
                submitButton.setEnabled(true);
            } else {
                btnContainer.setVisibility(View.GONE);
            }
            if (showProgress) {
                progressText.setVisibility(View.VISIBLE);
            } else {
                progressText.setVisibility(View.GONE);
            }
        } else {
            btnContainer.setVisibility(View.VISIBLE);
            saveButton.setEnabled(false);
            submitButton.setEnabled(false);
        }
        return view;
    }

    /**
     * Attachments are checked first. With no files, a dialog shows the R.string.lijinzhu text and
     * validation does not run; otherwise Saripaar reports to onValidationSucceeded or
     * onValidationFailed.
     */
    private void validateForm() {
        FileAdapter fileAdapter = (FileAdapter) uploadRecycler.getAdapter();
        if (fileAdapter.isFileListEmpty()) {
            CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                    .setTitle("提示")
                    .setMessage(new StringBuilder("      ").append(getResources().getString(R.string.lijinzhu)).toString())
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        } else {
            validator.validate();
        }
    }

    /**
     * Handles clicks on the type field, the yes/no field, both date fields, the progress link and
     * the two buttons.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
            case R.id.cashgiftTypeText:
                if (cashTypePopup == null) {
                    View contentView = getActivity().getLayoutInflater().inflate(R.layout.window_sort, null);
                    ListView listView = contentView.findViewById(R.id.listView);
                    // Order matters: onCashTypeSelected treats position 0 as childbirth and 1 as
                    // marriage, which matches this array.
                    String[] items = {"生育", "結婚"};
                    listView.setAdapter(new CashTypeAdapter(getActivity(), items));
                    listView.setDividerHeight(0);
                    listView.setOnItemClickListener(new CashTypeItemClickListener(this, items));
                    cashTypePopup = new PopupWindow(contentView);
                    cashTypePopup.setWidth(cashTypeText.getWidth());
                    cashTypePopup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
                    cashTypePopup.setOutsideTouchable(true);
                    cashTypePopup.setFocusable(true);
                    cashTypePopup.setTouchable(true);
                    cashTypePopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
                    cashTypePopup.update();
                }
                cashTypePopup.showAsDropDown(cashTypeText);

                break;
            case R.id.iscompanyclient:
                // Yes/no list built from yesNoOptions; the item handler receives this fragment.
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setItems(yesNoOptions, new GenderItemClickListener(this));
                builder.create().show();
                break;
            // The current text seeds the picker. Placeholder text fails to parse, so the picker
            // opens on today.
            case R.id.marryDateText:
                showDatePicker(marryDateText.getText().toString());
                break;
            case R.id.childDateateOfBirthText:
                showDatePicker(childBirthDateText.getText().toString());
                break;

            // Passes the stored form number, header id and status to the workflow screen. apply
            // and its header id must be non-null here.
            case R.id.detail_jindu:
                String empstr = JSON.toJSONString(employee);
                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                intent.putExtra("OrderNo", apply.getFormNo());
                intent.putExtra("FormNo", "HRM038-FJZJ-NEW");
                intent.putExtra("EmployeeStr", empstr);
                intent.putExtra("HId", apply.getCashgiftApplyHId().toString());
                intent.putExtra("status", apply.getStatus());
                startActivity(intent);
                break;
            // A stored form goes straight to validation. A new form first needs a picked date for
            // the chosen type, then an attachment via validateForm.
            case R.id.saveBtn:
                if (apply != null) {
                    validator.validate();
                } else {
                    if (cashTypeText.getText().toString().equals("結婚")) {
                        if (marryDateText.getText().toString().equals("請點擊進行獲取")) {
                            CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                                    .setTitle("溫馨提示")
                                    .setMessage("請選擇結婚日期")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            return;
                        }
                        validateForm();
                    } else if (cashTypeText.getText().toString().equals("生育")) {
                        if (childBirthDateText.getText().toString().equals("請點擊進行獲取")) {
                            CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                                    .setTitle("溫馨提示")
                                    .setMessage("請選擇生育日期")
                                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    }).create();
                            dialog.show();
                            return;
                        }
                        validateForm();
                    } else if (cashTypeText.getText().toString().equals("請選擇")) {
                        CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                                .setTitle("溫馨提示")
                                .setMessage("         請選擇禮金類別!")
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    }
                }
                break;
            // Proceeds only when checkUnchanged finds the form equal to the stored application and
            // files are attached. On a new form unchanged stays false, so the save-first dialog
            // shows.
            case R.id.submitBtn:
                checkUnchanged();
                if (unchanged) {
                    FileAdapter fileAdapter = (FileAdapter) uploadRecycler.getAdapter();
                    if (fileAdapter.isFileListEmpty()) {
                        CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                                .setTitle("提示")
                                .setMessage(new StringBuilder("      ").append(getResources().getString(R.string.lijinzhu)).toString())
                                .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create();
                        dialog.show();
                    } else {
                        // After the department query reports back, the workflow opens with request
                        // code 3, and onActivityResult treats that code as submitted.
                        commonUtil.queryHeadSignDept(getActivity(), new CommonUtil.ResultCallback() {
                            @Override
                            public void onResult(Object data) {
                                String empstr = JSON.toJSONString(employee);
                                Intent intent = new Intent(getActivity(), FragmentWorkflowActivity.class);
                                intent.putExtra("OrderNo", orderFormNo);
                                intent.putExtra("FormNo", "HRM038-FJZJ-NEW");
                                intent.putExtra("EmployeeStr", empstr);
                                intent.putExtra("Url", Urls.updateCashgiftApplyHState.getValue());
                                intent.putExtra("IdName", "cashgiftApplyHId");
                                intent.putExtra("HId", applyHId + "");
                                startActivityForResult(intent, 3);
                            }
                        });
                    }
                } else {
                    CustomDialog dialog = new CustomDialog.Builder(this.getActivity())
                            .setTitle("提示")
                            .setMessage("請先保存再提交！")
                            .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            }).create();
                    dialog.show();
                }
                break;
        }
    }

    /**
     * Seeds the picker with the parsed text or today and caps it at today. On selection it writes
     * the date text and recomputes the job-age text for the current type.
     */
    private void showDatePicker(String dateStr) {
        Calendar calendar = Calendar.getInstance();
        if (dateStr != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            try {
                Date date = simpleDateFormat.parse(dateStr);
                calendar.setTime(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);
        CustomerDaterPickerDialog dialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // The picker's month is 0-based, hence the +1: year 2023, month 2, day 5 gives
                // "2023年3月5日".
                String text = new StringBuilder().append(year).append("年").append(month + 1).append("月").append(dayOfMonth).append("日").toString();
                // Only this marriage branch sets a date flag. The childbirth branch relies on the
                // placeholder check in the save handler.
                if (cashTypeText.getText().toString().equals("結婚")) {
                    marryDateOk = "1";
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                    marryDateText.setText(text);
                    DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                    // Starts from now, so the time of day is kept, then sets the picked calendar
                    // date.
                    Date empBirday = new Date();
                    empBirday.setYear(year - 1900);
                    empBirday.setMonth(month);
                    empBirday.setDate(dayOfMonth);

                    Date datGroup = employee.getDatGroup();
                    if (datGroup != null) {
                        // Years from the group date to the picked date, using 365-day years:
                        // 1000*60*60*24*365 = 31,536,000,000 ms. A date about 730 days after the
                        // group date shows 2.00, with a dot decimal because of the US symbols.
                        // jobAgeText is left alone when the group date is unknown.
                        long marryDay = empBirday.getTime() - datGroup.getTime();
                        Float year1 = Float.valueOf(marryDay) / (float) (1000 * 60 * 60 * 24 * 365L);
                        String aFloat = decimalFormat.format(year1);
                        jobAgeText.setText(aFloat != null ? aFloat : "");
                    }

                } else if (cashTypeText.getText().toString().equals("生育")) {

                    childBirthDateText.setText(text);
                    DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
                    Date empBirday = new Date();
                    empBirday.setYear(year - 1900);
                    empBirday.setMonth(month);
                    empBirday.setDate(dayOfMonth);

                    Date datGroup = employee.getDatGroup();
                    if (datGroup != null) {
                        // Same computation as the marriage branch; a date about 365 days after the
                        // group date shows 1.00.
                        long marryDay = empBirday.getTime() - datGroup.getTime();
                        Float year0 = Float.valueOf(marryDay) / (float) (1000 * 60 * 60 * 24 * 365L);

                        String aFloat = decimalFormat.format(year0);
                        jobAgeText.setText(aFloat != null ? aFloat : "");
                    }
                    updateSaveButton(CashgiftApplyDetialFragment.this);
                }
            }
        }, year, month, day);
        dialog.getDatePicker().setMaxDate(System.currentTimeMillis());
        dialog.show();
    }


    /**
     * A stored application reloads its values. A new form resets the fields and deletes uploaded
     * files. Each setText runs that field's watcher, so flags such as childNameOk and
     * partnerNameOk go back to "0".
     */
    static void discardEdits(CashgiftApplyDetialFragment fragment) {
        if (fragment.apply != null) {
            fragment.loadDetail();
        } else {
            fragment.cashTypeText.setText("請選擇");
            fragment.payText.setText("");
            fragment.isCompanyClient.setText(R.string.pleaselect);
            fragment.partnerEmpNoEdit.setText("");
            fragment.partnerNameEdit.setText("");
            fragment.partnerIdEdit.setText("");
            fragment.marryDateText.setText(R.string.pleaselect);
            fragment.childBirthDateText.setText(R.string.pleaselect);
            fragment.childName.setText("");
            fragment.childBirthNo.setText("");
            FileAdapter fileAdapter = (FileAdapter) fragment.uploadRecycler.getAdapter();
            if (!fileAdapter.isFileListEmpty()) {
                fileAdapter.deleteAllFiles();
            }
        }
    }

    /**
     * "放棄" restores or clears the form. "繼續編輯" switches the menu title to editing and unlocks the
     * fields.
     */
    public void confirmDiscard() {
        CustomDialog dialog = new CustomDialog.Builder(getActivity())
                .setTitle("提示")
                .setMessage("       是否放棄編輯內容？")
                .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        discardEdits(CashgiftApplyDetialFragment.this);
                        dialog.dismiss();
                    }
                }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        menu.getItem(0).setTitle("取消");
                        unlockFields();
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
    }

    /**
     * Back handling depends on the menu title. Read-only closes at once; editing asks first and
     * closes after a discard. Any other title does nothing.
     */
    public void onBackAction() {
        if (menu.getItem(0).getTitle().equals("編輯")) {
            getActivity().finish();

        } else if (menu.getItem(0).getTitle().equals("取消")) {
            final CustomDialog dialog = new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            discardEdits(CashgiftApplyDetialFragment.this);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
        }
    }

    /**
     * Shows each error text on its view, and only the first error in the list takes focus.
     * EditText is tested first because it is also a TextView.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        for (ValidationError error : errors) {
            if (error.getView() instanceof EditText) {
                String message = error.getCollatedErrorMessage(getActivity());
                EditText editText = (EditText) error.getView();
                editText.setError(message);
                if (errors.indexOf(error) == 0) {
                    editText.requestFocus();
                }
            } else if (error.getView() instanceof TextView) {
                String message = error.getCollatedErrorMessage(getActivity());
                TextView textView = (TextView) error.getView();
                textView.setError(message);
                if (errors.indexOf(error) == 0) {
                    textView.requestFocus();
                }
            }
        }

    }

    /**
     * With a header id this is an update: the collected form is compared with the stored or
     * last-inserted application, and unchanged data is refused. Without one it inserts. Gson
     * serializes first and fastjson re-parses the result, so dates go out in Gson's
     * yyyy-MM-dd'T'HH:mm:ss form.
     */
    @Override
    public void onValidationSucceeded() {
        if (applyHId != null) {
            final Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            CashgiftApplyB oldValue = apply != null ? apply : pendingApply;
            final CashgiftApplyB newValue = collectApply();
            // Whether anything counts as a change is decided by CashgiftApplyB.equals.
            if (newValue.equals(oldValue)) {
                CustomDialog dialog = new CustomDialog.Builder(getActivity())
                        .setTitle("提示")
                        .setMessage("        請修改信息后再做保存！")
                        .setNegativeButton("確定", new UnchangedConfirmListener(this)).create();
                dialog.show();
            } else {
                // Copies the ids so the update targets the same header and body records.
                newValue.setCashgiftApplyHId(applyHId);
                newValue.setCashgiftApplyBId(applyBId);
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("cashgiftB", JSON.parse(gson.toJsonTree(newValue).getAsJsonObject().toString()));
                HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                requestBuilder.usePost();
                requestBuilder.url(Urls.updateCashgift.getValue());
                requestBuilder.token(CommonHttpUtil.getToken(getActivity()));
                requestBuilder.jsonBody(jsonObject.toJSONString());
                requestBuilder.showLoading();
                requestBuilder.loadingText("信息修改中");
                requestBuilder.callback(new UpdateApplyCallback(this, gson));
                requestBuilder.execute();
            }
        } else {
            // Insert path: the department number goes as a request parameter, and the posted
            // object is kept in pendingApply for later comparisons.
            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            final JSONObject jsonObject = new JSONObject();
            pendingApply = collectApply();
            jsonObject.put("cashgiftB", JSON.parse(gson.toJsonTree(pendingApply).getAsJsonObject().toString()));
            HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
            requestBuilder.usePost();
            requestBuilder.url(Urls.insertCashgift.getValue());
            requestBuilder.token(CommonHttpUtil.getToken(getActivity()));
            requestBuilder.param("deptNo", employee.getDeptNo());
            requestBuilder.loadingText("信息新增中");
            requestBuilder.jsonBody(jsonObject.toJSONString());
            requestBuilder.showLoading();
            requestBuilder.callback(new InsertApplyCallback(this, gson));
            requestBuilder.execute();
        }
    }

    /**
     * Builds a fresh application from the visible texts and employee data. updateSaveButton also
     * calls it on every edit of a stored form. Dates that fail to parse are left null.
     */
    private CashgiftApplyB collectApply() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
        String idLongevity = employee.getInfoLongevity();
        String longevityId = employee.getIdLongevity();
        String cashgiftType = cashTypeText.getText().toString();
        String phone = telText.getText().toString();
        String pEmpNo = partnerEmpNoEdit.getText().toString();
        String pName = partnerNameEdit.getText().toString();
        String pIdcard = partnerIdEdit.getText().toString();
        String regDate = marryDateText.getText().toString();
        String cName = childName.getText().toString();
        String cBirthNo = childBirthNo.getText().toString();
        String cBirthDate = childBirthDateText.getText().toString();
        CashgiftApplyB newApply = new CashgiftApplyB();
        newApply.setApplyDate(new Date());
        // Empty applyAgeText counts as 0; non-numeric text makes Float.parseFloat throw.
        newApply.setApplyAge(Float.parseFloat(!"".equals(applyAgeText.getText().toString().trim()) ? applyAgeText.getText().toString() : "0"));

        // The adapter's attachment group number ties the uploaded files to this application.
        FileAdapter fileAdapter = (FileAdapter) uploadRecycler.getAdapter();
        String affixGroupNo = fileAdapter.getAffixGroupNo();
        newApply.setAppendix(affixGroupNo);
        // Example: 3.5 years since the group date truncates to 3, is formatted as "3.00" and
        // parsed to 3.0. The next setApplyJobAge call below replaces this value with the job-age
        // text.
        if (employee.getDatGroup() != null) {
            long t1 = new Date().getTime();
            long t2 = employee.getDatGroup().getTime();
            DecimalFormat decimalFormat = new DecimalFormat("##0.00", new DecimalFormatSymbols(Locale.US));
            // 整數年數（long 除法）
            newApply.setApplyJobAge(Float.parseFloat(decimalFormat.format((t1 - t2) / 31536000000L)));
        } else {
            newApply.setApplyJobAge(null);
        }
        newApply.setEmpName(employee.getEmpName());
        newApply.setEmpSex(employee.getEmpSex());
        newApply.setMobilePhone(phone);
        newApply.setApplyLongevity(idLongevity);
        newApply.setApplyLongevityId(longevityId);
        // Empty jobAgeText leaves the job age null; non-numeric text makes Float.valueOf throw.
        newApply.setApplyJobAge(!"".equals(jobAgeText.getText().toString().trim()) ? Float.valueOf(jobAgeText.getText().toString()) : null);
        newApply.setPrePerformance(prePerformance);
        newApply.setWeChatNo(employee.getWeChatNo() != null ? employee.getWeChatNo() : "");
        // The spouse employee number is stored only when the answer is "是"; name and ID are stored
        // either way.
        if (isCompanyClient.getText().toString().equals("是")) {
            newApply.setSpouseEmpNo(pEmpNo);
        }
        newApply.setSpouseName(pName);
        newApply.setSpouseId(pIdcard);
        if ("結婚".equals(cashgiftType)) {
            newApply.setCashType("1");
            try {
                Date marryDate = simpleDateFormat.parse(regDate);
                newApply.setRegistDate(marryDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
        } else if ("生育".equals(cashgiftType)) {
            newApply.setCashType("2");
            newApply.setChildrenName(cName);
            try {
                Date childBirthDate = simpleDateFormat.parse(cBirthDate);
                newApply.setChildrenBirthDate(childBirthDate);
            } catch (ParseException e) {
                e.printStackTrace();
            }
            newApply.setChildrenBirthno(cBirthNo);
        }
        return newApply;
    }


    /**
     * Position 0 (childbirth) shows the marriage and child sections and hides the date row.
     * Position 1 (marriage) shows the date row and hides the child rows. Both reset the yes/no
     * answer to a placeholder and fetch the amount for type "2" or "1". Other positions do
     * nothing.
     */
    static void onCashTypeSelected(CashgiftApplyDetialFragment fragment, int position) {
        switch (position) {
            default:
                break;
            case 0:
                fragment.certDateContainer.setVisibility(View.GONE);
                fragment.marryContainer.setVisibility(View.VISIBLE);
                fragment.child_cashContainer.setVisibility(View.VISIBLE);
                fragment.isCompanyClient.setText("請點擊進行獲取");
                fragment.childBirthDateText.setText(R.string.pleaselect);
                fragment.marryDetailContainer.setVisibility(View.GONE);

                fragment.childName.setText("");
                fragment.childBirthNo.setText("");
                fragment.childNameHint.setVisibility(View.GONE);
                fragment.childBirthNoHint.setVisibility(View.GONE);
                fragment.loadCashAmount("2", fragment.employee.getIdLongevity());
                break;
            case 1:
                fragment.isCompanyClient.setText("請點擊進行獲取");
                fragment.marryContainer.setVisibility(View.VISIBLE);
                fragment.marryDetailContainer.setVisibility(View.GONE);
                fragment.certDateContainer.setVisibility(View.VISIBLE);
                fragment.noCompanyContainer.setVisibility(View.GONE);
                fragment.child_cashContainer.setVisibility(View.GONE);
                fragment.loadCashAmount("1", fragment.employee.getIdLongevity());
                break;
        }
    }

    /**
     * A stored form enables save only when the collected values differ from apply by equals. A new
     * form needs the flags listed per type and answer. An unknown type or answer leaves the button
     * as it is.
     */
    static void updateSaveButton(CashgiftApplyDetialFragment fragment) {
        if (fragment.apply != null) {
            CashgiftApplyB oldValue = fragment.apply;
            CashgiftApplyB newValue = fragment.collectApply();
            if (newValue.equals(oldValue)) {
                fragment.saveButton.setEnabled(false);
            } else {
                fragment.saveButton.setEnabled(true);
            }
        } else {
            if (!fragment.disableChecks) {
                if (fragment.cashTypeText.getText().toString().equals("結婚")) {
                    if (fragment.isCompanyClient.getText().toString().equals("是")) {
                        // Marriage with a spouse who is an employee needs spouse name, ID,
                        // employee number, marriage date and attachments.
                        if ("1".equals(fragment.partnerNameOk) && "1".equals(fragment.partnerIdOk) && "1".equals(fragment.partnerEmpNoOk) && "1".equals(fragment.marryDateOk) && "1".equals(fragment.attachOk)) {
                            fragment.saveButton.setEnabled(true);
                        } else {
                            fragment.saveButton.setEnabled(false);
                        }
                    } else if (fragment.isCompanyClient.getText().toString().equals("否")) {
                        if ("1".equals(fragment.partnerNameOk) && "1".equals(fragment.partnerIdOk) && "1".equals(fragment.marryDateOk) && "1".equals(fragment.attachOk)) {
                            fragment.saveButton.setEnabled(true);
                        } else {
                            fragment.saveButton.setEnabled(false);
                        }
                    }
                } else if (fragment.cashTypeText.getText().toString().equals("生育")) {
                    if (fragment.isCompanyClient.getText().toString().equals("是")) {
                        // Childbirth needs child name, birth number, spouse name, ID, employee
                        // number if the answer is "是", and attachments; the child's birth date is
                        // not among them.
                        if ("1".equals(fragment.childNameOk) && "1".equals(fragment.childBirthNoOk) && "1".equals(fragment.partnerNameOk) && "1".equals(fragment.partnerIdOk) && "1".equals(fragment.partnerEmpNoOk) && "1".equals(fragment.attachOk)) {
                            fragment.saveButton.setEnabled(true);
                        } else {
                            fragment.saveButton.setEnabled(false);
                        }
                    } else if (fragment.isCompanyClient.getText().toString().equals("否")) {
                        if ("1".equals(fragment.childNameOk) && "1".equals(fragment.childBirthNoOk) && "1".equals(fragment.partnerNameOk) && "1".equals(fragment.partnerIdOk) && "1".equals(fragment.attachOk)) {
                            fragment.saveButton.setEnabled(true);
                        } else {
                            fragment.saveButton.setEnabled(false);
                        }
                    }
                }
            }
        }
    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Results other than OK return early and never reach the superclass call. Code 3 is the
     * workflow, 233 the photo picker and 19 the camera.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (resultCode) {
            case Activity.RESULT_OK:
                break;
            default:
                return;
        }
        if (requestCode == 3) {
            getActivity().setResult(Activity.RESULT_OK);
            getActivity().finish();
        } else if (requestCode == 233) {        //单选或多选图片
            if (data != null) {
                // Each picked path becomes a File, and all are uploaded in one call; an empty list
                // uploads nothing.
                ArrayList<String> pathList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                data.getStringExtra("tag");
                File[] files = new File[pathList.size()];
                for (int i = 0; i < pathList.size(); i++) {
                    String path = pathList.get(i);
                    File imgFile = new File(path);
                    files[i] = imgFile;
                }
                if (files.length > 0) {
                    FileAdapter fileAdapter = (FileAdapter) uploadRecycler.getAdapter();
                    fileAdapter.uploadFiles(files);
                }
            }
        } else if (requestCode == 19) { //拍照
            // The camera result is read from temp.jpg in the external storage root.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            FileAdapter fileAdapter = (FileAdapter) uploadRecycler.getAdapter();
            fileAdapter.uploadFiles(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Null until onCreateOptionsMenu has run.
     */
    public Menu getMenu() {
        return menu;
    }

    /**
     * Returns "2" only when no type is picked and no file is attached. A chosen type with no files
     * still gives "1".
     */
    public String getSubmitState() {
        if (cashTypeText.getText().toString().equals("請選擇")) {
            if (((FileAdapter) uploadRecycler.getAdapter()).isFileListEmpty())
                return "2";
        }
        return "1";
    }

    /**
     * Fetches the amount for a type code and longevity id. A successful reply with "cash" fills
     * payText; a failure or a missing value leaves it unchanged.
     */
    public void loadCashAmount(String type, String idLongevity) {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.useGet();
        builder.url(Urls.queryCashByLongevity.getValue());
        builder.param("cashType", type);
        builder.param("idLongevity", idLongevity);
        builder.showLoading();
        builder.loadingText("查詢禮金金額");
        builder.token(CommonHttpUtil.getToken(getActivity()));
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean flag, String json, HttpJsonAsyncOptions options) {
                        if (flag) {
                            String cash = JSON.parseObject(json).getString("cash");
                            if (cash != null) {
                                payText.setText(cash);
                            }
                        }
                    }
                });
        builder.execute();
    }


    /**
     * Rejects the applicant's own number by comparing it with createrText. That text holds the
     * bare employee number on a new form but "number-name" on a stored one, so the check matches
     * only on new forms. Clearing the field re-enters the watcher. Otherwise it asks the server
     * for that employee and sends the applicant's sex.
     */
    public void checkEmpNo(final String empNo) {

        String createrNo = createrText.getText().toString();
        if (createrNo.equals(empNo)) {
            CustomDialog dialog = new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("      輸入的工號不能是當前用戶工號！")
                    .setNegativeButton("確定", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    }).create();
            dialog.show();
            partnerEmpNoEdit.setText("");
            return;
        }
        RequestType requestType = RequestType.GET;
        String url = Urls.queryPersonalInfoByEmpNo.getValue();
        String cookieID = CommonHttpUtil.getToken(getActivity());
        HashMap<String, Object> paramMap = new HashMap<>();
        paramMap.put("empNo", empNo);
        paramMap.put("sex", employee.getEmpSex());    //性别
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(
                false, null,
                true, requestType, url, paramMap, cookieID,
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

                    @Override
                    public void callback(boolean flag, String json, HttpJsonAsyncOptions options) {
                        if (flag) {
                            // A reply with a non-empty empName fills spouse name and ID, marks
                            // both valid and puts the cursor at empNo.length(). An empty name
                            // shows the employee-number hint.
                            JSONObject jsonObject = JSON.parseObject(json).getJSONObject("emp");
                            if (jsonObject != null && !"".equals(jsonObject)) {
                                String name = jsonObject.getString("empName");
                                String idNumber = jsonObject.getString("idNumber");
                                if (name != null && !"".equals(name)) {
                                    partnerNameHint.setVisibility(View.GONE);
                                    partnerIdHint.setVisibility(View.GONE);
                                    partnerNameOk = "1";
                                    partnerIdOk = "1";
                                    partnerNameEdit.setText(name);
                                    partnerIdEdit.setText(idNumber != null ? idNumber : "");
                                    updateSaveButton(CashgiftApplyDetialFragment.this);
                                    int a = empNo.length();
                                    partnerEmpNoEdit.setSelection(a);
                                } else {
                                    updateSaveButton(CashgiftApplyDetialFragment.this);
                                    partnerEmpNoHint.setVisibility(View.VISIBLE);
                                }
                            }
                        }
                    }
                }
        );
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    /**
     * Read-only view: disables and greys the editable fields, disables save and hides the file add
     * button.
     */
    public void lockFields() {
        childBirthDateText.setEnabled(false);
        childBirthDateText.setTextColor(getResources().getColor(R.color.grey_8));

        marryDateText.setEnabled(false);
        marryDateText.setTextColor(getResources().getColor(R.color.grey_8));
        isCompanyClient.setEnabled(false);
        isCompanyClient.setTextColor(getResources().getColor(R.color.grey_8));
        cashTypeText.setEnabled(false);
        cashTypeText.setTextColor(getResources().getColor(R.color.grey_8));

        childName.setEnabled(false);
        childBirthNo.setEnabled(false);

        partnerEmpNoEdit.setEnabled(false);
        partnerNameEdit.setEnabled(false);
        partnerIdEdit.setEnabled(false);

        childName.setTextColor(getResources().getColor(R.color.grey_8));
        childBirthNo.setTextColor(getResources().getColor(R.color.grey_8));
        partnerEmpNoEdit.setTextColor(getResources().getColor(R.color.grey_8));
        partnerNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
        partnerIdEdit.setTextColor(getResources().getColor(R.color.grey_8));

        saveButton.setEnabled(false);

        ((FileAdapter)uploadRecycler.getAdapter()).hideAddButton();
    }

    /**
     * Reverses lockFields and shows the attachment section. It leaves the save button alone, so
     * updateSaveButton decides its state.
     */
    public void unlockFields() {
        childBirthDateText.setEnabled(true);
        childBirthDateText.setTextColor(Color.BLACK);

        marryDateText.setEnabled(true);
        marryDateText.setTextColor(Color.BLACK);
        isCompanyClient.setEnabled(true);
        isCompanyClient.setTextColor(Color.BLACK);
        cashTypeText.setEnabled(true);
        cashTypeText.setTextColor(Color.BLACK);

        childName.setEnabled(true);
        childName.setTextColor(Color.BLACK);
        childBirthNo.setEnabled(true);
        childBirthNo.setTextColor(Color.BLACK);
        partnerEmpNoEdit.setEnabled(true);
        partnerEmpNoEdit.setTextColor(Color.BLACK);
        partnerNameEdit.setTextColor(Color.BLACK);
        partnerIdEdit.setTextColor(Color.BLACK);
        partnerNameEdit.setEnabled(true);
        partnerIdEdit.setEnabled(true);

        attachContainer.setVisibility(View.VISIBLE);
        ((FileAdapter)uploadRecycler.getAdapter()).enableAddButton();
    }

    /**
     * Rebuilds a narrower application from employee name and sex, type, spouse name and ID, date
     * and child fields, and compares it with apply by equals. With apply null it leaves unchanged
     * as it was.
     */
    public void checkUnchanged() {
        if (apply != null) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA);
            CashgiftApplyB oldvalue = apply;
            String cashgiftType = cashTypeText.getText().toString();
            String pName = partnerNameEdit.getText().toString();
            String pIdcard = partnerIdEdit.getText().toString();
            String regDate = marryDateText.getText().toString();
            String cName = childName.getText().toString();
            String cBirthNo = childBirthNo.getText().toString();
            String cBirthDate = childBirthDateText.getText().toString();
            CashgiftApplyB newApply = new CashgiftApplyB();
            newApply.setEmpName(employee.getEmpName());
            newApply.setEmpSex(employee.getEmpSex());

            if ("結婚".equals(cashgiftType)) {
                newApply.setCashType("1");
                newApply.setSpouseName(pName);
                newApply.setSpouseId(pIdcard);
                try {
                    Date marryDate = simpleDateFormat.parse(regDate);
                    newApply.setRegistDate(marryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
            } else if ("生育".equals(cashgiftType)) {
                newApply.setSpouseName(pName);
                newApply.setSpouseId(pIdcard);
                newApply.setCashType("2");
                newApply.setChildrenName(cName);
                try {
                    Date childBirthDate = simpleDateFormat.parse(cBirthDate);
                    newApply.setChildrenBirthDate(childBirthDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                newApply.setChildrenBirthno(cBirthNo);
            }
            if (oldvalue.equals(newApply)) {
                unchanged = true;
            } else {
                unchanged = false;
            }
        }
    }
}
