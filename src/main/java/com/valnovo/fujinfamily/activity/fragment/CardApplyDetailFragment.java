/*
 * Shows one bank-card change application, lets the user edit and save it, and then lets the user
 * sign it off. onCreate parses the application passed in the arguments into debitCardApply,
 * applyStatus and applyHeadId, builds the Validator and starts the corporation lookup.
 * onCreateView then wires the views and the attachment adapter, starts the old-card, personal-info
 * and region requests, and either fills a read-only form or opens an empty editable one. The save
 * button runs the Validator, and onValidationSucceeded sends an insert or an update. The receive
 * button posts a state change once the bank fields match the stored application and the attachment
 * checks pass.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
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
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.DebitCardApplyB;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.TableColumnDesc;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import com.valnovo.fujinfamily.util.CommonUtil;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Fragment that acts as its own click and validation listener. It shares its fields with the
 * callback classes it creates, which receive the fragment itself. onCreate must run before
 * onCreateView, because onCreateView registers a listener on the validator that onCreate builds.
 */
public class CardApplyDetailFragment extends BaseToolbarFragment implements View.OnClickListener, Validator.ValidationListener {

    TextView userView;

    TextView mobileView;

    TextView weChatView;

    TextView statusView;

    /**
     * Holds the application form number; fillForm writes an empty string when the stored value is
     * null.
     */
    private EditText formNoEdit;

    TextView previousBankNoView;

    TextView previousBankNameView;

    TextView previousBankOwnerView;

    TextView corporateInfoView;

    private EditText subbranchCodeEdit;
    private EditText subbranchNameEdit;
    private TextView subbranchProvView;
    private TextView subbranchCityView;

    @NotEmpty(message = "現開戶人銀行不能為空", sequence = 1)
    @Order(2)
    EditText currentBankNameEdit;

    @NotEmpty(message = "輸入銀行卡賬號不能為空", sequence = 1)
    @Order(1)
    private EditText currentBankNoEdit;

    @NotEmpty(message = "開戶人姓名不能為空", sequence = 1)
    @Order(3)
    EditText currentBankOwnerEdit;

    private TextView applyDateView;

    private TextView validDateView;

    Button saveButton;

    Button receiveButton;

    private TextView descriptionView;

    private TextView verifyHintView;

    private LinearLayout saveLayout;

    private RecyclerView fileRecyclerView;

    private Menu optionsMenu;

    /**
     * Raw JSON taken from the "debitCardApplyBstr" argument in onCreate; kept alongside the parsed
     * bean.
     */
    private String applyBeanJson;

    /**
     * Parsed application, or null when a new one is being created; a null here selects the insert
     * path and the empty-form setup throughout the class.
     */
    DebitCardApplyB debitCardApply;

    /**
     * Bean built for an insert in onValidationSucceeded and kept in a field after the request has
     * been started.
     */
    private DebitCardApplyB newApplyBean;

    public static final int emptyCode = 0;

    String empName;

    String empNo;

    String mobilePhoneNo;

    String weChatNo;

    String deptNo;

    String previousBankCardNo;

    String previousBankName;

    String previousBankCardOwner;

    /**
     * Status code copied from debitCardApply; "0" and "X" are the values that keep the form
     * saveable and the menu visible.
     */
    String applyStatus;

    /**
     * Server id of the application header; when it is non-null, a save is sent as an update and
     * the menu starts on "編輯" instead of "取消".
     */
    Long applyHeadId;

    public boolean isSubmitting;

    /**
     * Set by checkBankInfoChanged just before the receive action reads it; it stays false until
     * that method runs with a non-null debitCardApply.
     */
    public boolean bankInfoUnchanged;

    String pendingNote;

    /**
     * Request code last passed to the adapter's ResultLauncher, so onActivityResult can recognise
     * the reply to that launch.
     */
    private int pendingRequestCode;

    List<TableColumnDesc> columnDescs;

    /**
     * Replaced wholesale by the list parsed in loadColumnTypes.
     */
    private List<TableColumnDesc> columnDescList;

    /**
     * Created in onCreate in BURST mode, so every rule is checked in one pass before the listener
     * is called.
     */
    private Validator validator;

    /**
     * Option list for the bank-name dialog; created empty in onCreate, and each entry
     * loadColumnTypes reads is passed to CommonUtil.addAndAdvance together with this list.
     */
    private List<String> bankNameList;

    /**
     * Province names offered by the province dialog; the list starts empty, so the dialog has no
     * items until something adds to it.
     */
    List<String> provinceList = new ArrayList<>();

    /**
     * Maps a province name to its cities; the city dialog opens only when the currently shown
     * province text is a key here.
     */
    Map<String, List<String>> cityMap = new HashMap<>();

    // 根据申请状态设置保存和签收按钮的可用性
    static void updateButtonsByStatus(CardApplyDetailFragment fragment) {
        // Example: "0" or "X" enables both buttons, and "1", "2" or "S" disables both. Any other
        // value, including null because "0".equals(null) is false, enables save and disables
        // receive.
        if (!"0".equals(fragment.applyStatus) && !"X".equals(fragment.applyStatus)) {
            if (!"1".equals(fragment.applyStatus) && !"2".equals(fragment.applyStatus) && !"S".equals(fragment.applyStatus)) {
                fragment.saveButton.setEnabled(true);
                fragment.receiveButton.setEnabled(false);
            } else {
                fragment.saveButton.setEnabled(false);
                fragment.receiveButton.setEnabled(false);
            }
        } else {
            fragment.saveButton.setEnabled(true);
            fragment.receiveButton.setEnabled(true);
        }
    }

    // 弹出开户银行选择对话框
    static void showBankNameDialog(CardApplyDetailFragment fragment) {
        AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
        // Items come from bankNameList at the moment the dialog opens, so any names added later
        // only appear the next time it opens.
        builder.setItems(fragment.bankNameList.toArray(new String[0]), new BankNameSelectListener(fragment));
        builder.create().show();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Returns null because this fragment builds its layout in onCreateView instead of this
        // hook.
        return null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without attaching to container; the fragment framework adds the returned view
        // itself.
        View view = inflater.inflate(R.layout.fragment_card_detail, container, false);
        // 初始化视图
        verifyHintView = view.findViewById(R.id.yanzheng);
        TextView verifyTwoView = view.findViewById(R.id.yanzhengtwo);
        TextView pic = view.findViewById(R.id.yanzhengphoto);
        formNoEdit = view.findViewById(R.id.detail_danhao);
        userView = view.findViewById(R.id.detail_yonghu);
        mobileView = view.findViewById(R.id.detail_shoujihao);
        weChatView = view.findViewById(R.id.detail_weinxinhao);
        statusView = view.findViewById(R.id.detail_types);
        previousBankNoView = view.findViewById(R.id.detail_pastbankno);
        previousBankNameView = view.findViewById(R.id.detail_pastbankname);
        previousBankOwnerView = view.findViewById(R.id.detail_pastperson);
        currentBankNameEdit = view.findViewById(R.id.nowbankname);
        currentBankNoEdit = view.findViewById(R.id.detail_nowbankno);
        corporateInfoView = view.findViewById(R.id.detail_fareninfo);
        currentBankOwnerEdit = view.findViewById(R.id.detail_nowperson);
        subbranchCodeEdit = view.findViewById(R.id.subbranch_code);
        subbranchNameEdit = view.findViewById(R.id.subbranch_name);
        subbranchProvView = view.findViewById(R.id.subbranch_prov);
        subbranchProvView.setOnClickListener(this);
        subbranchCityView = view.findViewById(R.id.subbranch_city);
        subbranchCityView.setOnClickListener(this);
        applyDateView = view.findViewById(R.id.detail_applydate);
        validDateView = view.findViewById(R.id.detail_changedate);
        saveLayout = view.findViewById(R.id.save_layout);
        saveButton = view.findViewById(R.id.save_btn);
        receiveButton = view.findViewById(R.id.detail_qianshou);
        descriptionView = view.findViewById(R.id.detail_shuom);
        fileRecyclerView = (RecyclerView) view.findViewById(R.id.upload_image);

        // Horizontal list with reverseLayout set to true, so the attachment items are laid out
        // from the right-hand end.
        fileRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        fileRecyclerView.setHasFixedSize(false);

        // Starts with an empty file list; the query URL and the settings passed to
        // CommonUtil.configureFileAdapter decide which attachments it loads and how it removes
        // them.
        FileAdapter fileAdapter = new FileAdapter(this, getActivity(), new ArrayList<>());
        Urls.uploadFilesDefault.getValue();
        fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "cardbian", "Y", "N");
        fileAdapter.setHaveMsImgFlag("N");
        fileAdapter.setPickMode("photo");
        fileAdapter.enableAddButton();
        fileAdapter.setResultLauncher(new FileAdapter.ResultLauncher() {
            @Override
            public void launch(Intent intent, Integer requestCode) {
                // Records the code before launching so onActivityResult can match the reply; every
                // launch made through this launcher overwrites the previous code.
                pendingRequestCode = requestCode;
                startActivityForResult(intent, requestCode.intValue());
            }
        });
        // The files-changed callback is empty, so adding or removing attachments does not touch
        // the rest of the form.
        fileAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
            }
        });
        fileAdapter.refreshItems();
        fileRecyclerView.setAdapter(fileAdapter);

        columnDescList = new ArrayList<>();
        // Old-card lookup with no parameters or body besides the token; OldCardsCallback receives
        // the fragment to handle the reply.
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(RequestType.POST, Urls.queryOldCards.getValue(),
                null, null, CommonHttpUtil.getToken(getActivity()), new OldCardsCallback(this)));


        // Personal-info request; CardApplyEmpCallback receives the fragment, which holds fields
        // such as empName, empNo and deptNo that buildApplyBean and the insert request read.
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null,
                true,
                RequestType.POST, Urls.queryPersonalInfo.getValue(), CommonHttpUtil.getToken(getActivity()),
                new CardApplyEmpCallback(this));
        HttpJsonAsyncTask.launch(getActivity(), options);

        //省市信息加载
        HttpJsonAsyncTask.RequestBuilder builder1 = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder1.showErrorAlert();
        builder1.setUrl(Urls.queryAdminRegionTwo.getValue());
        builder1.showMaskWithMessage("省市县信息加载中...");
        builder1.addToken(CommonHttpUtil.getToken(getContext()));
        builder1.setCallback(new CardApplyRegionCallback(this));
        builder1.send();

        getActivity();
        // Asks CommonUtil for the attachment requirements of "DEBIT_CARD_APPLY" and passes in the
        // recycler view and descriptionView to present them.
        CommonUtil.loadAffixDemand(getActivity(), "DEBIT_CARD_APPLY", fileRecyclerView, descriptionView, false);
        // 卡号输入框失去焦点时右对齐，获得焦点时左对齐并更新提示
        currentBankNoEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    currentBankNoEdit.setGravity(Gravity.RIGHT);
                } else {
                    // When focus arrives on an empty card field, the verification hint is shown at
                    // once instead of waiting for the first keystroke.
                    if(CommonUtil.textOf(currentBankNoEdit) == null || "".equals(currentBankNoEdit.getText().toString().trim())) {
                        verifyHintView.setVisibility(View.VISIBLE);
                    } else {
                        verifyHintView.setVisibility(View.GONE);
                    }
                    currentBankNoEdit.setGravity(Gravity.LEFT);
                }
            }
        });
        currentBankNoEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the hint unless the trimmed text is 16 to 20 digits. Example:
                // "1234567890123456" (16 digits) hides it; fifteen digits, or twenty digits with a
                // space inside, shows it.
                if (currentBankNoEdit.getText().toString().trim().matches("\\d{16,20}")) {
                    verifyHintView.setVisibility(View.GONE);
                } else {
                    verifyHintView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // The bank name is picked from a dialog rather than typed, through the same static helper
        // the class uses elsewhere.
        currentBankNameEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showBankNameDialog(CardApplyDetailFragment.this);
            }
        });

        // 设置数据验证监听器
        validator.setValidationListener(this);

        // 点击保存按钮，触发数据验证
        saveButton.setOnClickListener(this);

        // 点击签收按钮，实现签收功能
        receiveButton.setOnClickListener(this);

        // 如果已有申请数据，填充表单；否则创建一个空表单供用户录入新数据
        if (null != debitCardApply) {
            // fillForm first puts the stored values in place, then disableEditing locks them and
            // hides saveLayout.
            fillForm();
            disableEditing();
            // 根据申请数据状态决定保存和签收按钮的可用性
            if ("0".equals(applyStatus) || "X".equals(applyStatus)) {
                saveLayout.setVisibility(View.VISIBLE);
                saveButton.setEnabled(true);
                receiveButton.setEnabled(true);
            }
        } else {
            // New application: the form opens editable, but receive stays disabled because there
            // is no header id yet to change state on.
            enableEditing();
            saveButton.setEnabled(true);
            receiveButton.setEnabled(false);
        }
        return view;
    }

    public void handleEditOrCancel() {

        // Depends on optionsMenu, which is set only in onCreateOptionsMenu; calling this before
        // the menu exists throws a NullPointerException.
        CharSequence title = optionsMenu.getItem(0).getTitle();
        // With "編輯" shown the form is read-only, so the page closes at once; with "取消" shown the
        // user is editing and is asked first.
        if (title.equals("編輯")) {
            getActivity().finish();
        } else if (title.equals("取消")) {
            // 处于编辑模式时，弹出放弃编辑确认对话框
            new CustomDialog.Builder(getActivity())
                    .setTitle("提示")
                    .setMessage("           是否放棄編輯內容？")
                    .setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 选择放弃后重置表单并关闭页面
                            resetForm(CardApplyDetailFragment.this);
                            dialog.dismiss();
                            getActivity().finish();
                        }
                    }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // 选择继续编辑，仅关闭对话框
                            dialog.dismiss();
                        }
                    }).create().show();
        }
    }

    public Menu getOptionsMenu() {
        return this.optionsMenu;
    }

    /**
     * Returns "1" when CommonUtil.textEquals reports that the bank name, owner or card number
     * differs from the empty string, and "2" otherwise.
     */
    public String getInputState() {
        // 检查是否有数据输入
        boolean hasInput = !CommonUtil.textEquals(currentBankNameEdit, "") && currentBankNameEdit.getText().toString() != null
                || !CommonUtil.textEquals(currentBankOwnerEdit, "") && currentBankOwnerEdit.getText().toString() != null
                || !CommonUtil.textEquals(currentBankNoEdit, "") && currentBankNoEdit.getText().toString() != null;
        return hasInput ? "1" : "2";
    }
    public void loadColumnTypes(String groupName) {
        // 加载特定类型的详细信息
        Urls loadColumnTypeDtl = Urls.queryColumnDesc;
        HashMap<String, Object> map = new HashMap<>();
        // Chooses the table from the first character of the logged-in employee number; "P" selects
        // the _P table. An empty employee number makes substring(0, 1) throw.
        if ("P".equals(UserSession.loadLoginUser(getActivity()).getEmpNo().substring(0, 1))) {
            map.put("tableName", "HR_EMP_DEBIT_CARD_INFO_P");
        } else {
            map.put("tableName", "HR_EMP_DEBIT_CARD_INFO");
        }
        map.put("columnName", groupName);
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(false,
                null,
                false, RequestType.POST, loadColumnTypeDtl.getValue(), map, CommonHttpUtil.getToken(getActivity()), new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String resultString, HttpJsonAsyncOptions options) {
                if (success) {
                    // 成功获取详细信息，更新界面展示
                    JSONObject result = JSON.parseObject(resultString);
                    // Gson is set to parse timestamps as yyyy-MM-dd'T'HH:mm:ss, the same pattern
                    // the save requests use to write them.
                    Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
                    JSON obj = result.getJSONArray("types");
                    if (null != obj) {
                        // Parses the "types" array into TableColumnDesc objects; a reply without
                        // that array leaves the old list and bankNameList unchanged.
                        CardApplyDetailFragment.this.columnDescList = (List) gson.fromJson(obj.toJSONString(), new TypeToken<List<TableColumnDesc>>() {
                        }.getType());
                        if (CardApplyDetailFragment.this.columnDescList != null && CardApplyDetailFragment.this.columnDescList.size() > 0) {
                            // The loop has no increment of its own. It ends only if
                            // CommonUtil.addAndAdvance returns a larger index each time.
                            for (int i = 0; i < CardApplyDetailFragment.this.columnDescList.size(); ) {
                                i = CommonUtil.addAndAdvance(CardApplyDetailFragment.this.columnDescList.get(i), CardApplyDetailFragment.this.bankNameList, i, 1);
                            }
                        }
                    }

                }
            }
        }));
    }

    @SuppressLint("ResourceAsColor")
    public void disableEditing() {
        // 禁用表单控件
        ((FileAdapter) fileRecyclerView.getAdapter()).hideAddButton();
        currentBankNameEdit.setEnabled(false);
        currentBankNoEdit.setEnabled(false);
        currentBankOwnerEdit.setEnabled(false);
        subbranchCodeEdit.setEnabled(false);
        subbranchNameEdit.setEnabled(false);
        subbranchProvView.setEnabled(false);
        subbranchCityView.setEnabled(false);

        // Only the card number and bank name are greyed; the owner and sub-branch fields are
        // disabled but keep their colour.
        currentBankNoEdit.setTextColor(getResources().getColor(R.color.grey_8));
        currentBankNameEdit.setTextColor(getResources().getColor(R.color.grey_8));
        //隐藏保存布局
        saveLayout.setVisibility(View.GONE);
    }

    /**
     * Static so the dialog listeners can call it with the fragment. Unlike onOptionsItemSelected,
     * it also deletes uploaded attachments when there is no stored application.
     */
    static void resetForm(CardApplyDetailFragment fragment) {
        // 有申请数据时重新填充表单，否则清空输入
        if (null != fragment.debitCardApply) {
            fragment.fillForm();
        } else {
            // Puts the pleaselect string resource back as the bank-name text instead of clearing
            // it, so the field shows that placeholder as real text.
            fragment.currentBankNameEdit.setText(R.string.pleaselect);
            fragment.currentBankNoEdit.setText("");
            fragment.currentBankNoEdit.setHint(R.string.bank_no_hint);
            fragment.currentBankOwnerEdit.setText("");
            fragment.currentBankOwnerEdit.setHint(R.string.bank_name_hint);

            fragment.applyDateView.setText("");
            fragment.validDateView.setText("");
            // Deletes files only when the list is non-empty, which avoids a deletion call on an
            // empty adapter.
            if (!((FileAdapter) fragment.fileRecyclerView.getAdapter()).isFileListEmpty()) {
                ((FileAdapter) fragment.fileRecyclerView.getAdapter()).deleteAllFiles();
            }
        }
    }

    //根据表单内容构建申请数据
    private DebitCardApplyB buildApplyBean() {
        // Combines the employee and previous-card fields with the trimmed text of the editable
        // fields. The header and detail ids are left unset, so the update path adds them
        // afterwards.
        DebitCardApplyB applyBean = new DebitCardApplyB();
        applyBean.setEmpName(empName);
        applyBean.setEmpNo(empNo);
        applyBean.setMobilePhoneNo(mobilePhoneNo);
        applyBean.setWeChatNo(weChatNo);
        applyBean.setPreviousBankCardNo(previousBankCardNo);
        applyBean.setPreviousBankName(previousBankName);
        applyBean.setPreviousBankCardOwner(previousBankCardOwner);
        applyBean.setCurrentBankCardNo(currentBankNoEdit.getText().toString().trim());
        applyBean.setCurrentBankName(currentBankNameEdit.getText().toString().trim());
        applyBean.setCurrentBankCardOwner(currentBankOwnerEdit.getText().toString().trim());
        applyBean.setCurrentSubbranchCode(subbranchCodeEdit.getText().toString().trim());
        applyBean.setCurrentSubbranchName(subbranchNameEdit.getText().toString().trim());
        applyBean.setCurrentSubbranchProv(subbranchProvView.getText().toString().trim());
        applyBean.setCurrentSubbranchCity(subbranchCityView.getText().toString().trim());
        // Links the application to the adapter's attachment group, so uploads made before saving
        // are tied to it by group number.
        applyBean.setAffixGroupNo(((FileAdapter) fileRecyclerView.getAdapter()).getAffixGroupNo());
        return applyBean;
    }

    final void fillForm() {
        // Date-only pattern shared by the apply-date and valid-date fields.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINESE);

        formNoEdit.setText(debitCardApply.getDebitCardFormNo() == null ? "" : debitCardApply.getDebitCardFormNo());
        // String concatenation turns a null employee number or creator name into the text "null".
        userView.setText(debitCardApply.getEmpNo() + "-" + debitCardApply.getCreaterName());
        mobileView.setText(debitCardApply.getMobilePhoneNo() == null ? "" : debitCardApply.getMobilePhoneNo());
        // A missing WeChat number shows the "暫無數據" placeholder, while a missing mobile number
        // shows an empty string.
        weChatView.setText(debitCardApply.getWeChatNo() == null ? "暫無數據" : debitCardApply.getWeChatNo());
        String groupNo = debitCardApply.getAffixGroupNo();
        // Passes the stored attachment group to the adapter so it queries that group's existing
        // files.
        if (groupNo != null) {
            ((FileAdapter) fileRecyclerView.getAdapter()).setAffixGroupNo(groupNo);
        }

        // Status "0" shows the creation date and the others show the apply date; "X" adds the
        // reject reason in brackets when one exists. Any other non-null code leaves both views
        // unchanged.
        String DebitCardState = debitCardApply.getDebitCardApplyStatus();
        if (DebitCardState != null) {
            if ("0".equals(DebitCardState)) {
                statusView.setText("開立");
                applyDateView.setText(debitCardApply.getCreateDate() != null ? sdf.format(debitCardApply.getCreateDate()) : "");
            } else if ("1".equals(DebitCardState)) {
                statusView.setText("確認");
                applyDateView.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("4".equals(DebitCardState)) {
                statusView.setText("結案");
                applyDateView.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("2".equals(DebitCardState)) {
                statusView.setText("核准");
                applyDateView.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("S".equals(DebitCardState)) {
                statusView.setText("審核中");
                applyDateView.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
            } else if ("X".equals(DebitCardState)) {
                applyDateView.setText(debitCardApply.getApplyDate() != null ? sdf.format(debitCardApply.getApplyDate()) : "");
                if (debitCardApply.getRejectReason() != null) {
                    statusView.setText("駁回 (" + debitCardApply.getRejectReason() + ")");
                } else {
                    statusView.setText("駁回");
                }
            }
        } else {
            statusView.setText("");
        }

        previousBankNoView.setText(debitCardApply.getPreviousBankCardNo());
        previousBankNameView.setText(debitCardApply.getPreviousBankName());
        previousBankOwnerView.setText(debitCardApply.getPreviousBankCardOwner());
        currentBankNameEdit.setText(debitCardApply.getCurrentBankName());
        currentBankNoEdit.setText(debitCardApply.getCurrentBankCardNo());
        currentBankOwnerEdit.setText(debitCardApply.getCurrentBankCardOwner());
        // Without a valid date, the field shows text saying the date comes after approval.
        validDateView.setText(debitCardApply.getValidDate()!=null?sdf.format(debitCardApply.getValidDate()):"審核通過後獲得");
        subbranchCodeEdit.setText(debitCardApply.getCurrentSubbranchCode());
        subbranchNameEdit.setText(debitCardApply.getCurrentSubbranchName());
        subbranchProvView.setText(debitCardApply.getCurrentSubbranchProv());
        subbranchCityView.setText(debitCardApply.getCurrentSubbranchCity());
    }

    @SuppressLint("ResourceAsColor")
    public void enableEditing() {
        // 启用表单控件
        currentBankNameEdit.setEnabled(true);
        currentBankNoEdit.setEnabled(true);
        currentBankOwnerEdit.setEnabled(true);
        subbranchCodeEdit.setEnabled(true);
        subbranchNameEdit.setEnabled(true);
        subbranchProvView.setEnabled(true);
        subbranchCityView.setEnabled(true);

        currentBankNoEdit.setTextColor(Color.BLACK);
        // Writes the text colour twice and, unlike disableEditing, gives the owner field no colour
        // change.
        currentBankNoEdit.setTextColor(Color.BLACK);
        currentBankNameEdit.setTextColor(Color.BLACK);
        //显示布局
        saveLayout.setVisibility(View.VISIBLE);
        ((FileAdapter) fileRecyclerView.getAdapter()).enableAddButton();
    }

    //确认弹窗
    public void showDiscardDialog() {
        // Choosing to discard resets the form but keeps the page open. Choosing to keep editing
        // sets the first menu item to "取消" and unlocks the form, so it depends on optionsMenu
        // already existing.
        new CustomDialog.Builder(getActivity()).setTitle("提示").
                setMessage("       是否放棄編輯內容？").
                setNegativeButton("放棄", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        resetForm(CardApplyDetailFragment.this);
                        dialog.dismiss();
                    }
                }).setPositiveButton("繼續編輯", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        optionsMenu.getItem(0).setTitle("取消");
                        enableEditing();
                        dialog.dismiss();
                    }
                }).create().show();
    }

    /**
     * Builds a bean holding only the three current-bank fields and compares it with the stored
     * application through DebitCardApplyB.equals, so the result depends on what that equals method
     * compares.
     */
    public void checkBankInfoChanged() {
        if(debitCardApply != null) {

            DebitCardApplyB applyBeanForCheck = new DebitCardApplyB();
            applyBeanForCheck.setCurrentBankCardNo(currentBankNoEdit.getText().toString().trim());
            applyBeanForCheck.setCurrentBankName(currentBankNameEdit.getText().toString().trim());
            applyBeanForCheck.setCurrentBankCardOwner(currentBankOwnerEdit.getText().toString().trim());
            if (debitCardApply.equals(applyBeanForCheck)) {
                bankInfoUnchanged = true;
            } else {
                bankInfoUnchanged = false;
            }

        }
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled or failed results are ignored before any branch runs, including request codes
        // 19 and 233.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        // 处理文件上传逻辑
        if (requestCode == 233) {
            if (data != null) {
                List<String> paths = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // Turns each path under "SELECTED_PHOTOS" into a File and uploads them in one
                // call; an empty selection uploads nothing.
                int i = paths.size();
                File[] files = new File[i];
                for (int j = 0; j < paths.size(); j++){
                    String path = paths.get(j);
                    files[j] = new File(path);
                }
                if (i > 0) {
                    ((FileAdapter) fileRecyclerView.getAdapter()).uploadFiles(files);
                }
            }
        } else if(requestCode == pendingRequestCode){
            File[] files = new File[1];
            if(data != null){
                // Expects a single path under the "scan" extra and uploads it as a one-file array.
                String path = data.getStringExtra("scan");
                files[0] = new File(path);
                ((FileAdapter) fileRecyclerView.getAdapter()).uploadFiles(files);
            }
        }
        else if(requestCode == 19){
            // Code 19 carries no data to read; it uploads "temp.jpg" from the root of external
            // storage.
            File file = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            ((FileAdapter) fileRecyclerView.getAdapter()).uploadFiles(new File[]{file});
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        // 根据按钮类型执行相应的逻辑

        switch (v.getId()) {
            case R.id.subbranch_prov:
                showOptionsDialog(provinceList,subbranchProvView);
                break;
            case R.id.subbranch_city:
                // The city list is keyed by the exact province text shown, so a blank or unknown
                // province opens no dialog.
                if(cityMap.containsKey(subbranchProvView.getText().toString())) {
                    showOptionsDialog(cityMap.get(subbranchProvView.getText().toString()),subbranchCityView);
                }
                break;
            case R.id.save_btn:
                //执行保存/提交申请逻辑
                if (null == debitCardApply) {
                    // 新申请，先验证表单
                    validator.validate();
                } else {
                    // 已有申请数据，先验证表单再更新
                    validator.validate();
                }
                break;
            case R.id.detail_qianshou:
                // Signing off is allowed only when the current bank fields match the stored
                // application, so any unsaved edit sends the user to save first.
                checkBankInfoChanged();
                if(bankInfoUnchanged) {
                    // A break inside these checks leaves the switch, so a failed check skips the
                    // state update.
                    if (((FileAdapter) fileRecyclerView.getAdapter()).isFileListEmpty()) {
                        //签收需先上传照片
                        new CustomDialog.Builder(getActivity()).setTitle("提示").
                                setMessage("    至少上傳一張圖片！").
                                setNegativeButton("確定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                }).create().show();
                        break;
                    }
                    // Users whose isCaa flag is not "Y" must fill all four sub-branch fields, the
                    // same rule onValidationSucceeded enforces before saving.
                    if (!"Y".equals(UserSession.getLoginUser(getActivity()).getIsCaa())) {
                        if (subbranchCodeEdit.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "現開戶支行代碼不能為空", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (subbranchNameEdit.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "現開戶支行名稱不能為空", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (subbranchProvView.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "現開戶所屬省份不能為空", Toast.LENGTH_SHORT).show();
                            break;
                        }

                        if (subbranchCityView.getText().toString().length() == 0) {
                            Toast.makeText(getActivity(), "現開戶所屬城市不能為空", Toast.LENGTH_SHORT).show();
                            break;
                        }


                    }
                    // Posts state "1" for the application header; the fragment is passed to
                    // DebitCardStateCallback to handle the reply.
                    HashMap<String, Object> stateMap = new HashMap<>();
                    stateMap.put("debitCardApplyHId", applyHeadId);
                    stateMap.put("state", "1");
                    HttpJsonAsyncOptions options1 = new HttpJsonAsyncOptions(false, null, true, RequestType.POST,
                            Urls.updateDebitCardState.getValue(), stateMap, null,
                            CommonHttpUtil.getToken(getActivity()), new DebitCardStateCallback(this));
                    HttpJsonAsyncTask.launch(getActivity(), options1);
                }
                else {
                    Toast.makeText(getActivity(), "請先保存再提交", Toast.LENGTH_SHORT).show();
                }

                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // 初始化活动相关的数据和UI组件
        super.onCreate(savedInstanceState);
        // The options menu is enabled here first and possibly switched off below once the
        // application's status is known.
        getActivity().setTitle("銀行卡變更申請");
        setHasOptionsMenu(true);

        // Created before the corporation request starts, so the list exists before any reply
        // arrives; the request itself passes the fragment to CardTypesCallback.
        bankNameList = new ArrayList<>();
        HashMap<String, Object> map = new HashMap<>();
        map.put("tableName", "PD_EMPLOYEE");
        map.put("columnName", "CORPORATION");
        HttpJsonAsyncTask.launch(getActivity(), new HttpJsonAsyncOptions(true, "法人信息查詢中", false,
                        RequestType.POST, Urls.queryColumnDesc.getValue(), map,
                CommonHttpUtil.getToken(getActivity()), new CardTypesCallback(this)));

        // getArguments() must be non-null. The JSON under "debitCardApplyBstr" decides whether the
        // fragment shows an existing application or a new one.
        String jsonData = getArguments().getString("debitCardApplyBstr");
        applyBeanJson = jsonData;
        debitCardApply = JSON.parseObject(jsonData, DebitCardApplyB.class);
        if (debitCardApply != null) {
            debitCardApply.getDebitCardFormNo();
            applyStatus = debitCardApply.getDebitCardApplyStatus();
            applyHeadId = debitCardApply.getDebitCardApplyHId();
        }

        // Only an existing application whose status is neither "0" nor "X" hides the menu, which
        // prevents switching into edit mode.
        if (applyHeadId != null) {
            if (!"0".equals(applyStatus) && !"X".equals(applyStatus)) {
                setHasOptionsMenu(false);
            }else {
                setHasOptionsMenu(true);
            }
        }else{
            setHasOptionsMenu(true);
        }

        // Saripaar's Validator reads the annotated fields of this fragment; their view references
        // are filled only later in onCreateView.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.BURST);

    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Inflates with a new MenuInflater built from the activity instead of the inflater
        // parameter.
        MenuInflater menuInflater = new MenuInflater(getActivity());
        menuInflater.inflate(R.menu.bianji_menu, menu);
        optionsMenu = menu;

        // A new application has no header id and opens already editable, so the item offers "取消";
        // an existing one opens read-only and offers "編輯".
        if (applyHeadId == null) {
            menu.getItem(0).setTitle("取消");
        }else {
            menu.getItem(0).setTitle("編輯");
        }

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // 处理选项菜单点击事件
        if (item.getItemId() == R.id.menu_item_bianji) {
            CharSequence title = item.getTitle();
            // Leaving edit mode restores the stored values. For a new application it clears the
            // number and name but, unlike resetForm, keeps the owner text and the attachments.
            if ("取消".equals(title)) {
                item.setTitle("編輯");
                // 禁止编辑并重置表单
                disableEditing();

                if (debitCardApply != null) {
                    fillForm();
                } else {
                    currentBankNameEdit.setText("");
                    currentBankNameEdit.setHint(R.string.bank_type_hint);
                    currentBankNoEdit.setText("");
                    currentBankNoEdit.setHint(R.string.bank_no_hint);
                    applyDateView.setText("");
                    validDateView.setText("");
                }

            } else if ("編輯".equals(title)) {
                // Entering edit mode only unlocks the fields; the values in them are not changed.
                item.setTitle("取消");
                // 允许编辑

                enableEditing();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void setupListeners() {

    }

    /**
     * Only the first error in the list is shown, so with several empty fields the user fixes them
     * one message at a time.
     */
    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        // 处理数据验证失败逻辑
        Iterator<ValidationError> iterator = errors.iterator();
        if (iterator.hasNext()) {
            ValidationError error = iterator.next();
            String collatedErrorMessage = error.getCollatedErrorMessage(getActivity());
            Toast.makeText(getActivity(), collatedErrorMessage, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {

        // 格式验证
        if (!currentBankNoEdit.getText().toString().trim().matches("\\d{16,20}")) {
            Toast.makeText(getActivity(), "銀行賬號格式不正確", Toast.LENGTH_SHORT).show();
            return;
        } else if (currentBankOwnerEdit.getText().toString().length() > 6) {
            Toast.makeText(getActivity(), "開戶姓名格式不正確", Toast.LENGTH_SHORT).show();
            return;
        }

        if (((FileAdapter) fileRecyclerView.getAdapter()).isFileListEmpty()) {
            Toast.makeText(getActivity(), "至少上傳一張圖片!", Toast.LENGTH_SHORT).show();
            return;
        }

        if (!"Y".equals(UserSession.getLoginUser(getActivity()).getIsCaa())) {
            if (subbranchCodeEdit.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "現開戶支行代碼不能為空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (subbranchNameEdit.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "現開戶支行名稱不能為空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (subbranchProvView.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "現開戶所屬省份不能為空", Toast.LENGTH_SHORT).show();
                return;
            }

            if (subbranchCityView.getText().toString().length() == 0) {
                Toast.makeText(getActivity(), "現開戶所屬城市不能為空", Toast.LENGTH_SHORT).show();
                return;
            }
        }

        //可保存
        if (applyHeadId != null) {
            // 已有申请单，更新申请数据
            saveButton.setEnabled(false);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            DebitCardApplyB updateBean = buildApplyBean();
            // buildApplyBean leaves the ids unset, so the update copies the header id and the
            // stored detail id into the bean.
            updateBean.setDebitCardApplyHId(applyHeadId);
            updateBean.setDebitCardApplyBId(debitCardApply.getDebitCardApplyBId());
            JSONObject body = new JSONObject();
            // The bean is serialised with Gson's date pattern, then parsed back into a fastjson
            // object so it can sit under "debitB" in the body.
            body.put("debitB", JSON.parse(gson.toJsonTree(updateBean).getAsJsonObject().toString()));
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    RequestType.POST, Urls.updateDebitCard.getValue(), null, body,
                    CommonHttpUtil.getToken(getActivity()),
                    new CardApplySaveCallback(this, updateBean)
            );
            HttpJsonAsyncTask.launch(getActivity(), options);
        } else {
            // 没有申请单号，执行新增/申请逻辑
            saveButton.setEnabled(false);
            Gson gson = CommonUtil.createGson("yyyy-MM-dd'T'HH:mm:ss");
            newApplyBean = buildApplyBean();
            HashMap<String, Object> map = new HashMap<>();
            // An insert sends the department and employee number as parameters alongside the
            // "debitB" body.
            map.put("deptNo", deptNo);
            map.put("empNo", empNo);
            JSONObject body = new JSONObject();
            body.put("debitB", JSON.parse(gson.toJsonTree(newApplyBean).getAsJsonObject().toString()));
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(false, null, true,
                    RequestType.POST,
                    Urls.insertDebitCard.getValue(), map, body,
                    CommonHttpUtil.getToken(getActivity()),
                    new InsertDebitCardCallback(this)
            );
            HttpJsonAsyncTask.launch(getActivity(), options);
        }
        // 设置结果OK
        getActivity().setResult(Activity.RESULT_OK);

    }

    /**
     * Generic single-choice dialog that writes the picked entry into the given TextView.
     */
    private void showOptionsDialog(List<String> options, final TextView textView) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setItems(options.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                //获取当前listView选中item的文本内容
                AlertDialog alert = (AlertDialog) dialog;
                ListView lv = alert.getListView();
                ListAdapter listAdapter = lv.getAdapter();
                // Reads the chosen text back from the dialog's own list adapter at index which.
                String selectedOption = listAdapter.getItem(which).toString();

                // 省份变更时清空城市
                if (textView.getId() == R.id.subbranch_prov) {
                    if(!CommonUtil.textEquals(subbranchProvView, selectedOption)) {
                        subbranchCityView.setText("");
                    }
                }

                textView.setText(selectedOption);

                dialog.dismiss();
            }
        });
        builder.create().show();
    }
}
