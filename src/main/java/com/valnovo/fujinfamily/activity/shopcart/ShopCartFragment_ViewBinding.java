/*
 * Connects ShopCartFragment to its layout. The constructor finds each required view by id, casts
 * it and stores it in the fragment's field. It also gives the edit label, check-all box, order
 * button, favourite button and delete button a debouncing click listener that calls edit or
 * onClick. unbind reverses this, nulling the fields and removing the listeners, and may run only
 * once.
 */
package com.valnovo.fujinfamily.activity.shopcart;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class ShopCartFragment_ViewBinding implements Unbinder {
  private ShopCartFragment target;

  /**
   * Each clickable view is kept here only so unbind can detach its listener.
   */
  private View view2131296695;

  private View view2131296687;

  private View view2131296697;

  private View view2131296693;

  private View view2131296692;

  @UiThread
  public ShopCartFragment_ViewBinding(final ShopCartFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup is a required one, so every one of these ids must exist in the bound layout.
    target.mCartList = Utils.findRequiredViewAsType(source, R.id.cart_list, "field 'mCartList'", RecyclerView.class);
    target.mRefresh = Utils.findRequiredViewAsType(source, R.id.cart_swipe_refresh, "field 'mRefresh'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cart_edit_all, "field 'mEditAll' and method 'edit'");
    target.mEditAll = Utils.castView(view, R.id.cart_edit_all, "field 'mEditAll'", TextView.class);
    view2131296695 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.edit();
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_checked_all, "field 'mCheckedBtn' and method 'onClick'");
    target.mCheckedBtn = Utils.castView(view, R.id.cart_checked_all, "field 'mCheckedBtn'", AppCompatCheckBox.class);
    view2131296687 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mWareTotalPrice = Utils.findRequiredViewAsType(source, R.id.cart_ware_total_price, "field 'mWareTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.cart_create_order, "field 'mCreateOrderBtn' and method 'onClick'");
    target.mCreateOrderBtn = Utils.castView(view, R.id.cart_create_order, "field 'mCreateOrderBtn'", TextView.class);
    view2131296697 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The favourite and delete views are cast only to check their type; the fragment has no field
    // for them and tells them apart in onClick by id.
    view = Utils.findRequiredView(source, R.id.cart_fav_btn, "field 'mFavBtn' and method 'onClick'");
    Utils.castView(view, R.id.cart_fav_btn, "field 'mFavBtn'", TextView.class);
    view2131296693 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cart_delete_btn, "field 'mDeleteBtn' and method 'onClick'");
    Utils.castView(view, R.id.cart_delete_btn, "field 'mDeleteBtn'", TextView.class);
    view2131296692 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEditCont = Utils.findRequiredViewAsType(source, R.id.cart_edit, "field 'mEditCont'", LinearLayout.class);
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar_cont, "field 'mTitleBar'", CardView.class);
    target.mCartTitle = Utils.findRequiredViewAsType(source, R.id.cart_title, "field 'mCartTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopCartFragment target = this.target;
    // Clearing target first makes a second unbind throw instead of touching the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these is what lets loadCart's posted callback notice a destroyed view.
    target.mCartList = null;
    target.mRefresh = null;
    target.mEditAll = null;
    target.mCheckedBtn = null;
    target.mWareTotalPrice = null;
    target.mCreateOrderBtn = null;
    target.mEditCont = null;
    target.mTitleBar = null;
    target.mCartTitle = null;

    // Listeners are removed so the views no longer hold a reference back to the fragment.
    view2131296695.setOnClickListener(null);
    view2131296695 = null;
    view2131296687.setOnClickListener(null);
    view2131296687 = null;
    view2131296697.setOnClickListener(null);
    view2131296697 = null;
    view2131296693.setOnClickListener(null);
    view2131296693 = null;
    view2131296692.setOnClickListener(null);
    view2131296692 = null;
  }
}
