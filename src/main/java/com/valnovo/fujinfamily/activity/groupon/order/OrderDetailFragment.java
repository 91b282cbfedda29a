/*
 * Shows one shop order's details and offers the actions its current state allows. onCreate takes
 * the OrderShopInfo parcel from the arguments, along with its ShopInfo. setupListeners binds the
 * views with ButterKnife. initViews first calls refreshButtons, which picks what the action
 * buttons show and do, and then fills in status, prices, addresses and timestamps. Button clicks
 * either open other screens, some with request codes that onActivityResult reads back, or send
 * HttpJsonAsyncTask requests whose replies go to separate callback classes. The shared
 * orderShopInfo is read throughout and changed in place before it is redrawn or serialized, and
 * the mask set when a payment app opens is cleared in onResume.
 */
package com.valnovo.fujinfamily.activity.groupon.order;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.OrderEvolutionActivity;
import com.valnovo.fujinfamily.activity.PayBackDetailActivity;
import com.valnovo.fujinfamily.activity.PayBackTypeActivity;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.base.BaseToolbarFragment;
import com.valnovo.fujinfamily.activity.groupon.ChatForGrouponActivity;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.adapter.MyOrderWaresDetailAdapter;
import com.valnovo.fujinfamily.adapter.PagerFragmentAdapter;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.PayBackApply;
import com.valnovo.fujinfamily.bean.PaymentNo;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.SysConRecTask;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.PaySelectView;
import com.valnovo.fujinfamily.view.RecyclerViewForScrollView;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class OrderDetailFragment extends BaseToolbarFragment {

    /**
     * The order's shop, copied from orderShopInfo in onCreate; it is null when the order carries
     * none, and initViews then skips its whole header block.
     */
    private ShopInfo shopInfo;
    /**
     * The order on screen. Every method reads it, and it is changed in place: onActivityResult
     * sets its state to "5", and the refund button tags its source and back types before
     * serializing it.
     */
    OrderShopInfo orderShopInfo;
    /**
     * Loading mask set by goAlipay or goWechat; onResume removes it when the screen comes back.
     */
    CustomMask mask;

    /**
     * Set in setupListeners and released in onDestroyView.
     */
    private Unbinder unbinder;

    @BindView(R.id.myorder_container)
    LinearLayout mOrderCont;
    /**
     * mBtn is used only in state "3", for refund details or refund/return; mBtn1 and mBtn2 carry
     * every other action that refreshButtons sets up.
     */
    @BindView(R.id.myorder_btn)
    TextView mBtn;
    @BindView(R.id.myorder_btn1)
    TextView mBtn1;
    @BindView(R.id.myorder_btn2)
    TextView mBtn2;
    @BindView(R.id.accnt_txt)
    TextView mAccntTxt;
    @BindView(R.id.myorder_shop_name)
    TextView mShopName;
    @BindView(R.id.myorder_status)
    TextView mStatus;
    @BindView(R.id.myorder_total)
    TextView mTotalPrice;
    @BindView(R.id.use_balance)
    TextView mUseBalance;
    @BindView(R.id.order_shop_no)
    TextView mShopOrderNo;//店铺交易流水号
    @BindView(R.id.alipay_order_no)
    TextView mAlipayOrderNo;//支付宝交易流水号
    @BindView(R.id.order_create_date)
    TextView mCreateDate;//下单时间
    @BindView(R.id.order_payment_time)
    TextView mPaymentTime;//付款时间
    @BindView(R.id.order_delivery_time)
    TextView mDeliveryTime;//店铺发货时间
    @BindView(R.id.order_user_confirm_time)
    TextView mUserConfirmTime;//用户确认收货时间
    @BindView(R.id.order_shop_confirm_time)
    TextView mShopConfirmTime;//店铺核实确认时间
    @BindView(R.id.order_refund_date)
    TextView mRefundDate;//退款时间
    @BindView(R.id.order_refund_reason)
    TextView mRefundReason;//退款原因
    /**
     * Auto-confirmation text, shown only in state "3" when the auto-confirm task has a latest
     * confirm time.
     */
    @BindView(R.id.take_delivery_time)
    TextView mTakeDeliveryTime;
    @BindView(R.id.order_total_price)
    TextView orderTotalPrice;

    @BindView(R.id.shopware_address_container)
    RelativeLayout mAddressContainer;
    @BindView(R.id.shopware_address_detail)
    TextView mAddressDetail;

    @BindView(R.id.shopware_reciver)
    TextView mReciver;
    @BindView(R.id.shopware_telphone)
    TextView mTelphone;

    @BindView(R.id.order_wares_list)
    RecyclerViewForScrollView orderWaresList;

    /**
     * Pager and tabs for the consumption codes, filled by loadPaymentBarcodes.
     */
    @BindView(R.id.barcode_viewPager)
    ViewPager mBarcodeViewPager;
    @BindView(R.id.barcode_tabs)
    TabLayout mBarcodeTabs;

    @BindView(R.id.delivery_container)
    LinearLayout mDeliveryContainer;
    @BindView(R.id.delivery_address)
    TextView mDeliveryAddress; //配送地址

    @BindView(R.id.user_cnfrm_rcv_time)
    TextView mRcvTime;
    @BindView(R.id.rcv_wares_address)
    TextView mAddress;
    @BindView(R.id.order_refund_consignee)
            TextView mConsignee;

    @BindView(R.id.coupon_remission)//折扣
            TextView couponRemission;

    @BindView(R.id.alipay_order_no_cont)
    LinearLayout mAlipayOrderNoCont;
    @BindView(R.id.order_refund_date_cont)
    LinearLayout mRefundDateCont;
    @BindView(R.id.order_shop_no_cont)
    LinearLayout mShopOrderNoCont;
    @BindView(R.id.order_create_date_cont)
    LinearLayout mCreateDateCont;
    @BindView(R.id.order_payment_time_cont)
    LinearLayout mPaymentTimeCont;
    @BindView(R.id.order_delivery_time_cont)
    LinearLayout mDeliveryTimeCont;
    @BindView(R.id.order_user_confirm_time_cont)
    LinearLayout mUserConfirmTimeCont;
    @BindView(R.id.order_shop_confirm_time_cont)
    LinearLayout mShopConfirmTimeCont;
    @BindView(R.id.order_refund_reason_cont)
    LinearLayout mRefundReasonCont;
    @BindView(R.id.coupon_remission_cont)//折扣金额
            LinearLayout couponRemissionCont;
    @BindView(R.id.use_balance_cont)
            LinearLayout useBalanceCont;

    @BindView(R.id.rcv_wares_address_layout)
    LinearLayout mAddressLayout;
    @BindView(R.id.order_refund_consignee_layout)
    LinearLayout mConsigneeLayout;
    @BindView(R.id.user_cnfrm_rcv_time_layout)
    LinearLayout mRcvTimeLayout;
    @BindView(R.id.order_refund_info_layout)
    LinearLayout mOrderRefundInfoLayout;

    @BindView(R.id.delivery_money_txt)
    TextView mDeliveryMoneyTxt;

    @BindView(R.id.order_sign_info)
    LinearLayout mOrderSignInfo;
    @BindView(R.id.delivery_money)
    TextView mDeliveryMoney;    //配送费
    @BindView(R.id.delivery_money_layout)
    LinearLayout mDeliveryMoneyLayout;

    /**
     * Consignee signature image, loaded by Glide in refreshButtons for consume manner "B" in
     * states "3" to "5".
     */
    @BindView(R.id.user_consignee_signature)
    ImageView mUserConsigneeSignature;

    /**
     * Address and barcode cards are swapped by refreshButtons in states "2" and "4" according to
     * consume manner.
     */
    @BindView(R.id.address_cont)
    CardView mAddressCont;
    @BindView(R.id.barcode_cont)
    CardView mBarcodeCont;

    /**
     * Result dialog, created once by handler and reused for later messages.
     */
    AlertDialog dialog;
    /**
     * Payment selector opened by the pay button; it is kept in a field so the click listeners on
     * both of its rows can dismiss it.
     */
    private PaySelectView paySelectView;
    /**
     * Turns a payment result message into a non-cancelable dialog. Only what == 1 is handled, and
     * msg.obj must be a Map holding Strings under resultStatus, result and memo. A null memo is
     * filled from resultStatus: "9000" gives the success text, and any other value, null included,
     * gives the failure text. Ending the dialog after "9000" shows a toast, sets RESULT_OK on the
     * host activity and finishes it; any other status only finishes it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                Map<String, Object> data = (Map<String, Object>) msg.obj;
                String resultStatus = (String) data.get("resultStatus");
                String result = (String) data.get("result");
                String memo = (String) data.get("memo");
                if (memo == null && "9000".equals(resultStatus)) {
                    memo = "支付成功";
                } else if (memo == null && !"9000".equals(resultStatus)) {
                    memo = "支付失败";
                }
                // The dialog is built once and kept in the field; later messages only replace its
                // text before it is shown again.
                if (dialog == null)
                    dialog = new AlertDialog.Builder(getActivity())
                            .setCancelable(false)
                            .setTitle("温馨提示")
                            .setMessage(memo).setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    if ("9000".equals(resultStatus)) {
                                        dialog.dismiss();
                                        Toast.makeText(getActivity(), "订单支付成功", Toast.LENGTH_SHORT).show();
                                        getActivity().setResult(Activity.RESULT_OK);
                                        getActivity().finish();
                                    } else {
                                        dialog.dismiss();
                                        getActivity().finish();
                                    }
                                }
                            }).create();
                else
                    dialog.setMessage(memo);
                dialog.show();
            }
        }

        ;
    };

    /**
     * Fallback epoch time, 0 milliseconds, used in state "5" when the order has no receipt time,
     * so the time comparisons there fail.
     */
    public static final int defaultCode = 0;

    /**
     * Posts the order id to the delete endpoint with the login token and a loading message, and
     * hands the reply to OrderFinishCallback, which is given this fragment. Both delete buttons in
     * refreshButtons reach this only after the user confirms in a dialog, and they pass
     * getOrderShopInfoId as a string.
     */
    static void deleteOrder(final OrderDetailFragment self, String orderInfoId) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(self.getActivity());
        requestBuilder.url(Urls.delOrder.getValue());
        requestBuilder.post();
        requestBuilder.param("id", orderInfoId);
        requestBuilder.token(CommonHttpUtil.getToken(self.getActivity()));
        requestBuilder.requireLogin();
        requestBuilder.loadingMessage("订单删除中...");
        requestBuilder.callback(new OrderFinishCallback(self));
        requestBuilder.execute();
    }

    // orderState："2" 付款，"4" 确认收货
    static void requestOrderAction(final OrderDetailFragment self, OrderShopInfo orderInfo, final String orderState) {
        // Only "2" and "4" pick an endpoint. The order is identified by shopOrderNo, and the reply
        // goes to OrderEvolutionCallback together with the fragment and the order. The pay button
        // calls this with "2" directly when the price is not above zero, and the
        // receipt-confirmation buttons call it with "4".
        String url = "";
        if ("2".equals(orderState))
            url = Urls.orderPay.getValue();
        else if ("4".equals(orderState))
            url = Urls.userConfirmReceive.getValue();
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(self.getActivity());
        requestBuilder.url(url);
        requestBuilder.requireLogin();
        requestBuilder.param("shopOrderNo", orderInfo.getShopOrderNo());
        requestBuilder.token(CommonHttpUtil.getToken(self.getActivity()));
        requestBuilder.callback(new OrderEvolutionCallback(self, orderInfo));
        requestBuilder.execute();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 0:
                case 1:
                case 2:
                    if (data != null && data.getStringExtra("result").equals("success")) {
                        orderShopInfo.setState("5");
                        refreshButtons();
                    }
                    break;
                case 3:
                    getActivity().setResult(Activity.RESULT_OK);
                    getActivity().finish();
                    break;
            }
        }
    }

    @OnClick({R.id.contact_shop, R.id.dialing_shop})
    public void contactShop(View view) {
        switch (view.getId()) {
            case R.id.contact_shop:
                // Falls back to an empty ShopInfo when the order carries none, and the getters
                // below are then called on that empty object.
                ShopInfo currentShop = orderShopInfo.getShopInfo()!=null ? orderShopInfo.getShopInfo() : new ShopInfo();
                Intent intent = new Intent(getActivity(), ChatForGrouponActivity.class);
                intent.putExtra("fjzj.senderno", currentShop.getShopUserInfo().getUserNo());
                intent.putExtra("fjzj.sendername", currentShop.getShopName());
                startActivity(intent);
                break;
            case R.id.dialing_shop:
                ShopInfo currentShop1 = orderShopInfo.getShopInfo()!=null ? orderShopInfo.getShopInfo() : new ShopInfo();
                if (currentShop1 != null) {
                    String  telephone1 = currentShop1.getTelephone1();
                    String telephone2 = currentShop1.getTelephone2();
                    if (null != telephone1 && null != telephone2) {
                        String[] phones = new String[]{telephone1, telephone2};
                        ListView listView = new ListView(getActivity());
                        listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, phones));
                        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // The tapped position indexes the same phones array the adapter
                                // shows, so row 0 dials telephone1 and row 1 dials telephone2.
                                Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phones[position]));
                                startActivity(intent);
                            }
                        });
                        new AlertDialog.Builder(getActivity()).setView(listView).setTitle("拨打电话").create().show();
                    } else {
                        if (null != telephone1 && null == telephone2) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone1));
                            startActivity(dialIntent);
                        } else if (null == telephone1 && null != telephone2) {
                            Intent dialIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + telephone2));
                            startActivity(dialIntent);
                        }
                    }
                }
                break;
            default:
                break;
        }

    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container) {
        // Inflates fragment_paydetail with attachToRoot false, so the view is returned unattached.
        return inflater.inflate(R.layout.fragment_paydetail, container, false);
    }

    @Override
    protected void initViews() {
        refreshButtons();
        if (shopInfo != null) {
            String address = orderShopInfo.getConsigneeAddress();
            // A missing dispatch way counts as "A", which sends the order through the pickup
            // branch of the visibility chain below.
            String dev_type = orderShopInfo.getDispatchWay() != null ? orderShopInfo.getDispatchWay() : "A";
            String consignee_address = orderShopInfo.getConsigneeAddress();
            String mobilePhone = orderShopInfo.getMobilePhone();
            //余额
            float useBalance = orderShopInfo.getUseBalance() != null ? orderShopInfo.getUseBalance().floatValue() : 0.0f;
            // Consume manner is read from the first ware only. It decides the state "2" label and
            // which address block shows, and the ware list must not be empty.
            String consumeManner = orderShopInfo.getWaresInfos().get(0).getWares().getConsumeManner();
            //配送费
            float deliveryMoney = orderShopInfo.getDeliveryMoney() != null ? orderShopInfo.getDeliveryMoney().floatValue() : 0.0f;
            // Example: a delivery money of 5 gives "(含配送费￥5.0)", because String.valueOf on a float
            // keeps the decimal; a null amount was turned into 0.0 above.
            String deliveryMoneyDesc = "(含配送费￥" + String.valueOf(deliveryMoney) + ")";
            String isFavorPay = orderShopInfo.getIsFavorPay()!= null ? orderShopInfo.getIsFavorPay() : "N";
            mShopName.setText(shopInfo.getShopName());
            String status = orderShopInfo.getState();
            String oneword = "";
            if (status != null) {
                // State codes map to status labels. "2" depends on consume manner: "B" gives the
                // awaiting-shipment label, "A" the awaiting-use label, and any other value leaves
                // the label empty. Codes not listed also leave it empty, while a null state shows
                // the data-error text.
                switch (status) {
                    case "1":
                        oneword = "待付款";
                        break;
                    case "2":
                        if ("B".equals(consumeManner)) {
                            oneword = "待发货";
                        } else if ("A".equals(consumeManner)) {
                            oneword = "待使用";
                        }
                        break;
                    case "3":
                        oneword = "待收货";
                        break;
                    case "4":
                        oneword = "待评价";
                        break;
                    case "5":
                        oneword = "已评价";
                        break;
                    case "6":
                        oneword = "退款中";
                        break;
                    case "7":
                        oneword = "已退款";
                        break;
                    case "8":
                        oneword = "已取消";
                        break;
                    case "9":
                        oneword = "交易超时";
                        break;
                    case "W":
                        oneword = "物流中";
                        break;
                }
            } else {
                oneword = "数据异常";
            }
            mStatus.setText(oneword);
            //订单合计金额
            mTotalPrice.setText(" " + String.valueOf(orderShopInfo.getShopOrderPrice() != null ? orderShopInfo.getShopOrderPrice().floatValue() : 0.0f));
            mDeliveryMoneyTxt.setText(deliveryMoneyDesc);
            String pickPlace = orderShopInfo.getPickPlace() != null ? orderShopInfo.getPickPlace() : "";
            String deliveryTimeDesc = orderShopInfo.getDeliveryTimeDesc() != null ? orderShopInfo.getDeliveryTimeDesc() : "";
            String pickRemark = orderShopInfo.getPickRemark() != null ? orderShopInfo.getPickRemark() : "";
            String sourcePlatform = orderShopInfo.getSourcePlatform() != null ? orderShopInfo.getSourcePlatform(): "";

            // A favor-pay order hides both the delivery and address blocks. Otherwise, dispatch
            // way "A" or platform "C" hides the refund, signature and delivery blocks, and shows
            // the address block only for consume manner "B" outside platform "C". Dispatch way "B"
            // shows the delivery block with the consignee address instead. For favor pay, the
            // refund and signature blocks keep whatever refreshButtons set.
            if ("Y".equals(isFavorPay)) {
                mDeliveryContainer.setVisibility(View.GONE);
                mAddressContainer.setVisibility(View.GONE);
            } else if ("A".equals(dev_type) || "C".equals(sourcePlatform)) {
                mOrderRefundInfoLayout.setVisibility(View.GONE);
                mOrderSignInfo.setVisibility(View.GONE);
                mDeliveryContainer.setVisibility(View.GONE);
                mAddressContainer.setVisibility(View.VISIBLE);
                if ("A".equals(consumeManner) || "C".equals(sourcePlatform)) {
                    mAddressContainer.setVisibility(View.GONE);
                } else if ("B".equals(consumeManner)) {
                    mAddressContainer.setVisibility(View.VISIBLE);
                    mAddressDetail.setText(consignee_address);
                    mTelphone.setText(mobilePhone);
                    mReciver.setText(orderShopInfo.getConsigneeUser());
                }
            } else if ("B".equals(dev_type)) {
                mDeliveryContainer.setVisibility(View.VISIBLE);
                mAddressContainer.setVisibility(View.GONE);
                mDeliveryAddress.setText(address); //配送地址
            }
            // A null close-account flag counts as "N", which hides the note.
            if ("Y".equals(orderShopInfo.getIsCloseAccnt() != null?orderShopInfo.getIsCloseAccnt():"N")) {
                mAccntTxt.setVisibility(View.VISIBLE);
            } else {
                mAccntTxt.setVisibility(View.GONE);
            }
            // This text is provisional: setTextOrHide further down replaces it with " - " and the
            // amount, or hides its row when the balance is zero.
            mUseBalance.setText(""+useBalance);//余额使用
        }
        orderWaresList.setLayoutManager(new LinearLayoutManager(getActivity()));
        // The adapter receives the ware list, mBtn2 and this fragment.
        MyOrderWaresDetailAdapter mAdapter = new MyOrderWaresDetailAdapter(orderShopInfo.getWaresInfos(), mBtn2, this);
        orderWaresList.setAdapter(mAdapter);

        String thisShopNo = orderShopInfo.getShopOrderNo();
        String alipayTradeNo = orderShopInfo.getAlipayOrderNo();
        Date thisOrderdate = orderShopInfo.getOrderDate();
        Date paymentTime = orderShopInfo.getPaymentTime();
        String deliveryman = orderShopInfo.getDeliveryman();
        String deliverymanTel = orderShopInfo.getDeliverymanTel();
        Date deliverTime = orderShopInfo.getDeliverTime();
        String confirmRcver = orderShopInfo.getCnfrmUserNo();
        Date  userConfirmRcvTime = orderShopInfo.getUserCnfrmRcvTime();
        Date shopCnfrmRcvTime = orderShopInfo.getShopCnfrmRcvTime();
        String refundReason = orderShopInfo.getPayBackReason();
        Date refundTime = orderShopInfo.getPayBackTime();
        Float couponRemis = orderShopInfo.getCouponRemission();
        //余额
        float balance = orderShopInfo.getUseBalance() !=null ? orderShopInfo.getUseBalance().floatValue() : 0.0f;
        //配送费
        float deliveryMoney1 = orderShopInfo.getDeliveryMoney() !=null ? orderShopInfo.getDeliveryMoney().floatValue() : 0.0f;
        // The fee row shows only for a nonzero amount, so 3.5 gives "￥3.5"; a null fee was turned
        // into 0 just above and hides the row.
        if (deliveryMoney1 != 0) {
            mDeliveryMoneyLayout.setVisibility(View.VISIBLE);
            mDeliveryMoney.setText("￥"+deliveryMoney1);    //配送费
        } else {
            mDeliveryMoneyLayout.setVisibility(View.GONE);
        }

        // Each field goes through setTextOrHide, so a null or empty value removes its whole row
        // instead of leaving a blank label.
        setTextOrHide(mShopOrderNo, mShopOrderNoCont, thisShopNo);
        setTextOrHide(mAlipayOrderNo, mAlipayOrderNoCont, alipayTradeNo);
        setTextOrHide(mCreateDate, mCreateDateCont, thisOrderdate);
        setTextOrHide(mPaymentTime, mPaymentTimeCont, paymentTime);
        setTextOrHide(mDeliveryTime, mDeliveryTimeCont, deliverTime);
        setTextOrHide(mUserConfirmTime, mUserConfirmTimeCont, userConfirmRcvTime);
        setTextOrHide(mShopConfirmTime, mShopConfirmTimeCont, shopCnfrmRcvTime);
        setTextOrHide(mRefundDate, mRefundDateCont, refundTime);
        setTextOrHide(mRefundReason, mRefundReasonCont, refundReason);
        // Discount and balance become display strings here, so only positive amounts reach
        // setTextOrHide. A coupon of 10.0 shows " - 10.0", while 0 or null becomes null and hides
        // the row.
        setTextOrHide(couponRemission, couponRemissionCont, couponRemis != null && couponRemis > 0 ? " - "+couponRemis : null);
        setTextOrHide(mUseBalance, useBalanceCont, balance > 0 ? " - " + balance : null);

        // Footer total with a currency sign, so 25.0 is shown as "￥25.0".
        orderTotalPrice.setText("￥" + orderShopInfo.getShopOrderPrice().floatValue());

    }

    /**
     * Shows content in target, or hides the whole parent row. Null and the empty string hide the
     * row. A Date is formatted as yyyy-MM-dd HH:mm:ss in the China locale. A Number at or below
     * zero hides the row, and any other Number prints through toString. All other content must
     * already be a String, because it is cast before display. The parent is never set back to
     * visible here, so a row hidden once stays hidden until something else shows it.
     */
    private void setTextOrHide(TextView target, ViewGroup parent, Object content) {
        if (content == null || "".equals(content)) {
            parent.setVisibility(View.GONE);
        } else {
            if (content instanceof Date) {
                SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
                content = sdf.format(content);
            }
            if (content instanceof Number) {
                float num = ((Number) content).floatValue();
                if (num <= 0) {
                    parent.setVisibility(View.GONE);
                    return;
                }
                content = content.toString();
            }
            target.setText((String) content);
        }
    }

    @Override
    protected void setupListeners() {
        // Binds the @BindView fields and @OnClick methods to the inflated root. The views that
        // initViews and refreshButtons use are null until this runs, and the Unbinder is kept so
        // onDestroyView can release them.
        unbinder = ButterKnife.bind(this, getRootView());
    }

    @OnClick({R.id.myorder_shop_name, R.id.order_remind})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.myorder_shop_name:
                Intent waresList = new Intent(getActivity(), WaresSortActivity.class);
                waresList.putExtra("WaresSortFragment.shop_id", shopInfo.getShopInfoId() + "");
                startActivity(waresList);
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Reads the order from the arguments under "OrderInfoStr", so arguments must be set before
        // the fragment is created. shopInfo is derived here once and is not refreshed when
        // orderShopInfo changes later.
        super.onCreate(savedInstanceState);
        orderShopInfo = getArguments().getParcelable("OrderInfoStr"); //某店铺信息
        shopInfo = orderShopInfo != null ? orderShopInfo.getShopInfo() : null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // unbinder stays null if setupListeners never ran, so it is checked before the bindings
        // are released.
        if (unbinder != null)
            unbinder.unbind();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears the payment mask when the screen comes back, for example after returning from the
        // payment app that goAlipay or goWechat opened; nothing happens if no payment was started.
        if (mask != null) mask.unmask();
    }

    /**
     * Fetches the consumption codes for the first ware's orderWaresInfoId and shows each one as a
     * tab page. On success the paymentNos array is parsed again with Gson, so dates in
     * yyyy-MM-dd'T'HH:mm:ss form map onto PaymentNo. A missing array or a failed request leaves
     * the pager untouched.
     */
    public void loadPaymentBarcodes() {
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.url(Urls.queryPaymentNo.getValue());
        builder.post();
        builder.param("id", orderShopInfo.getWaresInfos().get(0).getOrderWaresInfoId());
        builder.requireLogin();
        builder.token(CommonHttpUtil.getToken(getActivity()));
        builder.loadingMessage("消费码查询中");
        builder.callback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String result, HttpJsonAsyncOptions options) {
                if (success) {
                    JSONObject json = JSON.parseObject(result);
                    JSONArray paymentNos = json.getJSONArray("paymentNos");
                    if (paymentNos != null) {
                        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
                        List<PaymentNo> paymentNoList = gson.fromJson(paymentNos.toJSONString(), new TypeToken<List<PaymentNo>>() {
                        }.getType());
                        PagerFragmentAdapter adapter = new PagerFragmentAdapter(getChildFragmentManager());
                        // Each code becomes a PaymentNoFragment that holds the code and its state
                        // as isUsed, with the code itself as the tab title. The pages go into the
                        // child fragment manager because they are nested inside this fragment.
                        for (PaymentNo paymentNo : paymentNoList) {
                            String pno = paymentNo.getPaymentNo();
                            String isUsed = paymentNo.getState();
                            Bundle bundle = new Bundle();
                            bundle.putString("paymentNo", pno);
                            bundle.putString("isUsed", isUsed);
                            PaymentNoFragment fragment = new PaymentNoFragment();
                            fragment.setArguments(bundle);
                            adapter.addFragment(fragment, paymentNo.getPaymentNo());
                        }
                        mBarcodeViewPager.setAdapter(adapter);
                        // The page listener and setupWithViewPager together keep the tabs and the
                        // pager in step in both directions.
                        mBarcodeViewPager.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(mBarcodeTabs));
                        mBarcodeTabs.setupWithViewPager(mBarcodeViewPager);
                        // Pager height is three quarters of the first value getScreenSize returns,
                        // so 1080 gives 810 pixels; this replaces the layout's own height.
                        int height = com.bumptech.glide.load.AppUtil.getScreenSize(getActivity())[0] * 3 / 4;
                        mBarcodeViewPager.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, height));
                    }
                }
            }
        });
        builder.execute();
    }

    /**
     * Rebuilds the signature section and the action buttons from the current order. mOrderCont and
     * mBtn2 are set visible and mBtn2's text is cleared first, so each branch only hides what it
     * does not use. mBtn and mBtn1 are not reset, so they keep the visibility and listener from
     * the layout or an earlier call unless a branch changes them. It is called from initViews and
     * again from onActivityResult after the state changes locally.
     */
    public void refreshButtons() {
        mOrderCont.setVisibility(View.VISIBLE);
        mOrderCont.setVisibility(View.VISIBLE);
        mBtn2.setVisibility(View.VISIBLE);
        mBtn2.setText("");
        // The confirmed-receipt time is shown in this pattern, or as an empty string when absent;
        // the other signature fields also fall back to empty strings.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        String consume = orderShopInfo.getWaresInfos().get(0).getWares().getConsumeManner();
        String rcvUser = orderShopInfo.getConsignee()!=null?orderShopInfo.getConsignee() : "";
        String rcvTime = orderShopInfo.getUserCnfrmRcvTime()!=null?sdf.format(orderShopInfo.getUserCnfrmRcvTime()) : "";
        String rcvAddress = orderShopInfo.getRcvWaresAddress()!=null?orderShopInfo.getRcvWaresAddress():"";
        String signature=orderShopInfo.getConsigneeSignature()!=null?orderShopInfo.getConsigneeSignature():"";

        String status = orderShopInfo.getState();
        String isFavorPay = orderShopInfo.getIsFavorPay()!= null ? orderShopInfo.getIsFavorPay() : "N";
        String sourcePlatform = orderShopInfo.getSourcePlatform() != null ? orderShopInfo.getSourcePlatform(): "";

        //状态3~5时显示签收信息
        if ("B".equals(consume) && !"W".equals(status) && Integer.parseInt(status) >= 3 && Integer.parseInt(status) <= 5) {
            mOrderRefundInfoLayout.setVisibility(View.VISIBLE);
            mConsigneeLayout.setVisibility(View.VISIBLE);
            mRcvTimeLayout.setVisibility(View.VISIBLE);
            mAddressLayout.setVisibility(View.VISIBLE);
            mUserConsigneeSignature.setVisibility(View.VISIBLE);

            mConsignee.setText(rcvUser);
            mRcvTime.setText(rcvTime);
            mAddress.setText(rcvAddress);
            // The signature loads from the base download URL plus the stored path, and the
            // emptyimage_m drawable shows when loading fails.
            RequestBuilder requestBuilder = Glide.with(getActivity()).asDrawable().load(Urls.base.getBaseDownloadUrl() + signature)
                    .error(R.drawable.emptyimage_m);
            requestBuilder.into(mUserConsigneeSignature);
        } else {
            mOrderRefundInfoLayout.setVisibility(View.GONE);
            mConsigneeLayout.setVisibility(View.GONE);
            mRcvTimeLayout.setVisibility(View.GONE);
            mAddressLayout.setVisibility(View.GONE);
            mUserConsigneeSignature.setVisibility(View.GONE);
        }

        PayBackApply payBackApply = orderShopInfo.getPayBackApply(); //退款信息
        // A null comment count reads as 0, which rules out the follow-up comment in state "5".
        int commentTimes = orderShopInfo.getCommetTimes() != null ? orderShopInfo.getCommetTimes().intValue() : 0;
        Date rcvwareTime = orderShopInfo.getUserCnfrmRcvTime();
        // newSix is now minus 180 days, in epoch milliseconds, and a receipt time later than it is
        // inside the follow-up comment window. For example, a receipt 30 days ago lies after the
        // cutoff, and one 200 days ago lies before it.
        Date newDate = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(newDate);
        calendar.add(Calendar.DATE, -180);
        Date sixthDay = calendar.getTime();  //当前时间减去180天
        long newSix = sixthDay.getTime();   //借助long类型比较日期

        // The cases set up the action buttons for one state code each. Listeners are assigned
        // fresh on every call, so the latest call decides what a click does.
        switch (orderShopInfo.getState()) {
            case "1":
                //待付款
                if ("N".equals(isFavorPay)) {
                    // Delete is offered only on non-favor-pay orders, and it asks for confirmation
                    // before deleteOrder runs.
                    mBtn1.setVisibility(View.VISIBLE);
                    mBtn1.setText(" 删 除 ");
                    mBtn1.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("是否删除订单？")
                                    .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            deleteOrder(OrderDetailFragment.this, orderShopInfo.getOrderShopInfoId().toString());
                                        }
                                    }).create().show();
                        }
                    });
                } else {
                    mBtn1.setVisibility(View.GONE);
                }
                // The pay button wraps the single order in a list, the shape that goAlipay and
                // goWechat send. A price above zero opens the payment selector, and each of its
                // WeChat and Alipay rows starts its payment and then closes the selector. A price
                // of zero or below skips the selector and calls requestOrderAction with "2", so an
                // order of 0.0 is settled without a payment app.
                mBtn2.setText(" 付 款 ");
                mBtn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        List<OrderShopInfo> orderList = new ArrayList<OrderShopInfo>();
                        orderList.add(orderShopInfo);
                        if (orderShopInfo.getShopOrderPrice() > 0) {
                            paySelectView = new PaySelectView(getActivity());
                            paySelectView.show();

                            LinearLayout wechatLayout = (LinearLayout) paySelectView.findViewById(R.id.wechat_layout);
                            LinearLayout alipayLayout = (LinearLayout) paySelectView.findViewById(R.id.alipay_layout);
                            wechatLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goWechat(orderList);
                                    paySelectView.dismiss();
                                }
                            });
                            alipayLayout.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    goAlipay(orderList);
                                    paySelectView.dismiss();
                                }
                            });
                        } else {
                            requestOrderAction(OrderDetailFragment.this, orderShopInfo, "2");
                        }
                    }
                });
                break;
            case "2":
                //待发货
                final String deliveryWay1 = orderShopInfo.getWaresInfos().get(0).getWares().getConsumeManner();
                // Once any consumption code has been used, for example a usedNum of 1, mBtn1 is
                // hidden so no refund or detail action is offered; a null count reads as 0.
                int usedNum = orderShopInfo.getPaymentNoUsedNum()!= null ? orderShopInfo.getPaymentNoUsedNum().intValue() : 0;
                if (usedNum > 0) {
                    mBtn1.setVisibility(View.GONE);
                } else {
                    // An existing refund application takes priority, so mBtn1 opens its details
                    // instead of offering a new refund.
                    if (payBackApply != null) {
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText("查看详情");
                        mBtn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                                intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                startActivity(intent);
                            }
                        });
                    } else if ("N".equals(isFavorPay)) {
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText(" 退 款 ");
                        mBtn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), RefundDetailActivity.class);
                                // The shared order is tagged with source type and back type "A"
                                // before fastjson serializes it for the refund screen, so the
                                // change stays on this fragment's order. Request code 3 makes
                                // onActivityResult close this screen when the refund screen
                                // returns RESULT_OK, and the host's result is already set to
                                // RESULT_OK when the button is clicked.
                                orderShopInfo.setSourceType("A");
                                orderShopInfo.setBackType("A");
                                intent.putExtra("jsonStr", JSON.toJSONString(orderShopInfo));
                                startActivityForResult(intent, 3);
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                    } else {
                        mBtn1.setVisibility(View.GONE);
                    }
                }
                // Consume manner "A" swaps the address card for the barcode card and fetches the
                // codes; any other value hides the barcode card.
                if ("A".equals(deliveryWay1)) {
                    mAddressCont.setVisibility(View.GONE);
                    mBarcodeCont.setVisibility(View.VISIBLE);
                    loadPaymentBarcodes();
                } else {
                    mBarcodeCont.setVisibility(View.GONE);
                    mAddressDetail.setVisibility(View.VISIBLE);
                }
                // The remind-shipment button is only for non-favor-pay orders outside platform
                // "C". It posts shopOrderNo with the token, and OrderMessageCallback handles the
                // reply.
                if ("N".equals(isFavorPay) && !"C".equals(sourcePlatform)) {
                    mBtn2.setText(" 提醒发货 ");
                    mBtn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(OrderDetailFragment.this.getActivity());
                            builder.post();
                            builder.url(Urls.notifySellerSendGoods.getValue());
                            builder.requireLogin();
                            builder.param("shopOrderNo", orderShopInfo.getShopOrderNo());
                            builder.token(CommonHttpUtil.getToken(OrderDetailFragment.this.getActivity()));
                            builder.callback(new OrderMessageCallback(OrderDetailFragment.this));
                            builder.execute();
                        }
                    });
                } else {
                    mBtn2.setVisibility(View.GONE);
                }
                break;
            case "3":
                // State "3" actions exist only for non-favor-pay orders; favor-pay orders lose
                // mBtn2 and keep mBtn and mBtn1 as they were.
                if ("N".equals(isFavorPay)) {
                    // mBtn, not mBtn1, carries the detail or refund/return action here, because
                    // mBtn1 is used for the delayed-receipt button further down.
                    if (payBackApply != null) {
                        mBtn.setVisibility(View.VISIBLE);
                        mBtn.setText("查看详情");
                        mBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                                intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mBtn.setVisibility(View.VISIBLE);
                        mBtn.setText(" 退款/退货 ");
                        mBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackTypeActivity.class);
                                intent.putExtra("jsonStr", JSON.toJSONString(orderShopInfo));
                                startActivityForResult(intent, 3);
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                        //到期自动确认
                        SysConRecTask sysConRecTask = orderShopInfo.getSysConRecTask();
                        // When the auto-confirmation task is present, it drives the countdown text
                        // and the delay button; without it, mBtn1 is left as it was.
                        if (sysConRecTask != null) {
                            int limitTimes = 0; //已延迟收货次数
                            if (sysConRecTask.getLatestConfirmTime() != null) {
                                // The latest auto-confirmation time is shown as month/day
                                // hour:minute, followed by the automatic-receipt text.
                                SimpleDateFormat sdf1 = new SimpleDateFormat("MM/dd HH:mm", Locale.CHINA);
                                String latestTime = sdf1.format(sysConRecTask.getLatestConfirmTime());
                                mTakeDeliveryTime.setVisibility(View.VISIBLE);
                                mTakeDeliveryTime.setText(latestTime + "将自动确认收货");
                            } else {
                                mTakeDeliveryTime.setVisibility(View.GONE);
                            }
                            if (sysConRecTask.getDelayTimes() != null) {
                                limitTimes = sysConRecTask.getDelayTimes();
                            }
                            // Delay counts 0 to 2 show mBtn1, with the count in its label from 1
                            // upward, and a count of 2 also greys it out. Counts outside that
                            // range, such as 3 or a negative value, hide it, and a null count
                            // reads as 0.
                            if (limitTimes >= 0 && limitTimes <= 2) {
                                mBtn1.setVisibility(View.VISIBLE);
                                switch (limitTimes) {
                                    case 0:
                                        mBtn1.setText("延迟收货");
                                        mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_default));
                                        break;
                                    case 1:
                                        mBtn1.setText("延迟收货" + "(" + limitTimes + ")");
                                        mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_default));
                                        break;
                                    case 2:
                                        mBtn1.setText("延迟收货" + "(" + limitTimes + ")");
                                        mBtn1.setBackgroundDrawable(getResources().getDrawable(R.drawable.background_button_grey));
                                        break;
                                }
                                mBtn1.setPadding(25, 10, 25, 10);
                                // The count is copied into a final local because the anonymous
                                // listener can only capture effectively final values. At 2 a click
                                // only shows the limit dialog; below 2 it posts shopOrderNo to the
                                // delay endpoint, and OrderPayResultCallback handles the reply.
                                // For example, a count of 1 still sends the request.
                                final int currentDelay = limitTimes;
                                mBtn1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        if (currentDelay >= 2) {
                                            new CustomDialog.Builder(getActivity())
                                                    .setTitle("温馨提示")
                                                    .setMessage("延迟收货最多2次，一次3天")
                                                    .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                        @Override
                                                        public void onClick(DialogInterface dialog, int which) {
                                                            dialog.dismiss();
                                                        }
                                                    }).create().show();
                                        } else {
                                            HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(OrderDetailFragment.this.getActivity());
                                            builder.post();
                                            builder.url(Urls.userDelayConfirmRec.getValue());
                                            builder.requireLogin();
                                            builder.param("shopOrderNo", orderShopInfo.getShopOrderNo());
                                            builder.token(CommonHttpUtil.getToken(OrderDetailFragment.this.getActivity()));
                                            builder.callback(new OrderPayResultCallback(OrderDetailFragment.this));
                                            builder.execute();
                                        }
                                    }
                                });
                            } else {
                                mBtn1.setVisibility(View.GONE);
                            }
                        }
                    }
                    //待收货
                    mBtn2.setText("确认收货");
                    // Confirming receipt here calls requestOrderAction with "4" straight away,
                    // without the confirmation dialog that state "W" shows.
                    mBtn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            requestOrderAction(OrderDetailFragment.this, orderShopInfo, "4");
                        }
                    });
                } else {
                    mBtn2.setVisibility(View.GONE);
                }
                break;
            case "4":
                // State "4" reads consume manner again: "A" shows the barcode card and leaves
                // mBtn1 untouched, "B" decides mBtn1, and any other value changes neither.
                final String deliveryWay = orderShopInfo.getWaresInfos().get(0).getWares().getConsumeManner();
                if ("N".equals(isFavorPay)) {
                    //待评价
                    if ("A".equals(deliveryWay)) {
                        mAddressCont.setVisibility(View.GONE);
                        mBarcodeCont.setVisibility(View.VISIBLE);
                        loadPaymentBarcodes();
                    } else if ("B".equals(deliveryWay)) {
                        mBarcodeCont.setVisibility(View.GONE);
                        mAddressDetail.setVisibility(View.VISIBLE);
                        if ("C".equals(sourcePlatform)) {
                            mBtn1.setVisibility(View.GONE);
                        } else if (payBackApply != null) {
                            mBtn1.setVisibility(View.VISIBLE);
                            mBtn1.setText("查看详情");
                            mBtn1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                                    intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // Refund/return stays available for seven days after the user confirms
                            // receipt. A receipt 3 days ago puts re above the cutoff and shows the
                            // button, and one 8 days ago hides it. No receipt time gives 0, which
                            // is earlier than any cutoff, so the button stays hidden.
                            Calendar currentTime = Calendar.getInstance();
                            currentTime.add(Calendar.DATE, -7);
                            Date sevenTimesAgo = currentTime.getTime();
                            long sevenTimesNumber = sevenTimesAgo.getTime();
                            long re = rcvwareTime != null ? rcvwareTime.getTime() : 0;
                            if (re > sevenTimesNumber) {
                                mBtn1.setVisibility(View.VISIBLE);
                                mBtn1.setText(" 退款/退货 ");
                                mBtn1.setOnClickListener(new OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(getActivity(), PayBackTypeActivity.class);
                                        intent.putExtra("jsonStr", JSON.toJSONString(orderShopInfo));
                                        startActivityForResult(intent, 3);
                                        getActivity().setResult(Activity.RESULT_OK);
                                    }
                                });
                            } else {
                                mBtn1.setVisibility(View.GONE);
                            }
                        }
                    }
                    // The evaluation button opens OrderEvolutionActivity with the order parcel and
                    // request code 2, which onActivityResult turns into state "5" when the screen
                    // returns "success".
                    mBtn2.setText(" 评 价 ");
                    mBtn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), OrderEvolutionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("OrderEvolutionFragment.orderinfo", orderShopInfo);
                            intent.putExtras(bundle);
                            startActivityForResult(intent, 2);
                            getActivity().setResult(Activity.RESULT_OK);
                        }
                    });
                } else {
                    mBtn2.setVisibility(View.GONE);
                }
                break;
            case "5":
                //已评价
                if ("N".equals(isFavorPay)) {
                    // Same order of checks as state "4": platform "C" hides mBtn1, an existing
                    // refund application shows its details, and otherwise the seven-day window
                    // decides.
                    if ("C".equals(sourcePlatform)) {
                        mBtn1.setVisibility(View.GONE);
                    } else if (payBackApply != null) {
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText("查看详情");
                        mBtn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                                intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                startActivity(intent);
                            }
                        });
                    } else {
                        Calendar currentTime1 = Calendar.getInstance();
                        currentTime1.add(Calendar.DATE, -7);
                        Date sevenTimesAgo1 = currentTime1.getTime();
                        long sevenTimesNumber1 = sevenTimesAgo1.getTime();
                        // With no receipt time, defaultCode's 0 milliseconds is earlier than the
                        // cutoff, so the refund/return button stays hidden.
                        long re1 = rcvwareTime != null ? rcvwareTime.getTime() : defaultCode;
                        if (re1 > sevenTimesNumber1) {
                            mBtn1.setVisibility(View.VISIBLE);
                            mBtn1.setText("退款/退货");
                            mBtn1.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(getActivity(), PayBackTypeActivity.class);
                                    intent.putExtra("jsonStr", JSON.toJSONString(orderShopInfo));
                                    startActivityForResult(intent, 3);
                                    getActivity().setResult(Activity.RESULT_OK);
                                }
                            });
                        } else {
                            mBtn1.setVisibility(View.GONE);
                        }
                    }
                    // A follow-up comment is offered only after exactly one comment and within 180
                    // days of receipt. commentTimes 1 with a receipt 10 days ago shows it, while
                    // commentTimes 2 or a receipt 200 days ago hides mBtn2.
                    if (commentTimes == 1 && (rcvwareTime != null ? rcvwareTime.getTime() : defaultCode) > newSix) {
                        mBtn2.setVisibility(View.VISIBLE);
                        mBtn2.setText("追加评论");
                        mBtn2.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), OrderEvolutionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("OrderEvolutionFragment.orderinfo", orderShopInfo);
                                intent.putExtras(bundle);
                                startActivityForResult(intent, 2);
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                    } else {
                        mBtn2.setVisibility(View.GONE);
                    }
                } else {
                    mBtn2.setVisibility(View.GONE);
                }
                break;
            case "6":
            case "7":
                //退款
                mBtn2.setText("查看详情");
                // States "6" and "7" share one button that opens the refund application's details
                // by its id.
                mBtn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                        intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                        startActivity(intent);
                    }
                });
                break;
            // Cancelled ("8") falls through to timed out ("9"); both offer only a delete through
            // mBtn2, with confirmation first.
            case "8":
                //已取消
            case "9":
                //交易超时
                mBtn2.setVisibility(View.VISIBLE);
                mBtn2.setText(" 删 除 ");
                mBtn2.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new CustomDialog.Builder(getActivity())
                                .setTitle("温馨提示")
                                .setMessage("是否删除订单？")
                                .setNegativeButton("取消", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                    }
                                })
                                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        dialog.dismiss();
                                        deleteOrder(OrderDetailFragment.this, orderShopInfo.getOrderShopInfoId().toString());
                                    }
                                }).create().show();
                    }
                });
                break;
            // In-logistics state: mBtn1 offers refund details or a new refund/return, and mBtn2
            // confirms receipt after a dialog. Favor-pay orders only lose mBtn2.
            case "W":
                //物流中
                if ("N".equals(isFavorPay)) {
                    if (payBackApply != null) {
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText("查看详情");
                        mBtn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackDetailActivity.class);
                                intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                startActivity(intent);
                            }
                        });
                    } else {
                        mBtn1.setVisibility(View.VISIBLE);
                        mBtn1.setText(" 退款/退货 ");
                        mBtn1.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(getActivity(), PayBackTypeActivity.class);
                                intent.putExtra("jsonStr", JSON.toJSONString(orderShopInfo));
                                startActivityForResult(intent, 3);
                                getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                    }
                    //待收货
                    mBtn2.setText("确认收货");
                    // Confirmation asks first here, and only the 确定 button calls
                    // requestOrderAction with "4".
                    mBtn2.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            new CustomDialog.Builder(getActivity())
                                    .setTitle("温馨提示")
                                    .setMessage("是否确认收货？")
                                    .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                        }
                                    })
                                    .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.dismiss();
                                            requestOrderAction(OrderDetailFragment.this, orderShopInfo, "4");
                                        }
                                    }).create().show();
                        }
                    });
                } else {
                    mBtn2.setVisibility(View.GONE);
                }
                break;
            // State "-1" closes the host activity instead of setting up buttons.
            case "-1":
                getActivity().finish();
                break;
        }
    }

    /**
     * Creates an Alipay payment order on the server. The order list is serialized with Gson so
     * that Date fields use the yyyy-MM-dd'T'HH:mm:ss pattern, then parsed back by fastjson so it
     * nests as JSON under orderShopInfo instead of as a quoted string. The mask is set before the
     * request and cleared by onResume, and OrderPayCallback, given this fragment, handles the
     * reply.
     */
    private void goAlipay(final List<OrderShopInfo> orderList) {
        Gson gson1 = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject orderObj = new JSONObject();
        orderObj.put("orderShopInfo", JSON.parse(gson1.toJson(orderList, new OrderShopInfoListTokenA(this).getType())));
        mask = CustomMask.mask(getActivity(), "正在打开支付宝");
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.createAlipayOrder.getValue());
        builder.jsonBody(orderObj.toJSONString());
        builder.token(CommonHttpUtil.getToken(getActivity()));
        builder.requireLogin();
        builder.callback(new OrderPayCallback(this));
        builder.execute();
    }

    /**
     * Same request body as goAlipay, sent to the WeChat payment endpoint with WxPayCallback
     * handling the reply. Unlike goAlipay, it starts WXPayEntryActivity before setting the mask
     * and building the request.
     */
    private void goWechat(final List<OrderShopInfo> orderList) {
        startActivity(new Intent(getActivity(), WXPayEntryActivity.class));
        mask = CustomMask.mask(getActivity(), "正在打开微信");
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject orderObj = new JSONObject();
        orderObj.put("orderShopInfo", JSON.parse(gson.toJson(orderList, new OrderShopInfoListTokenB(this).getType())));
        HttpJsonAsyncTask.RequestBuilder builder = new HttpJsonAsyncTask.RequestBuilder(getActivity());
        builder.post();
        builder.url(Urls.createWeichatPayOrder.getTestValue());
        builder.jsonBody(orderObj.toJSONString());
        builder.token(CommonHttpUtil.getToken(getActivity()));
        builder.requireLogin();
        builder.callback(new WxPayCallback(this));
        builder.execute();
    }

}
