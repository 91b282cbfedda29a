/*
 * Binds the views of PayBackTypeFragment's layout into its fields and routes clicks: shop_name to
 * toShop, and both refund buttons to payBackType. ButterKnife.bind in the fragment's onCreateView
 * creates it, and unbind, called from onDestroyView, nulls the fields and removes the listeners.
 * unbind may run only once per binding.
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
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;

public class PayBackTypeFragment_ViewBinding implements Unbinder {
  private PayBackTypeFragment target;

  /**
   * These three views are kept only so unbind can detach their click listeners.
   */
  private View shopNameView;
  private View payBackMoneyView;
  private View payBackAllView;

  @UiThread
  public PayBackTypeFragment_ViewBinding(PayBackTypeFragment payBackTypeFragment, View source) {
    this.target = payBackTypeFragment;

    View view;
    // Throws if the layout lacks this id; the description names the field and method for that
    // error message.
    view = Utils.findRequiredView(source, R.id.shop_name, "field 'mShopName' and method 'toShop'");
    payBackTypeFragment.mShopName = Utils.castView(view, R.id.shop_name, "field 'mShopName'", TextView.class);
    shopNameView = view;
    // DebouncingOnClickListener filters rapid repeated clicks, so a double tap does not start the
    // target activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        payBackTypeFragment.toShop();
      }
    });
    payBackTypeFragment.mMyOrderStatus = Utils.findRequiredViewAsType(source, R.id.myorder_status, "field 'mMyOrderStatus'", TextView.class);
    payBackTypeFragment.mWaresList = Utils.findRequiredViewAsType(source, R.id.wares_list, "field 'mWaresList'", RecyclerViewForScrollView.class);
    view = Utils.findRequiredView(source, R.id.pay_back_money, "field 'mPayBackMoney' and method 'payBackType'");
    // The cast result is discarded; it only checks that the view is a LinearLayout, since the
    // fragment has no field for it.
    Utils.castView(view, R.id.pay_back_money, "field 'mPayBackMoney'", LinearLayout.class);
    payBackMoneyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed on so payBackType can switch on its id.
        payBackTypeFragment.payBackType(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pay_back_all, "field 'mPayBackAll' and method 'payBackType'");
    Utils.castView(view, R.id.pay_back_all, "field 'mPayBackAll'", LinearLayout.class);
    payBackAllView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        payBackTypeFragment.payBackType(v);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PayBackTypeFragment payBackTypeFragment = this.target;
    // target is cleared below, so a second unbind on the same binding fails here.
    if (payBackTypeFragment == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    payBackTypeFragment.mShopName = null;
    payBackTypeFragment.mMyOrderStatus = null;
    payBackTypeFragment.mWaresList = null;

    // Listeners are removed so the views no longer hold the fragment through the anonymous
    // classes.
    shopNameView.setOnClickListener(null);
    shopNameView = null;
    payBackMoneyView.setOnClickListener(null);
    payBackMoneyView = null;
    payBackAllView.setOnClickListener(null);
    payBackAllView = null;
  }
}
