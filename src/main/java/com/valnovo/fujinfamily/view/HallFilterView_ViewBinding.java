/*
 * Connects HallFilterView's annotated fields to views found by id. The constructor looks up each
 * id in the source view, checks its class and stores it on the target, and unbind clears those
 * fields again. HallFilterView.init reaches this through ButterKnife.bind with its own inflated
 * root, so every id below must exist in that layout.
 */
package com.valnovo.fujinfamily.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class HallFilterView_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null marks the binding as already cleared.
   */
  private HallFilterView target;

  @UiThread
  public HallFilterView_ViewBinding(HallFilterView target) {
    // When only the view is given, it serves both as the target and as the root searched for ids.
    this(target, target);
  }

  @UiThread
  public HallFilterView_ViewBinding(HallFilterView target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when an id is missing or the view has another class. A layout
    // without one of these ids therefore fails during construction.
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", LinearLayout.class);
    target.grouponWaresFilter = Utils.findRequiredViewAsType(source, R.id.groupon_wares_filter, "field 'grouponWaresFilter'", TextView.class);
    target.grouponWaresSortSellNum = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_sell_num, "field 'grouponWaresSortSellNum'", TextView.class);
    target.grouponWaresSortPrice = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_price, "field 'grouponWaresSortPrice'", LinearLayout.class);
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_price_txt, "field 'priceTxt'", TextView.class);
    target.sortTop = Utils.findRequiredViewAsType(source, R.id.wares_sort_top, "field 'sortTop'", ImageView.class);
    target.sortBottom = Utils.findRequiredViewAsType(source, R.id.wares_sort_bottom, "field 'sortBottom'", ImageView.class);
    target.grouponWaresSortGoodComment = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_good_comment, "field 'grouponWaresSortGoodComment'", TextView.class);
    // The result is kept only in a local and no field is set, but the lookup still requires
    // pro_profit_margin to exist in the layout.
    LinearLayout profitMargin = Utils.findRequiredViewAsType(source, R.id.pro_profit_margin, "field 'mProfitMargin'", LinearLayout.class);
    target.mProfitMarginTxt = Utils.findRequiredViewAsType(source, R.id.pro_profit_margin_txt, "field 'mProfitMarginTxt'", TextView.class);
    target.mProfitMarginSortTop = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_top, "field 'mProfitMarginSortTop'", ImageView.class);
    target.mProfitMarginSortBottom = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_bottom, "field 'mProfitMarginSortBottom'", ImageView.class);
    target.mListMode = Utils.findRequiredViewAsType(source, R.id.list_mode, "field 'mListMode'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HallFilterView target = this.target;
    // A second unbind throws instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.topContainer = null;
    target.grouponWaresFilter = null;
    target.grouponWaresSortSellNum = null;
    target.grouponWaresSortPrice = null;
    target.priceTxt = null;
    target.sortTop = null;
    target.sortBottom = null;
    target.grouponWaresSortGoodComment = null;
    target.mProfitMarginTxt = null;
    target.mProfitMarginSortTop = null;
    target.mProfitMarginSortBottom = null;
    target.mListMode = null;
  }
}
