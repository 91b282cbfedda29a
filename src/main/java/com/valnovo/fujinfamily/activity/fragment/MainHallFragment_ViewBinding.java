/*
 * Binds MainHallFragment to its inflated layout: three views go into fragment fields, and three
 * clickable views all send their taps to the single onMoreFuncClick, which tells them apart by
 * view id. The clickable views are kept in fields of this binding so unbind can detach their
 * listeners and drop the references.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.HallFilterView;
import com.valnovo.fujinfamily.view.SmoothListView.SmoothListView;

public class MainHallFragment_ViewBinding implements Unbinder {
  private MainHallFragment target;

  private View moreFuncView;

  private View shopCartImgView;

  private View scanImgView;

  @UiThread
  public MainHallFragment_ViewBinding(final MainHallFragment target, View source) {
    this.target = target;

    View view;
    target.smoothListView = Utils.findRequiredViewAsType(source, R.id.listView, "field 'smoothListView'", SmoothListView.class);
    target.realFilterView = Utils.findRequiredViewAsType(source, R.id.real_filterView, "field 'realFilterView'", HallFilterView.class);
    // The result is discarded, so this line only makes binding fail when rl_bar is missing or is
    // not a RelativeLayout.
    Utils.findRequiredViewAsType(source, R.id.rl_bar, "field 'rlBar'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.more_func, "field 'mMoreFunc' and method 'onMoreFuncClick'");
    // Only checks that the view is an ImageView; the cast result is not kept.
    Utils.castView(view, R.id.more_func, "field 'mMoreFunc'", ImageView.class);
    moreFuncView = view;
    // The debouncing listener ignores rapid repeat taps, so a quick double tap runs the login
    // check or opens a screen once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreFuncClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_cart_img, "field 'mShopCartImg' and method 'onMoreFuncClick'");
    Utils.castView(view, R.id.shop_cart_img, "field 'mShopCartImg'", ImageView.class);
    shopCartImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreFuncClick(clicked);
      }
    });
    target.grouponWaresConditionInput = Utils.findRequiredViewAsType(source, R.id.grouopn_wares_condition_input, "field 'grouponWaresConditionInput'", EditText.class);
    // scan_img has no field, only the click method, so no type check is made on it.
    view = Utils.findRequiredView(source, R.id.scan_img, "method 'onMoreFuncClick'");
    scanImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onMoreFuncClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MainHallFragment target = this.target;
    // Same guard as in the other bindings: a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smoothListView = null;
    target.realFilterView = null;
    target.grouponWaresConditionInput = null;

    // Each listener is removed before its reference is dropped, so these views no longer call into
    // the fragment once unbinding is done.
    moreFuncView.setOnClickListener(null);
    moreFuncView = null;
    shopCartImgView.setOnClickListener(null);
    shopCartImgView = null;
    scanImgView.setOnClickListener(null);
    scanImgView = null;
  }
}
