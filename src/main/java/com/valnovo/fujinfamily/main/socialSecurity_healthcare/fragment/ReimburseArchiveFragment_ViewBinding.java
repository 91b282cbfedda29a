package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

/**
 * Binds the views and handlers of one ReimburseArchiveFragment under a root view; unbind() undoes it once.
 */
public class ReimburseArchiveFragment_ViewBinding implements Unbinder {
  private ReimburseArchiveFragment target;

  private View viewReiReportTypes;

  private TextWatcher viewReiReportTypesTextWatcher;

  private View viewInjuredTime;

  private TextWatcher viewInjuredTimeTextWatcher;

  private View viewInjuredPart;

  private TextWatcher viewInjuredPartTextWatcher;

  private View viewReportHospital;

  private TextWatcher viewReportHospitalTextWatcher;

  private View viewSelectReportHospital;

  private TextWatcher viewSelectReportHospitalTextWatcher;

  private View viewSelectInjuredPart;

  private TextWatcher viewSelectInjuredPartTextWatcher;

  private View viewReiSaveBtn;

  private View viewReiSubmitBtn;

  @UiThread
  public ReimburseArchiveFragment_ViewBinding(final ReimburseArchiveFragment target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
    target.mReiFormNo = Utils.findRequiredViewAsType(source, R.id.rei_form_no, "field 'mReiFormNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rei_report_types, "field 'mReiReportTypes' and method 'selectReportType' and method 'reportTypeTextChange'");
    target.mReiReportTypes = Utils.castView(view, R.id.rei_report_types, "field 'mReiReportTypes'", TextView.class);
    viewReiReportTypes = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReportType(p0);
      }
    });
    viewReiReportTypesTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.reportTypeTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewReiReportTypesTextWatcher);
    view = Utils.findRequiredView(source, R.id.injured_time, "field 'mInjuredTime' and method 'selectReportType' and method 'injuredTimeTextChange'");
    target.mInjuredTime = Utils.castView(view, R.id.injured_time, "field 'mInjuredTime'", TextView.class);
    viewInjuredTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReportType(p0);
      }
    });
    viewInjuredTimeTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.injuredTimeTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewInjuredTimeTextWatcher);
    view = Utils.findRequiredView(source, R.id.injured_part, "field 'mInjuredPart' and method 'injuredPartTextChange'");
    target.mInjuredPart = Utils.castView(view, R.id.injured_part, "field 'mInjuredPart'", EditText.class);
    viewInjuredPart = view;
    viewInjuredPartTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.injuredPartTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewInjuredPartTextWatcher);
    target.mReportHospitalText = Utils.findRequiredViewAsType(source, R.id.report_hospital_text, "field 'mReportHospitalText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.report_hospital, "field 'mReportHospital' and method 'reportHospitalTextChange'");
    target.mReportHospital = Utils.castView(view, R.id.report_hospital, "field 'mReportHospital'", EditText.class);
    viewReportHospital = view;
    viewReportHospitalTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.reportHospitalTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewReportHospitalTextWatcher);
    view = Utils.findRequiredView(source, R.id.select_report_hospital, "field 'mSelectReportHospitalBtn' and method 'selectReportType' and method 'selectReportHospitalTextChange'");
    target.mSelectReportHospitalBtn = Utils.castView(view, R.id.select_report_hospital, "field 'mSelectReportHospitalBtn'", Button.class);
    viewSelectReportHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReportType(p0);
      }
    });
    viewSelectReportHospitalTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.selectReportHospitalTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSelectReportHospitalTextWatcher);
    view = Utils.findRequiredView(source, R.id.select_injured_part, "field 'mSelectInjuredPartBtn' and method 'selectReportType' and method 'selectInjuredPartTextChange'");
    target.mSelectInjuredPartBtn = Utils.castView(view, R.id.select_injured_part, "field 'mSelectInjuredPartBtn'", Button.class);
    viewSelectInjuredPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectReportType(p0);
      }
    });
    viewSelectInjuredPartTextWatcher = new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.selectInjuredPartTextChange();
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(viewSelectInjuredPartTextWatcher);
    target.mReiFormState = Utils.findRequiredViewAsType(source, R.id.rei_form_state, "field 'mReiFormState'", TextView.class);
    target.mReiValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mReiValidDate'", TextView.class);
    target.mReiRejectReason = Utils.findRequiredViewAsType(source, R.id.rei_reject_reason, "field 'mReiRejectReason'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.rei_upload_image, "field 'mUploadImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.rei_save_btn, "field 'mSaveBtn' and method 'saveOrSubmit'");
    target.mSaveBtn = Utils.castView(view, R.id.rei_save_btn, "field 'mSaveBtn'", Button.class);
    viewReiSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOrSubmit(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rei_submit_btn, "field 'mReiSubmitBtn' and method 'saveOrSubmit'");
    target.mReiSubmitBtn = Utils.castView(view, R.id.rei_submit_btn, "field 'mReiSubmitBtn'", Button.class);
    viewReiSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveOrSubmit(p0);
      }
    });
    target.mReiRejectLayout = Utils.findRequiredViewAsType(source, R.id.rei_reject_layout, "field 'mReiRejectLayout'", LinearLayout.class);
    target.mReiButtonLayout = Utils.findRequiredViewAsType(source, R.id.rei_button_layout, "field 'mReiButtonLayout'", LinearLayout.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mInjTimeLayout = Utils.findRequiredViewAsType(source, R.id.inj_time_layout, "field 'mInjTimeLayout'", LinearLayout.class);
    target.mInjPartLayout = Utils.findRequiredViewAsType(source, R.id.inj_part_layout, "field 'mInjPartLayout'", LinearLayout.class);
    target.mHospitalLayout = Utils.findRequiredViewAsType(source, R.id.hospital_layout, "field 'mHospitalLayout'", LinearLayout.class);
    target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.rei_remark_txt, "field 'mRemarkTxt'", TextView.class);
    target.mArchiveNo = Utils.findRequiredViewAsType(source, R.id.archive_no, "field 'mArchiveNo'", TextView.class);
    target.mArchiveNoLayout = Utils.findRequiredViewAsType(source, R.id.archive_no_layout, "field 'mArchiveNoLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReimburseArchiveFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mIdCard = null;
    target.mReiFormNo = null;
    target.mReiReportTypes = null;
    target.mInjuredTime = null;
    target.mInjuredPart = null;
    target.mReportHospitalText = null;
    target.mReportHospital = null;
    target.mSelectReportHospitalBtn = null;
    target.mSelectInjuredPartBtn = null;
    target.mReiFormState = null;
    target.mReiValidDate = null;
    target.mReiRejectReason = null;
    target.mUploadImage = null;
    target.mSaveBtn = null;
    target.mReiSubmitBtn = null;
    target.mReiRejectLayout = null;
    target.mReiButtonLayout = null;
    target.mValidDateLayout = null;
    target.mInjTimeLayout = null;
    target.mInjPartLayout = null;
    target.mHospitalLayout = null;
    target.mLiuChengTxt = null;
    target.mRemarkTxt = null;
    target.mArchiveNo = null;
    target.mArchiveNoLayout = null;

    viewReiReportTypes.setOnClickListener(null);
    ((TextView) viewReiReportTypes).removeTextChangedListener(viewReiReportTypesTextWatcher);
    viewReiReportTypesTextWatcher = null;
    viewReiReportTypes = null;
    viewInjuredTime.setOnClickListener(null);
    ((TextView) viewInjuredTime).removeTextChangedListener(viewInjuredTimeTextWatcher);
    viewInjuredTimeTextWatcher = null;
    viewInjuredTime = null;
    ((TextView) viewInjuredPart).removeTextChangedListener(viewInjuredPartTextWatcher);
    viewInjuredPartTextWatcher = null;
    viewInjuredPart = null;
    ((TextView) viewReportHospital).removeTextChangedListener(viewReportHospitalTextWatcher);
    viewReportHospitalTextWatcher = null;
    viewReportHospital = null;
    viewSelectReportHospital.setOnClickListener(null);
    ((TextView) viewSelectReportHospital).removeTextChangedListener(viewSelectReportHospitalTextWatcher);
    viewSelectReportHospitalTextWatcher = null;
    viewSelectReportHospital = null;
    viewSelectInjuredPart.setOnClickListener(null);
    ((TextView) viewSelectInjuredPart).removeTextChangedListener(viewSelectInjuredPartTextWatcher);
    viewSelectInjuredPartTextWatcher = null;
    viewSelectInjuredPart = null;
    viewReiSaveBtn.setOnClickListener(null);
    viewReiSaveBtn = null;
    viewReiSubmitBtn.setOnClickListener(null);
    viewReiSubmitBtn = null;
  }
}
