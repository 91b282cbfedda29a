/*
 * Shows a form for creating or editing a user contribution of type A (article text) or B (photo
 * with date, place and description), then validates it and saves or submits it over HTTP.
 * newInstance injects the record, type and parent info id. initData, setupListeners and initViews
 * must run in that order: each uses objects the previous one created. initViews fills the form
 * from the record and locks it for statuses S and 2. Saving copies the form into
 * contributeUserInfo and posts it as JSON. Submitting needs a saved record id and posts only that
 * id with state S.
 */
package com.valnovo.fujinfamily.main.employeService.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnFocusChange;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.bean.Employee;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.main.employeService.bean.ContributeUserInfo;
import com.valnovo.fujinfamily.pubModel.adapter.FileAdapter;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.CommonUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

public class ContributePublishFragment extends BaseToolbarFragment implements Validator.ValidationListener {

    @BindView(R.id.save_btn)
    Button mSaveBtn;
    @BindView(R.id.submit_btn)
    Button mSubmitBtn;
    /**
     * Shows the employee's department name.
     */
    @BindView(R.id.place_name)
    EditText mBuNo;
    @BindView(R.id.article_content)
    @NotEmpty(message = "請填寫投稿內容", trim = true)
    @Order(5)
    EditText mArticleContent;
    @BindView(R.id.article_place)
    @NotEmpty(message = "請填寫照片拍攝地點", trim = true)
    @Order(3)
    EditText mArticlePlace;
    @BindView(R.id.article_introduction)
    @NotEmpty(message = "請填寫投稿簡介", trim = true)
    @Order(4)
    EditText mArticleIntroduction;
    /**
     * Filled only by the date picker dialog, never typed. emptyText is the hint shown while no
     * date is chosen.
     */
    @BindView(R.id.article_time)
    @NotEmpty(message = "請選擇照片拍攝時間!", trim = true, emptyText = "請點擊選擇照片拍攝時間")
    @Order(2)
    EditText mArticleTime;
    @BindView(R.id.article_name)
    @NotEmpty(message = "請填寫投稿名稱", trim = true)
    @Order(1)
    EditText mArticleName;
    @BindView(R.id.zhengwen)
    LinearLayout mAticleContentLinear;
    @BindView(R.id.introduction_linear)
    LinearLayout mIntroductionLinear;
    @BindView(R.id.pictureType_linear)
    LinearLayout mAticlePictureLinear;
    @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.detail_types)
    TextView mStatus;
    @BindView(R.id.detail_rejectreason)
    TextView mRejectReason;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;

    private CommonUtil fileHelper;
    private CustomerDaterPickerDialog datePickerDialog;
    /**
     * Not set anywhere in this class. onSaveClick reads its number, name and telephone for a new
     * record.
     */
    Employee employee;
    /**
     * When it has no userContributeId, it is a new draft. initViews replaces a null value with an
     * empty instance.
     */
    ContributeUserInfo contributeUserInfo;
    /**
     * "A" selects the article layout and "B" the photo layout. For an existing record, initViews
     * overwrites this with the record's own type.
     */
    private String contributeType;
    private Long contributeInfoId;
    private Validator validator;
    /**
     * Written only by the two validator callbacks. onSaveClick reads it right after validate().
     */
    private boolean validationFailed = false;
    private Unbinder unbinder;
    /**
     * Runs the delayed button-state tasks on the UI thread. onDestroy clears them.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    public static final int defaultIndex;

    static {
        defaultIndex = 0;
    }

    /**
     * Sets the fields directly on the new instance, without an arguments bundle.
     * contributeUserInfo may be null for a new contribution.
     */
    public static ContributePublishFragment newInstance(ContributeUserInfo contributeUserInfo, String contributeType, Long contributeInfoId) {
        ContributePublishFragment fragment = new ContributePublishFragment();
        fragment.contributeUserInfo = contributeUserInfo;
        fragment.contributeType = contributeType;
        fragment.contributeInfoId = contributeInfoId;
        return fragment;
    }

    @Override
    protected void initData() {
        getActivity().setTitle("我要投稿");
        new ArrayList<>();
        // IMMEDIATE stops at the first failing rule in @Order sequence, so a save attempt reports
        // one message at a time. The validator must exist before setupListeners registers this
        // fragment as its listener.
        validator = new Validator(this);
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
    }

    @Override
    protected void initViews() {
        // Casts the adapter to FileAdapter further down, so setupListeners must already have
        // installed the adapter on mUploadImage.
        CommonUtil.loadAffixDemand(getActivity(), "ff_user_contribute", mUploadImage, mRemarkTxt, true);
        HttpJsonAsyncTask.launch(getActivity(),
                new HttpJsonAsyncOptions(true, "個人信息加載中...", true, RequestType.POST, Urls.queryPersonalInfo.getValue(),
                        CommonHttpUtil.getToken(getActivity()), new ContributePublishEmployeeCallback(this)));
        // A record with an id is an existing draft to show. Anything else, including a null
        // record, takes the new-contribution branch below.
        if (contributeUserInfo != null && contributeUserInfo.getUserContributeId() != null) {
            contributeType = contributeUserInfo.getContributeType();
            if ("S".equals(contributeUserInfo.getStatus()))
                setReadOnly();
            mArticleName.setText(contributeUserInfo.getContributeName());
            if (employee != null && employee.getDepartmentName() != null) {
                mBuNo.setText(employee.getDepartmentName());
            }
            // Only the fields of the record's own type are copied. Any other type fills nothing
            // beyond the name.
            switch (contributeUserInfo.getContributeType()) {
                case "A":
                    mArticleContent.setText(contributeUserInfo.getContributeArticle());
                    break;
                case "B":
                    Date date = contributeUserInfo.getPhotoDate();
                    String str = "";
                    if (date != null) {
                        // Shows the stored photo date as year-month-day with zero-padded month and
                        // day. A null date leaves the field empty, so the emptyText hint appears.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
                        str = sdf.format(date);
                    }
                    mArticleTime.setText(str);
                    mArticlePlace.setText(contributeUserInfo.getPhotoPlace());
                    mArticleIntroduction.setText(contributeUserInfo.getContributeDesc());
                    break;
                default:
            }

            String stateName = contributeUserInfo.getStatus();
            if (stateName == null || "".equals(stateName)) {

            } else {
                // Maps status codes to labels: 0 is open, S is under review (locked), X is
                // rejected (the reason row shows only when a reason exists), and 2 is accepted
                // (locked). Any other code is shown unchanged.
                switch (stateName) {
                    case "0":
                        stateName = "開立";
                        break;
                    case "S":
                        stateName = "審核中";
                        setReadOnly();
                        break;
                    case "X":
                        //退稿
                        stateName = "退稿";
                        if (contributeUserInfo.getRejectReason() != null
                                && !"".equals(contributeUserInfo.getRejectReason())) {
                            mRejectReasonLinear.setVisibility(View.VISIBLE);
                            mRejectReason.setText(contributeUserInfo.getRejectReason());
                            ;
                        }
                        break;
                    case "2":
                        stateName = "采稿";
                        setReadOnly();
                        break;

                }
                mStatus.setText(stateName);
            }

            // Points the adapter at the record's attachment group so existing files load into the
            // list. onSaveClick later reads the same group number back from the adapter.
            if (contributeUserInfo.getAffixGroupNo() != null) {
                ((FileAdapter) mUploadImage.getAdapter()).setAffixGroupNo(contributeUserInfo.getAffixGroupNo());

                ((FileAdapter) mUploadImage.getAdapter()).loadWithCountListener(new CommonUtil.ResultCallback() {
                    @Override
                    public void onResult(Object result) {
                        ((Integer) result).intValue();
                    }
                });

                mSubmitBtn.setEnabled(true);
                mSaveBtn.setEnabled(true);
            }

            // One second after setup, an existing draft ends with submit enabled and save
            // disabled, whatever the lines above set. A save is then offered only once
            // enableOnTextChange reacts to an edit.
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    mSubmitBtn.setEnabled(true);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        } else {
            // A new contribution starts from an empty record, editable black fields, no reject
            // reason and an active add-file button. Both action buttons are disabled one second
            // later.
            contributeUserInfo = new ContributeUserInfo();
            mRejectReasonLinear.setVisibility(View.GONE);
            mArticleName.setEnabled(true);
            mArticleContent.setEnabled(true);
            mArticleTime.setEnabled(true);
            mArticlePlace.setEnabled(true);
            mBuNo.setEnabled(true);
            mArticleIntroduction.setEnabled(true);

            mArticleName.setTextColor(Color.BLACK);
            mArticleContent.setTextColor(Color.BLACK);
            mArticleTime.setTextColor(Color.BLACK);
            mArticlePlace.setTextColor(Color.BLACK);
            mArticleIntroduction.setTextColor(Color.BLACK);
            mBuNo.setTextColor(Color.BLACK);

            ((FileAdapter) mUploadImage.getAdapter()).enableAddButton();
            mHandler.postDelayed(new Runnable() {
                public void run() {
                    //execute the task
                    mSubmitBtn.setEnabled(false);
                    mSaveBtn.setEnabled(false);
                }
            }, 1000);
        }
        // Shows content for type A, and photo fields plus introduction for type B. Any other type
        // leaves the layout's default visibility.
        if ("A".equals(contributeType)) {
            mAticleContentLinear.setVisibility(View.VISIBLE);
            mAticlePictureLinear.setVisibility(View.GONE);
            mIntroductionLinear.setVisibility(View.GONE);
        } else if ("B".equals(contributeType)) {
            mAticleContentLinear.setVisibility(View.GONE);
            mAticlePictureLinear.setVisibility(View.VISIBLE);
            mIntroductionLinear.setVisibility(View.VISIBLE);
        }
        ArrayList<View> views = new ArrayList<>();
        views.add(mArticleName);
        views.add(mArticleTime);
        views.add(mArticlePlace);
        views.add(mArticleIntroduction);
        views.add(mArticleContent);
        views.add(mBuNo);
        // Lists every editable field, including the department field that has no validation rule,
        // so that editing any of them reaches both buttons.
        CommonUtil.enableOnTextChange(views, mSaveBtn, mSubmitBtn);

    }

    @Override
    protected void setupListeners() {
        // Binding happens here rather than in initViews, so the @BindView fields are usable only
        // after this call.
        unbinder = ButterKnife.bind(this, getRootView());
        validator.setValidationListener(this);

        // Lays files out horizontally with reverseLayout true, so the first item sits at the right
        // edge.
        LinearLayoutManager ms = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true);
        mUploadImage.setLayoutManager(ms);
        mUploadImage.setHasFixedSize(false);

        FileAdapter fileAdapter = new FileAdapter(this, this.getActivity(), new ArrayList<>());
        fileAdapter.setDir("contributeFile");
        // Only article contributions set pick mode "both". Photo contributions keep the adapter's
        // default.
        if ("A".equals(contributeType)) {
            fileAdapter.setPickMode("both");
        }

        BaseDefaultFileAdapter.OnFilesChangedListener filesChangedListener = new BaseDefaultFileAdapter.OnFilesChangedListener() {
            @Override
            public void onFilesChanged() {
            }
        };

        fileAdapter.setListener(filesChangedListener);
        mUploadImage.setAdapter(fileAdapter);

        fileHelper = new CommonUtil(this.getActivity());

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mycontribute, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled or failed pickers are ignored. Only an OK result is handed to fileHelper,
        // which adds the picked photo to the upload list.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        fileHelper.handlePhotoResult(requestCode, mUploadImage, data);
    }

    @OnClick(R.id.article_time)
    void onArticleTimeClick() {
        // Created once on first click and reused afterwards, so its initial date is the day of
        // that first click.
        if (datePickerDialog == null) {
            final Calendar now = Calendar.getInstance();
            int year = now.get(Calendar.YEAR);
            int month = now.get(Calendar.MONTH);
            int day = now.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new CustomerDaterPickerDialog(this.getActivity(), new DatePickerDialog.OnDateSetListener() {

                @Override
                public void onDateSet(DatePicker view, int year,
                                      int monthOfYear, int dayOfMonth) {
                    // DatePicker months are zero-based, hence the +1. Month and day are not
                    // zero-padded, so the field may show "-3-5" style parts. The lenient
                    // "yyyy-MM-dd" parse in onSaveClick still accepts these.
                    String date = new StringBuilder().append(year).append("-").append(monthOfYear + 1).append("-").append(dayOfMonth).toString();
                    mArticleTime.setText(date);
                }
            }, year, month, day);
            // Caps the picker at the current moment, so a photo date in the future cannot be
            // chosen.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops pending delayed button tasks so they don't run against views released by the
        // unbind below.
        mHandler.removeCallbacksAndMessages(null);
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @OnFocusChange({R.id.article_name, R.id.article_content, R.id.article_introduction, R.id.article_place, R.id.place_name, R.id.article_time})
    void onFoucuseChanged(View view, boolean focused) {
        // Skips validation while the activity is finishing, when focus changes come from teardown.
        // BURST mode reports every failing rule, and it stays set for later validate() calls too.
        if (!focused && !getActivity().isFinishing()) {
            validator.setValidationMode(Validator.Mode.BURST);
            // Checks every rule in @Order up to and including this view's, asynchronously. Leaving
            // the place field therefore re-checks name and time too.
            validator.validateTill(view, true);
        }
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // Because the fragment's callbacks set validationFailed, the check below depends on
        // validate() having called back before it returns.
        validator.validate();
        // Photo contributions need at least one file. This check runs even when validation failed,
        // so its message can appear alongside field errors.
        if (contributeType.equals("B")) {
            if (((FileAdapter) mUploadImage.getAdapter()).isFileListEmpty()) {
                Snackbar.make(getRootView(), "圖片類稿件必須上傳一張圖片", Snackbar.LENGTH_SHORT).show();
                return;
            }
        }
        if (!validationFailed) {

            // Disabled before the request so a second tap can't send a duplicate save while it
            // runs.
            mSaveBtn.setEnabled(false);

            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
            // Owner data, status 0 and the parent info id are stamped only on the first save.
            // Later saves keep what the server returned.
            if (contributeUserInfo.getUserContributeId() == null) {
                contributeUserInfo.setEmpNo(employee.getEmpNo());
                contributeUserInfo.setEmpName(employee.getEmpName());
                contributeUserInfo.setEmpTelephone(employee.getTelephone());
                contributeUserInfo.setStatus("0");
                contributeUserInfo.setContributeInfoId(contributeInfoId);
            }
            if (employee != null) {
                contributeUserInfo.setDepartmentLevelNo(employee.getDepartmentNo());
            }
            contributeUserInfo.setContributeType(this.contributeType);
            contributeUserInfo.setContributeName(mArticleName.getText().toString());
            switch (contributeType) {
                case "A":
                    contributeUserInfo.setContributeArticle(mArticleContent.getText().toString());
                    break;
                case "B":
                    String strDate = mArticleTime.getText().toString();
                    if (strDate != null && !"".equals(strDate)) {
                        // Parse failure is reported as a toast and stores a null photo date. The
                        // save still proceeds.
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                        Date date = null;
                        try {
                            date = format.parse(strDate);
                        } catch (ParseException e) {
                            Toast.makeText(getActivity(), e.toString(), Toast.LENGTH_SHORT).show();
                        }
                        contributeUserInfo.setPhotoDate(date);
                    }
                    contributeUserInfo.setPhotoPlace(mArticlePlace.getText().toString());
                    contributeUserInfo.setContributeDesc(mArticleIntroduction.getText().toString());
                    break;
                default:
                    break;
            }
            contributeUserInfo.setAffixGroupNo(((FileAdapter) mUploadImage.getAdapter()).getAffixGroupNo());
            JSONObject jsonObject = new JSONObject();
            // Gson serialises the record with its date pattern. The resulting string is reparsed
            // into a fastjson tree and nested under the key contributeUserInfo as the request
            // body.
            jsonObject.put("contributeUserInfo", JSON.parse(gson.toJsonTree(contributeUserInfo).getAsJsonObject().toString()));

            HttpJsonAsyncTask.launch(this.getActivity(),
                    new HttpJsonAsyncOptions(true, "保存中...", true, RequestType.POST, Urls.saveContributeUserInfo.getValue(), null,
                            jsonObject, CommonHttpUtil.getToken(getActivity()), new ContributePublishSubmitCallback(this)));

        }
    }

    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        // Submit works only on a saved record, because the request carries just the record id.
        if (contributeUserInfo == null || contributeUserInfo.getUserContributeId() == null) {
            Snackbar.make(getRootView(), "請保存後提交", Snackbar.LENGTH_SHORT).show();
        } else {
            // Type A always passes. Type B passes only with at least one uploaded file.
            if ("A".equals(contributeType) | (contributeType.equals("B") && !((FileAdapter) mUploadImage.getAdapter()).isFileListEmpty())) {
                mSubmitBtn.setEnabled(false);
                HashMap<String, Object> params = new HashMap<>();
                params.put("userContributeId", String.valueOf(contributeUserInfo.getUserContributeId()));
                // Requests the move to status S, which initViews shows as under review and locks.
                params.put("state", "S");
                HttpJsonAsyncTask.launch(this.getActivity(),
                        new HttpJsonAsyncOptions(true, "提交中...", true, RequestType.POST, Urls.submitContributeUserInfo.getValue(),
                                params, null,
                                CommonHttpUtil.getToken(getActivity()), new ContributePublishAuditCallback(this)));
            } else {
                Snackbar.make(getRootView(), "圖片類稿件必須上傳一張圖片", Snackbar.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onValidationFailed(List<ValidationError> validationErrors) {
        validationFailed = true;

        // Shows one snackbar per failing view. Each new snackbar replaces the previous one on
        // screen, so in BURST mode only the last message stays visible.
        for (ValidationError validationError : validationErrors) {
            String message = validationError.getCollatedErrorMessage(this.getContext());
            Snackbar.make(getRootView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    /**
     * Locks all text fields, greys them out and hides the add-file button. Existing files remain
     * listed.
     */
    public void setReadOnly() {
        mArticleName.setEnabled(false);
        mArticleContent.setEnabled(false);
        mArticleTime.setEnabled(false);
        mArticlePlace.setEnabled(false);
        mArticleIntroduction.setEnabled(false);
        mBuNo.setEnabled(false);

        mArticleName.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleContent.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleTime.setTextColor(getResources().getColor(R.color.grey_8));
        mArticlePlace.setTextColor(getResources().getColor(R.color.grey_8));
        mArticleIntroduction.setTextColor(getResources().getColor(R.color.grey_8));
        mBuNo.setTextColor(getResources().getColor(R.color.grey_8));

        ((FileAdapter) mUploadImage.getAdapter()).hideAddButton();
    }
}
