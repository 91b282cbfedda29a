/*
 * Binds ActivityPartyDetailFragment's views for ButterKnife: the constructor looks up each
 * required view by id in source, stores it in the fragment's fields, and wires the submit view's
 * click to the fragment's onClick. unbind reverses this once, clearing those fields and the submit
 * listener.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.ListViewForScrollView;

public class ActivityPartyDetailFragment_ViewBinding implements Unbinder {
  private ActivityPartyDetailFragment target;

  /**
   * Kept only so unbind can remove its click listener; the fragment has no field for it.
   */
  private View viewNowSommit;

  @UiThread
  public ActivityPartyDetailFragment_ViewBinding(final ActivityPartyDetailFragment target,
      View source) {
    this.target = target;

    View view;
    // Each lookup throws when the id is missing or the view has another type; the quoted text
    // names the field in that error.
    target.mFanHuiImage = Utils.findRequiredViewAsType(source, R.id.fuihui_image, "field 'mFanHuiImage'", ImageView.class);
    target.mActivityName = Utils.findRequiredViewAsType(source, R.id.activity_name, "field 'mActivityName'", TextView.class);
    target.mEmpNo = Utils.findRequiredViewAsType(source, R.id.detail_yonghu, "field 'mEmpNo'", TextView.class);
    target.mPlace = Utils.findRequiredViewAsType(source, R.id.apply_dept, "field 'mPlace'", TextView.class);
    target.mPhone = Utils.findRequiredViewAsType(source, R.id.apply_telephone, "field 'mPhone'", TextView.class);
    target.mCall = Utils.findRequiredViewAsType(source, R.id.apply_phone, "field 'mCall'", TextView.class);
    view = Utils.findRequiredView(source, R.id.now_sommit, "field 'mTiJiao' and method 'onClick'");
    // Only checks that the submit view is a TextView; the cast result is not kept.
    Utils.castView(view, R.id.now_sommit, "field 'mTiJiao'", TextView.class);
    viewNowSommit = view;
    // DebouncingOnClickListener drops further clicks until the main thread runs its re-enable
    // step, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mListView = Utils.findRequiredViewAsType(source, R.id.listview, "field 'mListView'", ListViewForScrollView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ActivityPartyDetailFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mFanHuiImage = null;
    target.mActivityName = null;
    target.mEmpNo = null;
    target.mPlace = null;
    target.mPhone = null;
    target.mCall = null;
    target.mListView = null;

    // Clearing the listener stops the view holding the fragment through the anonymous class.
    viewNowSommit.setOnClickListener(null);
    viewNowSommit = null;
  }
}
