package com.valnovo.fujinfamily.main.employeService.fragment;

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
 * Butter Knife binding for ContributePublishFragment. The constructor looks up every required view
 * and throws if an id is missing or has the wrong type.
 */
public class ContributePublishFragment_ViewBinding implements Unbinder {
  private ContributePublishFragment target;
  private View viewArticleName;
  private View viewArticleTime;
  private View viewArticlePlace;
  private View viewArticleIntroduction;
  private View viewArticleContent;
  private View viewPlaceName;
  private View viewSaveBtn;
  private View viewSubmitBtn;

  @UiThread
  public ContributePublishFragment_ViewBinding(final ContributePublishFragment target, View source) {
    this.target = target;

    View view;
    target.mUploadImage = Utils.findRequiredViewAsType(source, R.id.upload_image, "field 'mUploadImage'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.article_name, "field 'mArticleName' and method 'onFoucuseChanged'");
    target.mArticleName = Utils.castView(view, R.id.article_name, "field 'mArticleName'", EditText.class);
    viewArticleName = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_time, "field 'mArticleTime', method 'onArticleTimeClick', and method 'onFoucuseChanged'");
    target.mArticleTime = Utils.castView(view, R.id.article_time, "field 'mArticleTime'", EditText.class);
    viewArticleTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onArticleTimeClick();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_place, "field 'mArticlePlace' and method 'onFoucuseChanged'");
    target.mArticlePlace = Utils.castView(view, R.id.article_place, "field 'mArticlePlace'", EditText.class);
    viewArticlePlace = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_introduction, "field 'mArticleIntroduction' and method 'onFoucuseChanged'");
    target.mArticleIntroduction = Utils.castView(view, R.id.article_introduction, "field 'mArticleIntroduction'", EditText.class);
    viewArticleIntroduction = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.article_content, "field 'mArticleContent' and method 'onFoucuseChanged'");
    target.mArticleContent = Utils.castView(view, R.id.article_content, "field 'mArticleContent'", EditText.class);
    viewArticleContent = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    target.mAticleContentLinear = Utils.findRequiredViewAsType(source, R.id.zhengwen, "field 'mAticleContentLinear'", LinearLayout.class);
    target.mAticlePictureLinear = Utils.findRequiredViewAsType(source, R.id.pictureType_linear, "field 'mAticlePictureLinear'", LinearLayout.class);
    target.mIntroductionLinear = Utils.findRequiredViewAsType(source, R.id.introduction_linear, "field 'mIntroductionLinear'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.place_name, "field 'mBuNo' and method 'onFoucuseChanged'");
    target.mBuNo = Utils.castView(view, R.id.place_name, "field 'mBuNo'", EditText.class);
    viewPlaceName = view;
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View p0, boolean p1) {
        target.onFoucuseChanged(p0, p1);
      }
    });
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.detail_types, "field 'mStatus'", TextView.class);
    target.mRejectReasonLinear = Utils.findRequiredViewAsType(source, R.id.rejectreason_linear, "field 'mRejectReasonLinear'", LinearLayout.class);
    target.mRejectReason = Utils.findRequiredViewAsType(source, R.id.detail_rejectreason, "field 'mRejectReason'", TextView.class);
    target.mRemarkTxt = Utils.findRequiredViewAsType(source, R.id.remark_txt, "field 'mRemarkTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.save_btn, "field 'mSaveBtn' and method 'onSaveClick'");
    target.mSaveBtn = Utils.castView(view, R.id.save_btn, "field 'mSaveBtn'", Button.class);
    viewSaveBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.submit_btn, "field 'mSubmitBtn' and method 'onSubmitClick'");
    target.mSubmitBtn = Utils.castView(view, R.id.submit_btn, "field 'mSubmitBtn'", Button.class);
    viewSubmitBtn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ContributePublishFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mUploadImage = null;
    target.mArticleName = null;
    target.mArticleTime = null;
    target.mArticlePlace = null;
    target.mArticleIntroduction = null;
    target.mArticleContent = null;
    target.mAticleContentLinear = null;
    target.mAticlePictureLinear = null;
    target.mIntroductionLinear = null;
    target.mBuNo = null;
    target.mStatus = null;
    target.mRejectReasonLinear = null;
    target.mRejectReason = null;
    target.mRemarkTxt = null;
    target.mSaveBtn = null;
    target.mSubmitBtn = null;

    viewArticleName.setOnFocusChangeListener(null);
    viewArticleName = null;
    viewArticleTime.setOnClickListener(null);
    viewArticleTime.setOnFocusChangeListener(null);
    viewArticleTime = null;
    viewArticlePlace.setOnFocusChangeListener(null);
    viewArticlePlace = null;
    viewArticleIntroduction.setOnFocusChangeListener(null);
    viewArticleIntroduction = null;
    viewArticleContent.setOnFocusChangeListener(null);
    viewArticleContent = null;
    viewPlaceName.setOnFocusChangeListener(null);
    viewPlaceName = null;
    viewSaveBtn.setOnClickListener(null);
    viewSaveBtn = null;
    viewSubmitBtn.setOnClickListener(null);
    viewSubmitBtn = null;
  }
}
