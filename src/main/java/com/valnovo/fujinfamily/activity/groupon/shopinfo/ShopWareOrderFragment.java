/*
 * Drives an order-confirmation screen for one shop ware. After a login check it loads the ware,
 * the user's addresses and a default address, fills the views, and then asks the server for the
 * user's coupons and coin balance. The fields unitPrice, waresCount, the two coupon discounts,
 * goldUsed, deliveryFee and dispatchWay hold the order state. refreshPriceView turns that state
 * into the shown totals and the submit button's state, and it runs after coupon, coin, stock and
 * delivery changes. confirmOrder checks the form and builds a single OrderShopInfo, a pay-type
 * sheet hands it to submitOrder, and the server's reply picks between a payment-channel request
 * and a direct batch payment.
 */
package com.valnovo.fujinfamily.activity.groupon.shopinfo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.AppUtil;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.DeliveryTypeWindowActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.MyOrderActivity;
import com.valnovo.fujinfamily.activity.UserLoginActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.ShopWareDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.ShopCardAdapter;
import com.valnovo.fujinfamily.adapter.WaresAttrAdapter;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.Coupon;
import com.valnovo.fujinfamily.bean.DeliveryTime;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.PickTime;
import com.valnovo.fujinfamily.bean.ShopDeliveryDay;
import com.valnovo.fujinfamily.bean.ShopDeliveryRegion;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.ShopPickPlace;
import com.valnovo.fujinfamily.bean.ShopWares;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.bean.UserAddress;
import com.valnovo.fujinfamily.bean.WaresAttrGroup;
import com.valnovo.fujinfamily.bean.WaresAttribute;
import com.valnovo.fujinfamily.bean.WaresAttributeValue;
import com.valnovo.fujinfamily.bean.WaresStock;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.util.RequestType;
import com.valnovo.fujinfamily.util.StatusCallback;
import com.valnovo.fujinfamily.util.SystemUtil;
import com.valnovo.fujinfamily.util.UserSession;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.HorizontalNumberPicker;
import com.valnovo.fujinfamily.view.PaySelectView;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class ShopWareOrderFragment extends BaseToolbarFragment {
    public static final int DEFAULT_ORDER_TYPE = 0;

    /**
     * Set only by newInstance and read by loadData. When it is null, loadData skips the ware query
     * and only the address requests run.
     */
    private String shopWaresId;
    private Unbinder unbinder;

    /**
     * Created empty in initData, refilled in place by queryAddresses, and appended to when the
     * address screen returns. The same list is passed to the address screen, and confirmOrder
     * checks it before a doorstep-delivery order.
     */
    private ArrayList<UserAddress> addressList;
    private RecyclerView couponList;
    PopupWindow couponPopup;
    /**
     * Street code of the shown address. It is sent as areaNo both in the delivery-region query and
     * in the order, and it stays null until an address with a street code is filled.
     */
    private String areaNo;

    ShopWares shopWares;
    ShopInfo shopInfo;
    ArrayList<Coupon> shopCoupons;
    ArrayList<Coupon> globalCoupons;
    Coupon globalCoupon;
    Coupon shopCoupon;
    /**
     * Region entry for this shop from the last successful queryDeliveryFee. refreshPriceView reads
     * its delivery money whenever the goods price is below the free-delivery threshold.
     */
    ShopDeliveryRegion deliveryRegion;
    int waresCount;
    int limitPurchaseNum;
    /**
     * Price of one item after the offline or normal promotion discount. It is set by showShopWares
     * and set again by setStockInfo whenever a stock group brings a positive price.
     */
    float unitPrice;
    float shopCouponDiscount;
    float globalCouponDiscount;
    /**
     * Coin balance compared with the coin cap in refreshPriceView. A value of 0 or less means no
     * coins are applied, whatever the cap.
     */
    int goldBalance;
    /**
     * Coins applied to the order. Every refreshPriceView recomputes it from the cap and
     * goldBalance, and it is subtracted from the pay price only while useGold is on.
     */
    private float goldUsed;
    /**
     * Goods amount at or above which delivery is free. While it is 0, refreshPriceView hides the
     * delivery rows and adds no fee. It is filled from the delivery region and reset to 0 when
     * self pickup is chosen.
     */
    float freeDeliveryThreshold;
    /**
     * Fee added to the order price. refreshPriceView rewrites it to 0 or to the region's fee, and
     * confirmOrder adds the last value to the shop order price.
     */
    float deliveryFee;
    private boolean useGold;
    private PaySelectView paySelectView;
    /**
     * Holds "1" or "2". It is written by the pay-type sheet before submitOrder runs, and read
     * again inside the submit reply to choose the payment request.
     */
    private String payType;
    /**
     * Mask shown while a payment app is being opened. onResume removes it when the user comes back
     * to this screen.
     */
    CustomMask loadingMask;
    AlertDialog payResultDialog;
    private Long shopInfoId;
    private String deliveryTime;
    private String deliveryDate;
    /**
     * Cleared by setStockInfo when the chosen stock group has no stock or the user's purchase
     * limit is already reached, and set again otherwise.
     */
    boolean buyable;
    int stockNum;
    /**
     * "A" is doorstep delivery and "B" is self pickup, as the texts set in onActivityResult show.
     * It stays null until a delivery type is picked or loadDeliveryDay finds a day.
     */
    String dispatchWay;//派送方式
    private ShopPickPlace pickPlace;
    /**
     * Only the value "Y" lets the ware's offline discount take the place of the normal promotion,
     * both in showShopWares and in setStockInfo.
     */
    private String offlinePromoting;//线下商品是否允许促销

    @BindView(R.id.shopware_reciver)
    TextView shopwareReciver;
    @BindView(R.id.shopware_telphone)
    TextView shopwareTelphone;
    @BindView(R.id.shopware_shop)
    TextView shopwareShop;
    @BindView(R.id.shopware_address_detail)
    TextView shopwareAddressDetail;
    @BindView(R.id.shopware_ware_img)
    ImageView shopwareWareImg;
    @BindView(R.id.shopware_ware_title)
    TextView shopwareWareTitle;
    @BindView(R.id.shopware_ware_limit_num)
    TextView limitNum;
    @BindView(R.id.shopware_ware_price)
    TextView shopwareWarePrice;
    @BindView(R.id.shopware_warenum)
    TextView wareNum;
    @BindView(R.id.shopware_num)
    TextView shopwareNum;
    @BindView(R.id.shopware_ware_num)
    TextView shopwareWareNum;
    @BindView(R.id.user_buy_num)
    TextView mUserBuyNum;
    /**
     * Quantity picker. Its minimum is 1, showShopWares and setStockInfo set its maximum and limit,
     * and its changes go to ProductNumChangeListener.
     */
    @BindView(R.id.shopware_ware_num_picker)
    HorizontalNumberPicker shopwareWareNumPicker;

    @BindView(R.id.shopware_total_price)
    TextView shopwareTotalPrice;
    @BindView(R.id.shopware_true_price)
    TextView shopwareTruePrice;
    @BindView(R.id.shopware_insert_order)
    TextView shopwareInsertOrder;
    @BindView(R.id.shopware_order_price)
    TextView shopwareOrderPrice;
    @BindView(R.id.shopware_coupon_txt)
    TextView couponTxt;
    @BindView(R.id.shopware_global_coupon_txt)
    TextView globalCouponTxt;
    @BindView(R.id.gold_txt)
    TextView mGoldTxt;
    @BindView(R.id.leave_msg)
    EditText leaveMsg;//留言
    @BindView(R.id.free_delivery_price_hint)
    TextView mFreeDeliveryPriceHint;//差多少元免费配送
    @BindView(R.id.delivery_price)
    TextView mDeliveryPrice;//配送费
    @BindView(R.id.order_deliver_price)
    TextView mOrderDeliveryPrice;
    @BindView(R.id.delivery_type_txt)
    TextView mDeliveryTypeTxt;
    @BindView(R.id.cardview_shopware)
    CardView mCardViewShopware;
    /**
     * Receives a WaresAttrAdapter only when the ware has attributes. confirmOrder reads the
     * selected count, id and index from that adapter for multi-spec wares.
     */
    @BindView(R.id.ware_order_attrbute)
    RecyclerView orderAttrbute;
    @BindView(R.id.cardview_delivery)
    CardView mCardViewDelivery;
    @BindView(R.id.cardview_gold)
    CardView mCardViewGold;
    @BindView(R.id.free_order_price)
    TextView mFreeOrderPrice;//免配送费最小金额
    @BindView(R.id.delivery_price_layout)
    CardView mDeliveryPriceLayout;
    @BindView(R.id.delivery_date)
    TextView mDeliveryDate;//配送日期
    @BindView(R.id.delivery_money)
    TextView mDeliveryMoney;
    @BindView(R.id.delivery_money_layout)
    LinearLayout mDeliveryMoneyLayout;
    @BindView(R.id.order_deliver_price_layout)
    LinearLayout mOrderDeliverPriceLayout;
    @BindView(R.id.distribution_price)
    TextView mDistributionPrice;
    @BindView(R.id.ware_order_attrbute_cont)
    LinearLayout wareAttrCont;

    @BindView(R.id.shopware_address_container)
    RelativeLayout shopwareAddressContainer;
    @BindView(R.id.shopware_insert)
    LinearLayout shopwareInsert;

    /**
     * Handles payment-result messages. Only what == 1 is acted on, and msg.obj must then be a map
     * of strings with the keys resultStatus, result and memo.
     */
    Handler payHandler = new Handler() {
        @SuppressWarnings("unused")
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1: {
                    @SuppressWarnings("unchecked")
                    Map<String, String> resultMap = (Map<String, String>) msg.obj;
                    String resultStatus = resultMap.get("resultStatus");
                    String resultInfo = resultMap.get("result");
                    String memo = resultMap.get("memo");

                    // A missing or empty memo is replaced by a success text when resultStatus is
                    // "9000" and by a failure text otherwise. A memo taken from the map is shown
                    // unchanged.
                    if (memo == null || "".equals(memo)) {
                        if ("9000".equals(resultStatus)) {
                            memo = "支付成功";
                        } else if (!"9000".equals(resultStatus)) {
                            memo = "支付失败";
                        }
                    }
                    // The dialog is built once and reused, so later results only change its
                    // message. It cannot be cancelled, and both of its buttons finish the host
                    // activity with RESULT_OK.
                    if (payResultDialog == null) {
                        payResultDialog = new AlertDialog.Builder(getActivity()).setCancelable(false)
                                .setTitle("温馨提示")
                                .setMessage(memo).setPositiveButton("查看订单", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens the order list with order type 0 under request
                                        // code 2, the code onActivityResult also answers by
                                        // finishing the activity.
                                        Intent intent = new Intent(getActivity(), MyOrderActivity.class);
                                        intent.putExtra("MyOrderFragment.orderType", 0);
                                        startActivityForResult(intent, 2);
                                        dialog.dismiss();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }
                                })
                                .setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    }
                                }).create();
                    } else {
                        payResultDialog.setMessage(memo);
                    }
                    payResultDialog.show();
                    break;
                }
            }
        }

    };

    //显示商品信息并查询优惠券、直来币
    static void showShopWares(ShopWareOrderFragment fragment) {
        // Runs on the fragment passed in, and needs fragment.shopWares, its shop info,
        // fragment.shopInfo and the bound views to be set already. A null shop name is shown as
        // empty text.
        String shopName = fragment.shopWares.getShopInfo().getShopName();
        fragment.shopwareShop.setText(shopName == null ? "" : shopName);
        // The cover is loaded only when the ware has at least one image entry. Its URL is the
        // download base plus the cover path, and a placeholder is shown on error.
        if (fragment.shopWares.getImgInfoWares() != null && fragment.shopWares.getImgInfoWares().size() > 0) {
            String coverImg = fragment.shopWares.getCoverImg();
            Glide.with(fragment.getActivity()).load(Urls.base.getBaseDownloadUrl() + coverImg)
                    .error(R.drawable.emptyimage_m).into(fragment.shopwareWareImg);
        }
        fragment.shopwareWareTitle.setText(fragment.shopWares.getWaresName());
        Float waresPrefPrice = fragment.shopWares.getWaresPrefPrice();
        // The offline discount applies only when both flags are "Y" and a discount is present. For
        // example, a price of 20 with discount 0.8 gives a unit price of 16.00. Otherwise the
        // promotion discount applies when isPromoting is "Y", with a missing discount counted as
        // 1.
        if ("Y".equals(fragment.offlinePromoting) && "Y".equals(fragment.shopWares.getIsOfflinePromoting())
                && fragment.shopWares.getOfflinePrmtDscnt() != null) {
            float prefPrice = fragment.shopWares.getWaresPrefPrice();
            Float offlinePrice = fragment.shopWares.getOfflinePrmtDscnt() * prefPrice;
            fragment.shopwareWarePrice.setText("￥" + AppUtil.format(offlinePrice, 2));
            fragment.unitPrice = offlinePrice;
        } else {
            String isPromoting = fragment.shopWares.getIsPromoting() != null ? fragment.shopWares.getIsPromoting() : "N";
            Float promoteDscnt = fragment.shopWares.getPromoteDiscount() != null ? fragment.shopWares.getPromoteDiscount().floatValue() : 1.0F;
            if ("Y".equals(isPromoting)) {
                // waresPrefPrice is unboxed here, so a promoting ware needs a non-null
                // preferential price.
                float prefPrice = waresPrefPrice;
                Float promotePrice = promoteDscnt * prefPrice;
                fragment.shopwareWarePrice.setText(promotePrice != null ? "￥" + AppUtil.format(promotePrice, 2) : "");
                fragment.unitPrice = promotePrice;
            } else {
                fragment.shopwareWarePrice.setText(waresPrefPrice != null ? "￥" + AppUtil.format(waresPrefPrice, 2) : "");
                fragment.unitPrice = fragment.shopWares.getWaresPrefPrice();
            }
        }
        // The picker starts at a minimum of 1. A purchase limit is taken from the first stock
        // group only when the ware has no attribute list but does have stock groups. In every
        // other case the limit is 0 here, and setStockInfo may change it later.
        fragment.shopwareWareNumPicker.setMin(1);
        fragment.shopwareWareNumPicker.setOnNumChanged(new ProductNumChangeListener(fragment));
        Integer waresNum = fragment.shopWares.getWaresNum();
        Integer purchaseLimit = null;
        if ((fragment.shopWares.getWaresAttributs() == null || fragment.shopWares.getWaresAttributs().size() <= 0)
                && fragment.shopWares.getAttrGroups() != null && fragment.shopWares.getAttrGroups().size() > 0) {
            purchaseLimit = fragment.shopWares.getAttrGroups().get(0).getLimitPurchaseNum();
        }
        if (purchaseLimit != null) {
            fragment.shopwareWareNumPicker.setLimit(purchaseLimit);
        } else {
            fragment.shopwareWareNumPicker.setLimit(0);
        }
        // An absent or non-positive stock count disables the submit button. refreshPriceView,
        // called next, sets the button again from waresCount and the delivery minimum.
        if (waresNum == null || waresNum <= 0) {
            fragment.shopwareInsertOrder.setEnabled(false);
        }
        fragment.refreshPriceView();

        // If there is exactly one attribute with exactly one value, that value is preselected, and
        // the first stock group supplies the stock, limit, amount bought, price and cover.
        if (fragment.shopWares.getWaresAttributs() != null && fragment.shopWares.getWaresAttributs().size() > 0) {
            boolean singleValue = fragment.shopWares.getWaresAttributs().size() == 1
                    && fragment.shopWares.getWaresAttributs().get(0).getWaresAttributeValues().size() == 1;
            if (singleValue) {
                fragment.shopWares.getWaresAttributs().get(0).getWaresAttributeValues().get(0).setSelect(true);
                WaresStock stock = fragment.shopWares.getAttrGroups().get(0);
                fragment.setStockInfo(stock.getWaresNum(), stock.getLimitPurchaseNum(), stock.getBuyNum(),
                        stock.getWaresPrefPrice(), stock.getCoverImgUrl());
            }
            List<WaresAttribute> waresAttributs = fragment.shopWares.getWaresAttributs();
            //有库存组合的属性值才可选
            for (WaresStock stock : fragment.shopWares.getAttrGroups()) {
                // Enables each attribute value whose id appears in any stock group's combination.
                // The work is groups × entries × attributes × values comparisons. Ids are compared
                // through longValue, so none of them may be null.
                for (WaresAttrGroup attrGroup : stock.getWaresAttrGroups()) {
                    for (WaresAttribute attribute : waresAttributs) {
                        for (WaresAttributeValue value : attribute.getWaresAttributeValues()) {
                            if (attrGroup.getWaresAttributeValueId().longValue()
                                    == value.getWaresAttributeValueId().longValue()) {
                                value.setEnabled(true);
                            }
                        }
                    }
                }
            }
            List<WaresStock> attrGroups = fragment.shopWares.getAttrGroups();
            // The adapter gets the attribute list and every stock group. confirmOrder later asks
            // it for the selected count, the selected id and the selected index.
            WaresAttrAdapter adapter = new WaresAttrAdapter(fragment, waresAttributs, attrGroups);
            // Repeats the single-value check above. The adapter's selected index is set to the
            // group's stock count, and confirmOrder refuses the order when that index is 0.
            // setStockInfo then runs a second time with the same group.
            if (fragment.shopWares.getWaresAttributs().size() == 1
                    && fragment.shopWares.getWaresAttributs().get(0).getWaresAttributeValues().size() == 1) {
                WaresStock stock = fragment.shopWares.getAttrGroups().get(0);
                adapter.setSelectedIndex(stock.getWaresNum());
                adapter.setSelectedId(stock.getAttrGroupId());
                fragment.setStockInfo(stock.getWaresNum(), stock.getLimitPurchaseNum(), stock.getBuyNum(),
                        stock.getWaresPrefPrice(), stock.getCoverImgUrl());
            }
            FragmentActivity activity = fragment.getActivity();
            fragment.orderAttrbute.setLayoutManager(new LinearLayoutManager(activity));
            fragment.orderAttrbute.setAdapter(adapter);
        } else {
            // Without attributes the attribute section is hidden and the first stock group is
            // used, so a ware on this path needs at least one stock group. The picker maximum
            // starts at the ware's total stock, and setStockInfo then narrows it.
            fragment.wareAttrCont.setVisibility(View.GONE);
            fragment.shopwareWareNumPicker.setMax(fragment.shopWares.getWaresNum());
            WaresStock stock = fragment.shopWares.getAttrGroups().get(0);
            fragment.setStockInfo(stock.getWaresNum(), stock.getLimitPurchaseNum(), stock.getBuyNum(),
                    stock.getWaresPrefPrice(), stock.getCoverImgUrl());
        }

        // Consume manner "A" hides the address and delivery-type cards. confirmOrder also skips
        // its delivery-date and pickup checks for that value.
        if ("A".equals(fragment.shopWares.getConsumeManner())) {
            fragment.shopwareAddressContainer.setVisibility(View.GONE);
            fragment.mCardViewDelivery.setVisibility(View.GONE);
        } else {
            fragment.shopwareAddressContainer.setVisibility(View.VISIBLE);
            fragment.mCardViewDelivery.setVisibility(View.VISIBLE);
        }
        // The distribution-price view holds a format string from the layout. When the shop allows
        // delivery, that string is filled with the shop's minimum as a whole number. The view
        // itself stays hidden in this method.
        fragment.mDistributionPrice.setVisibility(View.GONE);
        if ("Y".equals(fragment.shopInfo.getIsAllowDelivery())) {
            fragment.mDistributionPrice.setText(String.format(fragment.mDistributionPrice.getText().toString(),
                    Integer.valueOf(fragment.shopInfo.getDistributionPrice().intValue())));
        }
        // The coin card and the ware card are hidden here, and nothing in this method shows them
        // again.
        fragment.mCardViewGold.setVisibility(View.GONE);
        fragment.mCardViewShopware.setVisibility(View.GONE);

        // Last step: it asks for this user's coupons and coin balance for the shop and ware, with
        // a mask shown and error alerts turned on. UserBuyInfoCallback handles the reply.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(fragment.getActivity());
        builder.setUrl(Urls.queryUserBuyInfos.getValue());
        builder.showErrorAlert();
        builder.showMaskWithMessage("优惠券、直来币查询中");
        builder.addToken(CommonHttpUtil.getToken(fragment.getContext()));
        builder.addParam("shopInfoId", fragment.shopWares.getShopInfoId());
        builder.addParam("shopWaresId", fragment.shopWares.getShopWaresId());
        builder.setCallback(new UserBuyInfoCallback(fragment));
        builder.send();
    }

    /**
     * An empty id still returns a fragment, after a long toast on the main activity instance and
     * an error report. A null id passes this check, and loadData then skips the ware query.
     */
    public static ShopWareOrderFragment newInstance(String shopWareId, String offlinePromoting) {
        ShopWareOrderFragment frag = new ShopWareOrderFragment();
        frag.shopWaresId = shopWareId;
        frag.offlinePromoting = offlinePromoting;
        if ("".equals(shopWareId)) {
            Toast.makeText(MainActivity.instance, "商品信息异常，请重新打开页面重试！", Toast.LENGTH_LONG).show();
            SystemUtil.reportErrorInfo("ShopWareOrderFragment，商品ID:" + shopWareId);
        }
        return frag;
    }

    //查询地址信息
    private void queryAddresses() {
        // Loads the user's addresses. The reply has two arrays, datas and adatas. Each array is
        // decoded with Gson, and the first entry of each non-empty one is flagged first-by-type.
        // The datas entries come first in the combined list.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.showMaskWithMessage("查询地址...");
        builder.showErrorAlert();
        builder.setUrl(Urls.queryAddressByUserNo.getValue());
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonResult = JSON.parseObject(result);

                    JSONArray addresses = jsonResult.getJSONArray("datas");
                    JSONArray addresses1 = jsonResult.getJSONArray("adatas");

                    ArrayList<UserAddress> userAddressArrayList = new ArrayList<>();
                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    if (addresses != null) {
                        List<UserAddress> addresses1List = gson.fromJson(addresses.toJSONString(), new TypeToken<List<UserAddress>>() {
                        }.getType());
                        if (addresses1List.size() > 0)
                            addresses1List.get(0).setFirstByType(true);
                        userAddressArrayList.addAll(addresses1List);
                    }

                    if (addresses1 != null) {
                        List<UserAddress> addresses1List = gson.fromJson(addresses1.toJSONString(), new TypeToken<List<UserAddress>>() {
                        }.getType());
                        if (addresses1List.size() > 0)
                            addresses1List.get(0).setFirstByType(true);
                        userAddressArrayList.addAll(addresses1List);
                    }
                    // The list object is cleared and refilled rather than replaced. A failed
                    // request leaves the old entries in place.
                    addressList.clear();
                    addressList.addAll(userAddressArrayList);
                }
            }
        });
        builder.send();
    }

    //查询配送费用
    private void queryDeliveryFee() {
        // shopInfoId is stored in the field because the reply is a list of maps keyed by shop id,
        // and the callback looks the region up with it. A shop with no shop info gets id 0, and
        // then the id list is sent empty.
        List<Long> shopIds = new ArrayList<>();
        if (shopWares != null) {
            shopInfoId = shopWares.getShopInfo() != null ? shopWares.getShopInfo().getShopInfoId().longValue() : 0L;
            if (shopInfoId != 0)
                shopIds.add(shopInfoId);
        }

        JSONObject sendObject = new JSONObject();
        sendObject.put("shopInfoIds", shopIds);
        sendObject.put("areaNo", areaNo);

        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.setUrl(Urls.queryDeliveryRegion.getValue());
        builder.showErrorAlert();
        builder.setJsonData(sendObject.toJSONString());
        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    try {
                        JSONObject jsonResult = JSON.parseObject(result);

                        JSONArray jsonArray = jsonResult.getJSONArray("deliveryRegionMapList");
                        if (jsonArray != null) {
                            Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss")
                                    .create();
                            List<Map<Long, ShopDeliveryRegion>> deliveryRegionList = gson.fromJson(jsonArray.toJSONString(), new TypeToken<List<Map<Long, ShopDeliveryRegion>>>() {
                            }.getType());

                            // Only the first map in the list is read. Both values are cut to whole
                            // units by longValue, so a fee of 5.5 becomes 5 and a threshold of
                            // 49.9 becomes 49.
                            if (deliveryRegionList != null && deliveryRegionList.size() > 0) {
                                Map<Long, ShopDeliveryRegion> regionMap = deliveryRegionList.get(0);

                                // If the map has no entry for this shop, deliveryRegion is null,
                                // the next reads throw, and the catch below shows a toast.
                                deliveryRegion = regionMap.get(shopInfoId);

                                mDeliveryMoneyLayout.setVisibility(View.VISIBLE);
                                mDeliveryPriceLayout.setVisibility(View.VISIBLE);
                                mOrderDeliverPriceLayout.setVisibility(View.VISIBLE);

                                freeDeliveryThreshold = deliveryRegion.getFreeOrderPrice().longValue();
                                deliveryFee = deliveryRegion.getDeliveryMoney().longValue();

                                refreshPriceView();
                            } else {
                                // An empty list hides the three delivery-price rows, and so does a
                                // missing array in the else branch below. The threshold and fee
                                // keep their earlier values.
                                mDeliveryMoneyLayout.setVisibility(View.GONE);
                                mDeliveryPriceLayout.setVisibility(View.GONE);
                                mOrderDeliverPriceLayout.setVisibility(View.GONE);
                                mOrderDeliverPriceLayout.setVisibility(View.GONE);
                            }
                        } else {
                            mDeliveryMoneyLayout.setVisibility(View.GONE);
                            mDeliveryPriceLayout.setVisibility(View.GONE);
                            mOrderDeliverPriceLayout.setVisibility(View.GONE);
                            mOrderDeliverPriceLayout.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        // Any parse or lookup failure only shows a short toast. The earlier
                        // region, threshold and fee stay as they were.
                        Toast.makeText(MainActivity.instance, "查詢配送費用信息，请重新打开此页面查看！", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
        builder.send();
    }

    @Override
    protected void initData() {
        // Resets the order state: quantity 1, no purchase limit, no coupon discounts, coins or
        // delivery costs, and buyable set. An empty pick place is created so that confirmOrder can
        // read its id even when no pickup is chosen.
        addressList = new ArrayList<>();
        waresCount = 1;
        limitPurchaseNum = 0;
        globalCouponDiscount = 0;
        shopCouponDiscount = 0;
        goldBalance = 0;
        goldUsed = 0;
        freeDeliveryThreshold = 0;
        deliveryFee = 0;
        useGold = false;
        buyable = true;
        new ArrayList<Coupon>();
        new ArrayList<Coupon>();
        pickPlace = new ShopPickPlace();
    }

    @Override
    protected void initViews() {
        // Only a login check result of 1 starts loadData. Any other result opens the login screen
        // with request code 111, and when it returns RESULT_OK, onActivityResult calls loadData.
        CommonHttpUtil.checkLogin(getActivity(), new StatusCallback() {
            @Override
            public void onResult(int result) {
                if (result == 1) {
                    loadData();
                } else {
                    Intent intent = new Intent(getActivity(), UserLoginActivity.class);
                    startActivityForResult(intent, 111);
                }
            }
        });
    }

    @Override
    protected void setupListeners() {
        // Binds the views and click handlers, and onDestroyView releases them through unbinder.
        // The coupon popup is built once here. Both coupon pickers share it and replace its data
        // and listeners each time they open it.
        unbinder = ButterKnife.bind(this, getRootView());

        // The swipe-refresh gesture in the coupon layout is turned off, so the list only shows the
        // coupons handed to it.
        View listView = LayoutInflater.from(getContext()).inflate(R.layout.layout_recyclerview, null);
        SwipeRefreshLayout refreshLayout = listView.findViewById(R.id.contribute_swipe);
        refreshLayout.setEnabled(false);
        couponList = listView.findViewById(R.id.recyclerview);
        couponList.setLayoutManager(new LinearLayoutManager(getContext()));
        BaseQuickAdapter<Coupon> adapter = new ShopCardAdapter(getActivity(), new ArrayList<Coupon>());

        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The no_data text first set on the empty view is overwritten by the later setText. A
        // click on the view goes to DismissClickListener with this fragment.
        TextView empty = new TextView(getActivity());
        empty.setLayoutParams(layoutParams);
        empty.setTextColor(getResources().getColor(R.color.normal_font));
        empty.setTextSize(20);
        empty.setText(getString(R.string.no_data));
        empty.setBackgroundColor(getResources().getColor(R.color.transparent));
        empty.setGravity(Gravity.CENTER);
        empty.setText("未添加优惠券");

        empty.setOnClickListener(new DismissClickListener(this));
        adapter.setEmptyView(empty);
        couponList.setAdapter(adapter);
        // The popup fills the screen and is focusable, touchable and outside-touchable. It gets a
        // white background drawable, and update applies these settings.
        couponPopup = new PopupWindow(listView);
        couponPopup.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPopup.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        couponPopup.setOutsideTouchable(true);
        couponPopup.setFocusable(true);
        couponPopup.setTouchable(true);
        couponPopup.setBackgroundDrawable(new ColorDrawable(getContext().getResources().getColor(R.color.white)));
        couponPopup.update();
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.fragment_shopware_order, container, false);
    }

    public void loadData() {
        // The user number is read from the session up to three times, and it is sent as an empty
        // string when no user or number is stored.
        if (shopWaresId != null) {
            String userNo = UserSession.loadLoginUser(getActivity()) != null && UserSession.loadLoginUser(getActivity()).getUserNo() != null ?
                    UserSession.loadLoginUser(getActivity()).getUserNo() : "";
            HashMap params = new HashMap();
            params.put("shopWaresId", shopWaresId);
            params.put("userNo", userNo);
            HttpJsonAsyncOptions ops = new HttpJsonAsyncOptions(false, null, false, RequestType.GET
                    , Urls.queryShopWaresById.getValue(), params,
                    new ShopWareQueryCallback(this, shopWaresId));
            // The ware query, the address list and the default address are three separate
            // requests. Nothing here orders their replies, so one callback cannot count on another
            // having finished.
            HttpJsonAsyncTask.launch(getActivity(), ops);
        }

        queryAddresses();

        HttpJsonAsyncTask.RequestBuilder defaultAddrBuilder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        defaultAddrBuilder.setUrl(Urls.queryDefaultAddress.getValue());
        defaultAddrBuilder.showErrorAlert();
        defaultAddrBuilder.showMaskWithMessage("默认地址查询中...");
        defaultAddrBuilder.addToken(CommonHttpUtil.getToken(getContext()));
        // WareAddressCallback receives the default-address reply, with this fragment passed in.
        defaultAddrBuilder.setCallback(new WareAddressCallback(this));
        defaultAddrBuilder.send();
    }

    @OnCheckedChanged(R.id.is_use_gold)
    void checkedUseGold(boolean isChecked) {
        // Only switches whether goldUsed is subtracted. refreshPriceView recomputes the coin
        // amount itself.
        if (isChecked) {
            useGold = true;
        } else {
            useGold = false;
        }
        refreshPriceView();
    }

    public void fillAddress(UserAddress address) {
        // Shows the consignee, the phone, and the address parts joined with no separator. areaNo
        // changes only when the address carries a street code, and the whole address list is then
        // reloaded.
        shopwareReciver.setText(address.getConsignee());
        shopwareTelphone.setText(address.getPhone());
        shopwareAddressDetail.setText(address.getAddressProvince() + address.getAddressCity() + address.getAddressCountry() + address.getAddressStreet() + address.getAddressDetail());
        if (address.getAddressStreetCode() != null)
            this.areaNo = address.getAddressStreetCode();

        queryAddresses();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results are handled, and any other request code is ignored. Codes 1 and 3
        // read extras, so their data Intent must be non-null.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:   //添加地址
                    // The returned address is added to addressList even if an equal one is already
                    // there, and then shown. If doorstep delivery is chosen, the fee is queried
                    // again for the new street code.
                    UserAddress address = data.getParcelableExtra("userAddress");
                    addressList.add(address);
                    fillAddress(address);

                    if ("A".equals(dispatchWay)) {
                        areaNo = address.getAddressStreetCode();
                        queryDeliveryFee();
                    }

                    break;
                case 2:   //跳转我的订单
                    getActivity().finish();
                    break;

                case 0:   //订单生成
                    confirmOrder();
                    break;

                case 3://快递方式返回
                    // Type "A" keeps the day and time strings and reloads the fee. Type "B" shows
                    // the pick place's address followed by its time slots, one per line, with no
                    // separator before the first slot. For example, address X with slots
                    // 9:00-12:00 and 14:00-18:00 shows "X9:00-12:00", then "14:00-18:00". It also
                    // clears the threshold and fee before refreshing the price.
                    dispatchWay = data.getStringExtra("type");
                    if ("A".equals(dispatchWay)) {
                        mDeliveryTypeTxt.setText("送货上门");
                        deliveryDate = data.getStringExtra("deliveryStr");
                        deliveryTime = data.getStringExtra("deliveryTime");
                        mDeliveryDate.setText(deliveryDate + "  " + deliveryTime);

                        mDeliveryMoneyLayout.setVisibility(View.VISIBLE);
                        mDeliveryPriceLayout.setVisibility(View.VISIBLE);
                        mOrderDeliverPriceLayout.setVisibility(View.VISIBLE);

                        queryDeliveryFee();
                    } else if ("B".equals(dispatchWay)) {
                        mDeliveryMoneyLayout.setVisibility(View.GONE);
                        mDeliveryPriceLayout.setVisibility(View.GONE);
                        mOrderDeliverPriceLayout.setVisibility(View.GONE);

                        mDeliveryTypeTxt.setText("上门自提");
                        // The pick place is replaced by the one parsed from the returned JSON, and
                        // confirmOrder sends its id, place and slots.
                        pickPlace = JSON.parseObject(data.getStringExtra("pickPlace"), ShopPickPlace.class);
                        List<PickTime> pickTimeList;
                        if (pickPlace.getPickTimeList() != null)
                            pickTimeList = pickPlace.getPickTimeList();
                        else
                            pickTimeList = new ArrayList<>();

                        deliveryTime = pickPlace.getAddressDetail() != null ? pickPlace.getAddressDetail() : "";
                        String deliveryTime1 = "";
                        if (pickTimeList != null && pickTimeList.size() > 0) {
                            for (PickTime pickTime : pickTimeList) {
                                if ("".equals(deliveryTime1))
                                    deliveryTime1 = deliveryTime1 + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                                else
                                    deliveryTime1 = deliveryTime1 + "\n" + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                            }
                        }
                        deliveryTime = deliveryTime + deliveryTime1;
                        mDeliveryDate.setText(deliveryTime);

                        freeDeliveryThreshold = 0;
                        deliveryFee = 0;

                        refreshPriceView();
                    }
                    break;
                case 111://登陆返回
                    // Login finished with RESULT_OK, so all data is loaded again.
                    loadData();
            }
        }
    }

    /**
     * Recomputes the totals from the shared fields and updates the price texts and the submit
     * button. It reads shopInfo every time, and reads shopWares and deliveryRegion when the
     * delivery section applies, so it may only run after shopInfo is set.
     */
    final void refreshPriceView() {
        float orderPrice;

        // Any positive quantity enables the button. The delivery branch below can disable it
        // again.
        if (waresCount > 0) {
            shopwareInsertOrder.setEnabled(true);
            shopwareInsertOrder.setText("提交订单");
        } else {
            shopwareInsertOrder.setEnabled(false);
        }

        // The coin cap is zlbLimitation times the coupon-reduced total, truncated to an int, and
        // then the balance limits it further. For example, a total of 45.00 with limitation 0.1
        // gives a cap of 4. A balance of 3 then uses 3 coins, and a balance of 10 uses 4.
        String b = shopInfo.getIsSupportZlb() == null ? "N" : shopInfo.getIsSupportZlb();
        float zlbLimitation = shopInfo.getZlbLimitation() == null ? 0 : shopInfo.getZlbLimitation();
        // Both coupon discounts come off before the coin cap is computed, so coupons also shrink
        // the coin allowance. totalPrice may go negative; it is clamped only when shown.
        float totalPrice = unitPrice * waresCount - shopCouponDiscount - globalCouponDiscount;
        if ("Y".equals(b)) {
            int zlb = 0;
            if (zlbLimitation != 0)
                zlb = (int) (zlbLimitation * totalPrice);

            // When the cap is below 1, no coins can be used and goldUsed is reset to 0.
            if (zlb >= 1) {
                int userBalance = goldBalance;
                if (userBalance > 0 && userBalance >= zlb) {
                    goldUsed = zlb;
                } else if (userBalance > 0 && userBalance <= zlb) {
                    goldUsed = userBalance;
                } else {
                    goldUsed = 0;
                }
            } else {
                goldUsed = 0;
            }
        } else {
            goldUsed = 0;
        }
        // payPrice is the goods amount the user pays. Each coin takes one currency unit off it
        // when coins are switched on.
        float payPrice = totalPrice; //实付

        if (useGold)
            payPrice -= goldUsed;

        // The delivery section applies only when a threshold is known, doorstep delivery is
        // chosen, and the ware's consume manner is not "A". getConsumeManner must be non-null to
        // reach that last test.
        if (freeDeliveryThreshold > 0 && "A".equals(dispatchWay) && !shopWares.getConsumeManner().equals("A")) {
            // At or above the threshold, delivery is free and the order price equals payPrice.
            // Below it, the region's fee is charged. For example, threshold 50, pay 30 and fee 6
            // give an order of 36 and a hint that 20.00 more brings free delivery.
            if (payPrice >= freeDeliveryThreshold) {
                deliveryFee = 0;
                mDeliveryMoney.setText("可配送");
                shopwareInsertOrder.setText("提交订单");
                shopwareInsertOrder.setEnabled(true);

                mDeliveryPrice.setText("￥0");
                mOrderDeliverPriceLayout.setVisibility(View.GONE);
                mFreeDeliveryPriceHint.setText("");
                orderPrice = payPrice;
            } else {
                deliveryFee = deliveryRegion.getDeliveryMoney().longValue();
                mDeliveryPrice.setText("￥" + AppUtil.format(Float.valueOf(deliveryFee), 2));
                mOrderDeliveryPrice.setText("￥" + AppUtil.format(Float.valueOf(deliveryFee), 2));

                // The fee is added only when payPrice and the fee are both positive. If payPrice
                // is zero or negative, the fee is dropped and deliveryFee is set to 0, and
                // confirmOrder adds that 0 to the order.
                if (payPrice > 0 && deliveryFee > 0) {
                    orderPrice = deliveryFee + payPrice;
                    mOrderDeliverPriceLayout.setVisibility(View.VISIBLE);
                } else {
                    deliveryFee = 0;
                    mOrderDeliverPriceLayout.setVisibility(View.GONE);
                    orderPrice = payPrice;
                }

                if (payPrice > 0 && freeDeliveryThreshold > payPrice) {
                    mFreeDeliveryPriceHint.setText("差"
                            + AppUtil.format(Float.valueOf(freeDeliveryThreshold - payPrice), 2).toString()
                            + "元免費配送");
                } else {
                    mFreeDeliveryPriceHint.setText("");
                }

                // If payPrice is below the shop's minimum, taken as a whole number, the button is
                // disabled and the amount still missing is shown. For example, a minimum of 20 and
                // a pay price of 15 show 5.00 short.
                if (shopInfo.getDistributionPrice().intValue() > payPrice) {
                    mDeliveryMoney.setText("差" + AppUtil.format(Float.valueOf(shopInfo.getDistributionPrice().intValue() - payPrice), 2) + "元起送");
                    shopwareInsertOrder.setText("未达起送价");
                    shopwareInsertOrder.setEnabled(false);
                } else {
                    mDeliveryMoney.setText("可配送");
                    shopwareInsertOrder.setText("提交订单");
                    shopwareInsertOrder.setEnabled(true);
                }
            }
        } else {
            // Without delivery costs, all three delivery rows are hidden and the order price
            // equals the goods price.
            mDeliveryMoneyLayout.setVisibility(View.GONE);
            mDeliveryPriceLayout.setVisibility(View.GONE);
            mOrderDeliverPriceLayout.setVisibility(View.GONE);
            mOrderDeliverPriceLayout.setVisibility(View.GONE);
            orderPrice = payPrice;
        }

        shopwareWareNum.setText("x" + String.valueOf(waresCount));
        // Negative amounts are shown as 0. The value written to shopwareTotalPrice here is
        // replaced just below by the undiscounted goods total.
        shopwareTotalPrice.setText("￥" + (payPrice < 0 ? "0" : AppUtil.format(Float.valueOf(payPrice), 2)));
        shopwareTruePrice.setText("实付￥" + (payPrice < 0 ? "0" : AppUtil.format(Float.valueOf(payPrice), 2)));
        shopwareOrderPrice.setText("" + (orderPrice < 0 ? "0" : AppUtil.format(Float.valueOf(orderPrice), 2)));

        // The coin count is shown only when coins are switched on and at least one applies. The
        // total line then shows unit price × quantity and the coin amount as an int.
        if (goldUsed > 0 && useGold) {
            mGoldTxt.setText("已使用" + (int) goldUsed + "个直来币");
            shopwareNum.setText("共" + waresCount + "件");
            shopwareTotalPrice.setText("总价￥" + AppUtil.format(Float.valueOf(unitPrice * waresCount), 2) + " 直来币￥" + (int) goldUsed);
        } else {
            mGoldTxt.setText("使用直来币");
            shopwareNum.setText("共" + waresCount + "件");
            shopwareTotalPrice.setText("总价￥" + AppUtil.format(Float.valueOf(unitPrice * waresCount), 2));
        }
    }

    public void confirmOrder() {
        // Checks the form and builds the single shop order. The first failed check shows a
        // snackbar or dialog and returns. Once every check passes, the pay-type sheet opens, and
        // both of its choices call submitOrder with the same order list.
        if (this.shopWares == null)
            return;

        OrderShopInfo orderShopInfo = new OrderShopInfo(); //门店对象
        orderShopInfo.setAreaNo(areaNo);
        OrderWareInfo ordwaresInfo = new OrderWareInfo(); //商品对象
        orderShopInfo.setDispatchWay(dispatchWay);

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Delivery details are checked only when consume manner is not "A". The date text must be
        // non-empty. Doorstep delivery then sends the parsed date and the time text, and self
        // pickup sends the place and its time slots.
        if (!"A".equals(shopWares.getConsumeManner())) {
            if (mDeliveryDate.getText().toString() == null || mDeliveryDate.getText().toString().equals("")) {
                Snackbar.make(getRootView(), "请选择配送方式", Snackbar.LENGTH_SHORT).show();
                return;
            }

            if ("A".equals(dispatchWay)) {
                Date date = null;
                try {
                    // The picked day's text must start with "yyyy-MM-dd"; a time after it is
                    // ignored. If it does not, the stack trace is printed and the order is sent
                    // with a null delivery date.
                    date = simpleDateFormat.parse(deliveryDate);
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                orderShopInfo.setDeliveryDate(date);
                orderShopInfo.setDeliveryTimeDesc(deliveryTime);
            } else if ("B".equals(dispatchWay)) {
                String place;
                String remark;

                // A missing place is sent as an empty string. Slots are joined with a semicolon
                // and two spaces, for example "9:00-12:00;  14:00-18:00", and an empty or missing
                // list gives an empty remark.
                if (pickPlace.getPickPlace() != null) place = pickPlace.getPickPlace();
                else place = "";
                List<PickTime> pickTimeList = pickPlace.getPickTimeList();
                if (pickTimeList != null && pickTimeList.size() > 0) {
                    remark = "";
                    for (PickTime pickTime : pickTimeList) {
                        if ("".equals(remark))
                            remark = remark + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                        else
                            remark = remark + ";  " + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                    }
                } else {
                    remark = "";
                }
                orderShopInfo.setPickPlace(place);
                orderShopInfo.setPickRemark(remark);
            }
        }

        ordwaresInfo.setWares(this.shopWares);

        // Shop id, price, remark, coupons and the attribute group are set only when shopInfo is
        // present.
        if (shopInfo != null) {
            orderShopInfo.setShopInfoId(shopWares.getShopInfoId());

            Float payPrice;

            ordwaresInfo.setShopWaresId(shopWares.getShopWaresId());
            ordwaresInfo.setQuantity(waresCount);

            // payPrice is computed again here rather than read from the view, with the same clamp
            // at 0. goldUsed is the value left by the last refreshPriceView.
            if (useGold) {
                orderShopInfo.setUseBalance(goldUsed);
                payPrice = unitPrice * waresCount - shopCouponDiscount - globalCouponDiscount - goldUsed;
            } else {
                orderShopInfo.setUseBalance(0F);
                payPrice = unitPrice * waresCount - shopCouponDiscount - globalCouponDiscount;
            }
            if (payPrice < 0)
                payPrice = 0F;

            // The shop order price is the pay price plus the delivery fee, rounded to two decimals
            // through text. For example, 51.999 becomes "52.00" and then 52.0. Negative amounts
            // are clamped to 0, as on screen.
            orderShopInfo.setShopOrderPrice(Float.parseFloat(new DecimalFormat("#0.00", new DecimalFormatSymbols(Locale.US)).format(payPrice + deliveryFee)));
            // deliveryFee is whatever the last refreshPriceView or delivery-type change left. It
            // is 0 when delivery was free, uncharged, or self pickup.
            orderShopInfo.setDeliveryMoney(deliveryFee);

            // A message of 1 to 100 characters becomes the buyer remark. A longer one shows a
            // snackbar, and the order still goes on without a remark.
            String str = leaveMsg.getText().toString();
            if (str.length() > 0) {
                if (str.length() > 100)
                    Snackbar.make(leaveMsg, "留言不能超过100个字", Snackbar.LENGTH_SHORT).show();
                else
                    orderShopInfo.setBuyerRemark(str);
            }

            // couponRemission is the sum of the selected face values, so coupons of 5 and 10 give
            // 15. Each selected coupon also sets its own id on the order.
            if (shopCoupon == null && globalCoupon == null) {
                orderShopInfo.setIsUseCoupon("N");
            } else {
                ArrayList<Coupon> couponArrayList = new ArrayList<>();
                float couponDiscount = 0;
                if (shopCoupon != null) {
                    couponArrayList.add(shopCoupon);
                    couponDiscount += shopCoupon.getFaceValue();
                    orderShopInfo.setShopCouponId(shopCoupon.getShopCouponId());
                }

                if (globalCoupon != null) {
                    couponArrayList.add(globalCoupon);
                    couponDiscount += globalCoupon.getFaceValue();
                    orderShopInfo.setUserCouponId(globalCoupon.getUserCouponId());
                }
                orderShopInfo.setIsUseCoupon("Y");
                orderShopInfo.setCouponRemission(couponDiscount);
            }

            // A multi-spec ware needs the adapter, a selection for every attribute, and a non-zero
            // selected index, and the group id is set before the index check. Any other ware needs
            // positive stock and uses the first stock group's id.
            if ("Y".equals(shopWares.getIsExistsManySpec())) {
                if (orderAttrbute.getAdapter() == null) {
                    Snackbar.make(getRootView(), "该商品存在问题！", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (((WaresAttrAdapter) orderAttrbute.getAdapter()).getSelectedCount() <= 0) {
                    Snackbar.make(getRootView(), "请添加订单属性！", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                if (((WaresAttrAdapter) orderAttrbute.getAdapter()).getSelectedCount() != shopWares.getWaresAttributs().size()) {
                    Snackbar.make(getRootView(), "订单属性不完整，请维护！", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                ordwaresInfo.setAttrGroupId(((WaresAttrAdapter) orderAttrbute.getAdapter()).getSelectedId());

                if (((WaresAttrAdapter) orderAttrbute.getAdapter()).getSelectedIndex() == 0) {
                    Snackbar.make(getRootView(), "该属性商品已经没有库存了！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
            } else {
                if (shopWares.getWaresNum() <= 0) {
                    Snackbar.make(getRootView(), "商品已经没有库存了！", Snackbar.LENGTH_SHORT).show();
                    return;
                }

                ordwaresInfo.setAttrGroupId(shopWares.getAttrGroups().get(0).getAttrGroupId());
            }
        }

        // Consume manner "B" with doorstep delivery needs an address. With an empty list or no
        // consignee shown, a dialog that cannot be cancelled offers the address screen under
        // request code 1, and the order is not sent.
        if ("B".equals(shopWares.getConsumeManner()) && "A".equals(dispatchWay)) {
            if (addressList == null || addressList.size() <= 0 || "".equals(shopwareReciver.getText())) {
                new AlertDialog.Builder(getActivity()).setCancelable(false)
                        .setTitle("温馨提示")
                        .setMessage("您尚未设置默认收货地址")
                        .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                Intent intent = new Intent(getActivity(), AddressSelectedActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelableArrayList("addressList", addressList);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 1);
                                dialog.dismiss();
                            }
                        })
                        .setNegativeButton("否", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        }).create().show();
                return;
            }
        }

        // For doorstep delivery from a shop that allows it, the undiscounted goods total must
        // reach the distribution price. For example, 2 × 8.00 = 16 is refused against a minimum of
        // 20.
        if ("A".equals(dispatchWay)) {
            Boolean b = "Y".equals(shopInfo.getIsAllowDelivery());
            if (b) {
                float price = waresCount * unitPrice;
                if (shopInfo.getDistributionPrice() != null && shopInfo.getDistributionPrice() > price) {
                    Snackbar.make(getRootView(), "未达配送起价，请更改配送方式或继续凑单！", Snackbar.LENGTH_SHORT).show();
                    return;
                }
            }
        }

        // Consignee, phone and address are taken from the views as shown, so a self-pickup order
        // carries whatever address text is on screen. The pick place id comes from the empty
        // object created in initData unless a place was picked.
        String shopwareReciverStr = shopwareReciver.getText().toString();
        String shopwareTelphoneStr = shopwareTelphone.getText().toString();
        String shopwareAddressDetailStr = shopwareAddressDetail.getText().toString();

        orderShopInfo.setConsigneeUser(shopwareReciverStr);
        orderShopInfo.setMobilePhone(shopwareTelphoneStr);
        orderShopInfo.setConsigneeAddress(shopwareAddressDetailStr);
        orderShopInfo.setShopPickPlaceId(pickPlace.getShopPickPlaceId());

        List<OrderWareInfo> waresInfosList = new ArrayList<>();
        waresInfosList.add(ordwaresInfo);
        orderShopInfo.setWaresInfos(waresInfosList);
        final List<OrderShopInfo> shopOrders = new ArrayList<>();
        shopOrders.add(orderShopInfo);

        // shopOrders is final so both sheet listeners can share it. Each listener stores payType
        // before calling submitOrder, because the submit reply reads that field.
        paySelectView = new PaySelectView(getActivity());
        paySelectView.show();
        LinearLayout wechatLayout = paySelectView.findViewById(R.id.wechat_layout);
        LinearLayout aliPayLayout = paySelectView.findViewById(R.id.alipay_layout);

        wechatLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "1";
                paySelectView.dismiss();
                submitOrder(shopOrders);
            }
        });

        aliPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                payType = "2";
                paySelectView.dismiss();
                submitOrder(shopOrders);
            }
        });
    }

    public void submitOrder(List<OrderShopInfo> orderShopInfos) {
        // The orders are turned into a Gson tree with dates as yyyy-MM-dd'T'HH:mm:ss, then
        // reparsed by fastjson and posted under orderShopInfos.
        Gson orderGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject orderObject = new JSONObject();
        orderObject.put("orderShopInfos", JSON.parse(orderGson.toJsonTree(orderShopInfos).getAsJsonArray().toString()));
        // The button shows the submitting text and stays disabled until the reply. The callback
        // enables it again whether or not the request succeeded.
        shopwareInsertOrder.setText("订单提交中");
        shopwareInsertOrder.setEnabled(false);
        HttpJsonAsyncOptions ops = new HttpJsonAsyncOptions(true, "订单提交中",
                true, RequestType.POST, Urls.insertShopNewOrder.getValue(), null, orderObject
                , CommonHttpUtil.getToken(getActivity()),
                new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
                    @Override
                    public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                        shopwareInsertOrder.setText("提交订单");
                        shopwareInsertOrder.setEnabled(true);
                        if (isSuccess) {
                            JSONObject jsonResult = JSON.parseObject(result);
                            JSONArray orderList = jsonResult.getJSONArray("orderShopInfos");
                            // A non-empty message in the reply is shown in a dialog. It does not
                            // stop the payment step that follows.
                            String message = JSON.parseObject(result).getString("message");
                            if (message != null && !message.equals("")) {
                                new CustomDialog.Builder(getActivity())
                                        .setTitle("溫馨提示")
                                        .setCancelOnOut(true)
                                        .setMessage(message).create().show();
                            }
                            // Only the first returned order's price is checked. A positive price
                            // waits for the connection type and then asks for a payment order on
                            // the chosen channel. A price of 0 or less goes straight to the
                            // batch-pay request, handled by OrderPaySuccessCallback.
                            if (orderList != null) {
                                Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                final List<OrderShopInfo> orderShopInfos = gson.fromJson(orderList.toJSONString(),
                                        new TypeToken<List<OrderShopInfo>>() {
                                        }.getType());

                                if (orderShopInfos.get(0).getShopOrderPrice() > 0) {
                                    CommonHttpUtil.checkConnectType(getActivity(), new ConnectTypeListener() {
                                        @Override
                                        public void onConnectTypeChanged(ConnectType connectType) {
                                            // Type "1" opens WXPayEntryActivity first and masks
                                            // the screen, then posts the orders to the WeChat
                                            // payment URL. WechatPrepayCallback takes the reply,
                                            // and onResume removes the mask.
                                            if ("1".equals(payType)) {
                                                startActivity(new Intent(getActivity(), WXPayEntryActivity.class));
                                                loadingMask = CustomMask.mask(getActivity(), "正在打开微信");
                                                Gson payGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                                JSONObject sendObject = new JSONObject();
                                                sendObject.put("orderShopInfo", JSON.parse(payGson.toJson(orderShopInfos, new OrderShopInfoListToken(ShopWareOrderFragment.this).getType())));

                                                HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                                                builder.post();
                                                builder.setUrl(Urls.createWeichatPayOrder.getTestValue());
                                                builder.setJsonData(sendObject.toJSONString());
                                                builder.addToken(CommonHttpUtil.getToken(getActivity()));
                                                builder.showErrorAlert();
                                                builder.setCallback(new WechatPrepayCallback(ShopWareOrderFragment.this));
                                                builder.send();
                                            } else if ("2".equals(payType)) {
                                                // Type "2" posts the same data to the Alipay order
                                                // URL, and AlipayOrderCallback takes the reply. Any
                                                // other payType sends nothing.
                                                Gson payGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                                JSONObject sendObject = new JSONObject();
                                                sendObject.put("orderShopInfo", JSON.parse(payGson.toJson(orderShopInfos, new OrderShopInfoTypeToken(ShopWareOrderFragment.this).getType())));
                                                loadingMask = CustomMask.mask(getActivity(), "正在打开支付宝");
                                                HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
                                                builder.post();
                                                builder.setUrl(Urls.createAlipayOrder.getTestValue());
                                                builder.setJsonData(sendObject.toJSONString());
                                                builder.addToken(CommonHttpUtil.getToken(getActivity()));
                                                builder.showErrorAlert();
                                                builder.setCallback(new AlipayOrderCallback(ShopWareOrderFragment.this));
                                                builder.send();
                                            }
                                        }
                                    });
                                } else {
                                    Gson payGson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                                    JSONObject payObject = new JSONObject();
                                    payObject.put("orderShopInfos", JSON.parse(payGson.toJsonTree(orderShopInfos).getAsJsonArray().toString()));
                                    HttpJsonAsyncOptions payOps = new HttpJsonAsyncOptions(false, "订单支付中", true, RequestType.POST
                                            , Urls.batchPayForOrder.getValue(), null, payObject,
                                            CommonHttpUtil.getToken(getActivity()),
                                            new OrderPaySuccessCallback(ShopWareOrderFragment.this));
                                    HttpJsonAsyncTask.launch(getActivity(), payOps);
                                }
                            }
                        } else {
                            // On failure, the button has already been reset above and a short
                            // toast is shown. The screen's order state is kept for another try.
                            Toast.makeText(getActivity(), "提交订单失败", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
        HttpJsonAsyncTask.launch(getActivity(), ops);
    }

    public void loadDeliveryDay() {
        // Takes the first delivery day and its first time slot for the shop, and preselects
        // doorstep delivery with them. It sets dispatchWay to "A" but neither queries the fee nor
        // refreshes the price. A missing or empty list leaves the current choice as it is.
        String shopID = "";
        if (this.shopWares != null && this.shopWares.getShopInfo() != null) {
            shopID = this.shopWares.getShopInfo().getShopInfoId().toString();
        }
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryDeliveryDay3List.getValue());
        builder.showErrorAlert();
        builder.addParam("shopInfoId", shopID);

        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonResult = JSON.parseObject(result);
                    JSONArray deliveryDays = jsonResult.getJSONArray("deliveryDayList");
                    if (deliveryDays == null) {
                        return;
                    }

                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<ShopDeliveryDay> deliveryDayList = gson.fromJson(deliveryDays.toJSONString(), new TypeToken<List<ShopDeliveryDay>>() {
                    }.getType());
                    if (deliveryDayList != null && deliveryDayList.size() > 0) {
                        ShopDeliveryDay deliveryDay = deliveryDayList.get(0);

                        mDeliveryTypeTxt.setText("送货上门");
                        deliveryDate = deliveryDay.getDeliveryDayDesc() != null ? deliveryDay.getDeliveryDayDesc().toString() : "";

                        List<DeliveryTime> deliveryTimes = deliveryDay.getDeliveryTimeList();
                        if (deliveryTimes != null && deliveryTimes.size() > 0) {
                            // A null first slot gives an empty time. Otherwise the time is shown
                            // as start-end, for example "9:00-12:00".
                            deliveryTime = deliveryTimes.get(0) != null ? deliveryTimes.get(0).getStartTimeDesc() + "-" +
                                    deliveryTimes.get(0).getEndTimeDesc() : "";
                        } else {
                            deliveryTime = "";
                        }

                        mDeliveryDate.setText(deliveryDate + "  " + deliveryTime);
                        dispatchWay = "A";
                    }
                }
            }
        });
        builder.send();
    }

    public void loadPickPlace(String pickPlaceId) {
        // Searches the shop's pick places for the one whose id, as text, equals pickPlaceId, so
        // pickPlaceId must be non-null. If more than one matches, the last match wins. It shows
        // self pickup but leaves dispatchWay and the delivery costs as they are.
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.setUrl(Urls.queryPickPlaceList.getValue());
        builder.showErrorAlert();
        builder.addParam("shopInfoId", shopWares.getShopInfoId());

        builder.addToken(CommonHttpUtil.getToken(getContext()));
        builder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @SuppressWarnings("unchecked")
            @Override
            public void callback(boolean isSuccess, String result, HttpJsonAsyncOptions options) {
                if (isSuccess) {
                    JSONObject jsonResult = JSON.parseObject(result);
                    JSONArray pickPlaces = jsonResult.getJSONArray("pickPlaceList");
                    if (pickPlaces == null) {
                        return;
                    }

                    Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                    List<ShopPickPlace> pickPlaceList = gson.fromJson(pickPlaces.toJSONString(), new TypeToken<List<ShopPickPlace>>() {
                    }.getType());
                    for (ShopPickPlace pickPlace1 : pickPlaceList) {
                        if (pickPlaceId.equals("" + pickPlace1.getShopPickPlaceId())) {
                            mDeliveryTypeTxt.setText("上门自提");
                            ShopWareOrderFragment.this.pickPlace = pickPlace1;
                            List<PickTime> pickTimeList;
                            if (pickPlace.getPickTimeList() != null)
                                pickTimeList = pickPlace.getPickTimeList();
                            else
                                pickTimeList = new ArrayList<>();

                            deliveryTime = pickPlace.getAddressDetail() != null ? pickPlace.getAddressDetail() : "";
                            String deliveryTime1 = "";
                            if (pickTimeList != null && pickTimeList.size() > 0) {
                                for (PickTime pickTime : pickTimeList) {
                                    if ("".equals(deliveryTime1))
                                        deliveryTime1 = deliveryTime1 + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                                    else
                                        deliveryTime1 = deliveryTime1 + "\n" + pickTime.getStartTimeDesc() + "-" + pickTime.getEndTimeDesc();
                                }
                            }
                            // The match is shown as its address followed by its time slots, one
                            // per line, built the same way as in onActivityResult.
                            deliveryTime = deliveryTime + deliveryTime1;
                            mDeliveryDate.setText(deliveryTime);
                        }
                    }
                }
            }
        });
        builder.send();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Releases the bindings made in setupListeners, and skips this when the views were never
        // bound.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Removes the payment mask when the user returns from the payment app.
        if (loadingMask != null) {
            loadingMask.unmask();
        }
    }

    public void setStockInfo(Integer stockNum, Integer limitNum, Integer buyNum, Float price, String coverImgUrl) {
        // Zero or missing stock resets the picker to 0, disables the picker and the button, and
        // marks the ware not buyable. Positive stock sets the stock text and restarts the picker
        // at 1.
        if (stockNum == null || stockNum == 0) {
            wareNum.setText("库存：0");
            shopwareWareNumPicker.setNum(0);
            shopwareWareNumPicker.setMax(0);
            shopwareWareNumPicker.setLimit(0);
            this.limitNum.setText("");
            limitPurchaseNum = 0;

            shopwareWareNumPicker.setEnabled(false);
            shopwareInsertOrder.setEnabled(false);
            buyable = false;
        } else {
            this.stockNum = stockNum;
            shopwareInsertOrder.setEnabled(true);
            wareNum.setText("库存：" + stockNum);

            // The button is disabled once a positive limit has been reached, for example a limit
            // of 3 with 3 already bought.
            if (limitNum != null && limitNum > 0 && buyNum != null && buyNum > 0 && limitNum <= buyNum) {
                shopwareInsertOrder.setEnabled(false);
                buyable = false;
            } else {
                shopwareInsertOrder.setEnabled(true);
                buyable = true;
            }

            if (limitNum == null) {
                this.limitNum.setText("");
                limitPurchaseNum = 0;
                shopwareWareNumPicker.setMax(stockNum);
                shopwareWareNumPicker.setLimit(0);
            } else {
                // A limit of 0 is shown as no limit and leaves the picker maximum at the stock
                // count.
                this.limitNum.setText(limitNum != 0 ? "限购" + limitNum + "件" : "无限制");
                limitPurchaseNum = limitNum;
                shopwareWareNumPicker.setLimit(limitNum);
                // The max combines the purchase limit with what was already bought. For stock 10,
                // limit 5 and 2 bought, the max is 5 - 2 = 3. For stock 2, limit 5 and 1 bought,
                // it is 2. buyNum is unboxed here and in the "已购" label, so it must be
                // non-null whenever stock is positive.
                if (limitNum == 0) shopwareWareNumPicker.setMax(stockNum);
                else shopwareWareNumPicker.setMax(stockNum > (limitNum - buyNum) ? limitNum - buyNum : stockNum);
            }
            shopwareWareNumPicker.setNum(1);
            mUserBuyNum.setText("已购" + buyNum.intValue() + "件");
            shopwareWareNumPicker.setEnabled(true);
        }

        // price must be non-null, and a non-positive price keeps the current unit price. The
        // discount rules are the same as in showShopWares, so 10.00 with a promotion discount of
        // 0.9 gives 9.00.
        if (price > 0) {
            if ("Y".equals(offlinePromoting) && "Y".equals(shopWares.getIsOfflinePromoting()) && shopWares.getOfflinePrmtDscnt() != null) {
                unitPrice = shopWares.getOfflinePrmtDscnt() * price;
                shopwareWarePrice.setText("￥" + AppUtil.format(Float.valueOf(unitPrice), 2));
            } else {
                String isPromoting = shopWares.getIsPromoting() != null ? shopWares.getIsPromoting() : "N";
                Float promoteDscnt = shopWares.getPromoteDiscount() != null ? shopWares.getPromoteDiscount().floatValue() : 1f;
                if ("Y".equals(isPromoting)) {
                    unitPrice = promoteDscnt * price;
                    shopwareWarePrice.setText("￥" + AppUtil.format(Float.valueOf(unitPrice), 2));
                } else {
                    unitPrice = price;
                    shopwareWarePrice.setText("￥" + AppUtil.format(Float.valueOf(unitPrice), 2));
                }
            }
        }

        // The group's cover replaces the ware image only when the URL is non-empty, with a
        // placeholder on error.
        if (coverImgUrl != null && !"".equals(coverImgUrl)) {
            Glide.with(getActivity()).load(Urls.base.getBaseDownloadUrl() + coverImgUrl)
                    .error(R.drawable.emptyimage_m).into(shopwareWareImg);
        }

        // Totals are recalculated with the new unit price and picker state.
        refreshPriceView();
    }

    @OnClick(R.id.shopware_global_coupon_txt)
    void selectGlobalShopWareCoupon() {
        // Shows the global coupons in the shared popup. Cancelling clears the global coupon and
        // its discount. A coupon is accepted only if its money limit is at most unit price ×
        // quantity minus the shop discount: 2 × 30 − 5 = 55 accepts a limit of 50 but not 60.
        final ShopCardAdapter adapter = (ShopCardAdapter) couponList.getAdapter();
        adapter.setNewData(globalCoupons);
        adapter.setCancelListener(new ShopCardAdapter.OnCancelUseListener() {
            @Override
            public void onCancelUse() {
                globalCoupon = null;
                globalCouponDiscount = 0;
                globalCouponTxt.setText("添加优惠券");
                couponPopup.dismiss();
                refreshPriceView();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Coupon coupon = (Coupon) adapter.getData().get(i);
                float amount = unitPrice * waresCount - shopCouponDiscount;

                if (coupon.getMoneyLimit() > amount) {
                    Toast.makeText(getContext(), "订单金额不足，不能使用", Toast.LENGTH_SHORT).show();
                } else {
                    globalCoupon = (Coupon) adapter.getData().get(i);
                    globalCouponDiscount = globalCoupon.getFaceValue();
                    globalCouponTxt.setText(globalCoupon.getCouponName() + "    ￥" + AppUtil.format(Float.valueOf(globalCoupon.getFaceValue()), 2));
                    couponPopup.dismiss();
                    refreshPriceView();
                }
            }
        });
        couponPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.shopware_coupon_txt)
    void selectedShopwareCoupon() {
        // The shop coupon's limit is checked against the undiscounted total. Once one is chosen, a
        // selected global coupon whose limit now exceeds the total minus the new shop discount is
        // removed with a toast. For example, total 60, shop coupon 10 and global limit 55 drop the
        // global coupon.
        final ShopCardAdapter adapter = (ShopCardAdapter) couponList.getAdapter();
        adapter.setNewData(shopCoupons);
        adapter.setCancelListener(new ShopCardAdapter.OnCancelUseListener() {
            @Override
            public void onCancelUse() {
                shopCoupon = null;
                shopCouponDiscount = 0;
                couponTxt.setText("添加优惠券");
                couponPopup.dismiss();
                refreshPriceView();
            }
        });
        adapter.setOnRecyclerViewItemClickListener(new BaseQuickAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int i) {
                Coupon coupon = (Coupon) adapter.getData().get(i);
                float amount = unitPrice * waresCount;

                if (coupon.getMoneyLimit() > amount) {
                    Toast.makeText(getContext(), "订单金额不足，不能使用", Toast.LENGTH_SHORT).show();
                } else {
                    shopCoupon = (Coupon) adapter.getData().get(i);
                    shopCouponDiscount = shopCoupon.getFaceValue();

                    if (globalCoupon != null && globalCoupon.getMoneyLimit() > amount - shopCouponDiscount) {
                        globalCoupon = null;
                        globalCouponDiscount = 0;
                        globalCouponTxt.setText("添加优惠券");
                        Toast.makeText(getActivity(), "工会优惠券不满足使用条件，已取消", Toast.LENGTH_SHORT).show();
                    }

                    couponTxt.setText(shopCoupon.getCouponName() + "    ￥" + AppUtil.format(Float.valueOf(shopCoupon.getFaceValue()), 2));
                    couponPopup.dismiss();
                    refreshPriceView();
                }
            }
        });
        couponPopup.showAtLocation(getRootView(), Gravity.BOTTOM, 0, 0);
    }

    @OnClick(R.id.shopware_address_container)
    void selectedAddress() {
        // Opens the address screen with the current list, and the chosen address comes back under
        // request code 1.
        Intent intent = new Intent(getActivity(), AddressSelectedActivity.class);
        Bundle bundle = new Bundle();
        bundle.putParcelableArrayList("addressList", addressList);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @OnClick(R.id.cardview_delivery)
    void selectedDeliveryType() {
        // Passes the ware as JSON, and the chosen delivery type comes back under request code 3.
        Intent intent = new Intent(getActivity(), DeliveryTypeWindowActivity.class);
        intent.putExtra("jsonStr", JSON.toJSONString(this.shopWares));
        startActivityForResult(intent, 3);
    }

    @OnClick(R.id.shopware_shop)
    public void shopInfoLayoutClick() {
        Intent intent = new Intent(getActivity(), ShopWareDetailActivity.class);
        // The ware id is put in as a Serializable, and an empty string is used when no ware is
        // loaded.
        intent.putExtra("ShopWareDetailFragment.shop_ware_id", shopWares != null ? (Serializable) shopWares.getShopWaresId() : "");
        startActivity(intent);
    }

    @OnClick(R.id.shopware_ware_title)
    public void shopWareClick() {
        Intent intent = new Intent(getActivity(), WaresSortActivity.class);
        // Needs shopInfo to be set, and opens the ware list for that shop with its id as text.
        intent.putExtra("WaresSortFragment.shop_id", shopInfo.getShopInfoId().toString());
        startActivity(intent);
    }

}
