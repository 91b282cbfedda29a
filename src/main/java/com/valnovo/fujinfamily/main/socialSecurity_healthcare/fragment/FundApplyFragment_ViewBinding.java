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
 * Binds the views and handlers of one FundApplyFragment under a root view; unbind() undoes it once.
 */
public class FundApplyFragment_ViewBinding implements Unbinder {
  private FundApplyFragment target;

  private View viewDrewReason;

  private View viewRentContractDate;

  private View viewRentStartDate;

  private View viewRentEndDate;

  private View viewBankName;

  private View viewSaveBtn;

  private View viewSubmitBtn;

  private View viewDetailHunyinqingkuang;

  @UiThread
  public FundApplyFragment_ViewBinding(final FundApplyFragment target, View source) {
    this.target = target;

    View view;
    target.mUserName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'mUserName'", TextView.class);
    target.mIdCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'mIdCard'", TextView.class);
    view = Utils.findRequiredView(source, R.id.drew_reason, "field 'mDrewReason' and method 'onClick'");
    target.mDrewReason = Utils.castView(view, R.id.drew_reason, "field 'mDrewReason'", TextView.class);
    viewDrewReason = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mDrewReasonStar = Utils.findRequiredViewAsType(source, R.id.drew_reason_star, "field 'mDrewReasonStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rent_contract_date, "field 'mRentContractDate' and method 'onClick'");
    target.mRentContractDate = Utils.castView(view, R.id.rent_contract_date, "field 'mRentContractDate'", TextView.class);
    viewRentContractDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRentContractDateStar = Utils.findRequiredViewAsType(source, R.id.rent_contract_date_star, "field 'mRentContractDateStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rent_start_date, "field 'mRentStartDate' and method 'onClick'");
    target.mRentStartDate = Utils.castView(view, R.id.rent_start_date, "field 'mRentStartDate'", TextView.class);
    viewRentStartDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRentStartDateStar = Utils.findRequiredViewAsType(source, R.id.rent_start_date_star, "field 'mRentStartDateStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rent_end_date, "field 'mRentEndDate' and method 'onClick'");
    target.mRentEndDate = Utils.castView(view, R.id.rent_end_date, "field 'mRentEndDate'", TextView.class);
    viewRentEndDate = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mRentEndDateStar = Utils.findRequiredViewAsType(source, R.id.rent_end_date_star, "field 'mRentEndDateStar'", TextView.class);
    target.mRentAmount = Utils.findRequiredViewAsType(source, R.id.rent_amount, "field 'mRentAmount'", TextView.class);
    target.mRentAmountStar = Utils.findRequiredViewAsType(source, R.id.rent_amount_star, "field 'mRentAmountStar'", TextView.class);
    view = Utils.findRequiredView(source, R.id.bank_name, "field 'mBankName' and method 'onClick'");
    target.mBankName = Utils.castView(view, R.id.bank_name, "field 'mBankName'", TextView.class);
    viewBankName = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mBankNameStar = Utils.findRequiredViewAsType(source, R.id.bank_name_star, "field 'mBankNameStar'", TextView.class);
    target.mBankCardNo = Utils.findRequiredViewAsType(source, R.id.bank_card_no, "field 'mBankCardNo'", TextView.class);
    target.mBankCardNoStar = Utils.findRequiredViewAsType(source, R.id.bank_card_no_star, "field 'mBankCardNoStar'", TextView.class);
    target.mBankCardOwner = Utils.findRequiredViewAsType(source, R.id.bank_card_owner, "field 'mBankCardOwner'", TextView.class);
    target.mBankCardOwnerStar = Utils.findRequiredViewAsType(source, R.id.bank_card_owner_star, "field 'mBankCardOwnerStar'", TextView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    target.mUploadImageStar = Utils.findRequiredViewAsType(source, R.id.upload_image_star, "field 'mUploadImageStar'", TextView.class);
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    target.mPublicHousesLayout = Utils.findRequiredViewAsType(source, R.id.public_houses_layout, "field 'mPublicHousesLayout'", LinearLayout.class);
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
    target.mButtonLayout = Utils.findRequiredViewAsType(source, R.id.button_layout, "field 'mButtonLayout'", LinearLayout.class);
    target.mDrewAmountLayout = Utils.findRequiredViewAsType(source, R.id.drew_amount_layout, "field 'mDrewAmountLayout'", LinearLayout.class);
    target.mDrewAmount = Utils.findRequiredViewAsType(source, R.id.drew_amount, "field 'mDrewAmount'", TextView.class);
    target.mValidDateLayout = Utils.findRequiredViewAsType(source, R.id.valid_date_layout, "field 'mValidDateLayout'", LinearLayout.class);
    target.mValidDate = Utils.findRequiredViewAsType(source, R.id.valid_date, "field 'mValidDate'", TextView.class);
    target.mFormNo = Utils.findRequiredViewAsType(source, R.id.form_no, "field 'mFormNo'", TextView.class);
    target.mFormState = Utils.findRequiredViewAsType(source, R.id.form_state, "field 'mFormState'", TextView.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.reject_reason, "field 'mRejectReason'", TextView.class);
    target.mRejectLayout = Utils.findRequiredViewAsType(source, R.id.reject_layout, "field 'mRejectLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.detail_hunyinqingkuang, "field 'mMarrySituation' and method 'onClick'");
    target.mMarrySituation = Utils.castView(view, R.id.detail_hunyinqingkuang, "field 'mMarrySituation'", TextView.class);
    viewDetailHunyinqingkuang = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mMarryLinear = Utils.findRequiredViewAsType(source, R.id.hunyin_linear, "field 'mMarryLinear'", LinearLayout.class);
    target.mPeiOuName = Utils.findRequiredViewAsType(source, R.id.detail_peiouname, "field 'mPeiOuName'", EditText.class);
    target.mPeiOuId = Utils.findRequiredViewAsType(source, R.id.detail_peiouid, "field 'mPeiOuId'", EditText.class);
    target.mMarryDetailLinear = Utils.findRequiredViewAsType(source, R.id.detail_marrylinear, "field 'mMarryDetailLinear'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FundApplyFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUserName = null;
    target.mIdCard = null;
    target.mDrewReason = null;
    target.mDrewReasonStar = null;
    target.mRentContractDate = null;
    target.mRentContractDateStar = null;
    target.mRentStartDate = null;
    target.mRentStartDateStar = null;
    target.mRentEndDate = null;
    target.mRentEndDateStar = null;
    target.mRentAmount = null;
    target.mRentAmountStar = null;
    target.mBankName = null;
    target.mBankNameStar = null;
    target.mBankCardNo = null;
    target.mBankCardNoStar = null;
    target.mBankCardOwner = null;
    target.mBankCardOwnerStar = null;
    target.mRemarkTxt = null;
    target.mUploadImageStar = null;
    target.mUploadImage = null;
    target.mPublicHousesLayout = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;
    target.mButtonLayout = null;
    target.mDrewAmountLayout = null;
    target.mDrewAmount = null;
    target.mValidDateLayout = null;
    target.mValidDate = null;
    target.mFormNo = null;
    target.mFormState = null;
    target.mRejectReason = null;
    target.mRejectLayout = null;
    target.mMarrySituation = null;
    target.mMarryLinear = null;
    target.mPeiOuName = null;
    target.mPeiOuId = null;
    target.mMarryDetailLinear = null;

    viewDrewReason.setOnClickListener(null);
    viewDrewReason = null;
    viewRentContractDate.setOnClickListener(null);
    viewRentContractDate = null;
    viewRentStartDate.setOnClickListener(null);
    viewRentStartDate = null;
    viewRentEndDate.setOnClickListener(null);
    viewRentEndDate = null;
    viewBankName.setOnClickListener(null);
    viewBankName = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
    viewDetailHunyinqingkuang.setOnClickListener(null);
    viewDetailHunyinqingkuang = null;
  }
}
