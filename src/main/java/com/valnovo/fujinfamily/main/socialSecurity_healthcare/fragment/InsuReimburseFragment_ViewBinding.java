package com.valnovo.fujinfamily.main.socialSecurity_healthcare.fragment;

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
 * Binds the views and handlers of one InsuReimburseFragment under a root view; unbind() undoes it once.
 */
public class InsuReimburseFragment_ViewBinding implements Unbinder {
  private InsuReimburseFragment target;

  private View viewTreatReason;

  private View viewReportNo;

  private View viewInjuredTime;

  private View viewInjuredLevel;

  private View viewSaveBtn;

  private View viewSubmitBtn;

  private View viewTreatDate;

  private View viewSelectTreatHospital;

  private View viewSelectInjuredPart;

  @UiThread
  public InsuReimburseFragment_ViewBinding(final InsuReimburseFragment target, View source) {
    this.target = target;

    View view;
    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.form_no, "field 'mFormNo'", TextView.class);
    view = Utils.findRequiredView(source, R.id.treat_reason, "field 'mTreatReason' and method 'onClick'");
    target.mTreatReason = Utils.castView(view, R.id.treat_reason, "field 'mTreatReason'", TextView.class);
    viewTreatReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTreatHospital = Utils.findRequiredViewAsType(source, R.id.treat_hospital, "field 'mTreatHospital'", EditText.class);
    view = Utils.findRequiredView(source, R.id.report_no, "field 'mReportNo' and method 'onClick'");
    target.mReportNo = Utils.castView(view, R.id.report_no, "field 'mReportNo'", TextView.class);
    viewReportNo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.injured_time, "field 'mInjuredTime' and method 'onClick'");
    target.mInjuredTime = Utils.castView(view, R.id.injured_time, "field 'mInjuredTime'", TextView.class);
    viewInjuredTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mInjuredPart = Utils.findRequiredViewAsType(source, R.id.injured_part, "field 'mInjuredPart'", TextView.class);
    view = Utils.findRequiredView(source, R.id.injured_level, "field 'mInjuredLevel' and method 'onClick'");
    target.mInjuredLevel = Utils.castView(view, R.id.injured_level, "field 'mInjuredLevel'", TextView.class);
    viewInjuredLevel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.treat_date, "field 'mTreatDate' and method 'onClick'");
    target.mTreatDate = Utils.castView(view, R.id.treat_date, "field 'mTreatDate'", TextView.class);
    viewTreatDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mPayMonth = Utils.findRequiredViewAsType(source, R.id.pay_month, "field 'mPayMonth'", TextView.class);
    target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", TextView.class);
    target.mSettleUpperLimit = Utils.findRequiredViewAsType(source, R.id.settle_upper_limit, "field 'mSettleUpperLimit'", TextView.class);
    target.mFormState = Utils.findRequiredViewAsType(source, R.id.form_state, "field 'mFormState'", TextView.class);
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    target.mLiuChengTxt = Utils.findRequiredViewAsType(source, R.id.liuchengtxt, "field 'mLiuChengTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_treat_hospital, "field 'mSelectTreatHospitalBtn' and method 'onClick'");
    target.mSelectTreatHospitalBtn = Utils.castView(view, R.id.select_treat_hospital, "field 'mSelectTreatHospitalBtn'", Button.class);
    viewSelectTreatHospital = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mUploadImageStar = Utils.findRequiredViewAsType(source, R.id.upload_image_star, "field 'mUploadImageStar'", TextView.class);
    target.mTreatReasonStar = Utils.findRequiredViewAsType(source, R.id.treat_reason_star, "field 'mTreatReasonStar'", TextView.class);
    target.mTreatHospitalStar = Utils.findRequiredViewAsType(source, R.id.treat_hospital_star, "field 'mTreatHospitalStar'", TextView.class);
    target.mReportNoStar = Utils.findRequiredViewAsType(source, R.id.report_no_star, "field 'mReportNoStar'", TextView.class);
    target.mReportNoLayout = Utils.findRequiredViewAsType(source, R.id.report_no_layout, "field 'mReportNoLayout'", LinearLayout.class);
    target.mSettleAmount = Utils.findRequiredViewAsType(source, R.id.settle_amount, "field 'mSettleAmount'", TextView.class);
    target.mInjuredTimeLayout = Utils.findRequiredViewAsType(source, R.id.injured_time_layout, "field 'mInjuredTimeLayout'", LinearLayout.class);
    target.mInjuredPartLayout = Utils.findRequiredViewAsType(source, R.id.injured_part_layout, "field 'mInjuredPartLayout'", LinearLayout.class);
    target.mInjuredLevelLayout = Utils.findRequiredViewAsType(source, R.id.injured_level_layout, "field 'mInjuredLevelLayout'", LinearLayout.class);
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mPayMonthLayout = Utils.findRequiredViewAsType(source, R.id.pay_month_layout, "field 'mPayMonthLayout'", LinearLayout.class);
    target.mSettleAmountLayout = Utils.findRequiredViewAsType(source, R.id.settle_amount_layout, "field 'mSettleAmountLayout'", LinearLayout.class);
    target.mSettleUpperLimitLayout = Utils.findRequiredViewAsType(source, R.id.settle_upper_limit_layout, "field 'mSettleUpperLimitLayout'", LinearLayout.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'mRejectLayout'", LinearLayout.class);
    target.mAffixLayout = Utils.findRequiredViewAsType(source, R.id.affix_layout, "field 'mAffixLayout'", LinearLayout.class);
    target.mTreatDateLayout = Utils.findRequiredViewAsType(source, R.id.treat_date_layout, "field 'mTreatDateLayout'", LinearLayout.class);
    target.mInjuredLevelLayoutStar = Utils.findRequiredViewAsType(source, R.id.injured_level_star, "field 'mInjuredLevelLayoutStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.select_injured_part, "method 'onClick'");
    viewSelectInjuredPart = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InsuReimburseFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFormNo = null;
    target.mTreatReason = null;
    target.mTreatHospital = null;
    target.mReportNo = null;
    target.mInjuredTime = null;
    target.mInjuredPart = null;
    target.mInjuredLevel = null;
    target.mUploadImage = null;
    target.mRemarkTxt = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mTreatDate = null;
    target.mPayMonth = null;
    target.mValidDate = null;
    target.mSettleUpperLimit = null;
    target.mFormState = null;
    target.mUserName = null;
    target.idCard = null;
    target.mRejectReason = null;
    target.mLiuChengTxt = null;
    target.mSelectTreatHospitalBtn = null;
    target.mUploadImageStar = null;
    target.mTreatReasonStar = null;
    target.mTreatHospitalStar = null;
    target.mReportNoStar = null;
    target.mReportNoLayout = null;
    target.mSettleAmount = null;
    target.mInjuredTimeLayout = null;
    target.mInjuredPartLayout = null;
    target.mInjuredLevelLayout = null;
    target.mButtonLayout = null;
    target.mValidDateLayout = null;
    target.mPayMonthLayout = null;
    target.mSettleAmountLayout = null;
    target.mSettleUpperLimitLayout = null;
    target.mRejectLayout = null;
    target.mAffixLayout = null;
    target.mTreatDateLayout = null;
    target.mInjuredLevelLayoutStar = null;

    viewTreatReason.setOnClickListener(null);
    viewTreatReason = null;
    viewReportNo.setOnClickListener(null);
    viewReportNo = null;
    viewInjuredTime.setOnClickListener(null);
    viewInjuredTime = null;
    viewInjuredLevel.setOnClickListener(null);
    viewInjuredLevel = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewTreatDate.setOnClickListener(null);
    viewTreatDate = null;
    viewSelectTreatHospital.setOnClickListener(null);
    viewSelectTreatHospital = null;
    viewSelectInjuredPart.setOnClickListener(null);
    viewSelectInjuredPart = null;
  }
}
