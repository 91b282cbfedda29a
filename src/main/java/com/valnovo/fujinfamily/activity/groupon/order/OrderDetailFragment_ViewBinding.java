package com.valnovo.fujinfamily.activity.groupon.order;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.valnovo.fujinfamily.R;

/**
 * Looks up this fragment's views by id and assigns them to its fields, and attaches its click handlers.
 */
public class OrderDetailFragment_ViewBinding implements Unbinder {
  private OrderDetailFragment target;

  private View view_contact_shop;
  private View view_dialing_shop;
  private View view_myorder_shop_name;
  private View view_order_remind;

  @UiThread
  public OrderDetailFragment_ViewBinding(final OrderDetailFragment target, View source) {
    this.target = target;

    View view;
    target.mOrderCont = Utils.findRequiredViewAsType(source, R.id.myorder_container, "field 'mOrderCont'", LinearLayout.class);
    target.mBtn = Utils.findRequiredViewAsType(source, R.id.myorder_btn, "field 'mBtn'", TextView.class);
    target.mBtn1 = Utils.findRequiredViewAsType(source, R.id.myorder_btn1, "field 'mBtn1'", TextView.class);
    target.mBtn2 = Utils.findRequiredViewAsType(source, R.id.myorder_btn2, "field 'mBtn2'", TextView.class);
    target.mAccntTxt = Utils.findRequiredViewAsType(source, R.id.accnt_txt, "field 'mAccntTxt'", TextView.class);
    target.mShopName = Utils.findRequiredViewAsType(source, R.id.myorder_shop_name, "field 'mShopName'", TextView.class);
    target.mStatus = Utils.findRequiredViewAsType(source, R.id.myorder_status, "field 'mStatus'", TextView.class);
    target.mTotalPrice = Utils.findRequiredViewAsType(source, R.id.myorder_total, "field 'mTotalPrice'", TextView.class);
    target.mUseBalance = Utils.findRequiredViewAsType(source, R.id.use_balance, "field 'mUseBalance'", TextView.class);
    target.mShopOrderNo = Utils.findRequiredViewAsType(source, R.id.order_shop_no, "field 'mShopOrderNo'", TextView.class);
    target.mAlipayOrderNo = Utils.findRequiredViewAsType(source, R.id.alipay_order_no, "field 'mAlipayOrderNo'", TextView.class);
    target.mCreateDate = Utils.findRequiredViewAsType(source, R.id.order_create_date, "field 'mCreateDate'", TextView.class);
    target.mPaymentTime = Utils.findRequiredViewAsType(source, R.id.order_payment_time, "field 'mPaymentTime'", TextView.class);
    target.mDeliveryTime = Utils.findRequiredViewAsType(source, R.id.order_delivery_time, "field 'mDeliveryTime'", TextView.class);
    target.mUserConfirmTime = Utils.findRequiredViewAsType(source, R.id.order_user_confirm_time, "field 'mUserConfirmTime'", TextView.class);
    target.mShopConfirmTime = Utils.findRequiredViewAsType(source, R.id.order_shop_confirm_time, "field 'mShopConfirmTime'", TextView.class);
    target.mRefundDate = Utils.findRequiredViewAsType(source, R.id.order_refund_date, "field 'mRefundDate'", TextView.class);
    target.mRefundReason = Utils.findRequiredViewAsType(source, R.id.order_refund_reason, "field 'mRefundReason'", TextView.class);
    target.mTakeDeliveryTime = Utils.findRequiredViewAsType(source, R.id.take_delivery_time, "field 'mTakeDeliveryTime'", TextView.class);
    target.orderTotalPrice = Utils.findRequiredViewAsType(source, R.id.order_total_price, "field 'orderTotalPrice'", TextView.class);
    target.mAddressContainer = Utils.findRequiredViewAsType(source, R.id.shopware_address_container, "field 'mAddressContainer'", RelativeLayout.class);
    target.mAddressDetail = Utils.findRequiredViewAsType(source, R.id.shopware_address_detail, "field 'mAddressDetail'", TextView.class);
    target.mReciver = Utils.findRequiredViewAsType(source, R.id.shopware_reciver, "field 'mReciver'", TextView.class);
    target.mTelphone = Utils.findRequiredViewAsType(source, R.id.shopware_telphone, "field 'mTelphone'", TextView.class);
    target.orderWaresList = Utils.findRequiredViewAsType(source, R.id.order_wares_list, "field 'orderWaresList'", RecyclerViewForScrollView.class);
    target.mBarcodeViewPager = Utils.findRequiredViewAsType(source, R.id.barcode_viewPager, "field 'mBarcodeViewPager'", ViewPager.class);
    target.mBarcodeTabs = Utils.findRequiredViewAsType(source, R.id.barcode_tabs, "field 'mBarcodeTabs'", TabLayout.class);
    target.mDeliveryContainer = Utils.findRequiredViewAsType(source, R.id.delivery_container, "field 'mDeliveryContainer'", LinearLayout.class);
    target.mDeliveryAddress = Utils.findRequiredViewAsType(source, R.id.delivery_address, "field 'mDeliveryAddress'", TextView.class);
    target.mRcvTime = Utils.findRequiredViewAsType(source, R.id.user_cnfrm_rcv_time, "field 'mRcvTime'", TextView.class);
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.rcv_wares_address, "field 'mAddress'", TextView.class);
    target.mConsignee = Utils.findRequiredViewAsType(source, R.id.order_refund_consignee, "field 'mConsignee'", TextView.class);
    target.couponRemission = Utils.findRequiredViewAsType(source, R.id.coupon_remission, "field 'couponRemission'", TextView.class);
    target.mAlipayOrderNoCont = Utils.findRequiredViewAsType(source, R.id.alipay_order_no_cont, "field 'mAlipayOrderNoCont'", LinearLayout.class);
    target.mRefundDateCont = Utils.findRequiredViewAsType(source, R.id.order_refund_date_cont, "field 'mRefundDateCont'", LinearLayout.class);
    target.mShopOrderNoCont = Utils.findRequiredViewAsType(source, R.id.order_shop_no_cont, "field 'mShopOrderNoCont'", LinearLayout.class);
    target.mCreateDateCont = Utils.findRequiredViewAsType(source, R.id.order_create_date_cont, "field 'mCreateDateCont'", LinearLayout.class);
    target.mPaymentTimeCont = Utils.findRequiredViewAsType(source, R.id.order_payment_time_cont, "field 'mPaymentTimeCont'", LinearLayout.class);
    target.mDeliveryTimeCont = Utils.findRequiredViewAsType(source, R.id.order_delivery_time_cont, "field 'mDeliveryTimeCont'", LinearLayout.class);
    target.mUserConfirmTimeCont = Utils.findRequiredViewAsType(source, R.id.order_user_confirm_time_cont, "field 'mUserConfirmTimeCont'", LinearLayout.class);
    target.mShopConfirmTimeCont = Utils.findRequiredViewAsType(source, R.id.order_shop_confirm_time_cont, "field 'mShopConfirmTimeCont'", LinearLayout.class);
    target.mRefundReasonCont = Utils.findRequiredViewAsType(source, R.id.order_refund_reason_cont, "field 'mRefundReasonCont'", LinearLayout.class);
    target.couponRemissionCont = Utils.findRequiredViewAsType(source, R.id.coupon_remission_cont, "field 'couponRemissionCont'", LinearLayout.class);
    target.useBalanceCont = Utils.findRequiredViewAsType(source, R.id.use_balance_cont, "field 'useBalanceCont'", LinearLayout.class);
    target.mAddressLayout = Utils.findRequiredViewAsType(source, R.id.rcv_wares_address_layout, "field 'mAddressLayout'", LinearLayout.class);
    target.mConsigneeLayout = Utils.findRequiredViewAsType(source, R.id.order_refund_consignee_layout, "field 'mConsigneeLayout'", LinearLayout.class);
    target.mRcvTimeLayout = Utils.findRequiredViewAsType(source, R.id.user_cnfrm_rcv_time_layout, "field 'mRcvTimeLayout'", LinearLayout.class);
    target.mOrderRefundInfoLayout = Utils.findRequiredViewAsType(source, R.id.order_refund_info_layout, "field 'mOrderRefundInfoLayout'", LinearLayout.class);
    target.mDeliveryMoneyTxt = Utils.findRequiredViewAsType(source, R.id.delivery_money_txt, "field 'mDeliveryMoneyTxt'", TextView.class);
    target.mOrderSignInfo = Utils.findRequiredViewAsType(source, R.id.order_sign_info, "field 'mOrderSignInfo'", LinearLayout.class);
    target.mDeliveryMoney = Utils.findRequiredViewAsType(source, R.id.delivery_money, "field 'mDeliveryMoney'", TextView.class);
    target.mDeliveryMoneyLayout = Utils.findRequiredViewAsType(source, R.id.delivery_money_layout, "field 'mDeliveryMoneyLayout'", LinearLayout.class);
    target.mUserConsigneeSignature = Utils.findRequiredViewAsType(source, R.id.user_consignee_signature, "field 'mUserConsigneeSignature'", ImageView.class);
    target.mAddressCont = Utils.findRequiredViewAsType(source, R.id.address_cont, "field 'mAddressCont'", CardView.class);
    target.mBarcodeCont = Utils.findRequiredViewAsType(source, R.id.barcode_cont, "field 'mBarcodeCont'", CardView.class);
    view = Utils.findRequiredView(source, R.id.contact_shop, "method 'contactShop'");
    view_contact_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.dialing_shop, "method 'contactShop'");
    view_dialing_shop = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.contactShop(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.myorder_shop_name, "method 'onClick'");
    view_myorder_shop_name = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.order_remind, "method 'onClick'");
    view_order_remind = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderDetailFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mOrderCont = null;
    target.mBtn = null;
    target.mBtn1 = null;
    target.mBtn2 = null;
    target.mAccntTxt = null;
    target.mShopName = null;
    target.mStatus = null;
    target.mTotalPrice = null;
    target.mUseBalance = null;
    target.mShopOrderNo = null;
    target.mAlipayOrderNo = null;
    target.mCreateDate = null;
    target.mPaymentTime = null;
    target.mDeliveryTime = null;
    target.mUserConfirmTime = null;
    target.mShopConfirmTime = null;
    target.mRefundDate = null;
    target.mRefundReason = null;
    target.mTakeDeliveryTime = null;
    target.orderTotalPrice = null;
    target.mAddressContainer = null;
    target.mAddressDetail = null;
    target.mReciver = null;
    target.mTelphone = null;
    target.orderWaresList = null;
    target.mBarcodeViewPager = null;
    target.mBarcodeTabs = null;
    target.mDeliveryContainer = null;
    target.mDeliveryAddress = null;
    target.mRcvTime = null;
    target.mAddress = null;
    target.mConsignee = null;
    target.couponRemission = null;
    target.mAlipayOrderNoCont = null;
    target.mRefundDateCont = null;
    target.mShopOrderNoCont = null;
    target.mCreateDateCont = null;
    target.mPaymentTimeCont = null;
    target.mDeliveryTimeCont = null;
    target.mUserConfirmTimeCont = null;
    target.mShopConfirmTimeCont = null;
    target.mRefundReasonCont = null;
    target.couponRemissionCont = null;
    target.useBalanceCont = null;
    target.mAddressLayout = null;
    target.mConsigneeLayout = null;
    target.mRcvTimeLayout = null;
    target.mOrderRefundInfoLayout = null;
    target.mDeliveryMoneyTxt = null;
    target.mOrderSignInfo = null;
    target.mDeliveryMoney = null;
    target.mDeliveryMoneyLayout = null;
    target.mUserConsigneeSignature = null;
    target.mAddressCont = null;
    target.mBarcodeCont = null;
    view_contact_shop.setOnClickListener(null);
    view_contact_shop = null;
    view_dialing_shop.setOnClickListener(null);
    view_dialing_shop = null;
    view_myorder_shop_name.setOnClickListener(null);
    view_myorder_shop_name = null;
    view_order_remind.setOnClickListener(null);
    view_order_remind = null;
  }
}
