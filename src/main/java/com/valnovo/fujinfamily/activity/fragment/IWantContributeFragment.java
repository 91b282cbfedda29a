/*
 * Shows a form for creating or editing one staff contribution, either an article (type "A") or a
 * photo entry (type "B"), and sends it to the server. newInstance hands in the existing record
 * (null for a new one), the type and an id. initData reads the id and creates the validator, and
 * setupListeners then binds the views, builds the attachment adapter and calls fillViews. Save
 * rebuilds a record from the fields and posts it as JSON. Submit posts only the record's id with
 * state "S", and only when hasChanges finds nothing unsaved.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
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
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.view.CustomerDaterPickerDialog;
import com.valnovo.fujinfamily.view.uploadimgview.base.BaseDefaultFileAdapter;
import com.google.android.material.snackbar.Snackbar;
import com.mobsandgeeks.saripaar.ValidationError;
import com.mobsandgeeks.saripaar.Validator;
import com.mobsandgeeks.saripaar.annotation.NotEmpty;
import com.mobsandgeeks.saripaar.annotation.Order;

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
import java.util.Map;

/**
 * Implements the validation listener so the validator's callbacks can set validationFailed, which
 * onSaveClick checks before it posts anything.
 */
public class IWantContributeFragment extends BaseToolbarFragment implements Validator.ValidationListener {
    /**
     * First item of the options menu, captured in onCreateOptionsMenu; it stays null until the
     * menu has been created.
     */
    MenuItem menuItem;
    /**
     * Read from the fragment arguments in initData; buildContributeInfo uses it only when it
     * builds a new record.
     */
    private  long contributeInfoId;
    /**
     * Drives which sections are visible, the file pick mode and which fields go into the built
     * record. A value other than "A" or "B" matches none of those branches.
     */
    private  String contributeType; // A 投稿文章  B 投稿圖片類
    private  Validator validator;
    private  Unbinder unbinder;
    @BindView(R.id.upload_image)
    RecyclerView mUploadImage;
    @BindView(R.id.article_name)
    @NotEmpty(message = "請填寫投稿名稱", trim = true)
    @Order(1)
    EditText mArticleName;

    /**
     * Because of emptyText, a field that still holds that exact text is treated as empty, just
     * like a blank one.
     */
    @BindView(R.id.article_time)
    @NotEmpty(emptyText = "請點擊選擇照片拍攝時間", message = "請選擇照片拍攝時間!", trim = true)
    @Order(2)
    EditText mArticleTime;
    @BindView(R.id.article_place)
    @NotEmpty(message = "請填寫照片拍攝地點", trim = true)
    @Order(3)
    EditText mArticlePlace;
    @BindView(R.id.article_introduction)
    @NotEmpty(message = "請填寫投稿簡介", trim = true)
    @Order(4)
    EditText mArticleIntroduction;
    @BindView(R.id.article_content)
    @NotEmpty(message = "請填寫投稿內容", trim = true)
    @Order(5)
    EditText mArticleContent;
    @BindView(R.id.zhengwen)
    LinearLayout mAticleContentLinear;
    @BindView(R.id.pictureType_linear)
    LinearLayout mAticlePictureLinear;
    @BindView(R.id.introduction_linear)
    LinearLayout mIntroductionLinear;
    /**
     * Shows the employee's department name, not a place, despite the view id.
     */
    @BindView(R.id.place_name)
    EditText mBuNo;
    @BindView(R.id.detail_types)
    TextView mStatus;
    /**
     * Container of the save and submit buttons; setupListeners hides it when the status is "2" or
     * "S".
     */
    @BindView(R.id.save_layout)
    LinearLayout mBaoTi;
   @BindView(R.id.rejectreason_linear)
    LinearLayout mRejectReasonLinear;
    @BindView(R.id.detail_rejectreason)
    TextView mRejectReason;
    @BindView(R.id.remark_txt)
    TextView mRemarkTxt;
    /**
     * The record being edited, or null when creating. hasChanges compares the rebuilt form against
     * it, and submit sends its userContributeId.
     */
    ContributeUserInfo contributeUserInfo;
    /**
     * Supplies the department name and department number, and for a new record also the number,
     * name and telephone.
     */
    Employee employee;
    @BindView(R.id.save_btn)
    Button mBaoCun;
    @BindView(R.id.submit_btn)
    Button mTiJiao;

    /**
     * Created on the first click of the time field and then reused, so it keeps the last picked
     * date.
     */
    private CustomerDaterPickerDialog datePickerDialog;

    public IWantContributeFragment() {
        // Required empty public constructor
    }
    /*
    *   展現
     * */
    final void fillViews() {
        if (contributeUserInfo != null) {
            mArticleName.setText(contributeUserInfo.getContributeName());
            // 部門名稱
            if (employee != null && employee.getDepartmentName() != null){
                mBuNo.setText(employee.getDepartmentName());
            }

            // Switching on a String throws NullPointerException when the value is null, so an
            // existing record must carry a type.
            switch (contributeUserInfo.getContributeType()) {
                case "A":  //投稿文章
                    mArticleContent.setText(contributeUserInfo.getContributeArticle());
                    break;
                case "B":  //投稿照片類
                    Date photoDate = contributeUserInfo.getPhotoDate();
                    // A null photo date leaves the field empty, so validation later reports it as
                    // missing.
                    mArticleTime.setText((photoDate != null ? new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA)
                            .format(photoDate) : ""));
                    mArticlePlace.setText(contributeUserInfo.getPhotoPlace());
                    mArticleIntroduction.setText(contributeUserInfo.getContributeDesc());
                    break;
            }
            String status = contributeUserInfo.getStatus();
            // Codes other than "0", "S", "X" and "2" fall through the default and are shown raw.
            if (status != null &&!"".equals(status)){
                switch (status) {
                    case "0":
                        status = "開立";
                        break;
                    case "S":
                        status = "審核中";
                        break;
                    case "X":
                        // The reject row is only made visible for "X" with a non-empty reason;
                        // otherwise it keeps its layout visibility.
                        if (contributeUserInfo.getRejectReason() != null && !"".equals(contributeUserInfo.getRejectReason())){
                            mRejectReasonLinear.setVisibility(View.VISIBLE);
                            mRejectReason.setText(contributeUserInfo.getRejectReason());
                        }
                        status = "退稿";
                        break;
                    case "2":
                        status = "采稿";
                        break;
                    default:
                        break;

                }
                mStatus.setText(status);
            }
            // The group number links the stored attachments to this record, and
            // buildContributeInfo reads it back from the adapter when saving.
            FileAdapter fileAdapter = ((FileAdapter) mUploadImage.getAdapter());
            fileAdapter.setAffixGroupNo(contributeUserInfo.getAffixGroupNo());
            disableEditing();
        }else {
            mRejectReasonLinear.setVisibility(View.GONE);
            enableEditing();
        }
        // Applied on both paths, so the visible sections always follow contributeType rather than
        // the record's status.
        if ("A".equals(contributeType)){
            mAticleContentLinear.setVisibility(View.VISIBLE);
            mAticlePictureLinear.setVisibility(View.GONE);
            mIntroductionLinear.setVisibility(View.GONE);
        }else if ("B".equals(contributeType)){
            mAticleContentLinear.setVisibility(View.GONE);
            mAticlePictureLinear.setVisibility(View.VISIBLE);
            mIntroductionLinear.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Builds a fresh record from the current field values. An existing record supplies the
     * employee fields, status and both ids; a new one takes the employee's details, status "0" and
     * contributeInfoId. Save posts the result, and hasChanges compares it with the original via
     * equals.
     */
    private ContributeUserInfo buildContributeInfo() {
        ContributeUserInfo contributeInfo = new ContributeUserInfo();
        // 根據contributeUserInfo, 判斷該筆投稿是否爲新增的, 若contributeUserInfo
        // ==null為新增的
        if(contributeUserInfo != null) {
            contributeInfo.setEmpNo(contributeUserInfo.getEmpNo());
            contributeInfo.setEmpName(contributeUserInfo.getEmpName());
            contributeInfo.setEmpTelephone(contributeUserInfo.getEmpTelephone());
            contributeInfo.setStatus(contributeUserInfo.getStatus());
            // 此ID為投稿條目資訊
            contributeInfo.setContributeInfoId(contributeUserInfo.getContributeInfoId());
            // 此id為使用者此次投稿資訊
            contributeInfo.setUserContributeId(contributeUserInfo.getUserContributeId());
        } else {
            // 此處只為新增投稿時賦值, status預設為0(開立)
            contributeInfo.setEmpNo(employee.getEmpNo());
            // On this branch employee must already be set, because its getters are called without
            // a null check.
            contributeInfo.setEmpName(employee.getEmpName());
            contributeInfo.setEmpTelephone(employee.getTelephone());
            contributeInfo.setStatus("0");
            contributeInfo.setContributeInfoId(contributeInfoId);
        }
        if(employee != null) {
            contributeInfo.setDepartmentLevelNo(employee.getDepartmentNo());
        }
        contributeInfo.setContributeType(this.contributeType);
        // An empty-string number is not copied, while a null number is copied as null.
        if(contributeUserInfo != null && !"".equals(contributeUserInfo.getContributeNo())) {
            // 编号不为空字串时, 沿用原编号
            contributeInfo.setContributeNo(contributeUserInfo.getContributeNo());
        }
        // 通用属性
        contributeInfo.setContributeName(mArticleName.getText().toString());
        if("A".equals(contributeType)) { // 文章类型
            contributeInfo.setContributeArticle(mArticleContent.getText().toString());
        } else if("B".equals(contributeType)) { // 图片类型
            // The picker writes dates without zero padding, for example month index 2 and day 5
            // become "-3-5". SimpleDateFormat still parses them, because the count of pattern
            // letters is ignored when parsing numbers separated by "-".
            String ptime = mArticleTime.getText().toString();
            if(ptime !=null && !"".equals(ptime)) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
                Date pdate = null;
                try {
                    pdate = sdf.parse(ptime);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                contributeInfo.setPhotoDate(pdate);
            }
            contributeInfo.setPhotoPlace(mArticlePlace.getText().toString());
            contributeInfo.setContributeDesc(mArticleIntroduction.getText().toString());
        }
        // 從FileAdapter中獲取當前的AffixGroupNo
        FileAdapter fileAdapter = (FileAdapter) this.mUploadImage.getAdapter();
        // The adapter may have created or changed the group number while files were uploaded, so
        // it is read at build time.
        contributeInfo.setAffixGroupNo(fileAdapter.getAffixGroupNo());
        return contributeInfo;
    }



    /**
     * Only the id goes through the Bundle; the record and the type are assigned directly to the
     * new instance's fields.
     */
    public static IWantContributeFragment newInstance(ContributeUserInfo contributeUserInfo, String articleType, long contributeId) {
        IWantContributeFragment fragment = new IWantContributeFragment();
        Bundle args = new Bundle();
        fragment.contributeUserInfo = contributeUserInfo;
        fragment.contributeType = articleType;
        args.putLong("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.contributeId", contributeId);
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Returns whether the form differs from what is stored, and sets the save button to match. An
     * existing record counts as unchanged when the rebuilt record equals the original. A new
     * record counts as unchanged when every text, date and number field is empty, and attachments
     * alone do not count.
     */
    public boolean hasChanges() {
        if(this.contributeUserInfo != null) {
            ContributeUserInfo contributeUserInfo = buildContributeInfo();
            if(contributeUserInfo.equals(this.contributeUserInfo)) {
                mBaoCun.setEnabled(false);
                return false;
            }
        } else {
            ContributeUserInfo contributeUserInfo = buildContributeInfo();
            if((contributeUserInfo.getContributeNo() == null || "".equals(contributeUserInfo.getContributeNo()))
                    && (contributeUserInfo.getContributeName() ==null|| "".equals(contributeUserInfo.getContributeName()))
                    && (contributeUserInfo.getContributeArticle() ==null|| "".equals(contributeUserInfo.getContributeArticle()))
                    && (contributeUserInfo.getPhotoDate() ==null|| "".equals(contributeUserInfo.getPhotoDate()))
                    && (contributeUserInfo.getPhotoPlace() ==null|| "".equals(contributeUserInfo.getPhotoPlace()))
                    && (contributeUserInfo.getContributeDesc() ==null|| "".equals(contributeUserInfo.getContributeDesc())))
            {   mBaoCun.setEnabled(false);
                return false;
            }
        }
        mBaoCun.setEnabled(true);
        return true;
    }
    @Override
    protected void initData() {
        // For an existing record, its own type overrides the type passed to newInstance. The
        // options menu is offered only for new records and for status "0" or "X".
        getActivity().setTitle("我要投稿");
        this.contributeInfoId = getArguments().getLong("com.valnovo.fujinfamily.activity.fragment.IWantContributeFragment.contributeId");
        List<String> affixTypes = new ArrayList<>();
        if(this.contributeUserInfo !=null) {
            //contributeUserInfo不為空, 即表示為已有的投稿
            this.contributeType = this.contributeUserInfo.getContributeType();
            if ("0".equals(this.contributeUserInfo.getStatus()) || "X".equals(this.contributeUserInfo.getStatus())){
                setHasOptionsMenu(true);
            }
        } else {
            // 新增投稿
            setHasOptionsMenu(true);
        }
        // 表單驗證器
        validator = new Validator(this);
        // IMMEDIATE mode stops at the first failing rule; the focus handler later switches to
        // BURST.
        validator.setValidationMode(Validator.Mode.IMMEDIATE);
    }

    @Override
    protected void initViews() {
        // Posts a request for personal information with the stored token. The response is handled
        // by PersonalInfoCallback2, which holds this fragment.
        RequestType requestType = RequestType.POST;
        String url = Urls.queryPersonalInfo.getValue();
        String token = CommonHttpUtil.getToken(getActivity());
        HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "個人信息加載中...",
                true, requestType, url, token,
                new PersonalInfoCallback2(IWantContributeFragment.this));
        HttpJsonAsyncTask.launch(getActivity(), options);
    }

    @Override
    protected void setupListeners() {
        // Binding happens here, so every @BindView field is null until this runs. The validator it
        // registers with must already have been created by initData.
        unbinder = ButterKnife.bind(this, getRootView());
        validator.setValidationListener(this);
        // The third argument, true, reverses the layout, so items fill from the right end of the
        // horizontal list.
        mUploadImage.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, true));
        mUploadImage.setHasFixedSize(false);
        FileAdapter fileAdapter = new FileAdapter(IWantContributeFragment.this, getActivity(), new ArrayList<>());

        String uploadFiles = Urls.uploadFilesDefault.getValue();
        fileAdapter.setQueryUrl(Urls.queryAffix.getValue());
        CommonUtil.configureFileAdapter(Urls.removeFileByGroupIdDefault, fileAdapter, "innerrecruit", "Y", "N");
        fileAdapter.setHaveMsImgFlag("Y");
        fileAdapter.setCompressFlag("N");
        fileAdapter.enableAddButton();
        // 先指定文件将要存放的文件夹
        fileAdapter.setDir("contributeFile");
        //如果文章類型爲A時，上傳採用圖片+拍攝,
        if ("A".equals(contributeType)) {
            fileAdapter.setPickMode("both");
        }//如果文章類型爲B，上傳採用拍照
        else if ("B".equals(contributeType)) {
            fileAdapter.setPickMode("photo");
        }

        // Any added or removed file enables save, since attachment changes are not covered by
        // hasChanges for new records.
        fileAdapter.setListener(new BaseDefaultFileAdapter.OnFilesChangedListener() {

			@Override
			public void onFilesChanged() {
				mBaoCun.setEnabled(true);
				
			}
        	
        });
        mUploadImage.setAdapter(fileAdapter);

        CommonUtil.loadAffixDemand(getActivity(), "ff_user_contribute", mUploadImage, mRemarkTxt, true);


        // Called after setAdapter, because fillViews and the editing toggles it calls cast and use
        // the adapter.
        fillViews();
        
        // A new record has no userContributeId yet, so submit stays disabled. Save stays off until
        // a file change or hasChanges turns it on.
        if (contributeUserInfo == null) {
        	mBaoCun.setEnabled(false);
        	mTiJiao.setEnabled(false);
        } else {
	        String status = contributeUserInfo.getStatus();
	        // A null status would throw here. For "0" and "X" only submit starts enabled, for "2"
	        // and "S" the buttons are hidden, and any other code keeps the layout default.
	        switch (status) {
				case "0":
				case "X":
                    mBaoTi.setVisibility(View.VISIBLE);
		        	mBaoCun.setEnabled(false);
		        	mTiJiao.setEnabled(true);
					break;
				case "2":
				case "S":
					mBaoTi.setVisibility(View.GONE);
					break;
	        }
        }
        
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_mycontribute, container, false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //未成功返回
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        //相册返回
        if (requestCode == 233 && data != null) {
            // The chosen paths arrive in the "SELECTED_PHOTOS" extra and are uploaded as one
            // batch; an empty list uploads nothing.
            ArrayList<String> images = data.getStringArrayListExtra("SELECTED_PHOTOS");
            File[] files = new File[images.size()];
            for (int i = 0; i < images.size(); i++) {
                String path = images.get(i);
                files[i] = new File(path);
            }
            if(files.length > 0){
                FileAdapter fileAdapter = (FileAdapter) this.mUploadImage.getAdapter();
                fileAdapter.uploadFiles(files);
            }
        }
        //相机返回
        if (requestCode == 19) {
            // The capture is read from a fixed temp.jpg in the external storage root, so each new
            // capture overwrites the previous file.
            File outputImage = new File(Environment.getExternalStorageDirectory(), "temp.jpg");
            FileAdapter fileAdapter = (FileAdapter) this.mUploadImage.getAdapter();
            fileAdapter.uploadFiles(new File[]{outputImage});
        }
    }

    @OnClick({R.id.article_time})
    void onArticleTimeClick() {
        // The first click creates the dialog starting at today's date, and later clicks reopen the
        // same instance.
        if (datePickerDialog == null) {
            Calendar c = Calendar.getInstance();
            int year = c.get(Calendar.YEAR);
            int month = c.get(Calendar.MONTH);
            int day = c.get(Calendar.DAY_OF_MONTH);
            datePickerDialog = new CustomerDaterPickerDialog(getActivity(), new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // DatePicker months start at 0, hence the +1, so month 0 is written as "1".
                    String datecontent = new StringBuilder().append(year).append("-").append(month + 1)
                            .append("-").append(dayOfMonth).toString();
                    mArticleTime.setText(datecontent);
                }
            }, year, month, day);
            // Capping at the current time keeps photo dates from lying in the future.
            datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
        }
        datePickerDialog.show();
    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflater passed in is replaced by one built from the activity before the menu
        // resource is inflated.
        inflater = new MenuInflater(getActivity());
        inflater.inflate(R.menu.bianji_menu, menu);
        menuItem = menu.getItem(0);
        if (contributeUserInfo != null){
            // The single item is titled for editing an existing record, or for cancelling a new
            // one.
            menuItem.setTitle("編輯");
        }
        else {
            menuItem.setTitle("取消");
        }
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After unbinding, the bound view fields are cleared, so no view method may use them
        // afterwards.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    /**
     * Written only by the two validation callbacks and read only by onSaveClick, so it holds the
     * most recent validation result.
     */
    private boolean validationFailed = false;

    @OnFocusChange({R.id.place_name, R.id.article_name, R.id.article_time,
            R.id.article_place, R.id.article_introduction, R.id.article_content,})
    void onFoucuseChanged(View view, boolean hasFocus) {
        // Skipped while the activity is finishing. Otherwise it switches the mode to BURST, which
        // stays set afterwards, and validates asynchronously every field up to the one that lost
        // focus, in @Order sequence.
        if (!hasFocus && !getActivity().isFinishing()) {
            validator.setValidationMode(Validator.Mode.BURST);
            validator.validateTill(view, true);
        }
    }

    @OnClick(R.id.save_btn)
    void onSaveClick() {
        // The plain validate call runs synchronously, so the callbacks set validationFailed before
        // the check below reads it. contributeType must be non-null, because equals is called on
        // it.
        validator.validate();
        FileAdapter fileAdapter = (FileAdapter) this.mUploadImage.getAdapter();
        if (contributeType.equals("B") && fileAdapter.isFileListEmpty()) {
            Snackbar.make(getRootView(), "圖片類稿件必須上傳一張圖片", Snackbar.LENGTH_SHORT).show();
            return;
        }
        if (!this.validationFailed) {
            RequestType requestType = RequestType.POST;
            String url = Urls.saveContributeUserInfo.getValue();
            String token = CommonHttpUtil.getToken(getActivity());
            ContributeUserInfo contributeUserInfo = buildContributeInfo();
            JSONObject paramObj = new JSONObject();
            // The record is turned into a JSON string with a fixed date format and parsed back, so
            // dates reach the server as formatted text under "contributeUserInfo".
            paramObj.put("contributeUserInfo", JSON.parseObject(JSON.toJSONStringWithDateFormat(contributeUserInfo, "yyyy-MM-dd'T'HH:mm:ss")));
            HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "保存中...",
                    true, requestType, url, null, paramObj, token,
                    new SaveContributeCallback(IWantContributeFragment.this));
            HttpJsonAsyncTask.launch(getActivity(), options);
        }

    }
    /*
    * 提交
    * */
    @OnClick(R.id.submit_btn)
    void onSubmitClick() {
        // If the adapter reports isUploaded, submit only enables save and stops. Otherwise it
        // posts the record's userContributeId as a string with state "S", but only when nothing is
        // unsaved and, for photo entries, at least one file exists. It requires contributeUserInfo
        // to be non-null.
        FileAdapter fileAdapter = (FileAdapter) this.mUploadImage.getAdapter();
        if (fileAdapter.isUploaded()) {
        	mBaoCun.setEnabled(true);
        	return;
        }
        if (!hasChanges()) {
            FileAdapter adapter = (FileAdapter) mUploadImage.getAdapter();
            boolean isEmpty = adapter.isFileListEmpty();
            boolean flag = "A".equals(contributeType)|(contributeType.equals("B")&&!isEmpty);
            if(flag) {
                RequestType requestType = RequestType.POST;
                String url = Urls.submitContributeUserInfo.getValue();
                String token = CommonHttpUtil.getToken(getActivity());
                Map<String, Object> submitMaps = new HashMap<>();
                submitMaps.put("userContributeId", String.valueOf(contributeUserInfo.getUserContributeId()));
                submitMaps.put("state", "S");
                HttpJsonAsyncOptions options = new HttpJsonAsyncOptions(true, "提交中...",
                        true, requestType, url, submitMaps, null, token,
                        new IWantContributeSaveCallback(IWantContributeFragment.this));
                HttpJsonAsyncTask.launch(getActivity(), options);
            }else {
                Snackbar.make(getRootView(), "圖片類稿件必須上傳一張圖片", Snackbar.LENGTH_SHORT).show();
            }
        } else {
            // Any unsaved difference blocks submit, because the server only receives the id, not
            // the field values.
            Snackbar.make(getRootView(), "請保存後提交", Snackbar.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onValidationSucceeded() {
        validationFailed = false;
    }

    @Override
    public void onValidationFailed(List<ValidationError> errors) {
        validationFailed = true;
        // Each failing field gets its own snackbar with its collated messages.
        for (ValidationError error : errors) {
            String message = error.getCollatedErrorMessage(getContext());
            Snackbar.make(getRootView(), message, Snackbar.LENGTH_SHORT).show();
        }
    }


    /**
     * Greys out and locks every editable field and hides the add-file button. It leaves the save
     * and submit buttons unchanged.
     */
    public void disableEditing() {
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
        FileAdapter fileAdapter = ((FileAdapter) mUploadImage.getAdapter());
        fileAdapter.hideAddButton();
    }

    public MenuItem getMenuItem() {
        return menuItem;
    }

    /**
     * An existing record is refilled from the original values. A new one has its visible fields
     * cleared and its hints restored. Either way save ends disabled, since the form now matches
     * what is stored.
     */
    public void resetInputs() {
        if (contributeUserInfo != null) {
            fillViews();
        } else {
            mArticleName.setText("");
            mArticleName.setHint("(不超過15個字)");
            if ("A".equals(contributeType)) {
                mArticleContent.setText("");
            } else if ("B".equals(contributeType)) {
                mArticleTime.setText("");
                mArticleTime.setHint("請點擊選擇照片拍攝時間");
                mArticlePlace.setText("");
                mArticlePlace.setHint("(不超過15字)");
                mArticleIntroduction.setText("");
                mArticleIntroduction.setHint("(不超過100字)");
            }
        }
        mBaoCun.setEnabled(false);
    }
    /**
     * The reverse of disableEditing: it unlocks the same fields, restores black text and shows the
     * add-file button again.
     */
    public void enableEditing() {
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
        FileAdapter fileAdapter = ((FileAdapter) mUploadImage.getAdapter());
        fileAdapter.enableAddButton();
    }
}
