/*
 * Fills the two bound fields of DeliveryAddressFragment by view id when constructed, and sets them
 * to null in unbind. Utils.findRequiredViewAsType throws if a view is missing or has the wrong
 * type.
 */
package com.valnovo.fujinfamily.activity.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class DeliveryAddressFragment_ViewBinding implements Unbinder {
  private DeliveryAddressFragment target;

  @UiThread
  public DeliveryAddressFragment_ViewBinding(DeliveryAddressFragment target, View source) {
    this.target = target;

    target.mDeliveryAddressSwipe = Utils.findRequiredViewAsType(source, R.id.delivery_address_swipe, "field 'mDeliveryAddressSwipe'", SwipeRefreshLayout.class);
    target.mRecyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'mRecyclerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DeliveryAddressFragment target = this.target;
    // Because target is cleared on the first call, a second unbind throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mDeliveryAddressSwipe = null;
    target.mRecyclerview = null;
  }
}
