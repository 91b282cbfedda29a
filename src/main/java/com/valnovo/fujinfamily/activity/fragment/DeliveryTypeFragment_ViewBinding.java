/*
 * Connects DeliveryTypeFragment's view fields to the views in its layout and sends clicks on five
 * ids to its selectType method. The constructor looks up each id in the inflated view and casts it
 * to the field's type. It keeps the clickable views so that unbind can detach their listeners and
 * clear every field. The fragment binds once in onCreateView and unbinds once in onDestroyView.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class DeliveryTypeFragment_ViewBinding implements Unbinder {
  /**
   * Set to null on unbind, which marks the binding as released.
   */
  private DeliveryTypeFragment target;

  /**
   * Clickable views are kept only so that unbind can remove their listeners.
   */
  private View deliveryView;

  private View selfPickView;

  private View changeTimeView;

  private View selfPickAddressView;

  private View saveBtnView;

  @UiThread
  public DeliveryTypeFragment_ViewBinding(final DeliveryTypeFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent from the layout, and
    // castView fails the same way when the type does not match.
    view = Utils.findRequiredView(source, R.id.delivery, "field 'mDelivery' and method 'selectType'");
    target.mDelivery = Utils.castView(view, R.id.delivery, "field 'mDelivery'", TextView.class);
    deliveryView = view;
    // ButterKnife's debouncing listener passes the clicked view to selectType, which switches on
    // its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.self_pick, "field 'mSelfPick' and method 'selectType'");
    target.mSelfPick = Utils.castView(view, R.id.self_pick, "field 'mSelfPick'", TextView.class);
    selfPickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    // Layouts and labels that are never clicked are looked up and cast in one step and are not
    // kept here.
    target.mDeliveryLayout = Utils.findRequiredViewAsType(source, R.id.delivery_layout, "field 'mDeliveryLayout'", LinearLayout.class);
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.delivery_time, "field 'mDeliveryTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change_time, "field 'mChangeTime' and method 'selectType'");
    target.mChangeTime = Utils.castView(view, R.id.change_time, "field 'mChangeTime'", TextView.class);
    changeTimeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    target.mSelfPickAddressLayout = Utils.findRequiredViewAsType(source, R.id.self_pick_address_layout, "field 'mSelfPickAddressLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.self_pick_address, "field 'mSelfPickAddress' and method 'selectType'");
    target.mSelfPickAddress = Utils.castView(view, R.id.self_pick_address, "field 'mSelfPickAddress'", TextView.class);
    selfPickAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
    target.mSelfPickTimeLayout = Utils.findRequiredViewAsType(source, R.id.self_pick_time_layout, "field 'mSelfPickTimeLayout'", LinearLayout.class);
    target.mSelfPickTime = Utils.findRequiredViewAsType(source, R.id.self_pick_time, "field 'mSelfPickTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_save_btn, "field 'mSaveBtn' and method 'selectType'");
    // The save button is type-checked but assigned to no fragment field; only its view is kept,
    // for the listener.
    Utils.castView(view, R.id.delivery_save_btn, "field 'mSaveBtn'", TextView.class);
    saveBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.selectType(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryTypeFragment target = this.target;
    // A second unbind throws instead of silently running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the torn-down views be collected while the fragment itself stays
    // alive.
    target.mDelivery = null;
    target.mSelfPick = null;
    target.mDeliveryLayout = null;
    target.mDeliveryTime = null;
    target.mChangeTime = null;
    target.mSelfPickAddressLayout = null;
    target.mSelfPickAddress = null;
    target.mSelfPickTimeLayout = null;
    target.mSelfPickTime = null;

    // Removing the listeners stops the views from holding references to the fragment.
    deliveryView.setOnClickListener(null);
    deliveryView = null;
    selfPickView.setOnClickListener(null);
    selfPickView = null;
    changeTimeView.setOnClickListener(null);
    changeTimeView = null;
    selfPickAddressView.setOnClickListener(null);
    selfPickAddressView = null;
    saveBtnView.setOnClickListener(null);
    saveBtnView = null;
  }
}
