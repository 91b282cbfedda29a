/*
 * Binds one row per shop on the cart order screen and writes the computed results back into each
 * OrderShopInfo. From the shop's default or chosen dispatch settings it works out a dispatch way,
 * delivery fee, coupon deductions and coin use, then asks the owning fragment to refresh its price
 * totals. The constructor builds one coupon popup that all rows share, and showCouponPopup fills
 * it with filtered coupon copies before showing it. The goldBalance, globalCoupons and
 * leaveMsgInputs fields are shared across rows, so setGoldBalance and setGlobalCoupons only show
 * their effect on the next bind.
 */
package com.valnovo.fujinfamily.adapter;

import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.shopcart.ShopCartOrderFragment;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.DeliveryTime;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.PickTime;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * Each data item is an OrderShopInfo, and convert casts it without checking, so the list must hold
 * only that type.
 */
public class OrderShopAdapter extends BaseQuickAdapter {

    /**
     * The fragment that owns the order screen; convert calls its refreshPriceView after binding
     * each row.
     */
    ShopCartOrderFragment orderFragment;
    /**
     * A data position, with -1 meaning none. When the row at that position is bound, convert calls
     * refreshPriceView an extra time and resets this to -1.
     */
    int pendingRefreshPosition = -1;
    /**
     * convert reads only the size of this list, to decide whether the cross-shop coupon row is
     * shown; a null list counts as empty.
     */
    List<Coupon> globalCoupons = new ArrayList<>();
    String defaultFlag = "N";
    String defaultText = "";
    /**
     * One EditText per shop, indexed by data position rather than by adapter position.
     */
    private List<EditText> leaveMsgInputs = new ArrayList<>();

    /**
     * The user's total coin balance, shared by every shop row. While it is 0 or less, the coin row
     * stays hidden even for shops that support coins.
     */
    private float goldBalance = 0;
    /**
     * Built once in the constructor; showCouponPopup swaps its adapter's data on each use.
     */
    private RecyclerView couponRecyclerView;
    /**
     * One popup serves every shop row and both coupon kinds.
     */
    PopupWindow couponPopup;

    /**
     * mContext is set from the fragment's activity before anything is inflated, because the popup
     * views below need it.
     */
    public OrderShopAdapter(ShopCartOrderFragment orderFragment, List<OrderShopInfo> data) {
        super(R.layout.adapter_cart_order, data);
        this.orderFragment = orderFragment;
        mContext = orderFragment.getActivity();

        View popupView = LayoutInflater.from(mContext).inflate(R.layout.layout_recyclerview, null);
        SwipeRefreshLayout swipe = popupView.findViewById(R.id.contribute_swipe);
        // Turned off so the popup's list cannot start a pull-to-refresh.
        swipe.setEnabled(false);
        couponRecyclerView = (RecyclerView) popupView.findViewById(R.id.recyclerview);
        couponRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The list height is two thirds of the second value returned by AppUtil.getScreenSize(mContext).
        ViewGroup.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, AppUtil.getScreenSize(mContext)[1] * 2 / 3);
        couponRecyclerView.setLayoutParams(layoutParams);
        // Starts empty; showCouponPopup replaces its data with the coupons to offer.
        BaseQuickAdapter adapter = new ShopCardAdapter(mContext, new ArrayList<>());
        ViewGroup.LayoutParams lpNoContent = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        TextView emptyView = new TextView(mContext);
        emptyView.setLayoutParams(lpNoContent);
        emptyView.setTextColor(mContext.getResources().getColor(R.color.normal_font));
        emptyView.setTextSize(16);
        emptyView.setText(mContext.getString(R.string.no_data));
        emptyView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setText("您还未添加优惠券");
        // Tapping the empty-list message is handled by OrderShopDismissClickListener, which holds
        // this adapter.
        emptyView.setOnClickListener(new OrderShopDismissClickListener(this));
        adapter.setEmptyView(emptyView);

        couponRecyclerView.setAdapter(adapter);

        // The popup fills the screen behind a half-transparent background. A background drawable
        // plus outside-touchable lets taps outside the content reach the popup, and focusable lets
        // it take key events.
        couponPopup = new PopupWindow(popupView);
        couponPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPopup.setOutsideTouchable(true);
        couponPopup.setFocusable(true);
        couponPopup.setTouchable(true);
        couponPopup.setBackgroundDrawable(
                new ColorDrawable(mContext.getResources().getColor(R.color.half_trans)));
        // Applies the size and flag settings above to the popup.
        couponPopup.update();
    }


    @Override
    protected void convert(BaseViewHolder helper, Object item) {
        OrderShopInfo orderShopInfo = (OrderShopInfo) item;
        // Captured at bind time and handed to the delivery-type listener, so that listener sees
        // the position as of this bind.
        int adapterPosition = helper.getAdapterPosition();
        ShopInfo shopInfo = orderShopInfo.getShopInfo();

        String shopTitle = shopInfo.getShopName();
        Coupon shopCoupon = orderShopInfo.getShopCoupon();
        Coupon globalCoupon = orderShopInfo.getGlobalCoupon();

        CardView cardViewDelivery = helper.getView(R.id.cardview_delivery);
        RelativeLayout deliveryTypeLayout = helper.getView(R.id.delivery_type_layout);
        TextView deliveryTypeTxt = helper.getView(R.id.delivery_type_txt);
        TextView deliveryDate = helper.getView(R.id.delivery_date);
        TextView freePriceHint = helper.getView(R.id.free_delivery_price_hint);
        LinearLayout layoutDeliveryMoney = helper.getView(R.id.delivery_money_layout);
        CardView layoutDeliveryPrice = helper.getView(R.id.delivery_price_layout);
        TextView deliveryPriceTxt = helper.getView(R.id.free_order_price);
        TextView deliveryMoney = helper.getView(R.id.delivery_money);
        TextView deliveryPrice = helper.getView(R.id.delivery_price);
        TextView distributionPriceTxt = helper.getView(R.id.distribution_price);

        // supportDispatchType 1 and 3 both lead to dispatch "A" (the home-delivery labels), and 2
        // leads to "B" (the pickup labels). Any other value hides the delivery card. It is only
        // consulted when no dispatch type has been selected yet.
        int supportDispatchType = shopInfo.getSupportDispatchType();
        String selfDispatchType = shopInfo.getSelectedDispatchType();
        String dispatchType = selfDispatchType;
        String consigneeAddress = "";

        List<PickTime> pickTimes = new ArrayList<>();
        float freeOrderPrice = 0;
        float deliveryContent = 0;
        // Without a delivery region, the free-delivery threshold and the fee both stay 0, so no
        // fee is charged further down.
        ShopDeliveryRegion shopDeliveryRegion = shopInfo.getShopDeliveryRegion();
        if (shopDeliveryRegion != null) {
            // floatValue keeps fractions when the float is stored. Example: 9.5 stays 9.5.
            freeOrderPrice = shopDeliveryRegion.getFreeOrderPrice().floatValue();
            deliveryContent = shopDeliveryRegion.getDeliveryMoney().floatValue();
        }

        cardViewDelivery.setVisibility(View.VISIBLE);
        // The hint is hidden, but when delivery is allowed its text is still rewritten. The view's
        // current text is used as a format pattern, and the integer part of the distribution price
        // is substituted into it.
        distributionPriceTxt.setVisibility(View.GONE);
        if ("Y".equals(shopInfo.getIsAllowDelivery())) {
            String distributionPriceHint = distributionPriceTxt.getText().toString();
            distributionPriceTxt.setText(String.format(distributionPriceHint, shopInfo.getDistributionPrice().intValue()));
        }

        // No dispatch type chosen yet: the shop's default day, time and pick place fill the
        // labels, and the dispatch type is derived from supportDispatchType.
        if (selfDispatchType == null || "".equals(selfDispatchType)) {
            ShopDeliveryDay defalutShopDeliveryDay = shopInfo.getDefaultShopDeliveryDay();
            DeliveryTime defalutDeliveryTime = shopInfo.getDefaultDeliveryTime();
            ShopPickPlace defautShopPickPlace = shopInfo.getDefaultShopPickPlace();

            String deliveryDay = "", deliveryTime = "", address = "", pickTime = "";

            if (defalutShopDeliveryDay != null) {
                if (defalutShopDeliveryDay.getDeliveryDayDesc() != null) {
                    deliveryDay = defalutShopDeliveryDay.getDeliveryDayDesc().toString();
                }
            }
            if (defalutDeliveryTime != null) {
                deliveryTime = defalutDeliveryTime.getStartTimeDesc() + "-" + defalutDeliveryTime.getEndTimeDesc();
            }
            if (defautShopPickPlace != null) {
                if (defautShopPickPlace.getAddressDetail() != null) {
                    address = defautShopPickPlace.getAddressDetail();
                }
                if (defautShopPickPlace.getPickTimeList() != null) {
                    pickTimes = defautShopPickPlace.getPickTimeList();
                }
            }
            // Pick times are joined with two spaces and a CRLF. For example, 9:00-10:00 and
            // 14:00-15:00 become "9:00-10:00  \r\n14:00-15:00". The result is appended directly to
            // the address with no separator.
            if (pickTimes != null && pickTimes.size() > 0) {
                for (PickTime pt : pickTimes) {
                    if (!"".equals(pickTime))
                        pickTime += "  \r\n" + pt.getStartTimeDesc() + "-" + pt.getEndTimeDesc();
                    else
                        pickTime += pt.getStartTimeDesc() + "-" + pt.getEndTimeDesc();
                }
            }
            consigneeAddress = address + pickTime;

            switch (supportDispatchType) {
                case 1:
                    dispatchType = "A";
                    layoutDeliveryMoney.setVisibility(View.VISIBLE);
                    deliveryTypeTxt.setText("送货上门");
                    deliveryDate.setText(deliveryDay + "  " + deliveryTime);
                    // For a non-zero fee, the label mentions the free-delivery threshold only when
                    // that threshold is positive. For example, threshold 50 and fee 5 give a label
                    // containing AppUtil.format(50, 2) and money "￥" plus AppUtil.format(5, 2).
                    if (deliveryContent != 0) {
                        if (freeOrderPrice <= 0) {
                            deliveryPriceTxt.setText("配送费:");
                        } else {
                            deliveryPriceTxt.setText(new StringBuilder("配送费(单笔订单满")
                                    .append(AppUtil.format(freeOrderPrice, 2).toString()).append("元免配送费):").toString());
                        }
                        deliveryMoney.setText(new StringBuilder("￥").append(AppUtil.format(deliveryContent, 2).toString()).toString());
                    } else {
                        deliveryPriceTxt.setText("配送費");
                        deliveryMoney.setText("￥0");
                    }
                    break;
                case 2:
                    dispatchType = "B";
                    layoutDeliveryMoney.setVisibility(View.GONE);
                    deliveryTypeTxt.setText("上门自提");
                    deliveryDate.setText(consigneeAddress);
                    break;
                // Same as case 1, except that a zero fee is shown through AppUtil.format rather
                // than as a fixed "￥0".
                case 3:
                    dispatchType = "A";
                    layoutDeliveryMoney.setVisibility(View.VISIBLE);
                    deliveryTypeTxt.setText("送货上门");
                    deliveryDate.setText(deliveryDay + "  " + deliveryTime);
                    if (deliveryContent != 0) {
                        if (freeOrderPrice <= 0) {
                            deliveryPriceTxt.setText("配送费:");
                        } else {
                            deliveryPriceTxt.setText(new StringBuilder("配送费(单笔订单满")
                                    .append(AppUtil.format(freeOrderPrice, 2).toString()).append("元免配送费):").toString());
                        }
                        deliveryMoney.setText(new StringBuilder("￥").append(AppUtil.format(deliveryContent, 2).toString()).toString());
                    } else {
                        deliveryPriceTxt.setText("配送费:");
                        deliveryMoney.setText("￥" + AppUtil.format(deliveryContent, 2).toString());
                    }
                    break;
                // The delivery card is hidden, and dispatchType keeps the null or empty selected
                // value, so the delivery-fee block further down is skipped.
                default:
                    cardViewDelivery.setVisibility(View.GONE);
                    break;
            }
        } else {
            // A dispatch type was chosen. Only "A" and "B" update the labels; any other value
            // leaves them as they were.
            ShopDeliveryDay selectShopDeliveryDay = shopInfo.getSelectedShopDeliveryDay();
            DeliveryTime selectDeliveryTime = shopInfo.getSelectedDeliveryTime();
            ShopPickPlace selectShopPickPlace = shopInfo.getSelectedShopPickPlace();

            String deliveryDay = "", deliveryTime = "", address = "", pickTime = "";

            if ("A".equals(selfDispatchType)) {
                if (selectShopDeliveryDay != null) {
                    if (selectShopDeliveryDay.getDeliveryDayDesc() != null) {
                        deliveryDay = selectShopDeliveryDay.getDeliveryDayDesc().toString();
                    }
                }
                if (selectDeliveryTime != null) {
                    deliveryTime = selectDeliveryTime.getStartTimeDesc() + "-" + selectDeliveryTime.getEndTimeDesc();
                }
                dispatchType = "A";
                deliveryTypeTxt.setText("送货上门");
                deliveryDate.setText(deliveryDay + "  " + deliveryTime);
                // Unlike the default branch, any non-zero fee gets the threshold label here, even
                // when the threshold is 0.
                if (deliveryContent != 0) {
                    deliveryPriceTxt.setText(new StringBuilder("配送费(单笔订单满")
                            .append(AppUtil.format(freeOrderPrice, 2).toString()).append("元免配送费):").toString());
                    deliveryMoney.setText(new StringBuilder("￥").append(AppUtil.format(deliveryContent, 2).toString()).toString());
                } else {
                    deliveryPriceTxt.setText("配送費");
                    deliveryMoney.setText("￥0");
                }
            } else if ("B".equals(selfDispatchType)) {
                if (selectShopPickPlace != null) {
                    if (selectShopPickPlace.getAddressDetail() != null) {
                        address = selectShopPickPlace.getAddressDetail();
                    }
                    // A pick place without a time list resets pickTimes to empty, so only that
                    // place's address ends up in consigneeAddress. These times are joined with
                    // spaces and "\n" instead of CRLF.
                    if (selectShopPickPlace.getPickTimeList() != null) {
                        pickTimes = selectShopPickPlace.getPickTimeList();
                    } else {
                        pickTimes = new ArrayList<>();
                    }
                }
                if (pickTimes != null && pickTimes.size() > 0) {
                    for (PickTime pt : pickTimes) {
                        if (!"".equals(pickTime))
                            pickTime += "    \n" + pt.getStartTimeDesc() + "-" + pt.getEndTimeDesc();
                        else
                            pickTime += pt.getStartTimeDesc() + "-" + pt.getEndTimeDesc();
                    }
                }
                consigneeAddress = address + pickTime;
                dispatchType = "B";
                deliveryTypeTxt.setText("上门自提");
                deliveryDate.setText(consigneeAddress);
            }
        }
        final OrderShopInfo finalOrderShopInfo = orderShopInfo;
        // The listener receives this adapter, the shop and the position captured at the start of
        // the bind.
        deliveryTypeLayout.setOnClickListener(new DeliveryTypeClickListener(this, finalOrderShopInfo, adapterPosition));

        EditText msgInput = helper.getView(R.id.leave_msg);
        // One input per shop, at the shop's data position: a rebind puts the view now showing the
        // shop in its place instead of appending it, and a shop not shown yet has an empty input of
        // its own. getLeaveMsgInputs returns this live list.
        while (leaveMsgInputs.size() < getData().size()) {
            leaveMsgInputs.add(new EditText(mContext));
        }
        leaveMsgInputs.set(helper.getLayoutPosition() - getHeaderLayoutCount(), msgInput);

        // num counts all units. price sums quantity times preferential price, skipping wares with
        // no Wares object, and is used only in the "总价" text. For example, 2 × 3.5 plus 1 × 10
        // gives 17.0.
        int num = 0;
        float price = 0;
        for (OrderWareInfo wareInfo : orderShopInfo.getWaresInfos()) {
            num += wareInfo.getQuantity();
            price += (wareInfo.getQuantity() != null ? wareInfo.getQuantity() : 0) *
                    (wareInfo.getWares() != null ? wareInfo.getWares().getWaresPrefPrice().floatValue() : 0);
        }
        // The same total, accumulated in double and stored back into a float. Every deduction and
        // threshold below starts from this value.
        float waresTotalPrice = 0;
        for (OrderWareInfo w : orderShopInfo.getWaresInfos()) {
            waresTotalPrice += w.getWares().getWaresPrefPrice().doubleValue() * w.getQuantity();
        }
        LinearLayout goldLayout = helper.getView(R.id.gold_layout);
        // The amount still to pay after both coupons, which caps coin use. For example, a total of
        // 100 with a shop coupon of 10 and a global coupon of 5 gives 85.
        float unPayPrice = waresTotalPrice -
                ((shopCoupon != null ? shopCoupon.getFaceValue() : 0) + (globalCoupon != null ? globalCoupon.getFaceValue() : 0));
        String isUse = "N";
        float discount = 0;
        if (null != shopInfo.getIsSupportZlb()) {
            isUse = shopInfo.getIsSupportZlb();
        }
        if (null != shopInfo.getZlbLimitation()) {
            discount = shopInfo.getZlbLimitation();
        }
        // Coins apply only when the shop supports them ("Y"), the balance is positive and the cap
        // is at least 1. The cap is unPayPrice × zlbLimitation, truncated to an int: 85 × 0.1 =
        // 8.5 becomes 8. A limitation of 0 gives a cap of 0, which hides the row.
        if ("Y".equals(isUse)) {
            if (goldBalance > 0) {
                goldLayout.setVisibility(View.VISIBLE);
                int maxpay;
                if (discount != 0) {
                    maxpay = (int) (unPayPrice * discount);
                } else {
                    maxpay = 0;
                }
                if (maxpay >= 1) {
                    goldLayout.setVisibility(View.VISIBLE);
                    // What other shops already use is subtracted from the balance, and this shop
                    // takes the smaller of what remains and the cap, truncated to whole coins.
                    // Example: balance 20 with 15 used elsewhere leaves 5, so with a cap of 8 it
                    // uses 5; 12.7 remaining with a cap of 8 uses 8.
                    if (orderShopInfo.isUseGold()) {
                        Long currentId = orderShopInfo.getShopInfoId();
                        float remain = goldBalance;
                        for (OrderShopInfo info : (List<OrderShopInfo>) getData()) {
                            if (currentId != info.getShopInfoId()) {
                                remain -= info.getUseBalance() == null ? 0 : info.getUseBalance();
                            }
                        }
                        if (remain > 0 && remain >= maxpay) {
                            orderShopInfo.setUseBalance((float) maxpay);
                        } else if (remain > 0 && remain <= maxpay) {
                            orderShopInfo.setUseBalance((float) (int) remain);
                        } else {
                            orderShopInfo.setUseBalance((float) 0);
                        }
                    } else {
                        orderShopInfo.setUseBalance((float) 0);
                    }
                } else {
                    goldLayout.setVisibility(View.GONE);
                }
            } else {
                goldLayout.setVisibility(View.GONE);
            }
        } else {
            // A shop without coin support has its use forced to 0, so the order price below never
            // deducts coins for it.
            orderShopInfo.setUseBalance((float) 0);
            goldLayout.setVisibility(View.GONE);
        }
        CheckBox isUseGold = helper.getView(R.id.is_use_gold);
        // The checkbox listener holds this shop and holder, so a toggle acts on the row bound
        // here.
        isUseGold.setOnCheckedChangeListener(new ShopGoldCheckListener(this, orderShopInfo, helper));

        // The minimum-order and free-delivery checks use only the shop coupon, not the global
        // coupon or coins.
        float shopPrice = waresTotalPrice - (shopCoupon != null ? shopCoupon.getFaceValue() : 0);

        boolean isShowSubmit = true, isShowDeliveryPrice = false;
        // Example: a minimum of 30 and a shopPrice of 22.5 show AppUtil.format(7.5, 2) as the
        // shortfall and hide submit. A free threshold of 50 above 22.5 shows a shortfall of 27.5
        // and keeps the fee. Otherwise deliveryContent is zeroed, so no fee enters the order
        // price.
        if ("A".equals(dispatchType) && (supportDispatchType == 1 || supportDispatchType == 3)) {
            if (shopPrice > 0 && shopPrice >= shopInfo.getDistributionPrice().intValue()) {
                deliveryMoney.setText("可配送");
            } else {
                deliveryMoney.setText(new StringBuilder("差").append(AppUtil.format(shopInfo.getDistributionPrice().intValue() - shopPrice, 2))
                        .append("元起送").toString());
                isShowSubmit = false;
            }

            if (shopPrice > 0 && freeOrderPrice > shopPrice) {
                freePriceHint.setText(new StringBuilder("差").append(AppUtil.format(freeOrderPrice - shopPrice, 2).toString())
                        .append("元免費配送").toString());
                deliveryPrice.setText("￥" + AppUtil.format(deliveryContent, 2));
                isShowDeliveryPrice = true;
            } else {
                freePriceHint.setText("");
                deliveryPrice.setText("￥0");
                deliveryContent = 0;
            }

            layoutDeliveryMoney.setVisibility(View.VISIBLE);
            layoutDeliveryPrice.setVisibility(View.VISIBLE);
        } else {
            deliveryMoney.setText("￥0");
            deliveryPrice.setText("￥0");
            layoutDeliveryMoney.setVisibility(View.GONE);
            layoutDeliveryPrice.setVisibility(View.GONE);
            deliveryContent = 0;
        }

        // These flags are stored on the shop object so that they outlive this bind.
        orderShopInfo.setShowSubmit(isShowSubmit);
        orderShopInfo.setShowDeliveryPrice(isShowDeliveryPrice);

        // Total minus both coupons minus coins, plus the delivery fee. Example: 100 − (10 + 5 + 8)
        // + 5 = 82.
        Float orderPrice = waresTotalPrice - ((shopCoupon != null ? shopCoupon.getFaceValue() : 0)
                + (globalCoupon != null ? globalCoupon.getFaceValue() : 0)
                + (orderShopInfo.getUseBalance() != null ? orderShopInfo.getUseBalance() : 0)) + deliveryContent;
        // Rounds to two decimals (82.456 becomes "82.46"). US symbols force a dot as the decimal
        // separator, so Float.parseFloat can read the string in any locale.
        DecimalFormat df = new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US));
        orderShopInfo.setShopOrderPrice(Float.parseFloat(df.format(orderPrice)));
        orderShopInfo.setDeliveryMoney(deliveryContent);
        orderShopInfo.setDispatchWay(dispatchType);
        orderShopInfo.setConsigneeAddress(consigneeAddress);

        // Only the row at the pending position triggers this extra refresh, which runs before the
        // one at the end of the method.
        if (pendingRefreshPosition == helper.getLayoutPosition() - getHeaderLayoutCount()) {
            orderFragment.refreshPriceView();
            pendingRefreshPosition = -1;
        }

        LinearLayout shopwareInsert = helper.getView(R.id.shopware_insert);
        LinearLayout shopwareGlobalCoupon = helper.getView(R.id.shopware_global_coupon);
        // The shop coupon row appears only when the shop has at least one coupon; a null list
        // counts as none.
        int shopCouponCount = shopInfo.getShopCouponList() != null ? shopInfo.getShopCouponList().size() : 0;
        if (shopCouponCount > 0) {
            shopwareInsert.setVisibility(View.VISIBLE);
        } else {
            shopwareInsert.setVisibility(View.GONE);
        }
        int globalCouponCount = globalCoupons != null ? globalCoupons.size() : 0;
        if (globalCouponCount > 0) {
            shopwareGlobalCoupon.setVisibility(View.VISIBLE);
        } else {
            shopwareGlobalCoupon.setVisibility(View.GONE);
        }

        // Each row gets fresh listener objects that hold this adapter.
        goldLayout.setOnClickListener(new NoopClickListener(this));
        shopwareInsert.setOnClickListener(new OrderShopNoopClickListener(this));
        shopwareGlobalCoupon.setOnClickListener(new OrderShopBlankClickListener(this));

        TextView goldTxt = helper.getView(R.id.gold_txt);
        // The text names the amount only when coins are actually applied; any other value shows
        // the plain prompt.
        float userBV = orderShopInfo.getUseBalance() != null ? orderShopInfo.getUseBalance() : 0;
        if (userBV > 0) {
            goldTxt.setText(new StringBuilder("您已使用").append(orderShopInfo.getUseBalance() != null ? orderShopInfo.getUseBalance() : 0).append("个直来币").toString());
        } else {
            goldTxt.setText("使用直来币");
        }

        // The total price is the raw float concatenated as is (for example "17.0"), while the
        // amount actually paid goes through AppUtil.format with 2 digits.
        helper.setText(R.id.shopware_shop, shopTitle)
                .setText(R.id.shopware_num, "共" + num + "件")
                .setText(R.id.shopware_total_price, "总价￥" + price + (orderShopInfo.getUseBalance() != null && orderShopInfo.getUseBalance() > 0 ? new StringBuilder(" 直来币￥").append(orderShopInfo.getUseBalance()).toString() : ""))
                .setText(R.id.shopware_true_price, new StringBuilder("实付￥").append(AppUtil.format(orderShopInfo.getShopOrderPrice(), 2)).toString())
                .setOnClickListener(R.id.shopware_coupon_txt, new OrderShopShopClickListener(this, helper, shopInfo, orderShopInfo))
                .setOnClickListener(R.id.shopware_global_coupon_txt, new OrderShopCouponClickListener(this, orderShopInfo, helper));
        RecyclerView shopwareListRv = helper.getView(R.id.order_ware_list);
        // A recycled row keeps its nested adapter and decoration, so on rebinding only the data is
        // swapped; adding the decoration again would stack it.
        if (shopwareListRv.getAdapter() == null) {
            shopwareListRv.setLayoutManager(new LinearLayoutManager(mContext));
            shopwareListRv.addItemDecoration(new OrderShopDecoration(this));
            shopwareListRv.setAdapter(new OrderWareAdapter(orderShopInfo.getWaresInfos()));
        } else {
            ((OrderWareAdapter) shopwareListRv.getAdapter()).setNewData(orderShopInfo.getWaresInfos());
        }

        // 店铺优惠券
        if (shopCoupon != null) {
            // The coupon text is rebuilt on every bind, so a cleared coupon leaves the text empty.
            helper.setText(R.id.shopware_coupon_txt, shopCoupon.getCouponName() + "    ￥" + shopCoupon.getFaceValue());
        } else
            helper.setText(R.id.shopware_coupon_txt, "");

        // 跨店优惠券
        if (globalCoupon != null) {
            helper.setText(R.id.shopware_global_coupon_txt, globalCoupon.getCouponName() + "    ￥" + globalCoupon.getFaceValue());
        } else
            helper.setText(R.id.shopware_global_coupon_txt, "");

        // This runs on every bind, so the fragment's totals follow each row's recomputed prices.
        orderFragment.refreshPriceView();
    }


    /**
     * Returns the live list itself. Its indexes are data positions, and entries for rows that have
     * not been bound yet are unattached empty inputs.
     */
    public List<EditText> getLeaveMsgInputs() {
        return leaveMsgInputs;
    }

    /**
     * Only replaces the reference; rows show the change when they are next bound.
     */
    public void setGlobalCoupons(List<Coupon> globalCoupons) {
        this.globalCoupons = globalCoupons;
    }

    /**
     * Takes effect for each row when it is next bound, because convert reads this value during the
     * bind.
     */
    public void setGoldBalance(float goldBalance) {
        this.goldBalance = goldBalance;
    }

    /**
     * Fills the shared popup with coupons whose couponType equals the given type. Each one is a
     * new Coupon built from nine copied fields, so the popup list never holds the caller's
     * objects. couponType must be non-null, and every element of coupons must be a Coupon.
     */
    static void showCouponPopup(OrderShopAdapter adapter, View parent, List coupons, String couponType, OrderShopInfo orderShopInfo) {
        ShopCardAdapter rvAdapter = (ShopCardAdapter) adapter.couponRecyclerView.getAdapter();
        List<Coupon> afterFilters = new ArrayList<>();
        for (Object coupons1 : coupons) {
            Coupon coupon = (Coupon) coupons1;
            Coupon coupon1 = new Coupon();
            coupon1.setCouponName(coupon.getCouponName());
            coupon1.setCouponType(coupon.getCouponType());
            coupon1.setDistributeAmount(coupon.getDistributeAmount());
            coupon1.setFaceValue(coupon.getFaceValue());
            coupon1.setMoneyLimit(coupon.getMoneyLimit());
            coupon1.setShopCouponId(coupon.getShopCouponId());
            coupon1.setRemark(coupon.getRemark());
            coupon1.setState(coupon.getState());
            coupon1.setShopInfoId(coupon.getShopInfoId());
            // 只保留指定类型的优惠券
            if (couponType.equals(coupon.getCouponType())) {
                afterFilters.add(coupon1);
            }
        }

        // The filtered copies replace whatever the popup showed for another shop or coupon type.
        rvAdapter.setNewData(afterFilters);
        // The cancel and item-click listeners are replaced on each call, so they always act on
        // this call's shop and coupon type.
        rvAdapter.setCancelListener(new CouponClearListener(adapter, couponType, orderShopInfo));
        rvAdapter.setOnRecyclerViewItemClickListener(new CouponItemClickListener(adapter, rvAdapter, orderShopInfo));
        // Shown at the bottom of the window that contains parent.
        adapter.couponPopup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

}
