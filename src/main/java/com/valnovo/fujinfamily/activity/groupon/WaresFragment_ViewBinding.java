/*
 * Connects a WaresFragment to the views in its layout and routes taps and the search key to the
 * fragment's handlers. The constructor looks up each view by id under the given root and checks
 * its type. It stores most views in fields of the fragment, and gives the interactive ones a
 * listener that calls back into the fragment. Views that got a listener are also kept here so that
 * unbind can detach them. Binding happens once in the constructor, and unbind may run only once
 * after it.
 */
package com.valnovo.fujinfamily.activity.groupon;

import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;

public class WaresFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. Unbind clears it, and unbind treats a null value here as proof that
   * it already ran.
   */
  private WaresFragment target;

  /**
   * This field and the twelve after it keep every view that received a listener, so unbind can
   * remove it. For five of them (sort price, call, shop layout, profit margin, close search) this
   * is the only reference, because the constructor assigns no fragment field for those views.
   */
  private View conditionInputView;

  private View sortSellNumView;

  private View sortPriceView;

  private View sortGoodCommentView;

  private View filterView;

  private View shoucangImgView;

  private View callImgView;

  private View shopLayoutView;

  private View profitMarginView;

  private View listModeView;

  private View backTopView;

  private View favorTxtView;

  private View closeSearchView;

  /**
   * Every lookup here is required. A missing id or a view of the wrong class makes the ButterKnife
   * helpers throw IllegalStateException carrying the quoted field and method description. A layout
   * edit that drops or retypes one of these ids therefore fails at bind time rather than later
   * inside the fragment.
   */
  @UiThread
  public WaresFragment_ViewBinding(final WaresFragment target, View source) {
    this.target = target;

    // One local is reused for every view that needs both a field and a listener. It is reassigned
    // by each lookup before use.
    View view;
    // The search box is looked up as a plain View first, so it can be saved for unbind and given
    // an editor-action listener instead of a click listener.
    view = Utils.findRequiredView(source, R.id.grouopn_wares_condition_input, "field 'grouponWaresConditionInput' and method 'onSearch'");
    target.grouponWaresConditionInput = Utils.castView(view, R.id.grouopn_wares_condition_input, "field 'grouponWaresConditionInput'", EditText.class);
    conditionInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      @Override
      public boolean onEditorAction(TextView textView, int actionId, KeyEvent event) {
        // The fragment's boolean is returned unchanged. True tells the TextView that the IME
        // action was consumed, and false lets default handling run. Only actionId is forwarded;
        // the view and key event are not.
        return target.onSearch(actionId);
      }
    });
    // Views with no handler are found and cast in a single call, and nothing is kept here for
    // them.
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backBtn'", ImageView.class);
    target.openImg = Utils.findRequiredViewAsType(source, R.id.open, "field 'openImg'", ImageView.class);
    target.search_toobar = Utils.findRequiredViewAsType(source, R.id.search_toobar, "field 'search_toobar'", LinearLayout.class);
    target.contarin_seachet = Utils.findRequiredViewAsType(source, R.id.contarin_seachet, "field 'contarin_seachet'", LinearLayout.class);
    target.waretxt = Utils.findRequiredViewAsType(source, R.id.waretxt, "field 'waretxt'", TextView.class);
    target.topContainer = Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", LinearLayout.class);
    target.topBar = Utils.findRequiredViewAsType(source, R.id.topbar, "field 'topBar'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_sell_num, "field 'grouponWaresSortSellNum' and method 'OnClick'");
    target.grouponWaresSortSellNum = Utils.castView(view, R.id.groupon_wares_sort_sell_num, "field 'grouponWaresSortSellNum'", TextView.class);
    sortSellNumView = view;
    // The debouncing listener ignores clicks that arrive before its posted re-enable runs on the
    // main thread. A fast double tap therefore reaches the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The three sort controls and the profit margin control all share OnClick, which gets the
        // tapped view, so the fragment has to tell them apart by its id.
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_price, "field 'grouponWaresSortPrice' and method 'OnClick'");
    // This cast only verifies that the view is a LinearLayout. The result is discarded, and the
    // fragment gets the click handler but no field for this view.
    Utils.castView(view, R.id.groupon_wares_sort_price, "field 'grouponWaresSortPrice'", LinearLayout.class);
    sortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The price label and its two arrow images are separate from the clickable price layout above
    // and are bound for display only.
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_price_txt, "field 'priceTxt'", TextView.class);
    target.sortTop = Utils.findRequiredViewAsType(source, R.id.wares_sort_top, "field 'sortTop'", ImageView.class);
    target.sortBottom = Utils.findRequiredViewAsType(source, R.id.wares_sort_bottom, "field 'sortBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_good_comment, "field 'grouponWaresSortGoodComment' and method 'OnClick'");
    target.grouponWaresSortGoodComment = Utils.castView(view, R.id.groupon_wares_sort_good_comment, "field 'grouponWaresSortGoodComment'", TextView.class);
    sortGoodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // Unlike the sort controls, the filter handler takes no argument, so the tapped view is not
    // passed on.
    view = Utils.findRequiredView(source, R.id.groupon_wares_filter, "field 'grouponWaresFilter' and method 'OnSelectedFilter'");
    target.grouponWaresFilter = Utils.castView(view, R.id.groupon_wares_filter, "field 'grouponWaresFilter'", TextView.class);
    filterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnSelectedFilter();
      }
    });
    target.grouponWaresRecyclerview = Utils.findRequiredViewAsType(source, R.id.groupon_wares_recyclerview, "field 'grouponWaresRecyclerview'", RecyclerView.class);
    target.grouponWaresSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.groupon_wares_swipeRefreshLayout, "field 'grouponWaresSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.waredetailShopImg = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_img, "field 'waredetailShopImg'", ImageView.class);
    target.waredetailShopName = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_name, "field 'waredetailShopName'", TextView.class);
    target.waredetailShopAddress = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_address, "field 'waredetailShopAddress'", TextView.class);
    target.shopDynamicLl = Utils.findRequiredViewAsType(source, R.id.shop_dynamic_ll, "field 'shopDynamicLl'", LinearLayout.class);
    target.waredetailShopDynamic = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_dynamic, "field 'waredetailShopDynamic'", TextView.class);
    // The favourite icon is stored on the fragment as well as wired to faverite, so the fragment
    // can change the icon later.
    view = Utils.findRequiredView(source, R.id.shoucang_img, "field 'mShoucangImg' and method 'faverite'");
    target.mShoucangImg = Utils.castView(view, R.id.shoucang_img, "field 'mShoucangImg'", ImageView.class);
    shoucangImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faverite();
      }
    });
    view = Utils.findRequiredView(source, R.id.call_img, "field 'mCallImg' and method 'callShopClick'");
    // As with the price layout, the call icon is type-checked and kept only in callImgView, not on
    // the fragment.
    Utils.castView(view, R.id.call_img, "field 'mCallImg'", ImageView.class);
    callImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callShopClick();
      }
    });
    target.waredetailShopInfo = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_info, "field 'waredetailShopInfo'", CardView.class);
    view = Utils.findRequiredView(source, R.id.shop_layout, "field 'mShopLayout' and method 'onClick'");
    Utils.castView(view, R.id.shop_layout, "field 'mShopLayout'", LinearLayout.class);
    shopLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // This layout calls lowercase onClick, a separate method from the OnClick shared by the
        // sort controls.
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.pro_profit_margin, "field 'mProfitMargin' and method 'OnClick'");
    Utils.castView(view, R.id.pro_profit_margin, "field 'mProfitMargin'", LinearLayout.class);
    profitMarginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The profit margin text and arrows mirror the price label and arrows: display-only views next
    // to a clickable layout.
    target.mProfitMarginTxt = Utils.findRequiredViewAsType(source, R.id.pro_profit_margin_txt, "field 'mProfitMarginTxt'", TextView.class);
    target.mProfitMarginSortTop = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_top, "field 'mProfitMarginSortTop'", ImageView.class);
    target.mProfitMarginSortBottom = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_bottom, "field 'mProfitMarginSortBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.list_mode, "field 'mListMode' and method 'onListModeChanged'");
    target.mListMode = Utils.castView(view, R.id.list_mode, "field 'mListMode'", ImageView.class);
    listModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListModeChanged();
      }
    });
    // The back-to-top button is both stored on the fragment and wired to backTop, so the fragment
    // can reference the button itself.
    view = Utils.findRequiredView(source, R.id.back_top, "field 'mbacktop' and method 'backTop'");
    target.mbacktop = Utils.castView(view, R.id.back_top, "field 'mbacktop'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTop();
      }
    });
    target.mGoBack = Utils.findRequiredViewAsType(source, R.id.go_back, "field 'mGoBack'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.favor_txt, "field 'mFavorTxt' and method 'favorShopClick'");
    target.mFavorTxt = Utils.castView(view, R.id.favor_txt, "field 'mFavorTxt'", TextView.class);
    favorTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favorShopClick();
      }
    });
    target.mShopInfoCoupon = Utils.findRequiredViewAsType(source, R.id.shop_info_coupon, "field 'mShopInfoCoupon'", CardView.class);
    target.mCouponRecyclerview = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerview, "field 'mCouponRecyclerview'", RecyclerView.class);
    // The last lookup is close search, which like call and shop layout has a handler but no
    // fragment field.
    view = Utils.findRequiredView(source, R.id.close_search, "field 'mCloseSearch' and method 'closeSearch'");
    Utils.castView(view, R.id.close_search, "field 'mCloseSearch'", ImageView.class);
    closeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.closeSearch();
      }
    });
  }

  /**
   * CallSuper obliges overriding code to call this method. It is meant to run once, after the
   * constructor, when the fragment drops its view tree.
   */
  @Override
  @CallSuper
  public void unbind() {
    WaresFragment target = this.target;
    // Reading and clearing the target before any other work makes a second call fail fast with
    // "Bindings already cleared." instead of repeating the teardown.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every fragment field the constructor assigned is nulled, so the fragment no longer holds the
    // old views. Fields the constructor never set are left alone.
    target.grouponWaresConditionInput = null;
    target.backBtn = null;
    target.openImg = null;
    target.search_toobar = null;
    target.contarin_seachet = null;
    target.waretxt = null;
    target.topContainer = null;
    target.topBar = null;
    target.grouponWaresSortSellNum = null;
    target.priceTxt = null;
    target.sortTop = null;
    target.sortBottom = null;
    target.grouponWaresSortGoodComment = null;
    target.grouponWaresFilter = null;
    target.grouponWaresRecyclerview = null;
    target.grouponWaresSwipeRefreshLayout = null;
    target.waredetailShopImg = null;
    target.waredetailShopName = null;
    target.waredetailShopAddress = null;
    target.shopDynamicLl = null;
    target.waredetailShopDynamic = null;
    target.mShoucangImg = null;
    target.waredetailShopInfo = null;
    target.mProfitMarginTxt = null;
    target.mProfitMarginSortTop = null;
    target.mProfitMarginSortBottom = null;
    target.mListMode = null;
    target.mbacktop = null;
    target.mGoBack = null;
    target.mFavorTxt = null;
    target.mShopInfoCoupon = null;
    target.mCouponRecyclerview = null;

    ((TextView) conditionInputView).setOnEditorActionListener(null);
    conditionInputView = null;
    // Each saved view loses its listener before the reference is dropped. The anonymous listeners
    // capture the fragment, so a listener left on a view would keep the fragment reachable from
    // it. The five views the fragment never stored are covered here too.
    sortSellNumView.setOnClickListener(null);
    sortSellNumView = null;
    sortPriceView.setOnClickListener(null);
    sortPriceView = null;
    sortGoodCommentView.setOnClickListener(null);
    sortGoodCommentView = null;
    filterView.setOnClickListener(null);
    filterView = null;
    shoucangImgView.setOnClickListener(null);
    shoucangImgView = null;
    callImgView.setOnClickListener(null);
    callImgView = null;
    shopLayoutView.setOnClickListener(null);
    shopLayoutView = null;
    profitMarginView.setOnClickListener(null);
    profitMarginView = null;
    listModeView.setOnClickListener(null);
    listModeView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
    favorTxtView.setOnClickListener(null);
    favorTxtView = null;
    // The last detach. After this, no view bound by the constructor still points back to the
    // fragment through a listener created here.
    closeSearchView.setOnClickListener(null);
    closeSearchView = null;
  }
}
