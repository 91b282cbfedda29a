/*
 * Connects WaresSortFragment to its inflated layout. The constructor looks up each required view
 * by id, stores most of them in the fragment's fields, and routes clicks and the search box's
 * editor actions to fragment methods. Every view that gets a listener is also kept in a private
 * field so that unbind can detach it. unbind then clears the fragment's view fields and those
 * listeners. It may run only once per binding, because the first call nulls target and a second
 * call throws.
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

public class WaresSortFragment_ViewBinding implements Unbinder {
  /**
   * The bound fragment, which is null after unbind; that null is how a repeated unbind is
   * detected.
   */
  private WaresSortFragment target;

  /**
   * Kept only so that unbind can remove the search box's editor-action listener. Each View field
   * below likewise keeps a view with a click listener for unbind.
   */
  private View conditionInputView;

  private View sellNumView;

  private View sortPriceView;

  private View goodCommentView;

  private View shoucangView;

  private View callView;

  private View shopInfoView;

  private View profitMarginView;

  private View listModeView;

  private View backTopView;

  private View favorBtnView;

  private View closeSearchView;

  /**
   * Must run on the UI thread after source has been inflated. Each required lookup throws, naming
   * the quoted field and method, when an id is missing, and each cast throws when the view has
   * another type, so the layout must contain every id used here.
   */
  @UiThread
  public WaresSortFragment_ViewBinding(final WaresSortFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.grouopn_wares_condition_input, "field 'grouponWaresConditionInput' and method 'onSearch'");
    target.grouponWaresConditionInput = Utils.castView(view, R.id.grouopn_wares_condition_input, "field 'grouponWaresConditionInput'", EditText.class);
    conditionInputView = view;
    ((TextView) view).setOnEditorActionListener(new TextView.OnEditorActionListener() {
      // Only actionId is passed to onSearch, and the boolean it returns tells the TextView whether
      // the action was consumed.
      @Override
      public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        return target.onSearch(actionId);
      }
    });
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_button, "field 'backBtn'", ImageView.class);
    // These three lookups discard their results. They only require views with these ids and types
    // to exist, so a layout without them fails binding here.
    Utils.findRequiredViewAsType(source, R.id.search_toobar, "field 'search_toobar'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.contarin_seachet, "field 'contarin_seachet'", LinearLayout.class);
    Utils.findRequiredViewAsType(source, R.id.top_container, "field 'topContainer'", LinearLayout.class);

    // The sell-count, price, good-comment and profit-margin views all call the same OnClick, which
    // receives the clicked view as its argument to tell them apart.
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_sell_num, "field 'grouponWaresSortSellNum' and method 'OnClick'");
    target.grouponWaresSortSellNum = Utils.castView(view, R.id.groupon_wares_sort_sell_num, "field 'grouponWaresSortSellNum'", TextView.class);
    sellNumView = view;
    // ButterKnife's debouncing listener drops a click that arrives before its posted re-enable
    // runs. The flag is shared by all debouncing listeners, so a quick second tap on any bound
    // view is ignored.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_price, "field 'grouponWaresSortPrice' and method 'OnClick'");
    // The cast result is not stored, so the price row has no fragment field. The cast only checks
    // its type before the listener is attached.
    Utils.castView(view, R.id.groupon_wares_sort_price, "field 'grouponWaresSortPrice'", LinearLayout.class);
    sortPriceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    // The price label and the two arrows are plain field bindings with no listener, so they need
    // no View field for unbind.
    target.priceTxt = Utils.findRequiredViewAsType(source, R.id.groupon_wares_sort_price_txt, "field 'priceTxt'", TextView.class);
    target.sortTop = Utils.findRequiredViewAsType(source, R.id.wares_sort_top, "field 'sortTop'", ImageView.class);
    target.sortBottom = Utils.findRequiredViewAsType(source, R.id.wares_sort_bottom, "field 'sortBottom'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.groupon_wares_sort_good_comment, "field 'grouponWaresSortGoodComment' and method 'OnClick'");
    target.grouponWaresSortGoodComment = Utils.castView(view, R.id.groupon_wares_sort_good_comment, "field 'grouponWaresSortGoodComment'", TextView.class);
    goodCommentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.OnClick(v);
      }
    });
    target.grouponWaresFilter = Utils.findRequiredViewAsType(source, R.id.groupon_wares_filter, "field 'grouponWaresFilter'", TextView.class);
    target.grouponWaresRecyclerview = Utils.findRequiredViewAsType(source, R.id.groupon_wares_recyclerview, "field 'grouponWaresRecyclerview'", RecyclerView.class);
    target.grouponWaresSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.groupon_wares_swipeRefreshLayout, "field 'grouponWaresSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.waredetailShopImg = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_img, "field 'waredetailShopImg'", ImageView.class);
    target.waredetailShopName = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_name, "field 'waredetailShopName'", TextView.class);
    target.mDeliveryTxt = Utils.findRequiredViewAsType(source, R.id.delivery_txt, "field 'mDeliveryTxt'", TextView.class);
    target.waredetailShopAddress = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_address, "field 'waredetailShopAddress'", TextView.class);
    target.shopDynamicLl = Utils.findRequiredViewAsType(source, R.id.shop_dynamic_ll, "field 'shopDynamicLl'", LinearLayout.class);
    target.waredetailShopDynamic = Utils.findRequiredViewAsType(source, R.id.waredetail_shop_dynamic, "field 'waredetailShopDynamic'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shoucang_img, "field 'mShoucangImg' and method 'faverite'");
    target.mShoucangImg = Utils.castView(view, R.id.shoucang_img, "field 'mShoucangImg'", ImageView.class);
    shoucangView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.faverite();
      }
    });
    // The call icon, like the back-to-top and close-search icons below, is type-checked but not
    // stored. Only its callShopClick listener is kept, through callView.
    view = Utils.findRequiredView(source, R.id.call_img, "field 'mCallImg' and method 'callShopClick'");
    Utils.castView(view, R.id.call_img, "field 'mCallImg'", ImageView.class);
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.callShopClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.waredetail_shop_info, "field 'waredetailShopInfo' and method 'onClick'");
    target.waredetailShopInfo = Utils.castView(view, R.id.waredetail_shop_info, "field 'waredetailShopInfo'", CardView.class);
    shopInfoView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      // The shop info card calls onClick, which is a different method from the OnClick used by the
      // sort buttons.
      @Override
      public void doClick(View v) {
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
    target.mProfitMarginTxt = Utils.findRequiredViewAsType(source, R.id.pro_profit_margin_txt, "field 'mProfitMarginTxt'", TextView.class);
    target.mProfitMarginSortTop = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_top, "field 'mProfitMarginSortTop'", ImageView.class);
    target.mProfitMarginSortBottom = Utils.findRequiredViewAsType(source, R.id.profit_margin_sort_bottom, "field 'mProfitMarginSortBottom'", ImageView.class);
    // The list-mode icon is a field that WaresCategoryCallback shows, hides and sets an image on,
    // and it is also the trigger for onListModeChanged.
    view = Utils.findRequiredView(source, R.id.list_mode, "field 'mListMode' and method 'onListModeChanged'");
    target.mListMode = Utils.castView(view, R.id.list_mode, "field 'mListMode'", ImageView.class);
    listModeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onListModeChanged();
      }
    });
    view = Utils.findRequiredView(source, R.id.back_top, "field 'mbacktop' and method 'backTop'");
    Utils.castView(view, R.id.back_top, "field 'mbacktop'", ImageView.class);
    backTopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.backTop();
      }
    });
    view = Utils.findRequiredView(source, R.id.favor_btn, "field 'mFavorBtn' and method 'favorShopClick'");
    target.mFavorBtn = Utils.castView(view, R.id.favor_btn, "field 'mFavorBtn'", TextView.class);
    favorBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.favorShopClick();
      }
    });
    // The coupon card and the coupon RecyclerView are field-only bindings read by
    // ShopCouponCallback, which casts the RecyclerView's adapter to ShopCouponAdapter.
    target.mShopInfoCoupon = Utils.findRequiredViewAsType(source, R.id.shop_info_coupon, "field 'mShopInfoCoupon'", CardView.class);
    target.mCouponRecyclerview = Utils.findRequiredViewAsType(source, R.id.coupon_recyclerview, "field 'mCouponRecyclerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.close_search, "field 'mCloseSearch' and method 'closeSearch'");
    Utils.castView(view, R.id.close_search, "field 'mCloseSearch'", ImageView.class);
    closeSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
       target.closeSearch();
      }
    });
    // mShopSortLeft is the category column that WaresCategoryCallback shows or hides.
    target.mShopSortLeft = Utils.findRequiredViewAsType(source, R.id.shop_sort_left, "field 'mShopSortLeft'", RecyclerView.class);
    target.mShopCartImg = Utils.findRequiredViewAsType(source, R.id.shop_cart_img, "field 'mShopCartImg'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WaresSortFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field assigned in the constructor lets the fragment outlive its views without
    // keeping them reachable, so any of these fields read after unbind is null.
    target.grouponWaresConditionInput = null;
    target.backBtn = null;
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
    target.mDeliveryTxt = null;
    target.waredetailShopAddress = null;
    target.shopDynamicLl = null;
    target.waredetailShopDynamic = null;
    target.mShoucangImg = null;
    target.waredetailShopInfo = null;
    target.mProfitMarginTxt = null;
    target.mProfitMarginSortTop = null;
    target.mProfitMarginSortBottom = null;
    target.mListMode = null;
    target.mFavorBtn = null;
    target.mShopInfoCoupon = null;
    target.mCouponRecyclerview = null;
    target.mShopSortLeft = null;
    target.mShopCartImg = null;

    ((TextView) conditionInputView).setOnEditorActionListener(null);
    conditionInputView = null;
    // As with the search box, each pair detaches the click listener before nulling the field,
    // because the field is this binder's only handle on that view. The removed listeners had
    // captured target, so this removes each view's path to the fragment.
    sellNumView.setOnClickListener(null);
    sellNumView = null;
    sortPriceView.setOnClickListener(null);
    sortPriceView = null;
    goodCommentView.setOnClickListener(null);
    goodCommentView = null;
    shoucangView.setOnClickListener(null);
    shoucangView = null;
    callView.setOnClickListener(null);
    callView = null;
    shopInfoView.setOnClickListener(null);
    shopInfoView = null;
    profitMarginView.setOnClickListener(null);
    profitMarginView = null;
    listModeView.setOnClickListener(null);
    listModeView = null;
    backTopView.setOnClickListener(null);
    backTopView = null;
    favorBtnView.setOnClickListener(null);
    favorBtnView = null;
    closeSearchView.setOnClickListener(null);
    closeSearchView = null;
  }
}
