/*
 * Binds ShopCartOrderFragment's views from a layout root using ButterKnife's helper classes. The
 * constructor looks up each required view by id, stores eight of them on the fragment, and routes
 * clicks on the address container and the insert-order button to the fragment's onClick through
 * debouncing listeners. unbind undoes this once: it clears the fragment fields and both listeners,
 * and a second call throws.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class ShopCartOrderFragment_ViewBinding implements Unbinder {
  /**
   * Fragment being bound; set to null by unbind, which is how a second unbind is detected.
   */
  private ShopCartOrderFragment target;

  /**
   * The two clickable views are kept here only so unbind can remove their listeners.
   */
  private View viewInsertOrder;

  private View viewAddressContainer;

  @UiThread
  public ShopCartOrderFragment_ViewBinding(final ShopCartOrderFragment target, View source) {
    this.target = target;

    View view;
    // Label and container views are only checked for presence, not kept on the fragment
    Utils.findRequiredViewAsType(source, R.id.shopware_reciver_label, "field 'mReciverLabel'", TextView.class);
    target.mReciver = Utils.findRequiredViewAsType(source, R.id.shopware_reciver, "field 'mReciver'", TextView.class);
    target.mTel = Utils.findRequiredViewAsType(source, R.id.shopware_telphone, "field 'mTel'", TextView.class);
    Utils.findRequiredViewAsType(source, R.id.shopware_address_detail_label, "field 'mAddressLabel'", TextView.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.shopware_address_detail, "field 'mAddressDetail'", TextView.class);
    // castView checks that the container is a RelativeLayout without storing it on the fragment;
    // the plain View is kept for unbind.
    view = Utils.findRequiredView(source, R.id.shopware_address_container, "field 'mAddressContainer' and method 'onClick'");
    Utils.castView(view, R.id.shopware_address_container, "field 'mAddressContainer'", RelativeLayout.class);
    viewAddressContainer = view;
    // The debouncing listener ignores further clicks until the main thread re-enables it, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderPrice = Utils.findRequiredViewAsType(source, R.id.shopware_order_price, "field 'mOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_insert_order, "field 'mInsertBtn' and method 'onClick'");
    // The insert button is both stored on the fragment and given a click listener.
    target.mInsertBtn = Utils.castView(view, R.id.shopware_insert_order, "field 'mInsertBtn'", TextView.class);
    viewInsertOrder = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    target.mOrderDeliverPrice = Utils.findRequiredViewAsType(source, R.id.order_deliver_price, "field 'mOrderDeliverPrice'", TextView.class);
    // mOrderList is the RecyclerView whose adapter the order and region callbacks cast to
    // OrderShopAdapter.
    target.mOrderList = Utils.findRequiredViewAsType(source, R.id.cart_order_list, "field 'mOrderList'", RecyclerView.class);
    target.mOrderDeliverPriceLayout = Utils.findRequiredViewAsType(source, R.id.order_deliver_price_layout, "field 'mOrderDeliverPriceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartOrderFragment target = this.target;
    // A cleared target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mReciver = null;
    target.mTel = null;
    target.mAddressDetail = null;
    target.mOrderPrice = null;
    target.mInsertBtn = null;
    target.mOrderDeliverPrice = null;
    target.mOrderList = null;
    target.mOrderDeliverPriceLayout = null;

    // Removing the listeners stops the views from holding the fragment through the anonymous
    // listener classes.
    viewAddressContainer.setOnClickListener(null);
    viewAddressContainer = null;
    viewInsertOrder.setOnClickListener(null);
    viewInsertOrder = null;
  }
}
