/*
 * Binds each OrderShopInfo to an order-list row. convert fills in the shop name, state text, and
 * either the price or the refund status. bindActionButtons then chooses which of the row's three
 * action buttons show and what they do, based on order state, pay flag, refund application and
 * platform, and a nested RecyclerView lists the order's wares. Clicks start refund, review, coupon
 * or detail screens, or send POST requests through HttpJsonAsyncTask for payment, shipping
 * reminders, delayed receipt, deletion and state changes. Several paths cast hostFragment to
 * MyOrderPagerFragment and mContext to Activity, so the adapter must be hosted that way. The small
 * listener classes in this package read hostFragment and call deleteOrder and updateOrderState.
 */
package com.valnovo.fujinfamily.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.valnovo.fujinfamily.R;
import com.valnovo.fujinfamily.activity.CouponCodeActivity;
import com.valnovo.fujinfamily.activity.MainActivity;
import com.valnovo.fujinfamily.activity.OrderDetailActivity;
import com.valnovo.fujinfamily.activity.OrderEvolutionActivity;
import com.valnovo.fujinfamily.activity.PayBackDetailActivity;
import com.valnovo.fujinfamily.activity.PayBackTypeActivity;
import com.valnovo.fujinfamily.activity.RefundDetailActivity;
import com.valnovo.fujinfamily.activity.groupon.order.MyOrderPagerFragment;
import com.valnovo.fujinfamily.activity.groupon.wares.WaresSortActivity;
import com.valnovo.fujinfamily.bean.ConnectType;
import com.valnovo.fujinfamily.bean.HttpJsonAsyncOptions;
import com.valnovo.fujinfamily.bean.OrderShopInfo;
import com.valnovo.fujinfamily.bean.OrderWareInfo;
import com.valnovo.fujinfamily.bean.PayBackApply;
import com.valnovo.fujinfamily.bean.ShopInfo;
import com.valnovo.fujinfamily.bean.SysConRecTask;
import com.valnovo.fujinfamily.bean.Urls;
import com.valnovo.fujinfamily.util.CommonHttpUtil;
import com.valnovo.fujinfamily.util.ConnectTypeListener;
import com.valnovo.fujinfamily.util.HttpJsonAsyncTask;
import com.valnovo.fujinfamily.view.CustomDialog;
import com.valnovo.fujinfamily.view.CustomMask;
import com.valnovo.fujinfamily.view.PaySelectView;
import com.valnovo.fujinfamily.wxapi.WXPayEntryActivity;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.bumptech.glide.load.AppUtil;
import com.valnovo.fujinfamily.util.CommonUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MyOrderAdapter extends BaseQuickAdapter<OrderShopInfo> {

    /**
     * Package-private so the delete and receive-confirm listener classes can reach its activity
     * for their dialogs; reload paths cast it to MyOrderPagerFragment.
     */
    Fragment hostFragment;
    /**
     * Latest payment chooser opened from an unpaid row; kept in a field so the WeChat and Alipay
     * click handlers can dismiss it.
     */
    private PaySelectView paySelectView;

    /**
     * layoutResId is the row layout and must contain every view id that convert and
     * bindActionButtons look up.
     */
    public MyOrderAdapter(Fragment hostFragment, int layoutResId, List<OrderShopInfo> data) {
        super(layoutResId, data);
        this.hostFragment = hostFragment;
    }

    @Override
    protected void convert(BaseViewHolder holder, OrderShopInfo item) {
        // A missing shop falls back to an empty ShopInfo and a missing name to an empty string, so
        // later reads do not hit null.
        ShopInfo shopInfo = null != item.getShopInfo() ? item.getShopInfo() : new ShopInfo();
        String shopName = null != shopInfo.getShopName() ? shopInfo.getShopName() : "";
        String orderState = item.getState();
        String orderMoney = String.valueOf(item.getShopOrderPrice());
        // Uses the float value of the delivery money, or 0 when it is absent: 5 reads (含配送费￥5.0)
        // and null reads (含配送费￥0.0).
        String deliveryRemark = CommonUtil.newBuilder("(含配送费￥").append(String.valueOf(null != item.getDeliveryMoney() ? item.getDeliveryMoney().floatValue() : 0)).append(")").toString();

        // Only the first ware is consulted for the consume manner, so a non-null wares list must
        // hold at least one entry.
        OrderWareInfo orderWareInfo = null != item.getWaresInfos() ? item.getWaresInfos().get(0) : new OrderWareInfo();
        String consumeManner = null != orderWareInfo.getWares() ? orderWareInfo.getWares().getConsumeManner() : "";
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                "MM/dd HH:mm", Locale.CHINA);

        PayBackApply payBackApply = item.getPayBackApply();
        TextView payBackState = holder.getView(R.id.pay_back_state);
        LinearLayout priceLayout = holder.getView(R.id.price_layout);
        // A missing pay flag is treated as "N", which is the only value that shows refund
        // information.
        String isFavorPay = null != item.getIsFavorPay() ? item.getIsFavorPay() : "N";
        boolean isFavorPayN = "N".equals(isFavorPay);
        // Reset on every bind because holders are recycled; without this, a row that once showed a
        // refund would keep its price hidden.
        payBackState.setVisibility(View.GONE);
        priceLayout.setVisibility(View.VISIBLE);
        if (isFavorPayN) {
            if (null != payBackApply) { // 显示退款信息
                // Status "1" formats the confirm time and status "X" the reject time, so those
                // statuses require the matching date to be set.
                Date sysConfirmTime = payBackApply.getSysConfirmTime();
                Date sysRejectTime = payBackApply.getSysRejectTime();
                payBackState.setVisibility(View.VISIBLE);
                // The refund icon is drawn 35 by 35 pixels to the left of the status text, and the
                // price row is hidden while a refund is shown.
                Drawable payBackStateImg = mContext.getResources().getDrawable(R.drawable.refund_icon);
                payBackStateImg.setBounds(0, 0, 35, 35);
                payBackState.setCompoundDrawables(payBackStateImg, null, null, null);
                priceLayout.setVisibility(View.GONE);
                String payBackStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                String payBack = "";
                // Back type "A" labels the refund as refund only (仅退款) and "B" as refund and
                // return (退款退货); any other value leaves the prefix empty.
                if (null != payBackApply.getBackType()) {
                    if ("A".equals(payBackApply.getBackType())) {
                        payBack = "仅退款";
                    } else if ("B".equals(payBackApply.getBackType())) {
                        payBack = "退款退货";
                    }
                }

                // An empty status leaves the now-visible status view with whatever text it already
                // had.
                if (null != payBackStatus && !"".equals(payBackStatus)) {
                    // Example: back type "A" with status "3" shows 仅退款  退款成功 (refund only, refund
                    // succeeded); an unrecognised status shows 暂无数据 (no data).
                    switch (payBackStatus) {
                        case "1":
                            payBackStatus = CommonUtil.builderWith(payBack, "  待商家同意")
                                    .append(simpleDateFormat.format(sysConfirmTime)).append("系统自动同意").toString();
                            break;
                        case "2":
                            payBackStatus = CommonUtil.concat(payBack, "  商家已同意 商家确认收货后立即退款");
                            break;
                        case "3":
                            payBackStatus = CommonUtil.concat(payBack, "  退款成功");
                            break;
                        case "4":
                            payBackStatus = CommonUtil.concat(payBack, "  退款已取消");
                            break;
                        case "X":
                            payBackStatus = CommonUtil.builderWith(payBack, "  商家已拒绝")
                                    .append(simpleDateFormat.format(sysRejectTime)).append("系统自动取消退款").toString();
                            break;
                        default:
                            payBackStatus = "暂无数据";
                            break;
                    }

                    payBackState.setText(payBackStatus);
                }
            } else {
                payBackState.setVisibility(View.GONE);
                priceLayout.setVisibility(View.VISIBLE);
            }
        }

        holder.setText(R.id.myorder_shop_name, shopName);
        // Starts as null, so states without a label, such as "2" with an unknown consume manner,
        // leave the status text null.
        String orderStateText = null;
        if (orderState != null) {
            switch (orderState) {
                case "1":
                    orderStateText = "待付款";
                    break;
                case "2":
                    // Paid orders read as awaiting shipment (待发货) for consume manner B and
                    // awaiting use (待使用) for A.
                    if ("B".equals(consumeManner)) {
                        orderStateText = "待发货";
                    } else if ("A".equals(consumeManner)) {
                        orderStateText = "待使用";
                    }
                    break;
                case "3":
                    orderStateText = "待收货";
                    break;
                case "4":
                    // For state "4" the label depends on the pay flag: "Y" reads paid (已支付) and
                    // "N" reads awaiting review (待评价).
                    if ("Y".equals(isFavorPay)) {
                        orderStateText = "已支付";
                    } else if ("N".equals(isFavorPay)) {
                        orderStateText = "待评价";
                    }
                    break;
                case "5":
                    orderStateText = "已评价";
                    break;
                case "6":
                    orderStateText = "退款中";
                    break;
                case "7":
                    orderStateText = "已退款";
                    break;
                case "8":
                    orderStateText = "已取消";
                    break;
                case "9":
                    orderStateText = "交易超时";
                    break;
                case "W":
                    orderStateText = "物流中";
                    break;
                default:
                    break;

            }
        } else {
            // A null state shows a data-error label (數據異常) instead of leaving the field blank.
            orderStateText = "數據異常";
        }
        holder.setText(R.id.myorder_status, orderStateText);
        holder.setText(R.id.myorder_total, orderMoney);
        holder.setText(R.id.delivery_money, deliveryRemark);
        // Opens the shop's ware listing, passing the shop id as a string extra.
        holder.setOnClickListener(R.id.myorder_shop_name, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, WaresSortActivity.class);
                intent.putExtra("WaresSortFragment.shop_id", "" + shopInfo.getShopInfoId());
                mContext.startActivity(intent);
            }
        });

        // Button setup runs on every bind and first resets all buttons; the returned second button
        // is passed on to MyOrderWaresAdapter below.
        final TextView btn2 = bindActionButtons(holder, orderState, item);

        RecyclerView mRecyclerView = holder.getView(R.id.order_wares_list);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));

        // Guarded by the count because recycled holders run convert again; adding the decoration
        // unconditionally would stack decorations and widen the gap on every rebind.
        if (mRecyclerView.getItemDecorationCount() == 0) mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Each ware item gets a bottom gap of AppUtil.dp2Pix(mContext, 10.0F).
                outRect.bottom = AppUtil.dp2Pix(mContext, 10.0F);
                super.getItemOffsets(outRect, view, parent, state);
            }
        });
        // The wares adapter is rebuilt on every bind from this order's wares list.
        MyOrderWaresAdapter adapter = new MyOrderWaresAdapter(item.getWaresInfos(), btn2, hostFragment);
        adapter.setOnRecyclerViewItemClickListener(new OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The order is looked up by the holder's current position rather than the bound
                // item, so the click uses whatever order the row holds now; subtracting the header
                // count turns the layout position into a data index.
                OrderShopInfo orderShopInfo = getData().get(holder.getLayoutPosition() - getHeaderLayoutCount());
                // Detail type by state: "1" gives 1, "2" gives 7, "3" gives 4, "4" gives 5, and
                // "6" or "7" give 8. Every other value, including null, keeps 6; for example, a
                // state "3" order opens with type 4.
                int type = 6;
                String state = orderShopInfo.getState();
                switch (state == null ? "" : state) {
                    case "1":
                        type = 1;
                        break;
                    case "2":
                        type = 7;
                        break;
                    case "3":
                        type = 4;
                        break;
                    case "4":
                        type = 5;
                        break;
                    case "6":
                    case "7":
                        type = 8;
                        break;
                }

                Intent intent = new Intent(mContext, OrderDetailActivity.class);
                intent.putExtra("OrderDetailFragment.orderType", type);

                Bundle bundle = new Bundle();
                // The order travels as a Parcelable under OrderInfoStr, with request code 0,
                // distinct from code 2 for review screens and code 3 for refund screens started
                // elsewhere in this adapter.
                bundle.putParcelable("OrderInfoStr", orderShopInfo);
                intent.putExtras(bundle);
                hostFragment.startActivityForResult(intent, 0);
            }
        });
        mRecyclerView.setAdapter(adapter);
    }

    /**
     * Asks the server to postpone automatic receipt for one order, identified by its shop order
     * number and sent with the stored token. Only a successful response opens a dialog showing the
     * server's message field. Confirming that dialog sets RESULT_OK on the host activity and
     * reloads page 1 of the host, which must be a MyOrderPagerFragment; mContext must be an
     * Activity for the builder cast.
     */
    private void delayReceive(OrderShopInfo item) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.userDelayConfirmRec.getValue());
        requestBuilder.showErrorAlert();
        requestBuilder.addParam("shopOrderNo", item.getShopOrderNo());
        requestBuilder.addToken(CommonHttpUtil.getToken(mContext));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                if(success){
                    // The response body is parsed as JSON and its message field is shown as is; a
                    // missing field gives a null message.
                    JSONObject resultJson = JSON.parseObject(message);
                    String msg = resultJson.getString("message");
                    CustomDialog dialog = new CustomDialog.Builder(hostFragment.getActivity())
                            .setTitle("温馨提示")
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    // RESULT_OK is set before the reload so the host activity's
                                    // caller also sees that something changed.
                                    hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                    ((MyOrderPagerFragment) hostFragment).reloadFromPage(1);
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Sends a reminder for the seller to ship one order. The request has the same shape as
     * delayReceive, but the success dialog only closes and nothing is reloaded.
     */
    private void remindDelivery(OrderShopInfo item) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);

        requestBuilder.post();
        requestBuilder.setUrl(Urls.notifySellerSendGoods.getValue());
        requestBuilder.showErrorAlert();
        requestBuilder.addParam("shopOrderNo", item.getShopOrderNo());
        requestBuilder.addToken(CommonHttpUtil.getToken(mContext));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {
            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                if(success){
                    JSONObject resultJson = JSON.parseObject(message);
                    String msg = resultJson.getString("message");
                    CustomDialog dialog = new CustomDialog.Builder(hostFragment.getActivity())
                            .setTitle("温馨提示")
                            .setMessage(msg)
                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create();
                    dialog.show();
                }
            }
        });
        requestBuilder.send();
    }

    // 底部按钮显示
    private TextView bindActionButtons(final BaseViewHolder holder, String state, final OrderShopInfo info) {
        // Configures myorder_btn, myorder_btn1 and myorder_btn2 for the given state and returns
        // myorder_btn2; item is the same object as info.
        final OrderShopInfo item = info;
        // A missing review count is treated as 0, so the follow-up review in state "5" only shows
        // when the server reports exactly 1.
        int commentTimes = null != info.getCommetTimes() ? info.getCommetTimes() : 0;
        Date userCnfrmRcvTime = info.getUserCnfrmRcvTime(); // 用户确认收货时间
        Calendar calendar = Calendar.getInstance();
        // The cut-off is 180 days before now; a follow-up review is only offered for orders
        // received after it.
        calendar.add(Calendar.DAY_OF_MONTH, -180);
        Date halfYearDate = calendar.getTime(); // 半年出去时间
        // Every bind stamps source type "A" on the order object, which later goes out in the JSON
        // and Parcelable extras.
        info.setSourceType("A");
        final PayBackApply payBackApply = info.getPayBackApply();
        TextView btnDelivery = (TextView) holder.getView(R.id.take_delivery_time);
        // The auto-confirm text is hidden by default and shown again only in state "3" when an
        // auto-confirm time exists.
        btnDelivery.setVisibility(View.GONE);
        String isFavorPay = null != info.getIsFavorPay() ? info.getIsFavorPay() : "N";
        // A missing platform becomes an empty string and so never matches "C".
        String sourcePlatform = null != info.getSourcePlatform() ? info.getSourcePlatform() : "";

        TextView btn2 = (TextView) holder.getView(R.id.myorder_btn2);
        LinearLayout myorder_container = holder.getView(R.id.myorder_container);
        // Reset on every bind because rows are recycled: both side buttons are hidden and btn2 is
        // visible and blank. An unrecognised state matches no case below and keeps this layout,
        // leaving btn2 visible with no text.
        holder.setVisible(R.id.myorder_btn, false);
        holder.setVisible(R.id.myorder_btn1, false);
        myorder_container.setVisibility(View.VISIBLE);
        btn2.setVisibility(View.VISIBLE);
        btn2.setText("");
        switch (state == null ? "" : state) {
            case "1":
                // Unpaid orders offer delete, through DeleteOrderFallbackListener, only when the
                // pay flag is "N".
                if ("N".equals(isFavorPay)) holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 刪 除 ").setOnClickListener(R.id.myorder_btn1, new DeleteOrderFallbackListener(this, item, holder));
                else {
                    holder.setVisible(R.id.myorder_btn1, false);
                }
                btn2.setText(" 付 款 ");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // A positive price goes through the WeChat/Alipay chooser. A price of zero
                        // or less skips payment and calls updateOrderState with "2", which posts
                        // to the pay endpoint and then opens the review screen.
                        if (item.getShopOrderPrice() > 0) {

                            // The chooser is built inside the connect-type callback, so it appears
                            // only after checkConnectType reports back.
                            CommonHttpUtil.checkConnectType(hostFragment.getActivity(), new ConnectTypeListener() {
                                @Override
                                public void onConnectTypeChanged(ConnectType connectType) {
                                    // Both pay paths take a list; here it holds just this one
                                    // order.
                                    final List<OrderShopInfo> orders = new ArrayList<>();
                                    orders.add(item);
                                    paySelectView = new PaySelectView(mContext);
                                    paySelectView.show();
                                    LinearLayout wechat = paySelectView.findViewById(R.id.wechat_layout);
                                    LinearLayout alipay = paySelectView.findViewById(R.id.alipay_layout);

                                    wechat.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // The pay methods are static, so the adapter is passed
                                            // in explicitly; the chooser is dismissed after the
                                            // request starts.
                                            startWechatPay(MyOrderAdapter.this, orders);
                                            paySelectView.dismiss();
                                        }
                                    });

                                    alipay.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            startAlipayPay(MyOrderAdapter.this, orders);
                                            paySelectView.dismiss();
                                        }
                                    });
                                }
                            });

                        } else {
                            updateOrderState(item, "2");
                        }
                    }
                });
                break;
            case "2":
                // Read without null checks, so a state "2" order must have at least one ware with
                // its wares object set.
                String consumeManner = item.getWaresInfos().get(0).getWares().getConsumeManner();
                int paymentNoUsedNum = null != item.getPaymentNoUsedNum() ? item.getPaymentNoUsedNum() : 0;
                // While unused payments remain (a count above 0), no refund button is shown.
                if (paymentNoUsedNum > 0) {
                    holder.setVisible(R.id.myorder_btn1, false);
                } else {
                    if ("N".equals(isFavorPay)) {
                        if (null != payBackApply) {
                            String payBackApplyStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                            // An application counts as in progress unless its status is empty, "3"
                            // or "4", which convert labels as refund succeeded and refund
                            // cancelled. For example, status "2" shows 退款中 (refunding), linked to
                            // the application's details, while status "4" hides the button.
                            if (!"".equals(payBackApplyStatus) && !"3".equals(payBackApplyStatus) && !"4".equals(payBackApplyStatus)) {
                                holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款中 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                                        intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                        hostFragment.startActivity(intent);
                                    }
                                });
                            } else {
                                holder.setVisible(R.id.myorder_btn1, false);
                            }
                        } else {
                            // With no refund application yet, this offers a refund (退 款) screen
                            // that receives the order as JSON with back type "A", under request
                            // code 3.
                            holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退 款 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(hostFragment.getActivity(), RefundDetailActivity.class);
                                    info.setSourceType("A");
                                    info.setBackType("A");
                                    intent.putExtra("jsonStr", JSON.toJSONString(info));
                                    hostFragment.startActivityForResult(intent, 3);
                                    // The host activity's result is set to OK as soon as the
                                    // screen starts, whatever the refund screen later returns.
                                    hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                }
                            });
                        }
                    } else {
                        // Non-"N" orders hide btn2 here. The consume-manner branch below sets its
                        // text and listener but never makes it visible again, so it stays hidden.
                        btn2.setVisibility(View.GONE);
                    }
                }
                // Consume manner "A" shows a view-coupon-code button (查看券码) that opens the coupon
                // screen with order type 7. Otherwise, a remind-shipment button (提醒发货) appears
                // only for pay flag "N" outside platform "C".
                if ("A".equals(consumeManner)) {
                    btn2.setText(" 查看券码 ");
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, CouponCodeActivity.class);
                            intent.putExtra("OrderDetailFragment.orderType", 7);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("OrderInfoStr", info);
                            intent.putExtras(bundle);
                            hostFragment.startActivityForResult(intent, 0);
                        }
                    });
                } else {
                    if ("N".equals(isFavorPay) && !"C".equals(sourcePlatform)) {
                        btn2.setText(" 提醒发货 ");
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                remindDelivery(info);
                            }
                        });
                    } else {
                        btn2.setVisibility(View.GONE);
                    }
                }

                break;
            case "3": {
                // State "3" puts refund actions on myorder_btn, leaving myorder_btn1 for the
                // delay-receipt button below; the in-progress test is the same as in state "2".
                if (null != payBackApply) {
                    String payBackApplyStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                    if (!"".equals(payBackApplyStatus) && !"3".equals(payBackApplyStatus) && !"4".equals(payBackApplyStatus)) {
                        holder.setVisible(R.id.myorder_btn, true).setText(R.id.myorder_btn, " 退款中 ").setOnClickListener(R.id.myorder_btn, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                                intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                hostFragment.startActivity(intent);
                            }
                        });
                    } else {
                        holder.setVisible(R.id.myorder_btn, false);
                    }
                } else {
                    holder.setVisible(R.id.myorder_btn, true).setText(R.id.myorder_btn, " 退款/退货 ").setOnClickListener(R.id.myorder_btn, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(hostFragment.getActivity(), PayBackTypeActivity.class);
                            intent.putExtra("jsonStr", JSON.toJSONString(info));
                            hostFragment.startActivityForResult(intent, 3);
                            hostFragment.getActivity().setResult(Activity.RESULT_OK);
                        }
                    });
                }

                // When the server supplies an auto-confirm time, it is shown as MM/dd HH:mm
                // followed by 将自动确认收货 (will auto-confirm receipt), and delaying receipt is
                // offered.
                SysConRecTask sysConRecTask = info.getSysConRecTask();
                if(sysConRecTask != null && sysConRecTask.getLatestConfirmTime() != null){
                    Date latestConfirmTime = sysConRecTask.getLatestConfirmTime();
                    SimpleDateFormat simpleDateFormatNew = new SimpleDateFormat(
                                    "MM/dd HH:mm", Locale.CHINA);
                    String latestConfirmTimeStr = simpleDateFormatNew.format(latestConfirmTime);
                    btnDelivery.setVisibility(View.VISIBLE);
                    btnDelivery.setText(latestConfirmTimeStr + "将自动确认收货");
                    TextView btnDelay = (TextView)holder.getView(R.id.myorder_btn1);
                    // A missing delay count is treated as 0.
                    int delayTimes = 0;
                    if(sysConRecTask.getDelayTimes() != null){
                        delayTimes = sysConRecTask.getDelayTimes();
                    }
                    // Counts from 0 to 2 show the delay button, and any other count hides it. For
                    // example, 0 reads 延迟收货, 1 reads 延迟收货(1), and 2 reads 延迟收货(2) on a grey
                    // background.
                    if(delayTimes >= 0 && delayTimes <= 2){
                        btnDelay.setVisibility(View.VISIBLE);
                        switch (delayTimes){
                            case 0:
                                btnDelay.setText("延迟收货");
                                btnDelay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_button_default));
                                break;
                            case 1:
                                btnDelay.setText("延迟收货(" + delayTimes + ")");
                                btnDelay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_button_default));
                                break;
                            case 2:
                                btnDelay.setText("延迟收货(" + delayTimes + ")");
                                btnDelay.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.background_button_grey));
                                break;
                        }
                        // Padding is set after the background because setting a background
                        // drawable can replace the view's padding.
                        btnDelay.setPadding(25, 10, 25, 10);
                        // Copied into a final local so the click handler sees the count from this
                        // bind.
                        final int delayCount = delayTimes;
                        btnDelay.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // At 2 delays, the click only shows the limit notice (at most 2
                                // delays, 3 days each); with fewer, it calls delayReceive.
                                if(delayCount >= 2){
                                    CustomDialog dialog = new CustomDialog.Builder(hostFragment.getActivity())
                                            .setTitle("温馨提示")
                                            .setMessage("延迟收货最多2次，一次3天")
                                            .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                                                @Override
                                                public void onClick(DialogInterface dialog, int which) {
                                                    dialog.dismiss();
                                                }
                                            })
                                            .create();
                                    dialog.show();
                                } else {
                                    delayReceive(info);
                                }
                            }
                        });
                    } else {
                        btnDelay.setVisibility(View.GONE);
                    }
                } else {
                    btnDelivery.setVisibility(View.GONE);
                }
                // Confirm receipt goes through ReceiveConfirmListener, which asks in a dialog and
                // then calls updateOrderState with "4".
                btn2.setText("确认收货");
                btn2.setOnClickListener(new ReceiveConfirmListener(this, info));
                break;
            }
            case "4": {
                // Reuses the variable declared in case "2", since switch cases share one scope;
                // the same ware precondition applies.
                consumeManner = item.getWaresInfos().get(0).getWares().getConsumeManner();
                if ("N".equals(isFavorPay)) {
                    // Refund actions in state "4" are limited to consume manner B on a platform
                    // other than "C".
                    if ("B".equals(consumeManner)) {
                        if ("C".equals(sourcePlatform)) {
                            holder.setVisible(R.id.myorder_btn1, false);
                        } else {
                            if (null != payBackApply) {
                                String payBackApplyStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                                if (!"".equals(payBackApplyStatus) && !"3".equals(payBackApplyStatus) && !"4".equals(payBackApplyStatus)) {
                                    holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款中 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                                            intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                            hostFragment.startActivity(intent);
                                        }
                                    });
                                } else {
                                    holder.setVisible(R.id.myorder_btn1, false);
                                }
                            } else {
                                // Refund or return is offered only within 7 days after the user
                                // confirmed receipt; a missing confirm time counts as 0 and never
                                // qualifies. For example, confirming 3 days ago shows the button,
                                // while 8 days ago hides it.
                                Calendar judgeDateCalendar = Calendar.getInstance();
                                judgeDateCalendar.add(Calendar.DAY_OF_MONTH, -7);
                                Date judgeDate = judgeDateCalendar.getTime();
                                long userCnfrmRcvTimeStamp = userCnfrmRcvTime != null ? userCnfrmRcvTime.getTime() : 0;
                                if (userCnfrmRcvTimeStamp > judgeDate.getTime()) {
                                    holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款/退货 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {

                                            Intent intent = new Intent(hostFragment.getActivity(), PayBackTypeActivity.class);
                                            intent.putExtra("jsonStr", JSON.toJSONString(info));
                                            hostFragment.startActivityForResult(intent, 3);
                                            hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                        }
                                    });
                                } else {
                                    holder.setVisible(R.id.myorder_btn1, false);
                                }
                            }
                        }
                    }
                    // Every "N" order in state "4" gets a review button (评  价) that opens the
                    // review screen with request code 2; other pay flags hide btn2.
                    btn2.setText(" 评  价 ");
                    btn2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(mContext, OrderEvolutionActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putParcelable("OrderEvolutionFragment.orderinfo", info);
                            intent.putExtras(bundle);
                            hostFragment.startActivityForResult(intent, 2);
                            hostFragment.getActivity().setResult(Activity.RESULT_OK);
                        }
                    });
                } else btn2.setVisibility(View.GONE);
                break;
            }
            case "5":
                // State "5" applies the same refund rules as state "4", but without the
                // consume-manner check.
                if ("N".equals(isFavorPay)) {
                    if ("C".equals(sourcePlatform)) {
                        holder.setVisible(R.id.myorder_btn1, false);
                    } else {
                        if (null != payBackApply) {
                            String payBackApplyStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                            if (!"".equals(payBackApplyStatus) && !"3".equals(payBackApplyStatus) && !"4".equals(payBackApplyStatus)) {
                                holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款中 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                                        intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                        hostFragment.startActivity(intent);
                                    }
                                });
                            } else {
                                holder.setVisible(R.id.myorder_btn1, false);
                            }
                        } else {
                            Calendar judgeDateCalendar = Calendar.getInstance();
                            judgeDateCalendar.add(Calendar.DAY_OF_MONTH, -7);
                            Date judgeDate = judgeDateCalendar.getTime();
                            long userCnfrmRcvTimeStamp = userCnfrmRcvTime != null ? userCnfrmRcvTime.getTime() : 0;
                            // Once the 7-day window has passed nothing is set, so myorder_btn1
                            // stays hidden from the reset at the top.
                            if (userCnfrmRcvTimeStamp > judgeDate.getTime()) {
                                holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款/退货 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        Intent intent = new Intent(hostFragment.getActivity(), PayBackTypeActivity.class);
                                        intent.putExtra("jsonStr", JSON.toJSONString(info));
                                        hostFragment.startActivityForResult(intent, 3);
                                        hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                    }
                                });
                            }
                        }
                    }
                    // A follow-up review (追加评论) needs exactly one earlier review and receipt
                    // confirmed within the last 180 days; a null confirm time gives 0 and fails.
                    // For example, commentTimes 2 hides btn2.
                    long userCnfrmRcvTimeStamp = userCnfrmRcvTime != null ? userCnfrmRcvTime.getTime() : 0;
                    if (commentTimes == 1 && userCnfrmRcvTimeStamp > halfYearDate.getTime()) {
                        btn2.setText("追加评论");
                        btn2.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(mContext, OrderEvolutionActivity.class);
                                Bundle bundle = new Bundle();
                                bundle.putParcelable("OrderEvolutionFragment.orderinfo", info);
                                intent.putExtras(bundle);
                                hostFragment.startActivityForResult(intent, 2);
                                hostFragment.getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                    } else {
                        btn2.setVisibility(View.GONE);
                    }
                } else btn2.setVisibility(View.GONE);
                break;
            case "6":
            case "7":
                // Refunding and refunded orders show a details button (查看详情). The click reads
                // payBackApply's id, so these states need a refund application with an id.
                btn2.setText("查看详情");
                btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                        intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                        hostFragment.startActivity(intent);
                    }
                });
                break;
            case "8":
            case "9":
                // Cancelled and timed-out orders can only be deleted, through DeleteOrderListener.
                holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 刪 除 ").setOnClickListener(R.id.myorder_btn1, new DeleteOrderListener(this, item, holder));
                btn2.setVisibility(View.GONE);
                break;
            case "W":
                // State "W" handles refunds the same way as state "2" and then offers confirm
                // receipt through ReceiveConfirmFallbackListener; other pay flags hide btn2.
                if ("N".equals(isFavorPay)) {
                    if (null != payBackApply) {
                        String payBackApplyStatus = null != payBackApply.getStatus() ? payBackApply.getStatus() : "";
                        if (!"".equals(payBackApplyStatus) && !"3".equals(payBackApplyStatus) && !"4".equals(payBackApplyStatus)) {
                            holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款中 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent(hostFragment.getActivity(), PayBackDetailActivity.class);
                                    intent.putExtra("payBackApplyId", payBackApply.getPayBackApplyId().toString());
                                    hostFragment.startActivity(intent);
                                }
                            });
                        } else {
                            holder.setVisible(R.id.myorder_btn1, false);
                        }
                    } else {
                        holder.setVisible(R.id.myorder_btn1, true).setText(R.id.myorder_btn1, " 退款/退货 ").setOnClickListener(R.id.myorder_btn1, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(hostFragment.getActivity(), PayBackTypeActivity.class);
                                intent.putExtra("jsonStr", JSON.toJSONString(info));
                                hostFragment.startActivityForResult(intent, 3);
                                hostFragment.getActivity().setResult(Activity.RESULT_OK);
                            }
                        });
                    }
                    btn2.setText("确认收货");
                    btn2.setOnClickListener(new ReceiveConfirmFallbackListener(this, info));
                } else {
                    btn2.setVisibility(View.GONE);
                }
                break;
        }

        return btn2;
    }

    /**
     * Posts the order id to the delete endpoint while showing a mask message (订单删除中..., deleting
     * order). MyOrderRemovalCallback receives the adapter and the data index that the caller
     * computed when the user confirmed. The method is static so the package's delete listeners can
     * call it with the adapter they hold.
     */
    static void deleteOrder(MyOrderAdapter adapter, String orderId, final int position) {
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(adapter.hostFragment.getActivity());
        requestBuilder.setUrl(Urls.delOrder.getValue());
        requestBuilder.post();
        requestBuilder.addParam("id", orderId);
        requestBuilder.addToken(CommonHttpUtil.getToken(adapter.mContext));
        requestBuilder.showErrorAlert();
        requestBuilder.showMaskWithMessage("订单删除中...");
        requestBuilder.setCallback(new MyOrderRemovalCallback(adapter, position));
        requestBuilder.send();
    }

    /**
     * Moves an order to a new state: "2" posts to the pay endpoint and "4" to the confirm-receipt
     * endpoint. Any other value leaves the URL empty, so callers pass only "2" or "4".
     */
    final void updateOrderState(final OrderShopInfo info, final String state) {
        String fromUrl = "";
        if ("2".equals(state)) {
            fromUrl = Urls.orderPay.getValue();
        } else if ("4".equals(state)) {
            fromUrl = Urls.userConfirmReceive.getValue();
        }

        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) mContext);

        requestBuilder.post();
        requestBuilder.setUrl(fromUrl);
        requestBuilder.showErrorAlert();
        requestBuilder.addParam("shopOrderNo", info.getShopOrderNo());
        requestBuilder.addToken(CommonHttpUtil.getToken(mContext));
        requestBuilder.setCallback(new HttpJsonAsyncOptions.HttpJsonOptionsCallback() {

            @Override
            public void callback(boolean success, String message, HttpJsonAsyncOptions options) {
                // On failure the method stops here and nothing on the row changes.
                if (!success) {
                    return;
                }
                Intent intent = new Intent(mContext, OrderEvolutionActivity.class);
                Bundle bundle = new Bundle();
                bundle.putParcelable("OrderEvolutionFragment.orderinfo", info);
                intent.putExtras(bundle);
                // Starting the review screen can throw, for example when the fragment is no longer
                // attached; the catch shows a retry toast through MainActivity.instance instead of
                // crashing.
                try {
                    hostFragment.startActivityForResult(intent, 2);
                    hostFragment.getActivity().setResult(Activity.RESULT_OK);
                } catch (Exception ex) {
                    Toast.makeText(MainActivity.instance, "页面加载异常，请重新打开页面再试！", Toast.LENGTH_SHORT).show();
                }
            }
        });
        requestBuilder.send();
    }

    /**
     * Loading overlay that the pay methods show while their order request runs; kept on the
     * adapter, which both pay callbacks receive.
     */
    public CustomMask loadingMask;

    /**
     * Handles payment-result messages whose what is 1 and whose obj is a map of resultStatus,
     * result and memo. The no-argument Handler binds to the looper of the thread that creates the
     * adapter.
     */
    Handler payResultHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            if (msg.what == 1) {
                Map<String, String> map = (Map<String, String>) msg.obj;
                String resultStatus = map.get("resultStatus");
                String result = map.get("result");
                String memo = map.get("memo");
                // An empty or missing memo is replaced: "9000" yields 支付成功 (payment succeeded) and
                // any other status 支付失败 (payment failed). For example, status "1" with no memo
                // shows the failure text.
                if ((memo == null || memo.equals("")) && "9000".equals(resultStatus)) {
                    memo = "支付成功";
                } else if ((memo == null || memo.equals("")) && !"9000".equals(resultStatus)) {
                    memo = "支付失败";
                }

                // Stored in a field because the dialog and its button are built only once, so the
                // button must read the latest status rather than the one captured when it was
                // created.
                lastPayResultStatus = resultStatus;
                // Created on the first result; later results only replace its message, so one
                // dialog serves every payment on this adapter.
                if (resultDialog == null) {
                    resultDialog = new AlertDialog.Builder(hostFragment.getActivity()).setCancelable(false)
                            .setTitle("温馨提示")
                            .setMessage(memo)
                            .setNegativeButton("结束", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // Only a "9000" status sets RESULT_OK and reloads the list
                                    // from page 1.
                                    if ("9000".equals(lastPayResultStatus)) {
                                        hostFragment.getActivity().setResult(Activity.RESULT_OK);
                                        ((MyOrderPagerFragment) hostFragment).reloadFromPage(1);
                                    }
                                    dialog.dismiss();
                                }
                            })
                            .create();
                } else {
                    resultDialog.setMessage(memo);
                }
                resultDialog.show();

            }
        }
    };

    /**
     * Reused result dialog; it stays null until the first payment result arrives.
     */
    AlertDialog resultDialog;

    String lastPayResultStatus;

    /**
     * Sends the orders to the Alipay order endpoint as JSON of the form {"orderShopInfo": [...]},
     * with Gson writing dates as yyyy-MM-dd'T'HH:mm:ss. The mask is shown before the request is
     * built; the response goes to MyOrderPayResultCallback, built with the adapter.
     */
    static void startAlipayPay(MyOrderAdapter adapter, final List<OrderShopInfo> orders) {
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject shopOrderInfosJson = new JSONObject();
        // The Gson output is reparsed with fastjson so the list nests as a JSON value instead of
        // an escaped string.
        shopOrderInfosJson.put("orderShopInfo", JSONObject.parse(gson.toJson(orders, new OrderShopListType(adapter).getType())));
        adapter.loadingMask = CustomMask.mask(adapter.hostFragment.getActivity(), "正在打开支付宝");
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder(adapter.hostFragment.getActivity());
        requestBuilder.post();
        requestBuilder.setUrl(Urls.createAlipayOrder.getValue());
        requestBuilder.setJsonData(shopOrderInfosJson.toJSONString());
        requestBuilder.addToken(CommonHttpUtil.getToken(adapter.hostFragment.getActivity()));
        requestBuilder.showErrorAlert();
        requestBuilder.setCallback(new MyOrderPayResultCallback(adapter));
        requestBuilder.send();
    }

    /**
     * Shows the mask and starts WXPayEntryActivity with init=true before the order request is
     * sent, then posts the same JSON shape as startAlipayPay. mContext must be an Activity, and
     * the response goes to PrepayCallback.
     */
    static void startWechatPay(MyOrderAdapter adapter, final List<OrderShopInfo> orders) {
        adapter.loadingMask = CustomMask.mask(adapter.hostFragment.getActivity(), "正在打开微信");
        ((Activity)adapter.mContext).startActivity(new Intent(adapter.mContext, WXPayEntryActivity.class).putExtra("init", true));
        Gson gson = new GsonBuilder().setDateFormat("yyyy-MM-dd'T'HH:mm:ss").create();
        JSONObject shopOrderInfosJson = new JSONObject();
        shopOrderInfosJson.put("orderShopInfo", JSONObject.parse(gson.toJson(orders, new MyOrderShopInfoTypeToken(adapter).getType())));
        HttpJsonAsyncTask.RequestBuilder requestBuilder = new HttpJsonAsyncTask.RequestBuilder((Activity) adapter.mContext);
        requestBuilder.post();
        requestBuilder.setUrl(Urls.createWeichatPayOrder.getTestValue());
        requestBuilder.setJsonData(shopOrderInfosJson.toJSONString());
        requestBuilder.addToken(CommonHttpUtil.getToken(adapter.mContext));
        requestBuilder.showErrorAlert();
        requestBuilder.setCallback(new PrepayCallback(adapter));
        requestBuilder.send();
    }

}
