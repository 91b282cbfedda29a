/*
 * Connects AddToCartFragment's view fields to views found by id in the inflated root. It routes
 * clicks on the ensure and close views to the fragment's onClick, and unbind clears all of these
 * again.
 */
package com.valnovo.fujinfamily.activity.groupon.wares;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

public class AddToCartFragment_ViewBinding implements Unbinder {
  private AddToCartFragment target;

  private View ensureView;

  private View closeView;

  /**
   * Each lookup requires its view to exist with the given type. The quoted text names the field
   * for the error message when it does not.
   */
  @UiThread
  public AddToCartFragment_ViewBinding(final AddToCartFragment target, View source) {
    this.target = target;

    View view;
    target.mPrice = Utils.findRequiredViewAsType(source, R.id.cart_ware_price, "field 'mPrice'", TextView.class);
    target.mStock = Utils.findRequiredViewAsType(source, R.id.cart_ware_stock, "field 'mStock'", TextView.class);
    target.mAttrstr = Utils.findRequiredViewAsType(source, R.id.cart_ware_attrstr, "field 'mAttrstr'", TextView.class);
    target.mNum = Utils.findRequiredViewAsType(source, R.id.cart_ware_num, "field 'mNum'", HorizontalNumberPicker.class);
    target.mAttr = Utils.findRequiredViewAsType(source, R.id.cart_ware_attr, "field 'mAttr'", RecyclerView.class);
    // The ensure view is stored both as the fragment's mEnsure field and here, so unbind can
    // remove its listener later.
    view = Utils.findRequiredView(source, R.id.cart_ensure, "field 'mEnsure' and method 'onClick'");
    target.mEnsure = Utils.castView(view, R.id.cart_ensure, "field 'mEnsure'", TextView.class);
    ensureView = view;
    // The debouncing listener ignores a second tap that arrives before the first click has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mWareImg = Utils.findRequiredViewAsType(source, R.id.cart_ware_img, "field 'mWareImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.cart_close, "field 'mClose' and method 'onClick'");
    // The close view is cast only to check its type; the fragment has no field for it, so only the
    // local reference is kept.
    Utils.castView(view, R.id.cart_close, "field 'mClose'", ImageView.class);
    closeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mLimit = Utils.findRequiredViewAsType(source, R.id.cart_limit_num, "field 'mLimit'", TextView.class);
    target.mUserBuyNum = Utils.findRequiredViewAsType(source, R.id.user_buy_num, "field 'mUserBuyNum'", TextView.class);
    target.mNumCont = Utils.findRequiredViewAsType(source, R.id.cart_num_cont, "field 'mNumCont'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AddToCartFragment target = this.target;
    // A second unbind throws because target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mPrice = null;
    target.mStock = null;
    target.mAttrstr = null;
    target.mNum = null;
    target.mAttr = null;
    target.mEnsure = null;
    target.mWareImg = null;
    target.mLimit = null;
    target.mUserBuyNum = null;
    target.mNumCont = null;

    // Removing the listeners stops the views from keeping the fragment reachable through the
    // anonymous click classes.
    ensureView.setOnClickListener(null);
    ensureView = null;
    closeView.setOnClickListener(null);
    closeView = null;
  }
}
