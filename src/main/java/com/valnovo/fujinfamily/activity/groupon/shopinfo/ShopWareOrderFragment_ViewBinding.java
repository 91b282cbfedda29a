/*
 * Looks up each view of the order fragment's layout by id, checks its type, stores it in a
 * fragment field, and attaches click and checked-change listeners that forward to the fragment.
 * The constructor runs once with the inflated root as source. After that, unbind must be called
 * exactly once; a second call throws. Every view that carries a listener is also held in this
 * object's own fields. That lets unbind detach listeners even from views the fragment keeps no
 * field for.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.view.HorizontalNumberPicker;

public class ShopWareOrderFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It is set by the constructor and cleared first in unbind, so null
   * means the bindings are already gone.
   */
  private ShopWareOrderFragment target;

  /**
   * Views that carry listeners are kept here rather than read back from the fragment. Five of them
   * (shop info layout, global coupon, use-gold checkbox, use-gold layout and delivery type layout)
   * have no fragment field, and unbind clears every listener through these fields.
   */
  private View addressContainerView;
  private View shopView;
  private View shopInfoLayoutView;
  private View insertCouponView;
  private View globalCouponView;
  private View insertOrderView;
  private View useGoldCheckBoxView;
  private View goldTxtView;
  private View useGoldLayoutView;
  private View deliveryTypeLayoutView;

  /**
   * Must run on the UI thread, with source being the inflated root that holds every id below.
   * Utils.findRequiredView throws IllegalStateException when an id is missing, and Utils.castView
   * throws when the view has a different type. Any layout change that drops or retypes one of
   * these views therefore makes binding fail here. The quoted string in each call only feeds the
   * exception message.
   */
  @UiThread
  public ShopWareOrderFragment_ViewBinding(final ShopWareOrderFragment target, View source) {
    this.target = target;

    // Reused for every lookup. A listener view is copied into its own field before the next lookup
    // overwrites this local.
    View view;
    // Each view takes the same two steps: findRequiredView locates it under source, then castView
    // checks its type and returns it typed for the fragment field.
    view = Utils.findRequiredView(source, R.id.shopware_reciver, "field 'shopwareReciver'");
    target.shopwareReciver = Utils.castView(view, R.id.shopware_reciver, "field 'shopwareReciver'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_telphone, "field 'shopwareTelphone'");
    target.shopwareTelphone = Utils.castView(view, R.id.shopware_telphone, "field 'shopwareTelphone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_address_detail, "field 'shopwareAddressDetail'");
    target.shopwareAddressDetail = Utils.castView(view, R.id.shopware_address_detail, "field 'shopwareAddressDetail'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_address_container, "field 'shopwareAddressContainer' and method 'selectedAddress'");
    target.shopwareAddressContainer = Utils.castView(view, R.id.shopware_address_container, "field 'shopwareAddressContainer'", RelativeLayout.class);
    // Kept so unbind can still remove the listener after the fragment field has been nulled.
    addressContainerView = view;
    // DebouncingOnClickListener lets one click through and then ignores clicks on every debounced
    // view until a reset posted to the main thread runs, so a double tap calls selectedAddress
    // only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedAddress();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopware_shop, "field 'shopwareShop' and method 'shopWareClick'");
    target.shopwareShop = Utils.castView(view, R.id.shopware_shop, "field 'shopwareShop'", TextView.class);
    shopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopWareClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shop_info_layout, "field 'mShopInfoLayout' and method 'shopInfoLayoutClick'");
    // type check only; the fragment keeps no field for this view
    Utils.castView(view, R.id.shop_info_layout, "field 'mShopInfoLayout'", LinearLayout.class);
    // Only this binding holds the view, so unbind can reach it through this field alone.
    shopInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.shopInfoLayoutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopware_ware_img, "field 'shopwareWareImg'");
    target.shopwareWareImg = Utils.castView(view, R.id.shopware_ware_img, "field 'shopwareWareImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_title, "field 'shopwareWareTitle'");
    target.shopwareWareTitle = Utils.castView(view, R.id.shopware_ware_title, "field 'shopwareWareTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_price, "field 'shopwareWarePrice'");
    target.shopwareWarePrice = Utils.castView(view, R.id.shopware_ware_price, "field 'shopwareWarePrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_theme, "field 'shopwareWareTheme'");
    // As with shop_info_layout, the cast only verifies the type. The result is dropped, and the
    // fragment gets no field for this view.
    Utils.castView(view, R.id.shopware_ware_theme, "field 'shopwareWareTheme'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_num, "field 'shopwareWareNum'");
    target.shopwareWareNum = Utils.castView(view, R.id.shopware_ware_num, "field 'shopwareWareNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_num, "field 'shopwareNum'");
    target.shopwareNum = Utils.castView(view, R.id.shopware_num, "field 'shopwareNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_total_price, "field 'shopwareTotalPrice'");
    target.shopwareTotalPrice = Utils.castView(view, R.id.shopware_total_price, "field 'shopwareTotalPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_true_price, "field 'shopwareTruePrice'");
    target.shopwareTruePrice = Utils.castView(view, R.id.shopware_true_price, "field 'shopwareTruePrice'", TextView.class);
    // The coupon row is both a fragment field and a click target; the same LinearLayout serves as
    // both.
    view = Utils.findRequiredView(source, R.id.shopware_insert, "field 'shopwareInsert' and method 'selectedShopwareCoupon'");
    target.shopwareInsert = Utils.castView(view, R.id.shopware_insert, "field 'shopwareInsert'", LinearLayout.class);
    insertCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedShopwareCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.shopware_coupon_txt, "field 'couponTxt'");
    target.couponTxt = Utils.castView(view, R.id.shopware_coupon_txt, "field 'couponTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_global_coupon, "field 'couponInsert' and method 'selectGlobalShopWareCoupon'");
    // Type check only. The fragment receives no reference to this row here, only the
    // selectGlobalShopWareCoupon callback.
    Utils.castView(view, R.id.shopware_global_coupon, "field 'couponInsert'", LinearLayout.class);
    globalCouponView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectGlobalShopWareCoupon();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_shopware, "field 'mCardViewShopware'");
    target.mCardViewShopware = Utils.castView(view, R.id.cardview_shopware, "field 'mCardViewShopware'", CardView.class);
    view = Utils.findRequiredView(source, R.id.shopware_global_coupon_txt, "field 'globalCouponTxt'");
    target.globalCouponTxt = Utils.castView(view, R.id.shopware_global_coupon_txt, "field 'globalCouponTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_order_price, "field 'shopwareOrderPrice'");
    target.shopwareOrderPrice = Utils.castView(view, R.id.shopware_order_price, "field 'shopwareOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_num_picker, "field 'shopwareWareNumPicker'");
    target.shopwareWareNumPicker = Utils.castView(view, R.id.shopware_ware_num_picker, "field 'shopwareWareNumPicker'", HorizontalNumberPicker.class);
    view = Utils.findRequiredView(source, R.id.leave_msg, "field 'leaveMsg'");
    target.leaveMsg = Utils.castView(view, R.id.leave_msg, "field 'leaveMsg'", EditText.class);
    view = Utils.findRequiredView(source, R.id.shopware_insert_order, "field 'shopwareInsertOrder' and method 'submitOrder'");
    target.shopwareInsertOrder = Utils.castView(view, R.id.shopware_insert_order, "field 'shopwareInsertOrder'", TextView.class);
    insertOrderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // Unlike the other clickable views, the order button calls no fragment method directly. It
        // passes the fragment's context and a BuyActionListener wrapping the fragment to
        // CommonHttpUtil.checkLogin.
        CommonHttpUtil.checkLogin(target.getContext(), new BuyActionListener(target));
      }
    });
    // The attribute list is bound as a bare RecyclerView; no layout manager or adapter is set
    // here.
    view = Utils.findRequiredView(source, R.id.ware_order_attrbute, "field 'orderAttrbute'");
    target.orderAttrbute = Utils.castView(view, R.id.ware_order_attrbute, "field 'orderAttrbute'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_attr_str, "field 'attrStr'");
    // Type check only; no fragment field receives the attribute text view.
    Utils.castView(view, R.id.shopware_ware_attr_str, "field 'attrStr'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_warenum, "field 'wareNum'");
    target.wareNum = Utils.castView(view, R.id.shopware_warenum, "field 'wareNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.shopware_ware_limit_num, "field 'limitNum'");
    target.limitNum = Utils.castView(view, R.id.shopware_ware_limit_num, "field 'limitNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ware_order_attrbute_cont, "field 'wareAttrCont'");
    target.wareAttrCont = Utils.castView(view, R.id.ware_order_attrbute_cont, "field 'wareAttrCont'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.is_use_gold, "field 'mIsUseGold' and method 'checkedUseGold'");
    // The cast to CheckBox verifies the type. The listener is attached through CompoundButton, the
    // superclass that defines OnCheckedChangeListener.
    Utils.castView(view, R.id.is_use_gold, "field 'mIsUseGold'", CheckBox.class);
    useGoldCheckBoxView = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      // Checked-change fires for programmatic setChecked calls as well as for taps, and it is not
      // debounced. So checkedUseGold receives every state change along with the new value.
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.checkedUseGold(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.gold_txt, "field 'mGoldTxt' and method 'goldTxtClick'");
    target.mGoldTxt = Utils.castView(view, R.id.gold_txt, "field 'mGoldTxt'", TextView.class);
    // Saved only so unbind can detach the empty listener.
    goldTxtView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // the click is consumed without further action
      }
    });
    view = Utils.findRequiredView(source, R.id.use_gold_layout, "field 'mUseGoldLayout' and method 'goldLayoutClick'");
    Utils.castView(view, R.id.use_gold_layout, "field 'mUseGoldLayout'", LinearLayout.class);
    useGoldLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // the click is consumed without further action
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_gold, "field 'mCardViewGold'");
    target.mCardViewGold = Utils.castView(view, R.id.cardview_gold, "field 'mCardViewGold'", CardView.class);
    view = Utils.findRequiredView(source, R.id.user_buy_num, "field 'mUserBuyNum'");
    target.mUserBuyNum = Utils.castView(view, R.id.user_buy_num, "field 'mUserBuyNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_type_layout, "field 'mDeliveryTypeLayout' and method 'selectedDeliveryType'");
    // Type check only. The layout is reachable from the fragment solely through the
    // selectedDeliveryType callback.
    Utils.castView(view, R.id.delivery_type_layout, "field 'mDeliveryTypeLayout'", RelativeLayout.class);
    deliveryTypeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.selectedDeliveryType();
      }
    });
    view = Utils.findRequiredView(source, R.id.cardview_delivery, "field 'mCardViewDelivery'");
    target.mCardViewDelivery = Utils.castView(view, R.id.cardview_delivery, "field 'mCardViewDelivery'", CardView.class);
    view = Utils.findRequiredView(source, R.id.delivery_type, "field 'mDeliveryType'");
    // Type check only. The fragment gets mDeliveryTypeTxt below but no field for delivery_type
    // itself.
    Utils.castView(view, R.id.delivery_type, "field 'mDeliveryType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_type_txt, "field 'mDeliveryTypeTxt'");
    target.mDeliveryTypeTxt = Utils.castView(view, R.id.delivery_type_txt, "field 'mDeliveryTypeTxt'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_date, "field 'mDeliveryDate'");
    target.mDeliveryDate = Utils.castView(view, R.id.delivery_date, "field 'mDeliveryDate'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_money_layout, "field 'mDeliveryMoneyLayout'");
    target.mDeliveryMoneyLayout = Utils.castView(view, R.id.delivery_money_layout, "field 'mDeliveryMoneyLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.free_order_price, "field 'mFreeOrderPrice'");
    target.mFreeOrderPrice = Utils.castView(view, R.id.free_order_price, "field 'mFreeOrderPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_money, "field 'mDeliveryMoney'");
    target.mDeliveryMoney = Utils.castView(view, R.id.delivery_money, "field 'mDeliveryMoney'", TextView.class);
    view = Utils.findRequiredView(source, R.id.distribution_price, "field 'mDistributionPrice'");
    target.mDistributionPrice = Utils.castView(view, R.id.distribution_price, "field 'mDistributionPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.delivery_price_layout, "field 'mDeliveryPriceLayout'");
    // Despite the layout suffix, this id is cast to CardView; turning it into another container
    // type in the layout makes castView throw.
    target.mDeliveryPriceLayout = Utils.castView(view, R.id.delivery_price_layout, "field 'mDeliveryPriceLayout'", CardView.class);
    view = Utils.findRequiredView(source, R.id.delivery_price, "field 'mDeliveryPrice'");
    target.mDeliveryPrice = Utils.castView(view, R.id.delivery_price, "field 'mDeliveryPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_deliver_price, "field 'mOrderDeliveryPrice'");
    target.mOrderDeliveryPrice = Utils.castView(view, R.id.order_deliver_price, "field 'mOrderDeliveryPrice'", TextView.class);
    view = Utils.findRequiredView(source, R.id.free_delivery_price_hint, "field 'mFreeDeliveryPriceHint'");
    target.mFreeDeliveryPriceHint = Utils.castView(view, R.id.free_delivery_price_hint, "field 'mFreeDeliveryPriceHint'", TextView.class);
    view = Utils.findRequiredView(source, R.id.order_deliver_price_layout, "field 'mOrderDeliverPriceLayout'");
    target.mOrderDeliverPriceLayout = Utils.castView(view, R.id.order_deliver_price_layout, "field 'mOrderDeliverPriceLayout'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopWareOrderFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Only the fragment fields the constructor assigned are cleared. Views that were only
    // type-checked have nothing to reset.
    target.shopwareReciver = null;
    target.shopwareTelphone = null;
    target.shopwareAddressDetail = null;
    target.shopwareAddressContainer = null;
    target.shopwareShop = null;
    target.shopwareWareImg = null;
    target.shopwareWareTitle = null;
    target.shopwareWarePrice = null;
    target.shopwareWareNum = null;
    target.shopwareNum = null;
    target.shopwareTotalPrice = null;
    target.shopwareTruePrice = null;
    target.shopwareInsert = null;
    target.couponTxt = null;
    target.mCardViewShopware = null;
    target.globalCouponTxt = null;
    target.shopwareOrderPrice = null;
    target.shopwareWareNumPicker = null;
    target.leaveMsg = null;
    target.shopwareInsertOrder = null;
    target.orderAttrbute = null;
    target.wareNum = null;
    target.limitNum = null;
    target.wareAttrCont = null;
    target.mGoldTxt = null;
    target.mCardViewGold = null;
    target.mUserBuyNum = null;
    target.mCardViewDelivery = null;
    target.mDeliveryTypeTxt = null;
    target.mDeliveryDate = null;
    target.mDeliveryMoneyLayout = null;
    target.mFreeOrderPrice = null;
    target.mDeliveryMoney = null;
    target.mDistributionPrice = null;
    target.mDeliveryPriceLayout = null;
    target.mDeliveryPrice = null;
    target.mOrderDeliveryPrice = null;
    target.mFreeDeliveryPriceHint = null;
    target.mOrderDeliverPriceLayout = null;

    // Listeners are removed through this object's saved views, not the fragment's fields: those
    // fields are already null, and in five cases they never existed. Each saved view field is then
    // dropped.
    addressContainerView.setOnClickListener(null);
    addressContainerView = null;
    shopView.setOnClickListener(null);
    shopView = null;
    shopInfoLayoutView.setOnClickListener(null);
    shopInfoLayoutView = null;
    insertCouponView.setOnClickListener(null);
    insertCouponView = null;
    globalCouponView.setOnClickListener(null);
    globalCouponView = null;
    insertOrderView.setOnClickListener(null);
    insertOrderView = null;
    ((CompoundButton) useGoldCheckBoxView).setOnCheckedChangeListener(null);
    useGoldCheckBoxView = null;
    goldTxtView.setOnClickListener(null);
    goldTxtView = null;
    useGoldLayoutView.setOnClickListener(null);
    useGoldLayoutView = null;
    deliveryTypeLayoutView.setOnClickListener(null);
    deliveryTypeLayoutView = null;
  }
}
